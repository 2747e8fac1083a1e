package com.adapter.est.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.adapter.est.BaseObject.BaseOnActivity;
import com.adapter.est.R;

/**
 * Tells the user there is no connection. Retry starts the splash again when the splash sent the
 * user here, and otherwise returns to the screen that did.
 */
public class NoInternetActivity extends BaseOnActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setRequestPermission(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_internet);
        findViewById(R.id.btnRetry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing extra reads as false, so retry then only closes this screen.
                if (getIntent().getBooleanExtra(KEY_SPLASH_SCREEN, false)) {
                    startActivity(new Intent(NoInternetActivity.this, SplashScreenActivity.class));
                }
                // Runs on both paths: after starting a fresh splash, and alone to go back to the
                // screen beneath.
                finish();
            }
        });
    }
}
