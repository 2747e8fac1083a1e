/*
 * Shows one button that opens MainActivity with the integer extra "reward" set to 1 and then
 * finishes this screen. ButterKnife binds the button in onCreate and releases it in onDestroy.
 */
package com.adapter.est.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.adapter.est.BaseObject.BaseOnActivity;
import com.adapter.est.R;

public class HoloActivity extends BaseOnActivity {
    @BindView(R.id.btnSelectReward)Button btnSelectReward;

    Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_holo);

        unbinder = ButterKnife.bind(this);
    }

    @OnClick(R.id.btnSelectReward)
    public void onClickSelectReward()
    {
        Intent i = new Intent(HoloActivity.this,MainActivity.class);
        i.putExtra("reward",1);
        startActivity(i);
        // Finishing here takes this screen off the back stack, so pressing back in MainActivity
        // does not return to it.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(unbinder != null) {
            unbinder.unbind();
            // Clearing the reference makes any later onDestroy skip the unbind, which would throw
            // on a second call.
            unbinder = null;
        }
    }

}
