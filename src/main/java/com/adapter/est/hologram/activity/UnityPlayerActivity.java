/*
 * Hosts the Unity player and drives it from Android. It lays out the player, centered inside a
 * sized frame when ViewPlacingUtil.screenRatio is at or below SHORT_SCREEN_RATIO. It adds a
 * model-selection overlay and a loading overlay, and sends string messages to the Unity object
 * MainController to destroy, load and label models. Choosing a model looks for a zip in the
 * estholo external folder and, for most sprites, downloads it on an AsyncTask when it is absent.
 * Other entry points store the mute state, post game data against a session id fetched on every
 * resume, and open VideoPreviewActivity with the current model fields. Two broadcast receivers and
 * a delayed check in onPause decide whether the activity finishes after it leaves the foreground.
 */
package com.adapter.est.hologram.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.adapter.est.Activity.NoInternetActivity;
import com.adapter.est.R;
import com.adapter.est.Utils.utils;
import com.adapter.est.hologram.api.EstHoloApi;
import com.adapter.est.hologram.api.GameSaveDataService;
import com.adapter.est.hologram.api.GameStartDataService;
import com.adapter.est.hologram.config.ARUrls;
import com.adapter.est.hologram.config.Constants;
import com.adapter.est.hologram.model.GameSaveDataRequest;
import com.adapter.est.hologram.model.GameSaveDataResponse;
import com.adapter.est.hologram.model.GameStartDataResponse;
import com.adapter.est.hologram.net.MediaDownloader;
import com.adapter.est.hologram.util.FileUtil;
import com.adapter.est.hologram.util.GoogleAnalyticUtil;
import com.adapter.est.hologram.util.ViewPlacingUtil;
import com.adapter.est.hologram.view.LoadingView;
import com.adapter.est.hologram.view.ModelSelectionView;
import com.google.gson.Gson;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class UnityPlayerActivity extends Activity {

    /**
     * Static handle to the live activity. onDestroy clears it only if it still points at this
     * instance, so a newer activity's handle survives an older one's teardown.
     */
    public static UnityPlayerActivity instance = null;

    // variables
    protected UnityPlayer mUnityPlayer;

    /**
     * Read from the launching intent's extras. When it is null, initModelSelection shows the
     * loading view instead of the selection overlay.
     */
    private String hologramType;
    private String buttonResource;
    private String spriteName;
    private int screenWidth;
    private int screenHeight;

    private ModelSelectionView mdsOverlay;

    private LoadingView ldvOverlay;

    private BroadcastReceiver commandCloseReceiver;
    private BroadcastReceiver finishCancelReceiver;
    private boolean commandCloseReceived;
    private boolean finishActivityCanceled;

    /**
     * Absolute path of the model zip when one was found or downloaded. It is null for models
     * loaded without a zip, and then showModel sends no path.
     */
    private String spritePath;
    /**
     * Last path accepted by saveVideo, used to drop repeated calls with the same file.
     */
    private String prevVideoPath;

    /**
     * Set by unitySetMaximumSpriteSize. isSmall picks the small URL variant in getUrlFromSprite
     * and stays false until that call.
     */
    private int supportedTextureSize;
    private boolean isSmall;

    // session id returned by the game start api
    private String gid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        // register receivers
        registerActivityCloseReceiver();

        // make main view available
        UnityPlayerActivity.instance = this;

        Bundle extras;
        // Falls back to an empty Bundle so the containsKey checks below need no null test.
        if(getIntent().getExtras() != null) {
            extras = getIntent().getExtras();
        } else {
            extras = new Bundle();
        }

        if(extras.containsKey("hologramType")) {
            hologramType = extras.getString("hologramType");
        }

        // initialize dimensions
        initDimensions();

        // register finish cancel
        registerFinishCancelReceiver();

        // create unity player instance
        mUnityPlayer = new UnityPlayer(this);

        // set main content
        View contentView;
        // initDimensions has already handed the display size to ViewPlacingUtil. Short screens
        // wrap the Unity player in a FrameLayout so the player can get its own width and margin;
        // otherwise the player itself is the content view.
        if(ViewPlacingUtil.screenRatio <= Constants.SHORT_SCREEN_RATIO) {
            contentView = new FrameLayout(this);
        } else {
            contentView = mUnityPlayer;
        }

        // set content view
        setContentView(contentView);

        // use black background for beautiful effect
        getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(this, R.color.black100));

        if(ViewPlacingUtil.screenRatio <= Constants.SHORT_SCREEN_RATIO) {
            // on this case, since we are in a tablet, we want Unity to render itself in a 9/16 surface
            FrameLayout.LayoutParams contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
            // The width is the full height divided by PERFECT_SCREEN_RATIO, and the left margin is
            // half the leftover width (>> 1 halves it). For example, a 2000-pixel-wide screen with
            // a computed width of 900 gets a margin of (2000 - 900) >> 1 = 550. getLayoutParams is
            // non-null here because setContentView has already attached the view.
            contentLayoutParams.width = (int) (ViewPlacingUtil.height / Constants.PERFECT_SCREEN_RATIO);
            contentLayoutParams.height = ViewPlacingUtil.height;
            contentLayoutParams.leftMargin = (ViewPlacingUtil.width - contentLayoutParams.width) >> 1;
            contentView.setLayoutParams(contentLayoutParams);

            FrameLayout mainView = (FrameLayout) contentView;
            // The player is added after the wrapper has been sized, and it fills that wrapper
            // through MATCH_PARENT.
            mainView.addView(mUnityPlayer);

            FrameLayout.LayoutParams unityParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            mUnityPlayer.setLayoutParams(unityParams);

            // set background for tablet
            getWindow().setBackgroundDrawableResource(R.drawable.popup_bg);
        }

        // model selection overlay
        mdsOverlay = new ModelSelectionView(this);
        // Picking a model or closing the overlay clears finishActivityCanceled. The next delayed
        // check in onPause then finishes the activity unless another cancel arrives.
        mdsOverlay.setCallback(new ModelSelectionView.ModelSelectionCallback() {
            @Override
            public void onClickModel(String resourceName, String sprite) {
                finishActivityCanceled = false;
                onChangeModel(resourceName, sprite);
            }

            @Override
            public void onClickClose() {
                finishActivityCanceled = false;
            }

            @Override
            public void onClickFinish() {
            }
        });
        // Both overlays become children of the player view; the loading view, added last, is drawn
        // over the selection view.
        mUnityPlayer.addView(mdsOverlay);

        ldvOverlay = new LoadingView(this);
        mUnityPlayer.addView(ldvOverlay);
        ldvOverlay.setVisibility(View.GONE);

        // let unity player take focus
        mUnityPlayer.requestFocus();

        // This must run after both overlays exist, since it toggles their visibility.
        initModelSelection();

        // fire analytic user open
        GoogleAnalyticUtil.fireUserOpen("Play page");

        // Without a network, NoInternetActivity is started on top, but this activity keeps its
        // setup and is not finished here.
        if(!utils.isNetworkAvailable(this))
            startActivity(new Intent(this, NoInternetActivity.class));
    }

    /**
     * Requests a new session id asynchronously. gid keeps its previous value (null at first) until
     * onSuccess runs, and a failure only logs.
     */
    private void generateGid() {
        EstHoloApi.postGameStartData(this, new GameStartDataService.GameStartDataCallback() {
            @Override
            public void onSuccess(GameStartDataResponse response){
                gid = response.getGid();
                Log.d("POND2",">>pond<<api<<game_start_data<<gid " + new Gson().toJson(response));
            }

            @Override
            public void onFailure(IOException ex){
                Log.d("POND2",">>pond<<api<<game_start_data<<error " + ex);
            }
        });
    }

    /**
     * The close broadcast ends the activity through both finish() and superFinish, which reaches
     * Activity.finish via super.
     */
    private void registerActivityCloseReceiver() {
        final IntentFilter intentFilter = new IntentFilter("com.adapter.est.hologram.UnityPlayerActivity.close");
        commandCloseReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d("POND2",">>pond<< finish_unity");
                finish();
                superFinish();
            }
        };
        registerReceiver(commandCloseReceiver, intentFilter);
    }

    private void superFinish() {
        super.finish();
    }

    /**
     * This receiver only sets the flag read by the delayed finish in onPause. onDestroy
     * unregisters it.
     */
    private void registerFinishCancelReceiver() {
        final IntentFilter intentFilter = new IntentFilter("com.adapter.est.hologram.UnityPlayerActivity.finish_cancel");
        // The receiver is also kept in a field so onDestroy can unregister it.
        final BroadcastReceiver receiver = finishCancelReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finishActivityCanceled = true;
            }
        };
        registerReceiver(receiver, intentFilter);
    }

    /**
     * Only keys present in the extras overwrite the fields; the model is then loaded from whatever
     * the two name fields now hold.
     */
    private void loadModelFromExtras(Bundle extras) {
        if(extras.containsKey("spriteName")) {
            spriteName = extras.getString("spriteName");
        }
        if(extras.containsKey("spritePath")) {
            spritePath = extras.getString("spritePath");
        }
        if(extras.containsKey("buttonResource")) {
            buttonResource = extras.getString("buttonResource");
        }

        onChangeModel(buttonResource, spriteName);
    }

    /**
     * Stores the default display's pixel size and passes it to ViewPlacingUtil before onCreate
     * reads that utility's fields for layout.
     */
    private void initDimensions() {
        final Display display = getWindowManager().getDefaultDisplay();
        final Point size = new Point();
        display.getSize(size);

        screenWidth = size.x;
        screenHeight = size.y;

        // reinit dimension
        ViewPlacingUtil.initScreenWidth(screenWidth);
        ViewPlacingUtil.initScreenHeight(screenHeight);
    }

    private void initModelSelection() {
        Log.d("POND2", ">>pond<< hologram_type: " + hologramType);
        if(hologramType == null) {
            ldvOverlay.setVisibility(View.VISIBLE);
            mdsOverlay.setVisibility(View.GONE);
        } else {
            mdsOverlay.setVisibility(View.VISIBLE);
            Log.d("POND2", ">>pond<<model<< " + hologramType);
            // Tab 0 is chosen only for the one literal type compared here, and every other
            // non-null type gets tab 1. The analytics label then follows the mode the overlay
            // reports after setTab.
            mdsOverlay.setTab("got7".equals(hologramType) ? 0 : 1);

            // fire analytic user open
            if (mdsOverlay.getMode() == ModelSelectionView.ModelSelectionMode.MODE_BAND)
                GoogleAnalyticUtil.fireUserOpen("Got7 page");
            else GoogleAnalyticUtil.fireUserOpen("car page");
        }
    }

    /**
     * The zip is looked for at the estholo folder plus "/" + sprite + ".zip", so sprite "x"
     * resolves to ".../x.zip". Unity is told to drop its model and show its loader, and the
     * decision runs 400 ms later on the calling thread's Handler. sprite must be non-null, since
     * startsWith is called on it.
     */
    public void onChangeModel(final String resourceName, final String sprite) {
        final String memberFolder = FileUtil.getExternalFolder("estholo");
        final String memberPath = memberFolder + "/" + sprite + ".zip";
        final File memberFile = new File(memberPath);

        ldvOverlay.setVisibility(View.VISIBLE);

        // destroy previous model
        UnityPlayer.UnitySendMessage("MainController", "DestroyModel", "");
        UnityPlayer.UnitySendMessage("MainController", "AndroidSetLoadingVisible", "true");

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("POND2", ">>pond<<member_file<<" + memberFile + "<<" + memberFile.exists());

                // only got7 models are downloaded
                if (memberFile.exists() || sprite.startsWith("qbix") || sprite.startsWith("ativ")) {
                    spriteName = sprite;
                    buttonResource = resourceName;
                    // With no zip, spritePath is cleared so showModel sends the name alone. The
                    // selection overlay stays visible in this branch but is hidden in the zip
                    // branch.
                    if(!memberFile.exists()) {
                        Log.d("POND2", ">>pond<< cars");
                        spritePath = null;
                        showModel();
                    } else {
                        Log.d("POND2", ">>pond>>member_file<<" + memberFile.getAbsolutePath());
                        spritePath = memberFile.getAbsolutePath();
                        showModel();

                        mdsOverlay.setVisibility(View.GONE);
                    }
                } else {
                    new ModelDownloader(memberFolder, sprite, resourceName, memberFile).execute();
                }
            }
        }, 400);
    }

    /**
     * The visibility change is posted to the UI thread, while the analytics event fires at once on
     * the calling thread.
     */
    private void onSelectModel() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mdsOverlay.setVisibility(View.VISIBLE);
            }
        });

        // fire analytic user open
        if(mdsOverlay.getMode() == ModelSelectionView.ModelSelectionMode.MODE_BAND) {
            GoogleAnalyticUtil.fireUserOpen("Got7 page");
        } else {
            GoogleAnalyticUtil.fireUserOpen("car page");
        }
    }

    /**
     * Builds JSON with "name" and, when a zip is known, a "path" made relative by removing the
     * text of FileUtil.getExternalFolder("") wherever it occurs. If building fails, Unity still
     * gets the keys put before the error. The button resource follows as a separate message.
     */
    private void showModel() {
        final JSONObject param = new JSONObject();
        try {
            if(spritePath != null) {
                param.put("path", spritePath.replace(FileUtil.getExternalFolder(""), ""));
            }
            param.put("name", spriteName);
            Log.d("POND", ">>pond<<param<< " + param.toString());
        } catch (Exception e) {
            Log.d("POND", ">>pond<<" + e.getMessage());
        }

        UnityPlayer.UnitySendMessage("MainController", "LoadModelFromResource", param.toString());
        UnityPlayer.UnitySendMessage("MainController", "ChangeModelButton", buttonResource);
    }

    /**
     * Sends the stored mute flag as the string "true" or "false"; it is false when never saved.
     * The param is not read.
     */
    private void unityStart(String param) {
        final SharedPreferences pref = getSharedPreferences("est-hologram", MODE_PRIVATE);
        final boolean muted = pref.getBoolean("muted", false);

        UnityPlayer.UnitySendMessage("MainController", "AndroidSetInitialMuted", "" + muted);
    }

    /**
     * Only the exact string "true" mutes, and any other value stores false. apply writes
     * asynchronously the key that unityStart reads back.
     */
    private void unitySetMuted(String param) {
        final boolean muted = "true".equals(param);
        final SharedPreferences pref = getSharedPreferences("est-hologram", MODE_PRIVATE);
        final SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("muted", muted);
        editor.apply();
    }

    /**
     * Closes the activity without the broadcast that unityBack sends through onBackPressed.
     */
    private void unitySelectModel(String param) {
        finish();
    }

    private void unityBack(String param) {
        onBackPressed();
    }

    /**
     * The value must parse as an integer or Integer.valueOf throws. Zero or negative falls back to
     * SUPPORTED_TEXTURE_SIZE. isSmall is set before loadModelFromExtras or saveModelSize resolve
     * URLs through getUrlFromSprite.
     */
    private void unitySetMaximumSpriteSize(String param) {
        supportedTextureSize = Integer.valueOf(param);
        if(supportedTextureSize <= 0) supportedTextureSize = Constants.SUPPORTED_TEXTURE_SIZE;
        isSmall = supportedTextureSize <= Constants.SMALL_TEXTURE_SIZE;
        Bundle extras = getIntent().getExtras();

        if(extras != null) {
            // A model from the extras loads only when both spriteName and buttonResource are
            // present, while sizes are saved for any non-null extras.
            if (extras.containsKey("spriteName") && extras.containsKey("buttonResource")) {
                loadModelFromExtras(extras);
            }

            // save model sizes to preferences
            saveModelSize();
        }
    }

    private void unitySendGAClick(String param) {
        GoogleAnalyticUtil.fireUserClick(param);
    }

    /**
     * The param is comma-separated as camera, media type, muted, record duration. Fewer than four
     * parts throws ArrayIndexOutOfBoundsException, and a non-integer duration throws
     * NumberFormatException. Muted is true only for "true", ignoring case.
     */
    private void unityUpdateGameData(String param) {
        final String[] dataParts = param.split(",");
        String clipId;
        // Three sprite names map to fixed ids. Any other name uses its position in
        // Constants.SPRITES plus one, so the first entry gives "1" and a name not in the list
        // gives "0", since indexOf returns -1.
        if("ativ".equals(spriteName))
            clipId = "16";
        else if("ativ_straight".equals(spriteName))
            clipId = "15";
        else if("qbix".equals(spriteName))
            clipId = "17";
        else clipId = "" + (Arrays.asList(Constants.SPRITES).indexOf(spriteName) + 1);
        final String s = clipId;
        // The double-brace form creates an anonymous subclass whose initializer calls the setters.
        // gid is whatever the latest start request stored, or null if none succeeded.
        GameSaveDataRequest params = new GameSaveDataRequest(){{
            setGid(UnityPlayerActivity.this.gid);
            setCamera(dataParts[0]);
            setMediaType(dataParts[1]);
            setMuted(Boolean.valueOf(dataParts[2]));
            setRecordDuration(Integer.valueOf(dataParts[3]));
            setClipId(s);
        }};
        EstHoloApi.postGameSaveData(this, params, new GameSaveDataService.GameSaveDataCallback() {
            @Override
            public void onSuccess(GameSaveDataResponse response){
                Log.d("POND2",">>pond<<api<<save_data<<success " + new Gson().toJson(response));
            }

            @Override
            public void onFailure(IOException ex){
                Log.d("POND2",">>pond<<api<<save_data<<error " + ex);
            }
        });
    }

    /**
     * Hides the loading view on the UI thread; the param is not read.
     */
    public void setLoadingFinished(String param) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ldvOverlay.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Opens VideoPreviewActivity with the screenshot path plus the current model fields and
     * session id. spritePath is added only for zip-backed models.
     */
    public void savePhoto(String path) {
        Log.d("POND2",">>pond<<save_photo<<" + path);
        final Intent intent = new Intent(this, VideoPreviewActivity.class);
        intent.putExtra("screenshot", path);
        intent.putExtra("spriteName", spriteName);
        intent.putExtra("buttonResource", buttonResource);
        intent.putExtra("gid", gid);

        if(spritePath != null) {
            intent.putExtra("spritePath", spritePath);
        }

        startActivity(intent);
    }

    public void saveVideo(String path) {
        Log.d("POND2",">>pond<< return after too many command " + path + ", " + prevVideoPath);
        // Null paths and a path equal to the previous one are ignored. Because prevVideoPath is
        // recorded before the size check, a path first rejected as empty is also ignored if sent
        // again.
        if (path == null || (prevVideoPath != null && prevVideoPath.equals(path)))
            return;
        prevVideoPath = path;

        Log.d("POND2",">>pond<< ready to save video.");
        Log.d("POND2",">>pond<<video<<path<< " + path + ", " + new File(path).length());

        // File.length returns 0 for a missing file as well, so a nonexistent path stops here.
        if(new File(path).length() == 0) return;
        
        final Intent intent = new Intent(this, VideoPreviewActivity.class);
        intent.putExtra("videoPath", path);
        intent.putExtra("spriteName", spriteName);
        intent.putExtra("buttonResource", buttonResource);
        intent.putExtra("gid", gid);

        if(spritePath != null) {
            intent.putExtra("spritePath", spritePath);
        }

        startActivity(intent);
    }

    /**
     * Picks "android_small" when the texture limit marked the device as small and "android"
     * otherwise. ARUrls then maps that variant and the sprite to a URL, which callers treat as
     * possibly null.
     */
    public String getUrlFromSprite(String sprite) {
        Log.d("POND2",">>pond<<" + isSmall);
        String isIOS = !isSmall ? "android" : "android_small";

        final String path = ARUrls.getUrlFromName(isIOS, sprite);
        Log.d("POND2",">>pond<<isIOS:" + isSmall);
        Log.d("POND2",">>pond<<path:" + path);
        return path;
    }

    /**
     * Runs off the UI thread. A size is stored under "size_" + sprite only when it is non-zero, so
     * failed lookups keep any earlier value, and all edits are applied once after the loop.
     */
    private void saveModelSize() {
        new Thread() {
            @Override
            public void run() {
                final SharedPreferences pref = getSharedPreferences("est-hologram", MODE_PRIVATE);
                final SharedPreferences.Editor editor = pref.edit();

                for(String sprite : Constants.SPRITES) {
                    final String url = getUrlFromSprite(sprite);
                    final long modelSize = MediaDownloader.getContentLength(url);
                    if(modelSize != 0) {
                        editor.putLong("size_" + sprite, modelSize);
                    }
                    Log.d("POND2", ">>pond<<model_size<< " + sprite + " " + modelSize);
                }

                editor.apply();
            }
        }.start();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy's wrapper so that library's font handling
        // applies to this activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        // keep the latest intent available through getIntent()
        setIntent(intent);
    }

    /**
     * Sends the ModelSelectionActivity close action before finishing this activity.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent("com.adapter.est.hologram.ModelSelectionActivity.close");
        sendBroadcast(intent);
        finish();
    }

    /**
     * Each receiver is unregistered only if it was registered. quit is wrapped so a failure there
     * is printed instead of ending teardown.
     */
    @Override
    protected void onDestroy ()
    {
        super.onDestroy();
        if(commandCloseReceiver != null) {
            unregisterReceiver(commandCloseReceiver);
            commandCloseReceiver = null;
        }
        if(finishCancelReceiver != null) {
            unregisterReceiver(finishCancelReceiver);
        }
        if (instance == this) {
            instance = null;
        }
        try {
            mUnityPlayer.quit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause()
    {
        Log.d("POND2",">>pond<<on_pause");
        UnityPlayer.UnitySendMessage("MainController", "AndroidSetLoadingVisible", "false");
        super.onPause();

        mUnityPlayer.pause();

        // After FINISH_ACTIVITY_CANCEL_DELAY the activity finishes unless finishActivityCanceled
        // was set in the meantime; either way the flag is cleared, so one cancel covers one pause.
        // On the very first resume ever, onResume sets the flag, so the first pause keeps the
        // activity; later resumes clear it, so a pause finishes it unless the finish_cancel
        // broadcast arrives in time.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(finishActivityCanceled) {
                    finishActivityCanceled = false;
                } else {
                    finishActivityCanceled = false;
                    finish();
                }
            }
        }, Constants.FINISH_ACTIVITY_CANCEL_DELAY);
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // A new session id is requested on every resume and replaces gid when it returns.
        generateGid();

        Log.d("POND2",">>pond<<on_resume");

        mUnityPlayer.resume();

        final SharedPreferences pref = getSharedPreferences("est-hologram", MODE_PRIVATE);
        // The "retained" preference records that a resume has happened before. Its absence arms
        // the flag once, and every later resume disarms it.
        final boolean retained = pref.contains("retained");

        if(!retained) {
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("retained", "retained");
            editor.apply();

            finishActivityCanceled = true;
        } else {
            finishActivityCanceled = false;
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        mUnityPlayer.start();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        mUnityPlayer.stop();

        // After the player stops, Unity is told to stop any recording with the "force" argument.
        UnityPlayer.UnitySendMessage("MainController", "StopRecording", "force");
    }

    @Override
    public void onLowMemory()
    {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override
    public void onTrimMemory(int level)
    {
        super.onTrimMemory(level);
        // Only the running-critical level is forwarded; other trim levels reach just the base
        // class.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL)
        {
            mUnityPlayer.lowMemory();
        }
    }

    @Override public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override public boolean dispatchKeyEvent(KeyEvent event)
    {
        // ACTION_MULTIPLE key events go straight to the Unity player, and all others follow normal
        // dispatch.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    /**
     * Touch and generic motion events are injected into Unity, and its return value is reported as
     * handled.
     */
    @Override public boolean onTouchEvent(MotionEvent event)              { return mUnityPlayer.injectEvent(event); }
    @Override public boolean onGenericMotionEvent(MotionEvent event){ return mUnityPlayer.injectEvent(event); }

    /**
     * onPreExecute clears the Unity model and hides the selection overlay on the UI thread.
     * doInBackground then fetches the zip, and onPostExecute loads it into Unity only when the zip
     * now exists.
     */
    public class ModelDownloader extends AsyncTask<Void, Void, Void> {

        private boolean unableToExecute;

        private File memberFile;
        private String memberFolder;
        private String sprite;
        private String resourceName;
        private MediaDownloader downloader;
        private boolean error;

        ModelDownloader(String memberFolder, String sprite, String resourceName, File memberFile) {
            super();
            this.memberFolder = memberFolder;
            this.sprite = sprite;
            this.resourceName = resourceName;
            this.memberFile = memberFile;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            UnityPlayer.UnitySendMessage("MainController", "DestroyModel", "");
            mdsOverlay.setVisibility(View.GONE);

            if(!utils.isNetworkAvailable(UnityPlayerActivity.this))
                startActivity(new Intent(UnityPlayerActivity.this, NoInternetActivity.class));
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // unableToExecute starts false and is set only by doInBackground, so this tests
            // whether the zip appeared.
            if(!unableToExecute) {
                Log.d("POND2", ">>pond<<post_exec");
                spriteName = sprite;
                spritePath = memberFile.getAbsolutePath();
                buttonResource = resourceName;
                showModel();
                mdsOverlay.setVisibility(View.GONE);
                mdsOverlay.refresh();
            }
        }

        /**
         * The download goes into the estholo folder with a 600000 timeout value. When no URL
         * exists for the sprite or the download fails, no zip is there and onPostExecute shows
         * nothing.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            if(!unableToExecute) {
                final String url = getUrlFromSprite(sprite);
                Log.d("POND2", ">>pond<<url<<" + sprite + "<<" + url);
                if (url != null) {
                    new MediaDownloader(FileUtil.getExternalFolder("estholo")).download(url, Constants.DOWNLOAD_TIMEOUT);
                }
                // Success is judged only by the zip existing after the attempt, so a file already
                // present also counts.
                unableToExecute = !memberFile.exists();
            }
            return null;
        }
    }
}
