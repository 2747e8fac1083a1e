/*
 * Sets up the hologram start screen. It records the screen size for view placement, wires the
 * band, vehicles, prize and close buttons, and lets the agreement view control when the tutorial
 * appears. Band and vehicles start UnityPlayerActivity with a hologramType extra. A prize choice
 * sends MainActivity a reward number from 1 to 3 and ends this screen. A receiver registered in
 * onCreate and removed in onDestroy lets other components close the screen by broadcasting the
 * close-main action.
 */
package com.adapter.est.hologram.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.adapter.est.API.ApiHelper;
import com.adapter.est.Activity.MainActivity;
import com.adapter.est.Model.TutorialModel;
import com.adapter.est.R;
import com.adapter.est.hologram.config.Constants;
import com.adapter.est.hologram.util.GoogleAnalyticUtil;
import com.adapter.est.hologram.util.ViewPlacingUtil;
import com.adapter.est.hologram.view.SendCodeOptionsView;
import com.adapter.est.hologram.view.TutorialView;
import com.adapter.est.hologram.view.UserAgreementView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The hologram's select page: the rules until they are agreed, the tutorial once, then the band
 * or vehicles chooser in UnityPlayerActivity, or a prize handed to MainActivity.
 */
public class HologramMainActivity extends Activity {

    private BroadcastReceiver closeReceiver;
    private SendCodeOptionsView sendCodeOptionsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the hologram views place themselves in units of the screen, as UnityPlayerActivity sets
        Point size = new Point();
        // getSize gives the usable area in pixels for the current orientation, without system
        // decorations such as the navigation bar.
        getWindowManager().getDefaultDisplay().getSize(size);
        // Done before setContentView, so the values exist before any view in the layout is
        // created.
        ViewPlacingUtil.initScreenWidth(size.x);
        ViewPlacingUtil.initScreenHeight(size.y);
        setContentView(R.layout.activity_hologram_main);
        GoogleAnalyticUtil.fireUserOpen(Constants.GA_PAGE_HOLOGRAM_MAIN);

        sendCodeOptionsView = (SendCodeOptionsView) findViewById(R.id.sendCodeOptionsView);
        // Each prize button maps to a fixed reward number, which selectReward passes on.
        sendCodeOptionsView.setCallback(new SendCodeOptionsView.SendCodeOptionsCallback() {
            public void onClickPrize1() {
                selectReward(1);
            }

            public void onClickPrize2() {
                selectReward(2);
            }

            public void onClickPrize3() {
                selectReward(3);
            }
        });

        findViewById(R.id.btnHoloBand).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                GoogleAnalyticUtil.fireUserClick(Constants.GA_SELECT_LIST_BAND);
                openHologram(Constants.HOLOGRAM_TYPE_GOT7);
            }
        });
        findViewById(R.id.btnHoloVehicles).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                GoogleAnalyticUtil.fireUserClick(Constants.GA_SELECT_LIST_VEHICLE);
                openHologram(Constants.HOLOGRAM_TYPE_VEHICLES);
            }
        });
        findViewById(R.id.btnHoloPrize).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                GoogleAnalyticUtil.fireUserOpen(Constants.GA_PAGE_PRIZE);
                // Only makes the options view visible; its prize callbacks then leave this screen
                // through selectReward.
                sendCodeOptionsView.setVisibility(View.VISIBLE);
            }
        });
        findViewById(R.id.btnHoloClose).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                GoogleAnalyticUtil.fireUserClick(Constants.GA_CLICK_CLOSE_MAIN);
                finish();
            }
        });

        final UserAgreementView userAgreementView = (UserAgreementView) findViewById(R.id.userAgreementView);
        // Close ends the whole screen. Continue hides the agreement before adding the tutorial, so
        // the tutorial never appears before the rules are accepted.
        userAgreementView.setCallback(new UserAgreementView.UserAgreementCallback() {
            public void onClose() {
                finish();
            }

            public void onContinue() {
                userAgreementView.setVisibility(View.GONE);
                showTutorial();
            }
        });

        closeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
            }
        };
        // Paired with the unregister in onDestroy, one pair per instance; the field has to keep
        // this receiver for that call.
        registerReceiver(closeReceiver, new IntentFilter(Constants.ACTION_CLOSE_HOLO_MAIN));
    }

    /** TutorialView hides itself when it was shown before, so it shows only the first time. */
    private void showTutorial() {
        // This may be null, as the check below allows; the view is still added, just without an
        // address.
        TutorialModel tutorialModel = ApiHelper.getInstance().getTutorialModel();
        TutorialView tutorialView = new TutorialView(this);
        ((ViewGroup) findViewById(R.id.rloHologramMain)).addView(tutorialView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (tutorialModel != null && tutorialView.getVisibility() == View.VISIBLE) {
            tutorialView.setUrl(tutorialModel.url);
        }
    }

    private void openHologram(String hologramType) {
        Intent intent = new Intent(this, UnityPlayerActivity.class);
        intent.putExtra("hologramType", hologramType);
        // There is no finish here, so this screen stays beneath the hologram and is shown again
        // when it closes.
        startActivity(intent);
    }

    private void selectReward(int reward) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("reward", reward);
        // If a MainActivity is already in the task, CLEAR_TOP closes every activity above it, this
        // one included. MainActivity then ends on top with the reward extra, for example reward 2
        // after the second prize.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to the views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this call the receiver, and the activity it refers to, would leak.
        unregisterReceiver(closeReceiver);
    }
}
