/*
 * Loads the app's endpoint URLs and settings from two Firebase Realtime Database nodes into the
 * ApiHelper singleton, checks the installed version with the server, and then opens MenuActivity.
 * A two-second CountDownTimer and the summer2018 read start side by side. When that read ends, its
 * values are saved to preferences, the summer2018_holo read for game endpoints and model JSON is
 * started, and an open-app stat is sent. Whichever read ends second starts the version check. A
 * completed check that forces no update opens the menu at once; a missing or failed response waits
 * for the timer; a forced update shows a store popup and repeats the check on each resume. All
 * these callbacks coordinate through the boolean fields, and without a network the splash hands
 * off to NoInternetActivity.
 */
package com.adapter.est.Activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.adapter.est.API.ApiHelper;
import com.adapter.est.API.ApiManager;
import com.adapter.est.BaseObject.BaseOnActivity;
import com.adapter.est.BaseObject.SharePreferenceManager;
import com.adapter.est.CallAPI.StatLog;
import com.adapter.est.CallAPI.checkVersionApp;
import com.adapter.est.EventBus.onRequestPermissionEvent;
import com.adapter.est.Helper.GetLocationHelper;
import com.adapter.est.Model.AssetModel;
import com.adapter.est.Model.CheckAppVersionModel;
import com.adapter.est.Model.SocialModel;
import com.adapter.est.Model.TutorialModel;
import com.adapter.est.R;
import com.adapter.est.Utils.utils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements PermissionListener with empty onAllow and onDeny, so permission results set off
 * nothing in this screen.
 */
public class SplashScreenActivity extends BaseOnActivity implements BaseOnActivity.PermissionListener {

    /**
     * Assigned in initial() and reused by getDataBaseHolo(), which is only called from the
     * summer2018 callback and so runs after the assignment.
     */
    private FirebaseDatabase mDatabase;
    private Intent mDownloadService;
    /**
     * Set to true at the end of the summer2018 read's onDataChange; the holo callback tests it to
     * learn whether it is the second read to end and must start the version check.
     */
    private boolean isGetData = false;
    /**
     * Set by the holo read on success or on cancel; the summer2018 callback tests it for the same
     * reason. Each flag only goes from false to true, so these two reads start exactly one version
     * check between them.
     */
    private boolean isGetDataHolo = false;
    /**
     * A version response that is null or not "complete" opens the menu only when this is already
     * true.
     */
    private boolean isCountingTimerFinish = false;
    /**
     * Set by any version response, even a null or failed one; the timer's onFinish opens the menu
     * only after it is true.
     */
    private boolean isCheckAppUpdateFinish = false;
    /**
     * While true, the timer cannot open the menu and onResume repeats the check, so returning from
     * the store tests the version again.
     */
    private boolean isForceUpdate = false;
    private ImageView ivBackground= null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, so the setting is already in place when the base class's
        // onCreate runs.
        setRequestPermission(false);
        super.onCreate(savedInstanceState);

        // EventBus throws when an already registered subscriber registers again, hence the guard;
        // onDestroy undoes this.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        setContentView(R.layout.activity_splash_screen);

        Log("KEY_SHOW_TUTORIAL_SUMMER = "+SharePreferenceManager.getDataBoolean("key_show_tutorial_summer"));

        // Every entry of the default preferences is written to the log at start-up.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        Map<String, ?> allEntries = preferences.getAll();
        for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
            Log("map values"+entry.getKey() + ": " + entry.getValue().toString());
        }

        FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(true);

        // Two seconds with a one-second tick; the timer only sets isCountingTimerFinish and, when
        // it ends, may open the menu.
        new CountDownTimer(2000, 1000)
        {
            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks only arrive before onFinish, so this reset never undoes the finished
                // state.
                isCountingTimerFinish = false;
            }

            @Override
            public void onFinish() {
                isCountingTimerFinish = true;
                // Main opens here when the version check has already come back without forcing
                // an update; a response that opened it first has finished the splash, so this
                // call does nothing. If the check is still pending, its response decides instead.
                if (isCheckAppUpdateFinish && !isForceUpdate) {
                    startActivityMainActivity();
                }
            }
        }.start();
        // Started after the timer, so the two seconds count down while the database and network
        // work goes on.
        initial();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each resume while an update is forced sends a new check; a completed response with any
        // code but "1" clears the flag and opens the menu.
        if(isForceUpdate) {
            checkAppUpdate();
        }
    }

    private void initial() {

        // The button skips both the timer and the version check and opens the menu at once.
        findViewById(R.id.btnNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityMainActivity();
            }
        });

         int screensize = getResources().getInteger(R.integer.screen);
        Log("screensize = "+screensize);

        mDatabase = FirebaseDatabase.getInstance();
        // A single-value read: the listener fires once with the whole node and is then removed, so
        // later server changes do not reach this launch.
        DatabaseReference myRefParent = mDatabase.getReference("summer2018");
        myRefParent.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Two levels are walked: each top-level child names a setting by its key, and
                // every grandchild under it carries a value. The branch is picked by the parent
                // key, so when a parent holds several grandchildren each overwrites the same field
                // and the last one wins.
                for (DataSnapshot obj : dataSnapshot.getChildren()) {

                    for (DataSnapshot objChild : obj.getChildren()) {

                        Log("child key = " + objChild.getKey());
                        Log("child value = " + objChild.getValue());

                        String key = obj.getKey();
                        // Keys match by substring, so the order of tests matters: api_historyDaily
                        // is tested before api_history, and active_prize before active; otherwise
                        // the shorter test would take the longer key. A key that matches no test
                        // is skipped.
                        if (key.contains("api_alertData")) {
                            ApiHelper.getInstance().URL_API_ALERT_DATA = objChild.getValue().toString();
                        } else if (key.contains("api_checkQuota")) {
                            ApiHelper.getInstance().URL_API_CHECK_QUOTA = objChild.getValue().toString();
                        } else if (key.contains("api_checkWinner")) {
                            ApiHelper.getInstance().URL_API_CHECK_WINNER = objChild.getValue().toString();
                        } else if (key.contains("api_historyDaily")) {
                            ApiHelper.getInstance().URL_API_HISTORY_DAILY = objChild.getValue().toString();
                        } else if (key.contains("api_history")) {
                            ApiHelper.getInstance().URL_API_HISTORY = objChild.getValue().toString();
                        } else if (key.contains("api_sendCode")) {
                            ApiHelper.getInstance().URL_API_SEND_CODE = objChild.getValue().toString();
                        } else if (key.contains("api_stat")) {
                            ApiHelper.getInstance().URL_API_STAT = objChild.getValue().toString();
                        } else if (key.contains("api_winnerAnnounce")) {
                            ApiHelper.getInstance().URL_API_WINNER_ANNOUNCE = objChild.getValue().toString();
                        } else if (key.contains("api_checkAppVersion")) {
                            ApiHelper.getInstance().api_checkAppVersion = objChild.getValue().toString();
                        } else if (key.contains("page_howto")) {
                            ApiHelper.getInstance().URL_API_HOW_TO = objChild.getValue().toString();
                        } else if (key.contains("page_prize")) {
                            ApiHelper.getInstance().URL_API_PRIZE = objChild.getValue().toString();
                            if (key.contains("active_prize")) {
                                ApiHelper.getInstance().URL_API_PRIZE += "&active=" + objChild.getValue().toString();
                            }
                        } else if (key.contains("page_rule")) {
                            ApiHelper.getInstance().URL_API_PAGE_RULE = objChild.getValue().toString();
                        } else if (key.contains("page_winner")) {
                            ApiHelper.getInstance().URL_API_PAGE_WINNER = objChild.getValue().toString();
                        } else if (key.contains("shareresult_url")) {
                            ApiHelper.getInstance().URL_API_SHARE_RESULT_URL = objChild.getValue().toString();
                        } else if (key.contains("applicationstatlog")) {
                            ApiHelper.getInstance().URL_API_APPLICATION_STAT_LOG = objChild.getValue().toString();
                        } else if (key.contains("api_locationUpdate")) {
                            ApiHelper.getInstance().URL_API_LOCATION_UPDATE = objChild.getValue().toString();
                        } else if (key.contains("youtubelink")) {
                            ApiHelper.getInstance().URL_API_YOUTUBE_LINK = objChild.getValue().toString();
                        } else if (key.contains("share_twitter_txt")) {
                            ApiHelper.getInstance().URL_SHARE_TWITTER_TXT = objChild.getValue().toString();
                        } else if (key.contains("api_checkMobileStatus")) {
                            Log("objChild.getValue() = "+objChild.getValue().toString());
                            ApiHelper.getInstance().URL_API_CHECK_MOBILE_STATUS = objChild.getValue().toString();
                            Log("api_checkMobileStatus = "+ApiHelper.getInstance().URL_API_CHECK_MOBILE_STATUS);
                        } else if (key.contains("api_saveImageBase64")) {
                            ApiHelper.getInstance().api_saveImageBase64 = objChild.getValue().toString();
                        } else if (key.contains("active_prize")) {
                            if(TextUtils.isEmpty(objChild.getValue().toString())) {
                                ApiHelper.getInstance().active_prize = 0;
                            } else {
                                ApiHelper.getInstance().active_prize = Integer.valueOf(objChild.getValue().toString());
                            }
                        } else if (key.contains("active")) {
                            if(TextUtils.isEmpty(objChild.getValue().toString())) {
                                ApiHelper.getInstance().active = 0;
                            } else {
                                ApiHelper.getInstance().active = Integer.valueOf(objChild.getValue().toString());
                            }
                        } else if (key.contains("announce")) {
                            if(TextUtils.isEmpty(objChild.getValue().toString())) {
                                ApiHelper.getInstance().announce = 0;
                            } else {
                                ApiHelper.getInstance().announce = Integer.valueOf(objChild.getValue().toString());
                            }
                        }
                    }
                }

                // The values are saved first, then the second read is started, then the open-app
                // stat is sent once the URLs are filled in.
                saveUrl();
                getDataBaseHolo();
                callStatLog("openapp");

                // The second read to end starts the check: this callback if the holo flag is
                // already set, otherwise the holo callback, which tests isGetData. Setting
                // isGetData only after this test makes exactly one of the two fire.
                if (isGetDataHolo) {
                    checkAppUpdate();
                }

                isGetData = true;
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A cancelled read only logs: isGetData stays false and the holo read never
                // starts, so no version check runs, the timer opens nothing, and only the button
                // leaves the splash.
                Log("message = " + databaseError.getMessage() + "\n detail = " + databaseError.getDetails());
            }

        });

        GetLocationHelper.getInstance(this);
        // Without a network, this hands off to NoInternetActivity in a fresh task and finishes the
        // splash. The extra tells that screen it was launched from here. The database listener
        // above stays attached, so its callback can still run; the finished splash then opens no
        // second no-internet screen.
        if (!utils.isNetworkAvailable(this)) {
            Intent i = new Intent(this, NoInternetActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            i.putExtra("key_splash_screen", true);
            startActivity(i);
            finish();
        }
    }

    private void checkAppUpdate() {
        // The request carries this build's versionName, or an empty string when it cannot be read,
        // plus the fixed device name.
        HashMap<String, String> mRequest = new HashMap<>();
        mRequest.put("version", getVersionName());
        mRequest.put("device", "android");

        ApiManager.ApiMangerParams params = new ApiManager.ApiMangerParams();
        params.mHMRequest = mRequest;
        // This URL comes from the api_checkAppVersion key of the summer2018 read, which is why the
        // check waits for that read.
        params.url = ApiHelper.getInstance().api_checkAppVersion;
        params.isShowDialog = false;

        new checkVersionApp(this, params, new checkVersionApp.ResponseApi() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(CheckAppVersionModel model) {
                // Set before the result is looked at, so even a null or failed response lets the
                // timer's onFinish open the menu later.
                isCheckAppUpdateFinish = true;

                // Only a non-null model whose result equals "complete", in any case, is acted on;
                // anything else drops to the else branch.
                if(model != null && model.result.equalsIgnoreCase("complete")) {

                    // model.code "1" means the update is required
                    if(model.code.equalsIgnoreCase("1")) {
                        isForceUpdate = true;
                        // The popup's single button opens the store and dismisses; the menu is not
                        // opened here, so the splash stays until a later check from onResume
                        // reports no forced update.
                        utils.createPopup(SplashScreenActivity.this,
                                "ต้องอัพเดทแอปเอสกันก่อนนะ แล้วจะได้มาสนุกกันไปเลย",
                                "แอปเอสมีความสนุกครั้งใหม่",
                                "อัปเดทเลย",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        updateAppByGooglePlay();
                                        dialog.dismiss();
                                    }
                                });
                    } else {
                        isForceUpdate = false;
                        // A completed check without a forced update opens the menu at once, even
                        // before the two seconds are up.
                        startActivityMainActivity();
                    }

                } else {
                    // If the timer is still running, nothing happens here; its onFinish then sees
                    // isCheckAppUpdateFinish and opens the menu itself.
                    if(isCountingTimerFinish) {
                        startActivityMainActivity();
                    }
                }
            }
        });
    }

    private void getDataBaseHolo() {

        DatabaseReference holoDatabase = mDatabase.getReference("summer2018_holo");
        holoDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Same two-level walk and substring matching as the summer2018 read, with the
                // branch again chosen by the parent key.
                for (DataSnapshot obj : dataSnapshot.getChildren()) {

                    for (DataSnapshot objChild : obj.getChildren()) {

                        Log("child key = " + objChild.getKey());
                        Log("child value = " + objChild.getValue());

                        String key = obj.getKey();
                        if (key.contains("api_fileUpload")) {
                            if(TextUtils.isEmpty(objChild.getValue().toString())) {
                                ApiHelper.getInstance().api_fileUpload = "";
                            }else {
                                ApiHelper.getInstance().api_fileUpload = objChild.getValue().toString();
                            }
                        } else if (key.contains("api_gameSaveData")) {
                            if(TextUtils.isEmpty(objChild.getValue().toString())) {
                                ApiHelper.getInstance().api_gameSaveData = "";
                            }else {
                                ApiHelper.getInstance().api_gameSaveData = objChild.getValue().toString();
                            }
                        } else if (key.contains("api_gameStartData")) {
                            if(TextUtils.isEmpty(objChild.getValue().toString())) {
                                ApiHelper.getInstance().api_gameStartData = "";
                            }else {
                                ApiHelper.getInstance().api_gameStartData = objChild.getValue().toString();
                            }
                        } else if (key.contains("api_gameUpdateStatus")) {
                            if(TextUtils.isEmpty(objChild.getValue().toString())) {
                                ApiHelper.getInstance().api_gameUpdateStatus = "";
                            }else {
                                ApiHelper.getInstance().api_gameUpdateStatus = objChild.getValue().toString();
                            }
                        } else if (key.contains("tutorial")) {
                            // Only the grandchild named android, in any case, is used: Firebase
                            // maps it to TutorialModel and Gson turns it back into a JSON string
                            // stored under KEY_TUTORIAL.
                            if(objChild.getKey().equalsIgnoreCase("android")) {
                                TutorialModel socialModel = objChild.getValue(TutorialModel.class);
                                String data = new Gson().toJson(socialModel);
                                saveAsset("KEY_TUTORIAL", data);
                                Log("KEY_TUTORIAL = "+data);
                            }
                        } else if (key.contains("unlock")) {
                            // Only the grandchild named social is kept, mapped to SocialModel and
                            // stored as JSON under KEY_UNLOCK.
                            if(objChild.getKey().equalsIgnoreCase("social")) {
                                SocialModel socialModel = objChild.getValue(SocialModel.class);
                                String data = new Gson().toJson(socialModel);
                                saveAsset("KEY_UNLOCK", data);
                                Log("KEY_UNLOCK = "+data);
                            }
                        } else if (key.contains("asset")) {
                            // Three grandchild names are recognised, each mapped to AssetModel and
                            // stored as JSON under its own key; any other name is ignored.
                            if(objChild.getKey().equalsIgnoreCase("android")) {
                                AssetModel assetModel = objChild.getValue(AssetModel.class);
                                String data = new Gson().toJson(assetModel);
                                saveAsset("KEY_ASSET_ANDROID", data);
                            } else if(objChild.getKey().equalsIgnoreCase("android_small")) {
                                AssetModel assetModel = objChild.getValue(AssetModel.class);
                                String data = new Gson().toJson(assetModel);
                                saveAsset("KEY_ASSET_ANDROID_SMALL", data);
                            } else if(objChild.getKey().equalsIgnoreCase("ios")) {
                                AssetModel assetModel = objChild.getValue(AssetModel.class);
                                String data = new Gson().toJson(assetModel);
                                saveAsset("KEY_ASSET_IOS", data);
                            }
                        }
                    }
                }

                // This read is started from the summer2018 callback, which sets isGetData right
                // after starting it; when the flag is true here, this callback is the second to
                // end and starts the check.
                if (isGetData) {
                    checkAppUpdate();
                }
                isGetDataHolo = true;
            }

            // A cancelled holo read still counts as done, so the version check runs as it would
            // after a read.
            @Override
            public void onCancelled(DatabaseError databaseError) {
                if (isGetData) {
                    checkAppUpdate();
                }
                isGetDataHolo = true;
            }
        });
    }

    private void saveUrl() {

        // Only these values are written, under keys equal to the field names except active and
        // announce. The quota, history, page-winner, stat-log, image-upload and active_prize
        // values are not saved here, nor are the holo endpoint strings.
        SharePreferenceManager.save("active", ApiHelper.getInstance().active);
        SharePreferenceManager.save("announce", ApiHelper.getInstance().announce);
        SharePreferenceManager.save("URL_API_ALERT_DATA", ApiHelper.getInstance().URL_API_ALERT_DATA);
        SharePreferenceManager.save("api_checkAppVersion", ApiHelper.getInstance().api_checkAppVersion);
        SharePreferenceManager.save("URL_API_CHECK_MOBILE_STATUS", ApiHelper.getInstance().URL_API_CHECK_MOBILE_STATUS);
        SharePreferenceManager.save("URL_API_CHECK_WINNER", ApiHelper.getInstance().URL_API_CHECK_WINNER);
        SharePreferenceManager.save("URL_API_LOCATION_UPDATE", ApiHelper.getInstance().URL_API_LOCATION_UPDATE);
        SharePreferenceManager.save("URL_API_SEND_CODE", ApiHelper.getInstance().URL_API_SEND_CODE);
        SharePreferenceManager.save("URL_API_STAT", ApiHelper.getInstance().URL_API_STAT);

        SharePreferenceManager.save("URL_API_WINNER_ANNOUNCE", ApiHelper.getInstance().URL_API_WINNER_ANNOUNCE);
        SharePreferenceManager.save("URL_API_HOW_TO", ApiHelper.getInstance().URL_API_HOW_TO);
        SharePreferenceManager.save("URL_API_PRIZE", ApiHelper.getInstance().URL_API_PRIZE);
        SharePreferenceManager.save("URL_API_PAGE_RULE", ApiHelper.getInstance().URL_API_PAGE_RULE);
        SharePreferenceManager.save("URL_SHARE_TWITTER_TXT", ApiHelper.getInstance().URL_SHARE_TWITTER_TXT);
        SharePreferenceManager.save("URL_API_SHARE_RESULT_URL", ApiHelper.getInstance().URL_API_SHARE_RESULT_URL);
        SharePreferenceManager.save("URL_API_YOUTUBE_LINK", ApiHelper.getInstance().URL_API_YOUTUBE_LINK);

    }

    private void saveAsset(String keySave, String data) {
        // Thin wrapper over SharePreferenceManager.save, used for the JSON strings built in the
        // holo read.
        SharePreferenceManager.save(keySave, data);
    }

    private void updateAppByGooglePlay() {
        Uri uri = Uri.parse("market://details?id=com.adapter.est");
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onDeny() {

    }

    @Override
    public void onAllow() {

    }

    private interface onCountTime {
        void onCounting();
        void onEndTime();
    }

    /**
     * This finishes the splash so Back does not return to it. It can be reached from the button,
     * the timer or the version check; only the first of them opens the menu.
     */
    private void startActivityMainActivity() {
        // After the first call has run finish(), isFinishing() is true, so later calls from the
        // timer, the version response or another button tap stop here.
        if (isFinishing()) {
            return;
        }
        // The values below are only logged before the menu opens.
        Log("ApiHelper.getInstance().active = "+ApiHelper.getInstance().active);
        Log("ApiHelper.getInstance().announce = "+ApiHelper.getInstance().announce);
        Log("ApiHelper.getInstance().URL_API_ALERT_DATA = "+ApiHelper.getInstance().URL_API_ALERT_DATA);
        Log("ApiHelper.getInstance().URL_API_CHECK_QUOTA = "+ApiHelper.getInstance().URL_API_CHECK_QUOTA);
        Log("ApiHelper.getInstance().URL_API_HISTORY = "+ApiHelper.getInstance().URL_API_HISTORY);
        Log("ApiHelper.getInstance().getInstance().URL_API_HISTORY_DAILY = "+ApiHelper.getInstance().URL_API_HISTORY_DAILY);
        Log("ApiHelper.getInstance().URL_API_HOW_TO = "+ApiHelper.getInstance().URL_API_HOW_TO);
        Log("ApiHelper.getInstance().URL_API_CHECK_WINNER = "+ApiHelper.getInstance().URL_API_CHECK_WINNER);
        Log("ApiHelper.getInstance().getInstance().URL_API_PAGE_RULE = "+ApiHelper.getInstance().URL_API_PAGE_RULE);
        Log("ApiHelper.getInstance().URL_API_PRIZE = "+ApiHelper.getInstance().URL_API_PRIZE);
        Log("ApiHelper.getInstance().URL_API_SAVE_SHARE_TO_WALL = "+ApiHelper.getInstance().URL_API_SAVE_SHARE_TO_WALL);
        Log("ApiHelper.getInstance().URL_API_SEND_CODE = "+ApiHelper.getInstance().URL_API_SEND_CODE);
        Log("ApiHelper.getInstance().URL_API_SHARE_RESULT_URL = "+ApiHelper.getInstance().URL_API_SHARE_RESULT_URL);
        Log("ApiHelper.getInstance().URL_API_STAT = "+ApiHelper.getInstance().URL_API_STAT);
        Log("ApiHelper.getInstance().URL_API_WINNER_ANNOUNCE = "+ApiHelper.getInstance().URL_API_WINNER_ANNOUNCE);
        Log("ApiHelper.getInstance().URL_API_YOUTUBE_LINK = "+ApiHelper.getInstance().URL_API_YOUTUBE_LINK);
        Log("ApiHelper.getInstance().URL_GET_DATA_INFO = "+"https://promo.example//promotionPony/api/mobile/getDataInfo.aspx");
        Log("ApiHelper.getInstance().URL_API_CHECK_MOBILE_STATUS = "+ApiHelper.getInstance().URL_API_CHECK_MOBILE_STATUS);
        Intent i = new Intent(this, MenuActivity.class);
        startActivity(i);
        finish();
    }

    @Subscribe
    public void onEvent(onRequestPermissionEvent onEvent) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Guarded like the register call in onCreate, so the subscriber is dropped only while it
        // is registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private String getVersionName() {
        String versionName = "";
        try {
            // Looks up this app's own package info; on any exception the error is logged and the
            // empty string stays, so the check request then carries an empty version.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (Exception ex) {
            Log(ex.toString());
        }

        return versionName;
    }

    public void callStatLog(String nameStat) {
        // Any exception while building the stat call is logged with the event name and swallowed,
        // so a stat failure does not break the summer2018 callback that calls this.
        try {
            ApiManager.ApiMangerParams param = new ApiManager.ApiMangerParams();
            param.url = ApiHelper.getInstance().URL_API_STAT;
            param.isShowDialog = false;
            new StatLog(this, nameStat);
        } catch (Exception ex) {
            Log("nameStat = " + nameStat + " , ex = " + ex.toString());
        }
    }
}
