/*
 * Runs the code-entry screen. The user types up to ten codes into inflated rows, and the send
 * button posts them, joined with '|', to the send-code API along with the stored telephone number,
 * app and OS version and location. onCreate restores the telephone and reward choice, binds views
 * and rebuilds the rows from the count saved in preferences; one shared text watcher enables the
 * send button once any row holds text. Server results rebuild the rows, mark rejected codes and
 * open a result dialog. A preference counter, advanced on sends and dialog closes, decides when
 * the rating prompt appears.
 */
package com.adapter.est.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.adapter.est.API.ApiHelper;
import com.adapter.est.API.ApiManager;
import com.adapter.est.BaseObject.BaseOnActivity;
import com.adapter.est.BaseObject.BaseScrollView;
import com.adapter.est.BaseObject.ShareData;
import com.adapter.est.BaseObject.SharePreferenceManager;
import com.adapter.est.CallAPI.SendCodeCaller;
import com.adapter.est.CallAPI.StatLog;
import com.adapter.est.Dialog.DialogSendCodeSuccess;
import com.adapter.est.Dialog.DialogWarningTelephoneNumber;
import com.adapter.est.EventBus.onEditTelModel;
import com.adapter.est.EventBus.onShowAnnounceModel;
import com.adapter.est.EventBus.onShowRating;
import com.adapter.est.EventBus.onStatLog;
import com.adapter.est.Helper.FirebaseRealTimeHelper;
import com.adapter.est.Helper.GetLocationHelper;
import com.adapter.est.Model.CheckWinnerModel;
import com.adapter.est.Model.GetHistoryDailyModel;
import com.adapter.est.Model.SendCodeModel;
import com.adapter.est.Model.SendCodeResponse;
import com.adapter.est.R;
import com.adapter.est.Utils.utils;
import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.database.DatabaseReference;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements BaseOnActivity.ListenerKeyBoard and registers itself with addListenerKeyboard in
 * onCreate, so it receives onCloseKeyBoard callbacks.
 */
public class SendCodeActivity extends BaseOnActivity implements BaseOnActivity.ListenerKeyBoard{

    @Nullable
    @BindView(R.id.llMenuSendCode)
    LinearLayout llMenuSendCode;

    @Nullable
    @BindView(R.id.btnSendCodeMore)
    ImageButton btnSendCodeMore;

    @Nullable
    @BindView(R.id.btnSendCodeNew)
    ImageButton btnSendCodeNew;

    @Nullable
    @BindView(R.id.edtTelCompleted)
    TextView edtTelCompleted;

    @Nullable
    @BindView(R.id.flAddTelCompleted)
    FrameLayout flAddTelCompleted;

    /**
     * Holds one inflated layout_code row per code. Its child count is the field count that
     * getChild, canAddFieldSendCode, getCode and bindCode all read.
     */
    @Nullable
    @BindView(R.id.llContainerSendCode)
    LinearLayout llContainerSendCode;

    @Nullable
    @BindView(R.id.llTel)
    LinearLayout llTel;

    @Nullable
    @BindView(R.id.llRootTel)
    LinearLayout llRootTel;

    @Nullable
    @BindView(R.id.scrollView)
    BaseScrollView scrollView;

    @Nullable
    @BindView(R.id.ivDetail)
    ImageView ivDetail;

    @Nullable
    @BindView(R.id.llRootSendCode)
    LinearLayout llRootSendCode;

    @Nullable
    @BindView(R.id.ivRewardSelected)
    ImageView ivRewardSelected;

    @Nullable
    @BindView(R.id.ivTxtSelectedReward)
    ImageView ivTxtSelectedReward;

    @Nullable
    @BindView(R.id.rlRootView)
    RelativeLayout rlRootView;

    /**
     * Keyboard callback from BaseOnActivity; here it only logs the flag.
     */
    @Override
    public void onCloseKeyBoard(boolean isCloseKeyboard) {
        Log("isCloseKeyboard = " + isCloseKeyboard);
    }


    @Nullable
    @BindView(R.id.ivBackground)
    ImageView ivBackground;


    @Nullable
    @BindView(R.id.scrollViewMenu)
    BaseScrollView scrollViewMenu;

    private ProgressDialog progressDialog;

    private FragmentManager mFragmentManager;

    private FragmentTransaction mFragmentTransaction;

    private Animation aniUp, aniDown;

    private int MY_PERMISSIONS_REQUEST = 142857;

    /**
     * Upper bound on code rows. generateFieldCode greys the add-more button once the container
     * reaches it, and initialFieldCode ignores stored counts above it.
     */
    private final int MAX_FIELD_SEND_CODE = 10;

    /**
     * Extra scroll allowance in pixels, which setScrollView adds to the scroll limit when three or
     * fewer rows were saved.
     */
    private final int ADD_HEIGHT = 250;

    /**
     * This key and the next are written in onSaveInstanceState and read back in both onCreate and
     * onRestoreInstanceState.
     */
    private final String BUNDLE_STORE_TELEPHONE = "bundle_store_telephone";

    private final String BUNDLE_STORE_TYPE_REWARD = "bundle_type_reward";

    /**
     * Reward choice from the 'select_reward' extra or from saved state. 'select_toyota' selects
     * the second reward image and dialog variant; any other value selects the first. It starts
     * empty so bindViewReward can compare it when no extra was given.
     */
    private String typeReward = "";

    /**
     * Non-null only while a warning dialog is open. ShowDialogWarningTelephone uses it to show one
     * warning at a time, and the OK handler sets it back to null.
     */
    private DialogWarningTelephoneNumber dWarningTelephoneNumber = null;

    /**
     * Replaced by each call to ShowDialogSendCodeSuccess; onDestroy dismisses whichever instance
     * is current.
     */
    private DialogSendCodeSuccess dSendCodeSuccess = null;

    /**
     * Step values for displayTel; only REGISTERED shows the telephone row.
     */
    private final int NOT_REGISTER = 0, REGISTERED = 2;

    private final int  EDIT_TELEPHONE_NUMBER = 1;

    private int currentPage = -1, nOffset = -1;

    private boolean isClosedMenu = false;

    private Unbinder unbinder;

    int mHeightStatusBar = 0;

    int mHeightKeyboard = 0;

    /**
     * Amount added to llRootSendCode's height to form the downward scroll limit. setScrollView
     * sets it to ADD_HEIGHT or leaves it at 0.
     */
    int nHeightAdd = 0;

    boolean isShowKeyBoard = false;

    private Tracker mTracker;

    private DatabaseReference mRootRef;

    @Override
    public void  onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_code);

        // After a restart the telephone and reward choice come from saved state; otherwise only
        // the reward is read, from the launching intent's extras.
        if(savedInstanceState != null){
            String tel = savedInstanceState.getString(BUNDLE_STORE_TELEPHONE);
            ShareData.getInstance().setTelephone(tel);
            typeReward = savedInstanceState.getString(BUNDLE_STORE_TYPE_REWARD);
        }else{
            Bundle bundle = getIntent().getExtras();
            if(bundle != null) {
                if(bundle.containsKey("select_reward")) {
                    String type = bundle.getString("select_reward");
                    typeReward = type;
                }
            }
        }

        // Must run first, because it binds the ButterKnife views that every later step in onCreate
        // touches.
        initial();

        // With no stored telephone the screen closes. finish only schedules the close, so the rest
        // of onCreate still runs.
        String telephone = ShareData.getInstance().getTelephone();
        if( TextUtils.isEmpty(telephone))
            finish();

        FirebaseRealTimeHelper.getInstance().initial();
        FirebaseRealTimeHelper.getInstance().trackAnnounce();

        // The guard prevents a second registration, which EventBus rejects with an exception.
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        addListenerKeyboard(this);
        bindViewReward();
        initialMenu();
        // The rows must exist before isHasTelephone below, which reads them to set both buttons.
        initialFieldCode();
        setScrollView();
        isHasTelephone(true);
    }

    private void simulateDialogSuccess(){
        ArrayList<String> arlstCodeSuccess = new ArrayList<>();
        arlstCodeSuccess.add("01234567890");
        arlstCodeSuccess.add("0123456789");
        arlstCodeSuccess.add("01234567890");
        arlstCodeSuccess.add("0123456789");
        arlstCodeSuccess.add("01234567890");
        arlstCodeSuccess.add("01234567890");
        arlstCodeSuccess.add("01234567890");
        arlstCodeSuccess.add("01234567890");
        arlstCodeSuccess.add("0123456789");
        arlstCodeSuccess.add("01234567890");
    }

    private SendCodeModel simulateBan(){
        SendCodeModel model = new SendCodeModel();
        model.nextannounce = "";
        model.arLstSendCodeResponses = new ArrayList<>();
        SendCodeResponse _send = new SendCodeResponse();
        _send.code = "12345678";
        _send.text = "VALID";
        model.arLstSendCodeResponses.add(_send);
        generateFieldCode(model.arLstSendCodeResponses.size(),true);
        bindCode(model,true);
        return model;
    }

    /**
     * Chooses the reward banner from typeReward. isBan later replaces this image with the limit
     * text when the server reports ERROR_LIMIT.
     */
    private void bindViewReward(){
        if(typeReward.equalsIgnoreCase("select_toyota")) {
            ivRewardSelected.setImageDrawable(getResources().getDrawable(R.drawable.reward_toyota));

        }else {
            ivRewardSelected.setImageDrawable(getResources().getDrawable(R.drawable.reward_trip));
        }
    }

    /**
     * Rebuilds the row count saved after the last send. A stored 0 gives one row and 1 to 10 give
     * that many; any other value leaves the container as the layout defined it and greys add-more.
     * The send button starts grey because new rows are empty.
     */
    private void initialFieldCode(){
        int nCurrentField = SharePreferenceManager.getDataInt("key_field_code");
        int nGenerate = nCurrentField == 0 ? 1 : nCurrentField;
        if(nGenerate > 0 && nGenerate <= MAX_FIELD_SEND_CODE)
            generateFieldCode(nGenerate,true);
        else
            setDisableButtonSendCodeMore();
        setDisableButtonSendCode();
    }

    /***
     * Clear Focus All
     **/
    private void clearAllFocusInFieldCode(){
        if(llContainerSendCode != null){
            for(int n = 0; n < llContainerSendCode.getChildCount(); n++) {
                ((EditText) llContainerSendCode.getChildAt(n).findViewById(R.id.edtCode)).clearFocus();
                ((EditText) llContainerSendCode.getChildAt(n).findViewById(R.id.edtCodeWrong)).clearFocus();
            }
        }
    }

    /** Get View Has Code Or -1 */
    private int getIndexHasCode(){
        if(llContainerSendCode != null){
            for(int n = 0; n < llContainerSendCode.getChildCount(); n++){
                EditText edtCode = (EditText) llContainerSendCode.getChildAt(n).findViewById(R.id.edtCode);
                EditText edtCodeWrong = (EditText) llContainerSendCode.getChildAt(n).findViewById(R.id.edtCodeWrong);
                if(edtCode.getText().toString().length() > 0 || edtCodeWrong.getText().toString().length() > 0)
                    return n;
            }
            return -1;
        }
        return -1;
    }

    /**
     * True while fewer than MAX_FIELD_SEND_CODE rows exist; a missing container counts as having
     * room.
     */
    private boolean canAddFieldSendCode(){
        return llContainerSendCode == null || llContainerSendCode.getChildCount() < MAX_FIELD_SEND_CODE;
    }

    /**
     * Stops at the first response whose text is ERROR_LIMIT, after greying both buttons and
     * swapping the reward image for the ban text. Later entries are not examined.
     */
    private boolean isBan(SendCodeModel model){
        boolean isBanReward = false;
        for(int i = 0; i < model.arLstSendCodeResponses.size();i++){
            SendCodeResponse send = model.arLstSendCodeResponses.get(i);
            if(send.text.equalsIgnoreCase("ERROR_LIMIT")){
                setDisableButtonSendCode();
                setDisableButtonSendCodeMore();
                if(ivRewardSelected != null){
                    ivRewardSelected.setImageDrawable(getResources().getDrawable(R.drawable.txt_error_ban));
                }
                if(ivTxtSelectedReward != null){
                    ivTxtSelectedReward.setVisibility(View.GONE);
                }
                isBanReward = true;
                return isBanReward;
            }
        }

        return isBanReward;
    }

    /**
     * Marks each row with its server result. Row n is read from response n, so the caller must
     * first create exactly one row per response, as onCodeFail and onResponseSendCode do through
     * generateFieldCode.
     */
    private void bindCode(SendCodeModel sendCodeModel,boolean isCodeFail){
        if(llContainerSendCode == null ||
                sendCodeModel == null)
            return;
        boolean isBan = isBan(sendCodeModel);
        for(int nChild = 0; nChild < getChild(); nChild++){
            // Failure path: ERROR_LIMIT shows the limit badge; DUPLICATE or EXISTING_CODE shows
            // the fail badge with the message set for that case; any other text shows the fail
            // badge with the second message.
            if(isCodeFail){
                String text = sendCodeModel.arLstSendCodeResponses.get(nChild).text;
                if(text.equalsIgnoreCase("ERROR_LIMIT")){
                    llContainerSendCode.getChildAt(nChild).findViewById(R.id.flErrorLimit).setVisibility(View.VISIBLE);
                    llContainerSendCode.getChildAt(nChild).findViewById(R.id.flCodeFail).setVisibility(View.GONE);
                }else if(text.equalsIgnoreCase("DUPLICATE") ||
                        text.equalsIgnoreCase("EXISTING_CODE")){
                    llContainerSendCode.getChildAt(nChild).findViewById(R.id.flErrorLimit).setVisibility(View.GONE);
                    llContainerSendCode.getChildAt(nChild).findViewById(R.id.flCodeFail).setVisibility(View.VISIBLE);
                    ((TextView)llContainerSendCode.getChildAt(nChild).findViewById(R.id.tvErrorCode)).setText("คุณส่งรหัสซ้ำ");
                }
                else {
                    llContainerSendCode.getChildAt(nChild).findViewById(R.id.flErrorLimit).setVisibility(View.GONE);
                    llContainerSendCode.getChildAt(nChild).findViewById(R.id.flCodeFail).setVisibility(View.VISIBLE);
                    ((TextView)llContainerSendCode.getChildAt(nChild).findViewById(R.id.tvErrorCode)).setText("รหัสที่ส่งมาไม่ถูกต้อง");
                }
                // Every failed row greys send. It turns back on only when the user taps a rejected
                // code to edit it.
                setDisableButtonSendCode();
                llContainerSendCode.getChildAt(nChild).findViewById(R.id.ivCodeWrong).setVisibility(View.VISIBLE);
                llContainerSendCode.getChildAt(nChild).findViewById(R.id.llContainerWrong).setVisibility(View.VISIBLE);
                llContainerSendCode.getChildAt(nChild).findViewById(R.id.flCodeWrong).setVisibility(View.VISIBLE);
                // The rejected code is shown in edtCodeWrong, tagged with its row index so the
                // touch handler can find the row again.
                EditText edtCodeWrong = (EditText) llContainerSendCode.getChildAt(nChild).findViewById(R.id.edtCodeWrong);
                edtCodeWrong.setText(sendCodeModel.arLstSendCodeResponses.get(nChild).code);
                edtCodeWrong.setTag(nChild);
                edtCodeWrong.setVisibility(View.VISIBLE);
                edtCodeWrong.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // On finger lift the row returns to edit mode. The wrong overlay hides,
                        // the code moves into edtCode with the cursor at its end, send re-enables,
                        // and the wrong field is emptied so getCode reads edtCode instead.
                        // Returning true consumes every touch event, so the field's own touch
                        // handling does not run.
                        if(event.ACTION_UP == event.getAction()) {
                            Integer index = Integer.valueOf(v.getTag().toString());
                            LinearLayout llContainerWrong = (LinearLayout) llContainerSendCode.getChildAt(index).findViewById(R.id.llContainerWrong);
                            llContainerWrong.setVisibility(View.GONE);
                            llContainerSendCode.getChildAt(index).findViewById(R.id.flCodeFail).setVisibility(View.GONE);
                            llContainerSendCode.getChildAt(index).findViewById(R.id.flAddSendCode).setVisibility(View.VISIBLE);
                            EditText edtCode = (EditText) llContainerSendCode.getChildAt(index).findViewById(R.id.edtCode);
                            edtCode.setText(sendCodeModel.arLstSendCodeResponses.get(index).code);
                            edtCode.setSelection(edtCode.getText().toString().length());
                            setEnableButtonSendCode();
                            ((EditText)v).setText("");
                        }
                        return true;
                    }
                });

                // When banned, the wrong fields are disabled so no row can be reopened; otherwise
                // the reward caption becomes visible again.
                if(isBan)
                    edtCodeWrong.setEnabled(false);
                else {

                    if(ivTxtSelectedReward != null) {
                        ivTxtSelectedReward.setVisibility(View.VISIBLE);
                    }
                    edtCodeWrong.setEnabled(true);
                }
            }else {
                //** Is Correct Code **/
                llContainerSendCode.getChildAt(nChild).findViewById(R.id.flCodeFail).setVisibility(View.GONE);
                llContainerSendCode.getChildAt(nChild).findViewById(R.id.flErrorLimit).setVisibility(View.GONE);
            }
        }
    }

    /***
     * Clear focus of all code fields
     */
    private void clearFocus(){
        // Called before leaving for telephone editing, so no code field keeps focus.
        if(llContainerSendCode != null){
            for(int nChild = 0; nChild < getChild(); nChild++) {
                EditText edtCode = (EditText) llContainerSendCode.getChildAt(nChild).findViewById(R.id.edtCode);
                EditText edtCodeWrong = (EditText) llContainerSendCode.getChildAt(nChild).findViewById(R.id.edtCodeWrong);
                edtCode.clearFocus();
                edtCodeWrong.clearFocus();
            }
        }
    }

    /**
     * Joins each row's text with '|', preferring edtCode over edtCodeWrong and skipping rows where
     * both are empty. The final substring drops the trailing separator: rows 'A1', empty, 'B2'
     * give 'A1|B2'.
     */
    private String getCode(){
        String resultCode = "";
        if(llContainerSendCode == null)
            return "";
        for(int nChild = 0; nChild < getChild(); nChild++) {
            EditText edtCode = (EditText) llContainerSendCode.getChildAt(nChild).findViewById(R.id.edtCode);
            EditText edtCodeWrong = (EditText) llContainerSendCode.getChildAt(nChild).findViewById(R.id.edtCodeWrong);
            String code = edtCode.getText().toString();
            String codeWrong = edtCodeWrong.getText().toString();

            if(!TextUtils.isEmpty(code))
                resultCode += code + "|";
            else if(!TextUtils.isEmpty(codeWrong))
                resultCode += codeWrong + "|";
        }
        resultCode = resultCode.substring(0,resultCode.length() - 1);
        return resultCode;
    }

    /**
     * Inflates num rows, at least one, optionally clearing the container first. Callers pass true
     * to rebuild from a saved or server count and false to append. Each row starts with its
     * failure views hidden and the shared watcher attached, and the first new row requests focus.
     */
    private void generateFieldCode(int num,boolean isRemoveAllView){
        int nCount = num <= 0 ? 1 :num;

        if(isRemoveAllView){
            if(llContainerSendCode != null)
                llContainerSendCode.removeAllViews();
        }

        for(int n = 0; n < nCount;n++) {
            View vRoot = LayoutInflater.from(this).inflate(R.layout.layout_code, null);
            vRoot.findViewById(R.id.flCodeFail).setVisibility(View.GONE);
            vRoot.findViewById(R.id.ivCodeWrong).setVisibility(View.GONE);
            vRoot.findViewById(R.id.llContainerWrong).setVisibility(View.GONE);
            EditText edtCode = (EditText) vRoot.findViewById(R.id.edtCode);

            // One watcher instance serves all rows, because it re-scans every row instead of
            // reading the edited text.
            edtCode.addTextChangedListener(inputCode);
            if(n == 0)
                edtCode.requestFocus();
            llContainerSendCode.addView(vRoot);
        }

        // Add-more is greyed once ten rows exist and re-enabled below that.
        int childCount = 0;
        if(llContainerSendCode != null)
            childCount = getChild();
        if (childCount >= MAX_FIELD_SEND_CODE)
            setDisableButtonSendCodeMore();
        else
            setEnableButtonSendCodeMore();
    }

    private void initial() {
        unbinder = ButterKnife.bind(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.please_wait));
    }

    /**
     * Only afterTextChanged acts: any change in any row recomputes the send button's state from
     * all rows.
     */
    private TextWatcher inputCode = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if(getIndexHasCode() > -1)
                setEnableButtonSendCode();
            else
                setDisableButtonSendCode();
        }
    };


    public void closeKeyboard() {
    }


    /*****
     * Check valid tel then send Code
     */
    private void processSendCode(){
        // Sends only after isValidateTelephone passes; that method shows the warning dialog itself
        // on failure.
        if(isValidateTelephone(ShareData.getInstance().getTelephone())){
            int nCount = SharePreferenceManager.getDataInt("key_count_show_rating");
            Log("nCount = " + nCount);
            // The rating counter grows by one per send while it is 0 to 2, so it stops at 3. A -1
            // stays put. Example: 2 becomes 3, is saved, and 3 is also the score sent to
            // AppsFlyer.
            if(nCount > -1 && nCount < 3){
                nCount += 1;
                SharePreferenceManager.save("key_count_show_rating",nCount);
                Log("save -->nCount = " + nCount);
            }
            sendCode();
            appFlyerLog(nCount);
        }
    }

    @OnClick(R.id.llMenuSendCode)
    public void onClickBackMenu(){
        finish();
    }

    @OnClick(R.id.btnSendCodeNew)
    public void onClickSendCode(){
        // Warns only when both the displayed telephone and the stored one are shorter than ten
        // characters. Otherwise it logs the submit stat and leaves the full check to
        // processSendCode.
        if(edtTelCompleted.getText().toString().length() < 10 && ShareData.getInstance().getTelephone().length() < 10){
            tracker("tel_error_done", GOOGLE_ANALYTIC_ACTION_CLICKED);
            ShowDialogWarningTelephone();
        }else{
            callStatLog("submitsendcode");
            Log("btnSendCodeNew");
            processSendCode();
            btnSendCodeNew.requestFocus();
            tracker("send_code", GOOGLE_ANALYTIC_ACTION_CLICKED);
        }
    }

    @OnClick(R.id.flAddTelCompleted)
    public void onClickTelCompleted(){
        clearFocus();
        // Posts onEditTelModel on the default bus, then closes this screen.
        EventBus.getDefault().post(new onEditTelModel());
        finish();
    }

    @OnClick(R.id.btnSendCodeMore)
    public void setOnClickSendCodeMore(){
        // Adds all remaining rows at once: with 3 rows, 10 - 3 = 7 rows are appended, and
        // generateFieldCode then greys the button. The outer test admits exactly 10 rows, where
        // nGenerate is 0 and the button is greyed instead.
        if(getChild() < MAX_FIELD_SEND_CODE +1){
            int nCurrentField = getChild();
            int nGenerate = MAX_FIELD_SEND_CODE - nCurrentField;
            if(nGenerate > 0)
                generateFieldCode(nGenerate,false);
            else
                setDisableButtonSendCodeMore();
            tracker("add_code", GOOGLE_ANALYTIC_ACTION_CLICKED);
        }
        else{
            setDisableButtonSendCodeMore();
        }
    }

    private int getChild(){
        return llContainerSendCode == null ? 0 : llContainerSendCode.getChildCount();
    }

    /**
     * Clears the colour filter, enables the button and restores its drawable. The two disable
     * helpers below delegate to setGrayScale.
     */
    private void setEnableButtonSendCode(){
        btnSendCodeNew.setColorFilter(null);
        btnSendCodeNew.setEnabled(true);
        btnSendCodeNew.setImageDrawable(getResources().getDrawable(R.drawable.btn_sentcode));
    }

    private void setDisableButtonSendCode(){
        setGrayScale(btnSendCodeNew);
    }

    private void setDisableButtonSendCodeMore(){
        setGrayScale(btnSendCodeMore);
    }

    private void setEnableButtonSendCodeMore(){
        btnSendCodeMore.setColorFilter(null);
        btnSendCodeMore.setEnabled(true);
        btnSendCodeMore.setImageDrawable(getResources().getDrawable(R.drawable.btn_send_more));

    }


    /**
     * With a telephone, it shows the number, sets add-more from the row count and send from
     * whether any row has text, and reveals the code section. Without one, it hides both and greys
     * both buttons. onCreate always passes true.
     */
    private void isHasTelephone(boolean hasTelephone){
        if(hasTelephone){
            displayTel(REGISTERED);
            if (canAddFieldSendCode())
                setEnableButtonSendCodeMore();
            else
                setDisableButtonSendCodeMore();
            if(getIndexHasCode() > -1)
                setEnableButtonSendCode();
            else
                setDisableButtonSendCode();
            llRootSendCode.setVisibility(View.VISIBLE);
        }

        else{
            displayTel(NOT_REGISTER);
            setDisableButtonSendCode();
            setDisableButtonSendCodeMore();
            llRootSendCode.setVisibility(View.GONE);
        }
    }

    /**
     * Logs the startsendcode stat plus an open event whose name depends on whether a telephone is
     * stored.
     */
    private void initialMenu(){
        callStatLog("startsendcode");

        if(TextUtils.isEmpty(ShareData.getInstance().getTelephone()))
            tracker("register", GOOGLE_ANALYTIC_ACTION_OPEN);
        else
            tracker("sentcode", GOOGLE_ANALYTIC_ACTION_OPEN);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the form map for the send-code API. lat and long are sent empty when the location
     * helper or its current fix is missing.
     */
    private void sendCode(){
        try {
            HashMap<String, String> mRequest = new HashMap<>();
            mRequest.put("mobileno", this.getTelephone());
            mRequest.put("code",getCode());
            mRequest.put("caller", "json");
            mRequest.put("access", "mobileapp");
            mRequest.put("appversion", getVersionName());
            mRequest.put("device", "android");
            mRequest.put("osversion",utils.getOSVersion()+"");
            if (GetLocationHelper.getInstance(this) == null){
                mRequest.put("lat", "");
                mRequest.put("long", "");
            }
            else {
                if(GetLocationHelper.getInstance(this).getCurrentLatLng() == null){
                    mRequest.put("lat", "");
                    mRequest.put("long", "");
                }else {
                    mRequest.put("lat", GetLocationHelper.getInstance(this).getCurrentLatLng().getLatitude() + "");
                    mRequest.put("long", GetLocationHelper.getInstance(this).getCurrentLatLng().getLongitude() + "");
                }
            }

            ApiManager.ApiMangerParams param = new ApiManager.ApiMangerParams();
            ApiHelper.getInstance();
            param.url = ApiHelper.URL_API_SEND_CODE;
            param.mHMRequest = mRequest;
            // SendCodeCaller drives the callbacks below. onPrepare shows the progress dialog;
            // onResponseSendCode and onError dismiss it.
            new SendCodeCaller(this, param, new SendCodeCaller.ResponseApi() {
                @Override
                public void onPrepare() {
                    if(progressDialog != null)
                        progressDialog.show();
                }

                @Override
                public void onResponse(SendCodeModel model, GetHistoryDailyModel getHistoryDailyModel) {

                }

                @Override
                public void onResponseSendCode(final SendCodeModel sendCodeModel, final boolean isSendSuccess) {

                    // Two nested 200 ms delays put roughly 400 ms between the response and the UI
                    // update. Each level dismisses the progress dialog if anything throws.
                    Handler delayShowDialog = new Handler();
                    delayShowDialog.postDelayed(new Runnable() {
                        public void run() {
                            try {
                                Handler delayShowDialog = new Handler();
                                delayShowDialog.postDelayed(new Runnable() {
                                    public void run() {
                                        try {
                                            if (progressDialog != null)
                                                progressDialog.dismiss();
                                            // A missing or empty result list stops here with only
                                            // the progress dialog closed. No dialog follows and
                                            // the saved row count is unchanged.
                                            if (sendCodeModel == null || sendCodeModel.arLstSendCodeResponses == null || sendCodeModel.arLstSendCodeResponses.size() <= 0)
                                                return;
                                            // On success the rows are rebuilt to the response
                                            // count and cleared of badges, and the view scrolls to
                                            // ivDetail's top. The row count is saved either way,
                                            // so the next visit opens with that many fields.
                                            if(isSendSuccess){
                                                generateFieldCode(sendCodeModel.arLstSendCodeResponses.size(),true);
                                                bindCode(sendCodeModel,false);
                                                setDisableButtonSendCode();
                                                scrollView.scrollTo(0,(int)ivDetail.getY());
                                            }
                                            SharePreferenceManager.save("key_field_code",sendCodeModel.arLstSendCodeResponses.size());
                                            ShowDialogSendCodeSuccess(sendCodeModel,isSendSuccess);
                                        } catch (Exception ex) {
                                            Log("ex = " + ex.toString());
                                            if (progressDialog != null)
                                                progressDialog.dismiss();
                                        }

                                    }
                                }, 200);

                            }catch (Exception ex){
                                Log("ex = " + ex.toString());
                                if(progressDialog != null)
                                    progressDialog.dismiss();
                            }

                        }
                    }, 200);

                }

                @Override
                public void onCodeFail(SendCodeModel sendCodeModel, boolean isDataFail) {
                    // Rebuilds one row per response, then bindCode fills each row with its
                    // rejected code and reason. When isDataFail is set, the saved count falls back
                    // to one row for the next visit.
                    if(sendCodeModel != null){
                        if(sendCodeModel.arLstSendCodeResponses == null)
                            return;
                        scrollView.scrollTo(0,(int)ivDetail.getY());
                        generateFieldCode(sendCodeModel.arLstSendCodeResponses.size(),true);
                        bindCode(sendCodeModel,true);
                        setDisableButtonSendCode();
                        /***
                         * Check isDataFail
                         */
                        if(isDataFail)
                            SharePreferenceManager.save("key_field_code",1);
                    }
                }

                @Override
                public void onError(SendCodeModel ex) {
                    if(progressDialog != null)
                        progressDialog.dismiss();
                }

                @Override
                public void onResponseGetHistoryDaily(GetHistoryDailyModel model) {

                }


            });

        } catch(Exception ex){
            Log.e("", ""+ ex.toString());
            if(progressDialog != null)
                progressDialog.dismiss();
        }
    }


    /**
     * Each call builds a new dialog showing every response's code, in order, with
     * nextannouncetext.
     */
    private void ShowDialogSendCodeSuccess(final SendCodeModel sendCodeModel, final boolean isSendSuccess){
        tracker("send_popup", GOOGLE_ANALYTIC_ACTION_OPEN);
            // As in bindViewReward, the toyota selection is reward 2 and every other one reward 1.
            dSendCodeSuccess = new DialogSendCodeSuccess(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen, typeReward.equalsIgnoreCase("select_toyota") ? 2 : 1);
            dSendCodeSuccess.setListenerDialog(new DialogSendCodeSuccess.DialogSendCodeListener() {
                @Override
                public void onClickClose(final DialogSendCodeSuccess dialog) {
                    Log("onClickClose");
                    // Close waits 200 ms, clears focus and hides the soft keyboard before
                    // dismissing. Only a successful send advances the rating counter.
                    Handler h = new Handler();
                    h.postDelayed(new Runnable() {
                        public void run() {
                            View view = getCurrentFocus();
                            if(view != null)
                                view.clearFocus();
                            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                            dialog.dismiss();
                            if(isSendSuccess)
                                saveRating();
                        }
                    }, 200);
                    tracker("received_close", GOOGLE_ANALYTIC_ACTION_CLICKED);
                }

                @Override
                public void onClickAnnouncement(final DialogSendCodeSuccess dialog) {
                    Log("onClickAnnouncement");
                    Handler h = new Handler();
                    h.postDelayed(new Runnable() {
                        public void run() {
                            // Moves the counter from 2 to 3 as saveRating would, but shows no
                            // rating prompt, then posts onShowAnnounceModel and closes this
                            // screen.
                            if(SharePreferenceManager.getDataInt("key_count_show_rating") == 2)
                              SharePreferenceManager.save("key_count_show_rating",3);
                            EventBus.getDefault().post(new onShowAnnounceModel());
                           finish();
                           dialog.dismiss();
                        }
                    }, 200);

                    tracker("received_gowinner", GOOGLE_ANALYTIC_ACTION_CLICKED);
                }
            });
        if(sendCodeModel != null) {
            ArrayList<String> arlstCodeSuccess = new ArrayList<>();
            for (int n = 0; n < sendCodeModel.arLstSendCodeResponses.size(); n++)
                arlstCodeSuccess.add(sendCodeModel.arLstSendCodeResponses.get(n).code);

            dSendCodeSuccess.setValue(arlstCodeSuccess,sendCodeModel.nextannouncetext);
        }
        dSendCodeSuccess.show();
    }



    /**
     * The positive button sets the counter to -1, which neither processSendCode nor saveRating
     * acts on, so no further prompts appear, and then opens the store. The negative button stores
     * the current time in milliseconds for canShowRating.
     */
    private void ShowDialogRating(){
        utils.popupConfirm(this, "ให้ดาวแอปมะลิหน่อย", "ชอบแอปมะลิมากน้อยแค่ไหน? ลองกดให้ดาวกันหน่อยนะ", "เขียนความคิดเห็น", "ปิด", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SharePreferenceManager.save("key_count_show_rating",-1);
                launchMarket();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String time = Calendar.getInstance().getTime().getTime() + "";
                SharePreferenceManager.save("key_date_time_latest",time);
            }
        });
    }

    /***
     * Open Play Store
     **/
    private void launchMarket() {
        // A missing store app raises ActivityNotFoundException, which is handled with a toast.
        Uri uri = Uri.parse("market://details?id=com.example.mali");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }

    public void callStatLog(final String nameStat){
        // Exceptions from building the StatLog are logged and swallowed, so a stat failure does
        // not interrupt the caller.
        try {
            ApiManager.ApiMangerParams param = new ApiManager.ApiMangerParams();
            ApiHelper.getInstance();
            param.url = ApiHelper.URL_API_STAT;
            new StatLog(this,nameStat);
        }catch (Exception ex){
            Log("nameStat = " + nameStat + " , ex = " + ex.toString());
        }
    }

    /***
     * Log send code count to AppsFlyer
     **/
    private void appFlyerLog(int numSendCode){
        // Reports af_level_achieved with level 0 and the rating counter as the score.
        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put("af_level", 0);
        eventValue.put("af_score", numSendCode);
        AppsFlyerLib.getInstance().trackEvent(SendCodeActivity.this,
                "af_level_achieved", eventValue);
    }

    private String getTelephone(){
        // Falls back to read() when ShareData has no instance.
        String tel = ShareData.getInstance() == null ? read() : ShareData.getInstance().getTelephone();
        return tel;
    }

    /**
     * Only REGISTERED shows the telephone row and fills it from ShareData; every other step hides
     * it.
     */
    private void displayTel(int STEP){
        switch (STEP){
            case NOT_REGISTER:
                flAddTelCompleted.setVisibility(View.GONE);
                break;
            case EDIT_TELEPHONE_NUMBER:
                flAddTelCompleted.setVisibility(View.GONE);
                break;
            case REGISTERED:
                flAddTelCompleted.setVisibility(View.VISIBLE);
                edtTelCompleted.setText(ShareData.getInstance().getTelephone());
                break;
            default:
                flAddTelCompleted.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Caps downward scrolling. Without a telephone the limit is ivDetail's bottom; with one it is
     * llRootSendCode's height plus nHeightAdd. Scrolling past the limit snaps back to it, and
     * scrolling up re-enables scrolling. API 23 and later use the platform listener; older
     * versions use BaseScrollView's own.
     */
    private void setScrollView(){
        // With three or fewer saved rows the limit is raised: a block 1200 px tall gives a limit
        // of 1450.
        if(SharePreferenceManager.getDataInt("key_field_code") <= 3)
            nHeightAdd = ADD_HEIGHT;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    int nScrollHeight= llRootTel.getBottom() - llTel.getBottom();
                    if(scrollY > oldScrollY) {
                        /******************
                         * Don`t have Tel
                         ******************/
                        if(TextUtils.isEmpty(ShareData.getInstance().getTelephone())){
                            if (scrollY > ivDetail.getBottom() ) {
                                scrollView.setScrollingEnabled(false);
                                scrollView.scrollTo(0, ivDetail.getBottom());
                            }else{
                                scrollView.setScrollingEnabled(true);
                            }
                        }else{
                            // Scrolling stays disabled at the limit until the user scrolls up,
                            // when the branch below re-enables it.
                            if(scrollY > llRootSendCode.getHeight() + nHeightAdd){
                                scrollView.setScrollingEnabled(false);
                                scrollView.scrollTo(0,llRootSendCode.getHeight() + nHeightAdd);
                            }else {
                           scrollView.setScrollingEnabled(true);
                        }

                    }}else{
                        BaseOnActivity.getInstance().Log("scroll up ");
                        scrollView.setScrollingEnabled(true);
                        BaseOnActivity.getInstance().Log("enable scrollview");
                    }
                }
            });
        }
        else {
            scrollView.setScrollViewListener(new BaseScrollView.ScrollViewListener() {
                @Override
                public void onScrollChanged(BaseScrollView scrollView, int x, int y, int oldx, int oldy) {
                    if (y > oldy) {
                        int nScrollHeight= llTel.getBottom() - llRootTel.getBottom();
                        if(TextUtils.isEmpty(ShareData.getInstance().getTelephone())){
                            if (y > ivDetail.getBottom() ) {
                                scrollView.setScrollingEnabled(false);
                                scrollView.scrollTo(0, ivDetail.getBottom());
                            }else {
                                scrollView.setScrollingEnabled(true);
                            }
                        }else {
                            // On older versions scrolling is re-enabled straight after the snap,
                            // so only the position is corrected.
                            if (y > llRootSendCode.getHeight() + nHeightAdd) {
                                scrollView.setScrollingEnabled(false);
                                scrollView.scrollTo(0, llRootSendCode.getHeight() + nHeightAdd);
                                scrollView.setScrollingEnabled(true);
                            }
                        }

                    }else{
                        scrollView.setScrollingEnabled(true);
                    }

                }
            });
        }
    }


    private void startActivity(CheckWinnerModel checkWinnerModel){
        String response = new Gson().toJson(checkWinnerModel);
        Intent i = new Intent(this, CheckWinnerDetailActivity.class);
        i.putExtra("response_reward",response);
        startActivity(i);
    }

    /**
     * Releases the bindings, dismisses any open dialogs and unregisters from EventBus, undoing
     * what onCreate set up.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder!=null){
            unbinder.unbind();
        }
        if(progressDialog != null)
            progressDialog.dismiss();

        if(dWarningTelephoneNumber != null)
            dWarningTelephoneNumber.dismiss();

        if(dSendCodeSuccess != null){
            dSendCodeSuccess.dismiss();
        }
        if(EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * Forwards onStatLog events to StatLog with their param2 and param3.
     */
    @Subscribe
    public void onEvent(onStatLog onEvent){
        if(onEvent != null){
            new StatLog(this,onEvent.param2,onEvent.param3);
        }
    }

    /**
     * onShowRating events advance the rating counter through saveRating.
     */
    @Subscribe
    public void onEvent(onShowRating onEvent){
        Log("onShowRating");
        if(onEvent != null){
            saveRating();
        }
    }

    /**
     * Due only when a rating-dialog close time is stored and at least 30 days have passed since
     * it. The long division yields whole 30-day units before reaching the float: 45 days give 1
     * and 29 give 0.
     */
    private boolean canShowRating(){
        String sLatest = SharePreferenceManager.getData("key_date_time_latest");
        if(TextUtils.isEmpty(sLatest))
            return false;
        else{
            long lLatest = Long.valueOf(sLatest);
            Date dLatest = new Date(lLatest);
            Date currentTime = Calendar.getInstance().getTime();
            long milliSeconds1 = dLatest.getTime();
            long milliSeconds2 = currentTime.getTime();
            float fMonth = (milliSeconds2-milliSeconds1)/1000/60/60/24/30;
            Log("month = " + fMonth);
            return fMonth >= 1;

        }

    }

    /** Advance the rating counter and show the rating dialog when due **/
    private void saveRating(){
        int nCount = SharePreferenceManager.getDataInt("key_count_show_rating");
        if(nCount == 2){
            SharePreferenceManager.save("key_count_show_rating",3);
        }else if(nCount == 3){
            ShowDialogRating();
            SharePreferenceManager.save("key_count_show_rating",4);
        }else if(nCount == 4){
            if(canShowRating())
                ShowDialogRating();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads the keys written by onSaveInstanceState back into ShareData and typeReward.
        String tel = savedInstanceState.getString(BUNDLE_STORE_TELEPHONE);
        typeReward = savedInstanceState.getString(BUNDLE_STORE_TYPE_REWARD);
        ShareData.getInstance().setTelephone(tel);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(BUNDLE_STORE_TELEPHONE, ShareData.getInstance().getTelephone());
        outState.putString(BUNDLE_STORE_TYPE_REWARD, typeReward);
    }

    /***
     * Get Version App
     */
    private String getVersionName(){
        String versionName = "";
        try {
            PackageInfo pInfo = SendCodeActivity.this.getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (Exception ex) {
            Log(ex.toString());
        }
        return versionName;
    }

    /**
     * Accepts ten or more characters whose first two are 06, 08 or 09; every rejection shows the
     * warning dialog. Example: '0812345678' passes, while '0212345678' and '081234' fail.
     */
    private boolean isValidateTelephone(String tel){
        boolean isValidate = false;
        if(TextUtils.isEmpty(tel)){
           ShowDialogWarningTelephone();
            isValidate = false;
        }
        else{
            if(tel.length() > 0 && tel.length() < 10){
                ShowDialogWarningTelephone();
                isValidate = false;
            }
            else if(tel.length() >= 10){
                String sTemp = tel.substring(0,2);
                if(sTemp.contains("06") || sTemp.contains("08") || sTemp.contains("09"))
                    isValidate = true;
                if(!isValidate)
                    ShowDialogWarningTelephone();
            }
            else{
               ShowDialogWarningTelephone();
                isValidate = false;
            }
        }
        return isValidate;
    }

    private void ShowDialogWarningTelephone(){
        // Shows nothing while a warning is already open. The OK handler dismisses it and clears
        // the field so the next warning can appear.
        if(dWarningTelephoneNumber == null) {
            dWarningTelephoneNumber = new DialogWarningTelephoneNumber(this, this);
            dWarningTelephoneNumber.setListenerDialog(new DialogWarningTelephoneNumber.EventListener() {
                @Override
                public void onClickOk(Dialog dialog) {
                    dialog.dismiss();
                    dWarningTelephoneNumber = null;
                }
            });
            dWarningTelephoneNumber.show();
        }

    }
}
