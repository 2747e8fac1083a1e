package com.adapter.est.hologram.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.adapter.est.hologram.config.Constants;

/**
 * Finishes when UnityPlayerActivity sends Constants.ACTION_CLOSE_MODEL_SELECTION.
 */
public class ModelSelectionActivity extends Activity {

    private BroadcastReceiver closeReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        closeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
            }
        };
        // Registered here and removed in onDestroy; the two must stay paired, or the receiver
        // leaks or unregister throws.
        registerReceiver(closeReceiver, new IntentFilter(Constants.ACTION_CLOSE_MODEL_SELECTION));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(closeReceiver);
    }
}
