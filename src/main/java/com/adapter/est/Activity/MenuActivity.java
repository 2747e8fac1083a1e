/*
 * Shows the menu screen, whose two tappable views start either MainActivity or
 * HologramMainActivity. The screen closes itself when a broadcast with its close action arrives
 * while it is alive. onCreate sets the layout, registers that receiver and binds the click
 * handlers; onDestroy unregisters the receiver.
 */
package com.adapter.est.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.adapter.est.API.ApiHelper;
import com.adapter.est.BaseObject.BaseApplication;
import com.adapter.est.BaseObject.BaseOnActivity;
import com.adapter.est.R;
import com.adapter.est.hologram.activity.HologramMainActivity;

public class MenuActivity extends BaseOnActivity {
    private Unbinder unbinder;
    /**
     * Non-null from registerActivityCloseReceiver until onDestroy clears it, so the receiver is
     * unregistered at most once.
     */
    private BroadcastReceiver commandCloseReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up vMenuSendCode and
        // vMenuHolo in it.
        setContentView(R.layout.activity_menu);

        registerActivityCloseReceiver();

        unbinder = ButterKnife.bind(this);
        BaseApplication.getInstance().menuShown = true;

    }

    @Override protected void onDestroy() {
        super.onDestroy();

        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, hence the null check and the reset.
        if (commandCloseReceiver != null) {
            unregisterReceiver(commandCloseReceiver);
            commandCloseReceiver = null;
        }

    }

    private void registerActivityCloseReceiver() {
        Log.d("POND2", ">>pond<<close_receiver_register");
        final IntentFilter theFilter = new IntentFilter();
        theFilter.addAction("com.adapter.est.hologram.MenuActivity.close");
        // Every broadcast with the close action finishes this activity, whatever it carries.
        commandCloseReceiver = new BroadcastReceiver() {
            @Override public void onReceive(Context context, Intent intent) {
                Log.d("POND", ">>pond<< close");
                MenuActivity.this.finish();
            }
        };
        this.registerReceiver(this.commandCloseReceiver, theFilter);
    }


    /**
     * Wired up by MenuActivity_ViewBinding. Starts MainActivity without finishing this activity,
     * so the menu stays in the back stack.
     */
    @OnClick(R.id.vMenuSendCode)
    public void onClickSendCode() {
        tracker("but.sendcode", GOOGLE_ANALYTIC_ACTION_CLICKED);
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);

    }


    @OnClick(R.id.vMenuHolo)
    public void onClickHolo(){
        tracker("but.holo", GOOGLE_ANALYTIC_ACTION_CLICKED);
        // Logs the current URL_API_CHECK_MOBILE_STATUS value through the inherited Log helper
        // before HologramMainActivity starts.
        Log("ApiHelper.URL_API_CHECK_MOBILE_STATUS = "+ApiHelper.getInstance().URL_API_CHECK_MOBILE_STATUS);
        Intent intent = new Intent(this, HologramMainActivity.class);
        startActivity(intent);

    }


}
