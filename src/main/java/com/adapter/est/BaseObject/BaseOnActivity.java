/*
 * Base activity that the app's screens extend: it locks the screen to portrait, loads stored API
 * endpoints into ApiHelper, wires the default analytics tracker and asks for runtime permissions
 * in a fixed order. The permission flow is a three-step chain (storage, then location, then
 * camera) driven by countRequestPermission. requirePermission and onRequestPermissionsResult each
 * advance the counter and re-enter the chain. On the storage step a phone number is kept in a
 * tel.txt file under an "est" folder on external storage. createFile, getFile, read and save share
 * the myExternalFile field, and read and save mirror the number into the ShareData singleton. It
 * also hides the soft keyboard when a touch ends outside a focused EditText, and offers logging,
 * analytics and grayscale helpers.
 */
package com.adapter.est.BaseObject;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.adapter.est.API.ApiHelper;
import com.adapter.est.Activity.CheckWinnerDetailActivity;
import com.adapter.est.Activity.NoInternetActivity;
import com.adapter.est.EventBus.onRequestPermissionEvent;
import com.adapter.est.Model.CheckWinnerModel;
import com.adapter.est.R;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import org.greenrobot.eventbus.EventBus;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BaseOnActivity extends AppCompatActivity {
    /**
     * Android resource names looked up with getIdentifier in the "android" package.
     */
    private final String NAVIGATOR_BAR = "navigation_bar_height";
    private final String STATUS_BAR = "status_bar_height";

    /**
     * Request codes used to match each permission answer in onRequestPermissionsResult.
     */
    private final int REQUEST_CAMERA_PERMISSIONS = 999;
    private final int REQUEST_LOCATION_PERMISSIONS = 998;
    private final int REQUEST_STORAGE_PERMISSIONS = 997;
    /**
     * Step of the permission chain: 0 asks for storage, 1 for location, 2 for camera. Any higher
     * value ends the chain, because requirePermission matches nothing else.
     */
    private int countRequestPermission = 0;
    public boolean isForeground = false;
    /**
     * Read in onCreate, so a subclass must call setRequestPermission(false) before super.onCreate
     * to skip the permission chain.
     */
    public boolean isRequestPermission = true;
    /**
     * The tel.txt file once it has been found or created. It stays null until then, and read
     * returns an empty string while it is null.
     */
    private File myExternalFile;

    public static final String KEY_UNLOCK = "KEY_UNLOCK";
    public static final String KEY_TUTORIAL = "KEY_TUTORIAL";

    public static final String KEY_NUM_FIELD_CODE = "key_field_code";
    public static final String KEY_NOTI_ANNOUNCE = "key_noti_announce";
    public static final String KEY_COUNT_SHOW_RATING = "key_count_show_rating";
    public static final String KEY_CHECK_WINNER_PAGE = "key_check_winner_page";
    public static final String KEY_YOUTUBE = "key_youtube";
    public static final String KEY_SPLASH_SCREEN = "key_splash_screen";
    public static final String KEY_SHOW_TUTORIAL_SUMMER = "key_show_tutorial_summer";

    public static final String KEY_ASSET_ANDROID = "KEY_ASSET_ANDROID";
    public static final String KEY_ASSET_ANDROID_SMALL = "KEY_ASSET_ANDROID_SMALL";
    public static final String KEY_ASSET_IOS = "KEY_ASSET_IOS";

    public static final String KEY_BUNDLE_RESPONSE_REWARD = "response_reward";
    public static final String KEY_BUNDLE_REWARD_TYPE = "reward_type";
    public static final String KEY_BUNDLE_SELECT_REWARD = "select_reward";
    public static final String KEY_BUNDLE_URL = "url";
    public static final String KEY_BUNDLE_SELECT_REWARD_TOYOTA = "select_toyota";
    public static final String KEY_BUNDLE_SELECT_REWARD_TRIP = "select_trip";
    public static final String KEY_BUNDLE_SELECT_REWARD_PHOTOBOOK = "select_photobook";
    public static final String KEY_DATE_TIME_LATEST                 = "key_date_time_latest";

    public static final int VALUE_REWARD_TYPE_MISSING = -1;
    public static final int VALUE_REWARD_TYPE_TRIP = 1;
    public static final int VALUE_REWARD_TYPE_SAMSUNG = 2;
    public static final int VALUE_REWARD_TYPE_YAMAHA = 3;
    public static final int VALUE_REWARD_TYPE_PHOTOBOOK = 4;

    public static final int GOOGLE_ANALYTIC_ACTION_NONE = -1;
    public static final int GOOGLE_ANALYTIC_ACTION_OPEN = 1;
    public static final int GOOGLE_ANALYTIC_ACTION_CLICKED = 2;

    /**
     * Separate object built with new, not a running activity; getInstance returns this object, not
     * the activity on screen.
     */
    private static final BaseOnActivity instance = new BaseOnActivity();

    public ListenerKeyBoard listenerKeyboard;
    public ListenerCurrentFocus listenerCurrentFocus;

    public PermissionListener permissionListener;

    private Tracker mTracker;

    public interface ListenerKeyBoard{
        void onCloseKeyBoard(boolean isClose);
    }

    public void closeKeyboard(boolean isCloseKeyboard){

    }

    public interface ListenerCurrentFocus{
        void onFocusEntryCode();
        void onFocusEntryTelephone();
        void onLostFocus();
    }

    public void addListenerKeyboard(ListenerKeyBoard listenerKeyboard){
        this.listenerKeyboard = listenerKeyboard;
    }

    public void addListenerCurrentFocus(ListenerCurrentFocus listenerCurrentFocus){
        this.listenerCurrentFocus = listenerCurrentFocus;
    }

    public interface PermissionListener{
        void onAllow();
        void onDeny();
    }

    public void addPermisstionListener(PermissionListener permissionListener){
        this.permissionListener = permissionListener;
    }

    public static BaseOnActivity getInstance(){
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every subclass is forced to portrait orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        ApiHelper.getInstance();
        // These numbered logs print the mobile-status URL at each stage of onCreate, so the log
        // shows when getUrl filled it from stored preferences.
        Log("baseActivity-->1 URL_API_CHECK_MOBILE_STATUS = "+ApiHelper.URL_API_CHECK_MOBILE_STATUS);

        // Issued after super.onCreate, before subclasses set their content views.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Loads endpoint URLs and flags into ApiHelper's static fields before the tracker and
        // permission steps, so later code in the subclass sees the stored values.
        getUrl();

        ApiHelper.getInstance();
        Log("baseActivity-->2 URL_API_CHECK_MOBILE_STATUS = "+ApiHelper.URL_API_CHECK_MOBILE_STATUS);

        initialTracker();

        ApiHelper.getInstance();
        Log("baseActivity-->3 URL_API_CHECK_MOBILE_STATUS = "+ApiHelper.URL_API_CHECK_MOBILE_STATUS);

        // On Android 6.0 (API 23) and later, permissions are asked for at runtime, starting at the
        // current chain step. Older versions are granted permissions at install time, so the file
        // is prepared directly.
        if(isRequestPermission && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            requirePermission(countRequestPermission);
        }else{
            ApiHelper.getInstance();
            Log("baseActivity-->4 URL_API_CHECK_MOBILE_STATUS = "+ApiHelper.URL_API_CHECK_MOBILE_STATUS);

            // Create the file first, so that read has myExternalFile to open: createFile either
            // makes tel.txt or points myExternalFile at the existing copy.
            if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.M ) {
                createFile();
                read();
            }

            ApiHelper.getInstance();
            Log("baseActivity-->5 URL_API_CHECK_MOBILE_STATUS = "+ApiHelper.URL_API_CHECK_MOBILE_STATUS);

            Log("KEY_SHOW_TUTORIAL_SUMMER = "+SharePreferenceManager.getDataBoolean(KEY_SHOW_TUTORIAL_SUMMER));
        }
    }

    /**
     * Copies each value saved in SharePreferenceManager under its key into the ApiHelper static
     * field of the same name. Two values are ints (active, announce) and the rest are strings. The
     * getInstance calls before each assignment are made for their side effect before the static
     * field is touched.
     */
    public void getUrl(){
        ApiHelper.getInstance();
        ApiHelper.active = SharePreferenceManager.getDataInt("active");

        ApiHelper.getInstance();
        ApiHelper.announce = SharePreferenceManager.getDataInt("announce");

        ApiHelper.getInstance();
        ApiHelper.URL_API_ALERT_DATA = SharePreferenceManager.getData("URL_API_ALERT_DATA");


        ApiHelper.getInstance();
        ApiHelper.api_checkAppVersion = SharePreferenceManager.getData("api_checkAppVersion");

        ApiHelper.getInstance();
        ApiHelper.URL_API_CHECK_MOBILE_STATUS = SharePreferenceManager.getData("URL_API_CHECK_MOBILE_STATUS");

        ApiHelper.getInstance();
        ApiHelper.URL_API_CHECK_WINNER = SharePreferenceManager.getData("URL_API_CHECK_WINNER");

        ApiHelper.getInstance();
        ApiHelper.URL_API_LOCATION_UPDATE = SharePreferenceManager.getData("URL_API_LOCATION_UPDATE");

        ApiHelper.getInstance();
        ApiHelper.URL_API_SEND_CODE = SharePreferenceManager.getData("URL_API_SEND_CODE");

        ApiHelper.getInstance();
        ApiHelper.URL_API_STAT = SharePreferenceManager.getData("URL_API_STAT");

        ApiHelper.getInstance();
        ApiHelper.URL_API_WINNER_ANNOUNCE = SharePreferenceManager.getData("URL_API_WINNER_ANNOUNCE");

        ApiHelper.getInstance();
        ApiHelper.URL_API_HOW_TO = SharePreferenceManager.getData("URL_API_HOW_TO");

        ApiHelper.getInstance();
        ApiHelper.URL_API_PRIZE = SharePreferenceManager.getData("URL_API_PRIZE");

        ApiHelper.getInstance();
        ApiHelper.URL_API_PAGE_RULE = SharePreferenceManager.getData("URL_API_PAGE_RULE");

        ApiHelper.getInstance();
        ApiHelper.URL_SHARE_TWITTER_TXT = SharePreferenceManager.getData("URL_SHARE_TWITTER_TXT");

        ApiHelper.getInstance();
        ApiHelper.URL_API_SHARE_RESULT_URL = SharePreferenceManager.getData("URL_API_SHARE_RESULT_URL");

        ApiHelper.getInstance();
        ApiHelper.URL_API_YOUTUBE_LINK = SharePreferenceManager.getData("URL_API_YOUTUBE_LINK");
    }

    /**
     * Has an effect only if called before onCreate, because that is the only place the flag is
     * read.
     */
    public void setRequestPermission(boolean isRequestPermission){
        this.isRequestPermission = isRequestPermission;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply the default font set up in
        // BaseApplication to inflated views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Sends a CheckWinnerModel to CheckWinnerDetailActivity as a JSON string under
     * KEY_BUNDLE_RESPONSE_REWARD; the receiver has to parse it back with Gson.
     */
    private void startActivity(CheckWinnerModel checkWinnerModel){

        String response = new Gson().toJson(checkWinnerModel);

        Intent i = new Intent(this, CheckWinnerDetailActivity.class);
        i.putExtra(KEY_BUNDLE_RESPONSE_REWARD,response);
        startActivity(i);
    }

    /**
     * The chain step comes from the countRequestPermission field. Calls of the form
     * requirePermission(countRequestPermission++) raise the field before the recursive call runs,
     * so that call handles the next step. Example: at step 0 with storage already granted, the
     * field becomes 1 and the nested call checks location.
     */
    private void requirePermission(int nCount){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if(countRequestPermission == 0){
                // If storage is not granted, the request is made and the chain pauses here.
                // onRequestPermissionsResult continues it when the user answers.
                if ( ContextCompat.checkSelfPermission( this, Manifest.permission.WRITE_EXTERNAL_STORAGE ) != PackageManager.PERMISSION_GRANTED ) {
                    requestPermissions( new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, REQUEST_STORAGE_PERMISSIONS );
                }
                else {
                    // Storage already granted: reuse an existing tel.txt and load its number into
                    // ShareData, or create the file if none is found.
                    File file = getFile();
                    if(file != null){
                        myExternalFile = file;

                        String telephone = read();
                        ShareData.getInstance().setTelephone(telephone);
                    }else{
                        createFile();
                    }

                    requirePermission(countRequestPermission++);

                    // Posts false on this path even though storage is already granted. The true
                    // event is posted only from onRequestPermissionsResult after a fresh grant.
                    EventBus.getDefault().post(new onRequestPermissionEvent(false));
                }
            }else if(countRequestPermission == 1) {
                // Location is requested only when neither fine nor coarse is granted. Having
                // either one is enough to skip straight to the camera step.
                if ((checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                        && (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION_PERMISSIONS);
                } else {
                    requirePermission(countRequestPermission++);
                }
            }else if(countRequestPermission == 2){
                // After this step the counter reaches 3, either here or in
                // onRequestPermissionsResult, and the chain ends.
                if ((checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSIONS);
                } else {
                    requirePermission(countRequestPermission++);
                }
            }
        }
    }

    /**
     * Each branch advances the counter and continues the chain whether the permission was granted
     * or denied. A refused permission therefore does not stop the following requests.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        switch (requestCode){
            case REQUEST_STORAGE_PERMISSIONS:
                if (grantResults != null && grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                        // createFile returns false when tel.txt already exists (or could not be
                        // made). In that case the stored number is read into ShareData. A file
                        // created just now is empty, so it is not read.
                        boolean canCreate = createFile();

                        if(!canCreate){
                            String telephone = read();
                            ShareData.getInstance().setTelephone(telephone);
                        }

                        Log("storage permission");
                        // Subscribers learn whether storage access was just granted, true, or
                        // denied, false.
                        EventBus.getDefault().post(new onRequestPermissionEvent(true));
                    }else{
                        Log("deny storage permission");
                        EventBus.getDefault().post(new onRequestPermissionEvent(false));
                    }
                }

                // The chain continues even when grantResults is empty, for example when the
                // request was cancelled.
                requirePermission(countRequestPermission++);
                break;

            case REQUEST_LOCATION_PERMISSIONS:
                if (grantResults != null && grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        Log("Location permission");
                    }else{
                        Log("deny Location permission");
                    }
                }
                requirePermission(countRequestPermission++);

                break;
            case REQUEST_CAMERA_PERMISSIONS:
                if (grantResults != null && grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        Log("camera permission");
                    }else{
                        Log("deny camera permission");
                    }
                }
                requirePermission(countRequestPermission++);
                break;
        }
    }

    /**
     * Looks for tel.txt, ignoring letter case, inside the "est" folder on external storage.
     * Returns null when the folder is missing, cannot be listed or has no such file.
     */
    private File getFile(){
        File file = null;
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/est/";
        File fileTel = new File(path);
        if(fileTel.exists()){
            File[] listOfFile = fileTel.listFiles();
            if(listOfFile != null){
                for(int n = 0; n < listOfFile.length; n++){
                    String name = listOfFile[n].getName();
                    if(name.equalsIgnoreCase("tel.txt")){
                        return listOfFile[n];
                    }
                }
            }
        }
        return file;
    }

    /**
     * Returns true only when a new tel.txt was created, and then sets myExternalFile to it.
     * Returns false if the file already existed, which also sets myExternalFile to that file, or
     * if creation failed or threw. Example: on a first run the folder is missing, so it is made,
     * the file is created and the result is true.
     */
    private boolean createFile(){
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/est/";
        boolean isCreated = true;

        File dir = new File(path);
        if(!dir.exists()){
            // The file is created straight after, so it sits inside the new folder.
            dir.mkdir();

            File fileTel = new File(path, "tel.txt");
            try {
                boolean created = fileTel.createNewFile();

                if (created) {
                    myExternalFile = fileTel;
                } else {
                    isCreated = false;
                    // The failure is shown to the user as a short toast, and myExternalFile is
                    // left unchanged.
                    Toast.makeText(this, "ไม่สามารถสร้าง file ได้", Toast.LENGTH_SHORT).show();
                }
            }catch (Exception ex){
                isCreated = false;
                Log("ex = "+ex.toString());
            }
        }else{
            Log("dir exists ");
            // The folder already exists, so check whether the file is there before creating it.
            File file = getFile();
            if(file == null){
                File fileTel = new File(path, "tel.txt");
                try {
                    boolean created = fileTel.createNewFile();

                    if (created) {
                        myExternalFile = fileTel;
                    } else {
                        isCreated = false;
                        Toast.makeText(this, "ไม่สามารถสร้าง file ได้", Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception ex){
                    isCreated = false;
                    Log("ex = "+ex.toString());
                }
            }else{
                // An existing file counts as not created, so callers such as
                // onRequestPermissionsResult know to read it instead.
                isCreated = false;
                myExternalFile = file;
            }
        }

        return isCreated;
    }

    /**
     * Does nothing once the activity is finishing, so no new screen is started from an activity
     * that is closing.
     */
    public void startActivityNoInternet(){
        if (isFinishing()) {
            return;
        }
        Intent i = new Intent(this, NoInternetActivity.class);
        startActivity(i);
    }

    /**
     * Tags each message with the source file and method of its caller. Index 3 skips the
     * stack-walk frames and Log itself. A shorter trace falls back to the fixed tag "Log".
     */
    public void Log(String message){
        try {
            StackTraceElement[] arStackTrace = Thread.currentThread().getStackTrace();

            if (arStackTrace != null) {
                if (arStackTrace.length > 3) {
                    String methodName = arStackTrace[3].getMethodName();
                    String fileName = arStackTrace[3].getFileName();
                    Log.e(fileName+"-->" + methodName, message);
                } else {
                    Log.e("Log", "message = " + message);
                }
            }
        }catch (Exception ex){
            Log.e("Log", "-->ex = "+ex.toString());
        }
    }

    /**
     * Returns the app's label from the package manager, or an empty string when the package info
     * lookup fails.
     */
    public String getAppName(){
        final PackageManager pm = getPackageManager();
        ApplicationInfo ai = null;
        try {
            ai = pm.getApplicationInfo( getApplicationInfo().packageName, 0);
        } catch (final PackageManager.NameNotFoundException e) {
        }
        return (String)(ai != null ? pm.getApplicationLabel(ai) : "");
    }

    /**
     * The focused view is captured before the event is dispatched, so the keyboard logic runs only
     * when an EditText had focus at the moment of the touch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View v = getCurrentFocus();
        boolean ret = super.dispatchTouchEvent(ev);
        if (v instanceof EditText) {
            View w = getCurrentFocus();
            int scrcoords[] = new int[2];
            if(w != null && scrcoords != null){
                w.getLocationOnScreen(scrcoords);
                // Converts the raw screen touch point into the focused view's parent coordinates,
                // so it can be compared with getLeft, getRight, getTop and getBottom. Example: a
                // view with left 10 drawn at screen x 110, touched at raw x 50, gives x = 50 + 10
                // - 110 = -50. That is below left 10, so the touch counts as outside.
                float x = ev.getRawX() + w.getLeft() - scrcoords[0];
                float y = ev.getRawY() + w.getTop() - scrcoords[1];

                // Only the finger lift outside the view hides the keyboard, so a touch inside the
                // field keeps it open. The listener is told the keyboard was closed.
                if (ev.getAction() == MotionEvent.ACTION_UP && (x < w.getLeft() || x >= w.getRight() || y < w.getTop() || y > w.getBottom())) {
                    InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);

                    if(listenerKeyboard != null)
                        listenerKeyboard.onCloseKeyBoard(true);
                }
            }else{
                // If focus was lost during dispatch, the event is reported as not handled.
                ret = false;
            }
        }
        return ret;
    }

    /**
     * Reads a boolean resource, so the answer depends on the resource qualifier that matches the
     * device configuration.
     */
    public boolean isTablet(){
        return getResources().getBoolean(R.bool.isTablet);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns the platform status-bar height in pixels, or 0 when the system dimen resource cannot
     * be found.
     */
    public int getHeightStatusBar(String identifier){
        int result = 0;

        int resourceId = getResources().getIdentifier(STATUS_BAR, "dimen", "android");// "status_bar_height"
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        Log("result = "+result);
        return result;
    }

    /**
     * Deletes the file at myExternalFile's path but leaves the field pointing at it. createFile
     * then sees no file and recreates it.
     */
    private void deleteFile(){
        if(myExternalFile != null){
            File file = new File(myExternalFile.getPath());
            boolean b = file.delete();
            Log("can deleted = "+b);
        }
    }

    /**
     * The number always goes into ShareData. It is written to disk only when write permission is
     * granted and a file has already been set up.
     */
    public void save(String data){
        ShareData.getInstance().setTelephone(data);

        if ( ContextCompat.checkSelfPermission( this, Manifest.permission.WRITE_EXTERNAL_STORAGE ) == PackageManager.PERMISSION_GRANTED ) {
            FileOutputStream fos = null;

            try {
                if(myExternalFile != null){
                    // Deleting and then recreating the file replaces the old contents completely
                    // before the new number is written.
                    deleteFile();
                    createFile();

                    fos = new FileOutputStream(myExternalFile);
                    fos.write(data.getBytes());
                    fos.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private boolean hasFile(){
        return myExternalFile != null;
    }

    /**
     * Returns the file's lines joined with no separator, so a file holding "081" and "234" on two
     * lines gives "081234". Without read permission it returns an empty string and also clears the
     * number in ShareData. With no file it returns an empty string early, leaving ShareData as it
     * was.
     */
    public String read()  {
        FileInputStream fis = null;

        String telephone = "";

        if ( ContextCompat.checkSelfPermission( this, Manifest.permission.READ_EXTERNAL_STORAGE ) == PackageManager.PERMISSION_GRANTED ) {
            try {
                if(!hasFile()){
                    return "";
                }

                if(myExternalFile == null) return "";

                fis = new FileInputStream(myExternalFile);

                // Get the object of DataInputStream
                DataInputStream in = new DataInputStream(fis);
                BufferedReader br = new BufferedReader(new InputStreamReader(in));
                String strLine;
                // Line breaks are dropped because readLine strips them and nothing is added
                // between lines.
                while ((strLine = br.readLine()) != null)
                {
                    telephone+=strLine;
                }
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Reached both on success and after an IOException. After an exception, whatever was read
        // before the failure is stored.
        ShareData.getInstance().setTelephone(telephone);
        return telephone;
    }

    /* Checks if external storage is mounted read-only */
    private static boolean isExternalStorageReadOnly() {
        String extStorageState = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(extStorageState)) {
            return true;
        }
        return false;
    }

    /* Checks if external storage is mounted with read and write access */
    private static boolean isExternalStorageAvailable() {
        String extStorageState = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(extStorageState)) {
            return true;
        }
        return false;
    }

    /**************************** Google Analytic **********************************/
    private void initialTracker(){
        // Must run before tracker is called, because tracker uses mTracker without a null check.
        // onCreate calls it for every subclass.
        BaseApplication application = (BaseApplication) getApplication();
        mTracker = application.getDefaultTracker();
    }

    /**
     * An OPEN action sends a "page"/"opened" event and a CLICKED action sends a "button"/"clicked"
     * event, both with the given label. Any other action, such as GOOGLE_ANALYTIC_ACTION_NONE,
     * sends nothing.
     */
    public void tracker(String label, int action) {

        if(BaseOnActivity.GOOGLE_ANALYTIC_ACTION_OPEN == action){
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory("page")
                    .setAction("opened")
                    .setLabel(label)
                    .build()
            );
            Log("label = "+label+"--- GOOGLE_ANALYTIC_ACTION_OPEN ---");
        }

        // Only the click event is sent inside a try, so an exception here is printed and not
        // passed to the caller.
        if(BaseOnActivity.GOOGLE_ANALYTIC_ACTION_CLICKED == action){
            try {
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("button")
                        .setAction("clicked")
                        .setLabel(label)
                        .build()
                );
            }catch (Exception ex){
                ex.printStackTrace();
            }
            Log("label = "+label+"---> GOOGLE_ANALYTIC_ACTION_CLICKED <----");
        }
    }

    /************************ GRAY SCALE *********************************/
    public static void setGrayScale(ImageView v) {
        // Setting saturation to 0 removes all colour, so the image is drawn in shades of gray.
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0f);

        ColorMatrixColorFilter cf = new ColorMatrixColorFilter(matrix);

        v.setColorFilter(cf);
        // Besides graying the image, the view is disabled and tagged with Boolean false. Code
        // reading the tag can use that to tell the view is inactive.
        v.setEnabled(false);
        v.setTag(false);
    }

}
