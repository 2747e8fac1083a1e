/*
 * Runs the main campaign screen. The user registers a telephone number, picks one of three
 * rewards, types up to ten codes and submits them, while a navigation drawer swaps fragments into
 * the container for announcements, prizes, rules, the tutorial and winner checks. On a first
 * start, six global-layout listeners capture view heights, and initial() runs once all six are
 * positive; those heights later position the footer image and the end-campaign overlay. Choosing a
 * reward first calls the mobile-status service, and only an active result shows the code fields;
 * sending codes posts them joined by '|', and the reply goes either to a success dialog or to
 * per-row error markers built by bindCode. State is shared through fields such as tag,
 * selectedReward, stateTelephone and isGenFieldCode, through the ApiHelper and ShareData
 * singletons, and through SharePreferenceManager keys that count sent codes, read announcements
 * and rating prompts.
 */
package com.adapter.est.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.adapter.est.API.ApiHelper;
import com.adapter.est.API.ApiManager;
import com.adapter.est.BaseObject.BaseOnActivity;
import com.adapter.est.BaseObject.ShareData;
import com.adapter.est.BaseObject.SharePreferenceManager;
import com.adapter.est.CallAPI.CheckBan;
import com.adapter.est.CallAPI.CheckWinner;
import com.adapter.est.CallAPI.LocationUpdate;
import com.adapter.est.CallAPI.SendCodeCaller;
import com.adapter.est.CallAPI.StatLog;
import com.adapter.est.Dialog.DialogBan;
import com.adapter.est.Dialog.DialogEndCampaign;
import com.adapter.est.Dialog.DialogNotYetAnnounce;
import com.adapter.est.Dialog.DialogSendCodeSuccess;
import com.adapter.est.Dialog.DialogWarningTelephoneNumber;
import com.adapter.est.EventBus.onAnnounceEvent;
import com.adapter.est.EventBus.onCloseHolo;
import com.adapter.est.EventBus.onEditTelModel;
import com.adapter.est.EventBus.onGetDataFromFireBaseCompleteEvent;
import com.adapter.est.EventBus.onRequestPermissionEvent;
import com.adapter.est.EventBus.onSelectReward;
import com.adapter.est.EventBus.onShowAnnounceModel;
import com.adapter.est.EventBus.onShowRating;
import com.adapter.est.EventBus.onStatLog;
import com.adapter.est.Fragment.AnnouncementFragment;
import com.adapter.est.Fragment.CheckWinnerFragment;
import com.adapter.est.Fragment.TutorialFragment;
import com.adapter.est.Fragment.WebViewFragment;
import com.adapter.est.Helper.FirebaseRealTimeHelper;
import com.adapter.est.Helper.GetLocationHelper;
import com.adapter.est.Model.CheckWinnerModel;
import com.adapter.est.Model.GetHistoryDailyModel;
import com.adapter.est.Model.PrimaryResponse;
import com.adapter.est.Model.SendCodeModel;
import com.adapter.est.Model.SendCodeResponse;
import com.adapter.est.R;
import com.adapter.est.Utils.utils;
import com.adapter.est.hologram.activity.HologramMainActivity;
import com.adapter.est.videocall.util.DimensionUtil;
import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Throughout the class, ApiHelper.active equal to 2 is treated as the campaign being over: reward
 * taps, the send button and the send-code entry then show the end-campaign overlay instead of
 * going on. The keyboard listener it implements only logs. tracker, Log, setGrayScale, save and
 * read are inherited helpers called without qualification.
 */
public class MainActivity extends BaseOnActivity implements BaseOnActivity.ListenerKeyBoard {

    private int MY_PERMISSIONS_REQUEST = 142857;

    private Animation aniDown;
    private Animation aniUp;

    @BindView(R.id.ivBackground)
    ImageView ivBackground;
    @BindView(R.id.layout_select_reward)
    View vSelectReward;
    @BindView(R.id.vSpace)
    View vSpace;
    @BindView(R.id.layout_register)
    View vLayoutRegister;
    @BindView(R.id.btnSaveTel)
    ImageButton btnSaveTel;
    @BindView(R.id.btnOkDummy)
    ImageButton btnOkDummy;
    @BindView(R.id.ivBg)
    ImageView ivBg;
    @BindView(R.id.ivHamburgerMenu)
    ImageView ivHamburgerMenu;
    @BindView(R.id.ivReward1)
    ImageView ivReward1;
    @BindView(R.id.ivReward2)
    ImageView ivReward2;
    @BindView(R.id.ivReward3)
    ImageView ivReward3;
    @BindView(R.id.ivTopic2)
    ImageView ivTopic2;
    @BindView(R.id.ivBottom)
    ImageView ivBottom;
    @BindView(R.id.ivBottomBannerEndCampaign)
    ImageView ivBottomBannerEndCampaign;
    @BindView(R.id.ivDialogEndCampaign)
    ImageView ivDialogEndCampaign;
    @BindView(R.id.ivFooterRegistered)
    ImageView ivFooterRegistered;
    @BindView(R.id.ivTxtPrize)
    ImageView ivTxtPrize;
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.tvVersion)
    TextView tvVersion;
    @BindView(R.id.tvToken)
    TextView tvToken;
    @BindView(R.id.tvLog)
    TextView tvLog;
    @BindView(R.id.nav_announcement)
    LinearLayout nav_announcement;
    @BindView(R.id.llContainerSendCode)
    LinearLayout llContainerSendCode;
    @BindView(R.id.llAddTelCompleted)
    LinearLayout llAddTelCompleted;
    @BindView(R.id.llContainerMenu)
    LinearLayout llContainerMenu;
    @BindView(R.id.llContainerNav)
    LinearLayout llContainerNav;
    @BindView(R.id.llTel)
    LinearLayout llTel;
    @BindView(R.id.llRootTel)
    LinearLayout llRootTel;
    @BindView(R.id.edtTelCompleted)
    TextView edtTelCompleted;
    @BindView(R.id.rlRootView)
    RelativeLayout rlRootView;
    @BindView(R.id.ivHLTutor)
    ImageView ivHLTutor;
    @BindView(R.id.ivHLGift)
    ImageView ivHLGift;
    @BindView(R.id.ivHLClip)
    ImageView ivHLClip;
    @BindView(R.id.ivHLAnnouncement)
    ImageView ivHLAnnouncement;
    @BindView(R.id.ivHLSendCode)
    ImageView ivHLSendCode;
    @BindView(R.id.ivHLCheck)
    ImageView ivHLCheck;
    @BindView(R.id.ivHLTransport)
    ImageView ivHLTransport;
    @BindView(R.id.ivHLTeamCondition)
    ImageView ivHLTeamCondition;
    @BindView(R.id.nav_check_winner)
    LinearLayout nav_check_winner;
    @BindView(R.id.tvBadge)
    TextView tvBadge;
    @BindView(R.id.tvBadgeAdvertise)
    TextView tvBadgeAdvertise;
    @BindView(R.id.tvBadgeAnnouncement)
    TextView tvBadgeAnnouncement;
    @BindView(R.id.svEndCampaign)
    ScrollView svEndCampaign;
    @BindView(R.id.llRootSendCode)
    LinearLayout llRootSendCode;
    @BindView(R.id.flAddTel)
    FrameLayout flAddTel;
    @BindView(R.id.nav_clip)
    LinearLayout nav_clip;
    @BindView(R.id.nav_gift)
    LinearLayout nav_gift;
    @BindView(R.id.flContainer)
    FrameLayout flContainer;
    @BindView(R.id.rlContainer)
    RelativeLayout rlContainer;
    @BindView(R.id.llRootTextBan)
    LinearLayout llRootTextBan;
    @BindView(R.id.nav_tutor)
    LinearLayout nav_tutor;
    @BindView(R.id.nav_team_condition)
    LinearLayout nav_team_condition;
    @BindView(R.id.nav_transport)
    LinearLayout nav_transport;
    @BindView(R.id.nav_send_code)
    LinearLayout nav_send_code;
    @BindView(R.id.btnSendCodeNew)
    ImageButton btnSendCodeNew;
    @BindView(R.id.btnSendCodeMore)
    ImageButton btnSendCodeMore;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.vNavSpace)
    View vNavSpace;
    @BindView(R.id.llRootSimulate)
    LinearLayout llRootSimulate;

    @BindView(R.id.nav_share)
    FrameLayout flNavShare;
    @BindView(R.id.btnFB)
    Button btnFB;
    @BindView(R.id.btnLine)
    Button btnLine;

    @BindView(R.id.nav_holo)
    ImageView nav_holo;

    @BindView(R.id.edtTel)
    EditText edtTel;

    private Button btnTwitter;

    private BroadcastReceiver commandRewardReceiver;

    @BindView(R.id.navigation)
    NavigationView navigation;
    @BindView(R.id.layout_menu)
    FrameLayout layout_menu;
    private ProgressDialog progressDialog;
    private Tracker mTracker;
    private FragmentManager fmManager;


    /**
     * Footer state values. stateFooter starts at STATE_FOOTER_NON and, in this class, is only
     * written to and read back from the saved-instance bundle.
     */
    private final int STATE_FOOTER_NON = -1;
    private final int STATE_SCREEN_HEIGHT_MORE_BACKGROUND_MAINMENU = 1;
    private final int STATE_SCREEN_HEIGHT_SHORT_BACKGROUND_MAINMENU = 2;

    /**
     * Return values of isEndCampaign, which gives -1 when a reply holds neither an END nor a START
     * entry; bindCode picks its branch from these three outcomes.
     */
    private final int STATE_END_CAMPAIGN = 0;
    private final int STATE_START_CAMPAIGN = 1;

    /**
     * Upper limit on code rows. generateFieldCode greys the add-more button at or above it,
     * canAddFieldSendCode compares against it, and initialFieldCode builds exactly this many rows
     * when the stored sent count is two or more.
     */
    private final int MAX_FIELD_SEND_CODE = 10;
    private final int ADD_HEIGHT = 250;

    /**
     * Bundle keys written by onSaveInstanceState and read back both in onCreate and in
     * onRestoreInstanceState. A recreated activity skips the layout listeners and relies on the
     * heights saved under these keys.
     */
    private final String BUNDLE_STORE_TELEPHONE = "bundle_store_telephone";
    private final String BUNDLE_STORE_STATE = "bundle_store_state";
    private final String BUNDLE_STORE_HEIGHT_FOOTER = "bundle_store_height_footer";
    private final String BUNDLE_STORE_HEIGHT_SELECT_REWARD = "bundle_store_height_select_reward";
    private final String BUNDLE_STORE_HEIGHT_REGISTER = "bundle_store_height_register";
    private final String BUNDLE_STORE_HEIGHT_VIEW_SPACE = "bundle_store_height_view_space";
    private final String BUNDLE_STORE_SELECTED_REWARD = "bundle_store_selected_reward";
    private final String BUNDLE_STORE_DIALOG_HEIGHT_END_CAMPAIGN = "bundle_store_dialog_end_campaign_height";
    private final String BUNDLE_STORE_BANNER_HEIGHT_END_CAMPAIGN = "bundle_store_banner_end_campaign_height";

    /**
     * A non-null dWarningTelephoneNumber means the warning dialog is open, which stops a second
     * one from opening. onDestroy dismisses and clears each of these references that is still set.
     */
    private DialogWarningTelephoneNumber dWarningTelephoneNumber = null;
    private DialogEndCampaign dEndCampaign = null;
    private DialogSendCodeSuccess dSendCodeSuccess = null;
    private DialogBan dialogBan = null;

    /**
     * Extras of the launching intent; initial() reads its optional 'reward' entry.
     */
    private Bundle bundle;

    private View vFooter = null;

    /**
     * isErrorFlag records whether the previous send reply had any entry other than VALID, which
     * decides whether the next reply replaces or adds to the stored sent count. isHolo marks a
     * reward that arrived through a 'reward' extra; sendCode adds param1=HOLO once and then clears
     * it.
     */
    private boolean isErrorFlag = false;
    private boolean isHolo = false;

    /**
     * Steps for displayTel, also kept in stateTelephone. Only REGISTERED changes the footer maths
     * in displayBottomBanner, which then also subtracts the reward selector height.
     */
    private final int NOT_REGISTER = 0;
    private final int REGISTERED = 2;
    private final int EDIT_TELEPHONE_NUMBER = 1;

    /**
     * Heights in pixels captured by the layout listeners in onCreate. canInitial needs all six of
     * these, heightFooter, heightSelectReward, heightRegister, heightViewSpace and the two
     * end-campaign heights, above zero before initial() may run.
     */
    private int heightFooter = 0;
    private int heightSelectReward = 0;
    private int heightRegister = 0;
    private int heightViewSpace = 0;
    private int stateFooter = STATE_FOOTER_NON;
    private int bannerEndCampaignBottomHeight = 0;
    private int dialogEndCampaignBottomHeight = 0;
    private int heightLayoutCode = 50;
    private int currentPage = -1;
    private int nOffset = -1;
    /**
     * 1, 2 or 3 for a chosen reward and -1 for none. It is sent as the prize parameter with the
     * codes, picks the artwork in initialReward and is passed to the success dialog.
     */
    private int selectedReward = -1;
    private boolean isClosedMenu = false;
    /**
     * isInitialed stops the layout listeners from calling initial() a second time. isGenFieldCode
     * stops showFieldCode from rebuilding rows that already exist in the current send-code
     * session.
     */
    private boolean isInitialed = false;
    private boolean isGenFieldCode = false;
    private DatabaseReference mRootRef;
    /**
     * Name of the screen last opened through initialFragment, such as 'sendcode' or 'tutorial'.
     * onBackPressed, the send-code reset check and isShowTutorial all compare against it, ignoring
     * case.
     */
    private String tag = "";
    private FragmentManager mFragmentManager;
    private FragmentTransaction mFragmentTransaction;

    private Unbinder unbinder;

    /**
     * Last step passed to displayTel, or -1 before the first call.
     */
    private int stateTelephone = -1;

    int mHeightStatusBar = 0;
    int mHeightKeyboard = 0;
    int nHeightAdd = 0;
    boolean isShowKeyBoard = false;

    public MainActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // ButterKnife must bind before any view field below is touched; the returned unbinder is
        // released in onDestroy.
        unbinder = ButterKnife.bind(this);
        bundle = getIntent().getExtras();
        Log("onCreate-->1" + ApiHelper.getInstance().URL_API_CHECK_MOBILE_STATUS);
        // Starts the realtime-database helper and its announce tracking, and creates the location
        // helper, before the activity registers with EventBus.
        FirebaseRealTimeHelper.getInstance().initial();
        FirebaseRealTimeHelper.getInstance().trackAnnounce();
        GetLocationHelper.getInstance(this);

        Log("onCreate-->2" + ApiHelper.getInstance().URL_API_CHECK_MOBILE_STATUS);
        // The isRegistered guard avoids the exception EventBus throws when the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        Log("current count = " + SharePreferenceManager.getDataInt("key_field_code"));
        Log("token = " + FirebaseInstanceId.getInstance().getToken());
        tvLog.setVisibility(View.GONE);
        Log("onCreate-->3" + ApiHelper.getInstance().URL_API_CHECK_MOBILE_STATUS);
        // On recreation, the saved heights are already positive, so initial() runs at once instead
        // of waiting for layout callbacks.
        if (savedInstanceState != null) {
            String tel = savedInstanceState.getString(BUNDLE_STORE_TELEPHONE);
            ShareData.getInstance().setTelephone(tel);
            stateFooter = savedInstanceState.getInt(BUNDLE_STORE_STATE);
            heightFooter = savedInstanceState.getInt(BUNDLE_STORE_HEIGHT_FOOTER);
            heightRegister = savedInstanceState.getInt(BUNDLE_STORE_HEIGHT_REGISTER);
            heightSelectReward = savedInstanceState.getInt(BUNDLE_STORE_HEIGHT_SELECT_REWARD);
            heightViewSpace = savedInstanceState.getInt(BUNDLE_STORE_HEIGHT_VIEW_SPACE);
            selectedReward = savedInstanceState.getInt(BUNDLE_STORE_SELECTED_REWARD);
            dialogEndCampaignBottomHeight = savedInstanceState.getInt(BUNDLE_STORE_DIALOG_HEIGHT_END_CAMPAIGN);
            bannerEndCampaignBottomHeight = savedInstanceState.getInt(BUNDLE_STORE_BANNER_HEIGHT_END_CAMPAIGN);
            initial();
            Log("onCreate-->4" + ApiHelper.getInstance().URL_API_CHECK_MOBILE_STATUS);
        } else {
            Log("onCreate-->5");
            // INVISIBLE still lays the view out, unlike GONE, while keeping the overlay hidden
            // until ShowDialogEndCampaign shows it.
            svEndCampaign.setVisibility(View.INVISIBLE);
            ivBottomBannerEndCampaign.setVisibility(View.VISIBLE);
            ivBottomBannerEndCampaign.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    bannerEndCampaignBottomHeight = ivBottomBannerEndCampaign.getHeight();
                    if (canInitial() && !isInitialed) {
                        Log("ivBottomBannerEndCampaign-->canInitial()");
                        initial();
                        ivBottomBannerEndCampaign.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });

            ivDialogEndCampaign.setVisibility(View.VISIBLE);
            ivDialogEndCampaign.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    dialogEndCampaignBottomHeight = ivDialogEndCampaign.getHeight();
                    if (canInitial() && !isInitialed) {
                        Log("ivDialogEndCampaign-->canInitial()");
                        initial();
                        ivDialogEndCampaign.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });

            // The root stays hidden until initialMenu shows it at the end of initial(), so the
            // screen only appears once its first state is set.
            rlRootView.setVisibility(View.INVISIBLE);
            // Made visible so it gets a measured height; the telephone layout applied in initial()
            // may hide it again.
            vSelectReward.setVisibility(View.VISIBLE);
            vSelectReward.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    heightSelectReward = vSelectReward.getHeight();
                    if (canInitial() && !isInitialed) {
                        Log("vSelectReward-->canInitial()");
                        initial();
                        Log("heightSelectReward = " + heightSelectReward);
                        vSelectReward.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });

            vLayoutRegister.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    heightRegister = vLayoutRegister.getHeight();
                    if (canInitial() && !isInitialed) {
                        Log("vLayoutRegister-->canInitial()");
                        initial();
                        Log("heightRegister = " + heightRegister);
                        vLayoutRegister.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });

            vSpace.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    heightViewSpace = vSpace.getHeight();
                    if (canInitial() && !isInitialed) {
                        Log("vSpace-->canInitial()");
                        initial();
                        Log("heightRegister = " + heightViewSpace);
                        vSpace.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });

            ivFooterRegistered.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    heightFooter = ivFooterRegistered.getHeight();
                    if (canInitial() && !isInitialed) {
                        Log("ivFooterRegistered-->canInitial()");
                        initial();
                        ivFooterRegistered.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });
        }
        llRootSimulate.setVisibility(View.GONE);

        // The listener set here replaces the one ButterKnife attached to the same button through
        // @OnClick; both end in onClickLine.
        btnTwitter = (Button) findViewById(R.id.btnLine);
        if (btnTwitter != null) {
            btnTwitter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickLine();
                }
            });
        }

        // initialFake clears isInitialed and schedules one displayBottomBanner after 200 ms. On a
        // first start the layout callbacks come after onCreate returns, so they still find
        // isInitialed false.
        initialFake();
        // Registers for the reward broadcast for the life of the activity; onDestroy unregisters
        // it.
        registerActivityRewardReceiver();
    }

    /**
     * Handles a reward broadcast the same way initial() handles a 'reward' extra. A null bundle or
     * one without the key does nothing.
     */
    private void setReward(Bundle bundle) {
        // The reward defaults to 1 when the value is missing. The selection flow starts only when
        // a telephone is saved; otherwise the value waits in selectedReward, and
        // setOnClickBtnSendTel picks it up once the number is saved.
        if (bundle != null && bundle.containsKey("reward")) {
            Log("onCreate-->7" + ApiHelper.getInstance().URL_API_CHECK_MOBILE_STATUS);
            isHolo = true;
            boolean isHasTelephone = !TextUtils.isEmpty(ShareData.getInstance().getTelephone());
            isHasTelephone(isHasTelephone);
            selectedReward = bundle.getInt("reward", 1);
            if (isHasTelephone) {
                initialSelectReward(selectedReward);
            }
            Log("onCreate-->8" + ApiHelper.getInstance().URL_API_CHECK_MOBILE_STATUS);
        }
    }

    private void registerActivityRewardReceiver() {

        // Each broadcast with this action hands its extras to setReward on the main thread.
        final IntentFilter filter = new IntentFilter("com.adapter.est.hologram.MainActivity.reward");
        commandRewardReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                setReward(intent.getExtras());
                Log.d("TRACE2", ">>trace<< reward_main");
            }
        };

        registerReceiver(commandRewardReceiver, filter);

    }

    /**
     * Sets ApiHelper.active to 2, the value every check in this class treats as campaign over.
     */
    private void simulateData() {
        ApiHelper.getInstance().active = 2;
    }

    /**
     * True once every captured height is positive; each layout listener asks this before calling
     * initial().
     */
    private boolean canInitial() {
        return heightViewSpace > 0 && heightRegister > 0 && heightSelectReward > 0 && heightFooter > 0
                && dialogEndCampaignBottomHeight > 0 && bannerEndCampaignBottomHeight > 0;
    }

    /**
     * Returns 1 while the stored video link differs from the current one, ignoring case, and 0
     * once they match. Opening the clip entry stores the current link and so clears it; a new link
     * from the server makes it unread again.
     */
    private int getUnReadClip() {
        String storageYouTube = SharePreferenceManager.getData("key_youtube");
        String urlYoutube = ApiHelper.getInstance().URL_API_YOUTUBE_LINK;
        Log("KEY_YOUTUBE = " + storageYouTube + " \n ApiHelper.getInstance().URL_API_YOUTUBE_LINK = " + urlYoutube);
        return !storageYouTube.equalsIgnoreCase(urlYoutube) ? 1 : 0;
    }

    /**
     * Unread count is the server's announce total minus the total stored when the announcement
     * screen was last opened, floored at zero. For example, announce 5 with 3 stored gives 2, and
     * announce 3 with 5 stored gives 0 rather than -2.
     */
    private int getUnReadAnnounce() {
        int nRead = SharePreferenceManager.getDataInt("key_noti_announce");
        int nUnRead = ApiHelper.getInstance().announce - nRead;
        if (nUnRead < 0) {
            nUnRead = 0;
        }
        return nUnRead;
    }

    /**
     * Total shown on the hamburger badge: unread announcements plus one while the clip is unread.
     * For example, 2 unread announcements and a new clip give 3.
     */
    private int getUnReadNoti() {
        int nUnRead = getUnReadAnnounce();
        return nUnRead + getUnReadClip();
    }

    /**
     * Returns the index of the first row whose code box or wrong-code box holds text, or -1 when
     * every row is empty or there are no rows. inputCode and isHasTelephone use it to decide
     * whether the send button is enabled.
     */
    private int getIndexHasCode() {
        for (int n = 0; n < llContainerSendCode.getChildCount(); n++) {
            EditText edtCode = llContainerSendCode.getChildAt(n).findViewById(R.id.edtCode);
            EditText edtCodeWrong = llContainerSendCode.getChildAt(n).findViewById(R.id.edtCodeWrong);
            if (edtCode.getText().toString().length() > 0 || edtCodeWrong.getText().toString().length() > 0) {
                return n;
            }
        }
        return -1;
    }

    /**
     * Returns zero when the container is null, so loops bounded by getChild() then do nothing.
     */
    private int getChild() {
        return llContainerSendCode == null ? 0 : llContainerSendCode.getChildCount();
    }

    /**
     * Opens the store page for this package. When no app handles market links, the
     * ActivityNotFoundException is caught and a toast is shown instead of crashing.
     */
    private void launchMarket() {
        Uri uri = Uri.parse("market://details?id=com.adapter.est");
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns an empty string if the package lookup throws. The same value is sent as appversion
     * with every code submission.
     */
    private String getVersionName() {
        String versionName = "";
        try {
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (Exception ex) {
            Log(ex.toString());
        }
        return versionName;
    }

    /**
     * Fills the version text but keeps the view hidden.
     */
    private void bindVersion() {
        tvVersion.setText(getVersionName());
        tvVersion.setVisibility(View.GONE);
    }


    /**
     * An empty text is what ShowMenu and hideMenuInTutorial check when deciding whether to show
     * the badge, so the zero case clears the text as well as hiding it.
     */
    private void bindNumNotification() {
        int nUnRead = getUnReadNoti();
        if (nUnRead > 0) {
            tvBadge.setText("" + nUnRead);
            tvBadge.setVisibility(View.VISIBLE);
            tvBadge.invalidate();
        } else {
            tvBadge.setText("");
            tvBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Made visible first, then hidden again when the clip is already seen. The second
     * getUnReadClip call gives the same 1 as the first, since nothing changes between them.
     */
    private void bindNumNotificationAdvertise() {

        tvBadgeAdvertise.setVisibility(View.VISIBLE);
        if (getUnReadClip() > 0) {
            tvBadgeAdvertise.setText("" + getUnReadClip());
        } else {
            tvBadgeAdvertise.setVisibility(View.GONE);
        }
        tvBadgeAdvertise.invalidate();
    }

    /**
     * Same pattern for the announcement badge, showing the number from getUnReadAnnounce or hiding
     * it at zero.
     */
    private void bindNumNotificationAnnounce() {
        tvBadgeAnnouncement.setVisibility(View.VISIBLE);
        if (getUnReadAnnounce() > 0) {
            tvBadgeAnnouncement.setText("" + getUnReadAnnounce());
        } else {
            tvBadgeAnnouncement.setVisibility(View.GONE);
        }
        tvBadgeAnnouncement.invalidate();
    }

    /**
     * Scans replies in order and returns at the first END or START entry, so a list holding both
     * is classified by whichever comes first. For example VALID, START, END gives
     * STATE_START_CAMPAIGN. No match gives -1, and bindCode then takes its normal branch.
     */
    private int isEndCampaign(SendCodeModel model) {
        int result = -1;
        for (int i = 0; i < model.arLstSendCodeResponses.size(); i++) {
            SendCodeResponse response = model.arLstSendCodeResponses.get(i);
            if (response.text.equalsIgnoreCase("END")) {
                result = STATE_END_CAMPAIGN;
                break;
            } else if (response.text.equalsIgnoreCase("START")) {
                result = STATE_START_CAMPAIGN;
                break;
            }
        }
        return result;
    }

    /**
     * Besides returning true, the first ERROR_LIMIT entry calls initialBan(false), which hides
     * reward selection, shows the ban text and greys both send buttons. Later entries are not
     * checked.
     */
    private boolean isBan(SendCodeModel model) {
        boolean isHasBan = false;
        for (int i = 0; i < model.arLstSendCodeResponses.size(); i++) {
            SendCodeResponse response = model.arLstSendCodeResponses.get(i);
            if (response.text.equalsIgnoreCase("ERROR_LIMIT")) {
                isHasBan = true;
                initialBan(false);
                break;
            }
        }
        return isHasBan;
    }

    /**
     * Marks each code row from the reply entry at the same index, so the reply list needs at least
     * getChild() entries; onCodeFail rebuilds exactly that many rows first. isBan runs before the
     * campaign check, so its ban layout is applied even when an END or START branch follows. With
     * isCodeFail false, every branch only hides the failure frames. The three branches differ in
     * which text gets the limit frame and in the messages they set.
     */
    private void bindCode(SendCodeModel sendCodeModel, boolean isCodeFail) {
        String text = "";
        if (llContainerSendCode != null) {
            if (sendCodeModel != null) {
                // isBan must be known before the loop, since it decides per row whether the
                // wrong-code box stays tappable.
                boolean isBan = isBan(sendCodeModel);
                int stateCampaign = isEndCampaign(sendCodeModel);
                // END branch: an END entry shows the limit frame and its message and hides the
                // code-fail frame. DUPLICATE or EXISTING_CODE shows the repeat message, and any
                // other text shows the invalid-code message.
                if (stateCampaign == STATE_END_CAMPAIGN) {
                    for (int n = 0; n < getChild(); n++) {
                        if (isCodeFail) {
                            // text is shared across iterations, but each row overwrites it from
                            // its own entry before any comparison.
                            text = sendCodeModel.arLstSendCodeResponses.get(n).text;
                            if (text.equalsIgnoreCase("END")) {
                                llContainerSendCode.getChildAt(n).findViewById(R.id.flErrorLimit).setVisibility(View.VISIBLE);
                                llContainerSendCode.getChildAt(n).findViewById(R.id.tvErrorLimit).setVisibility(View.VISIBLE);
                                ((TextView) llContainerSendCode.getChildAt(n).findViewById(R.id.tvErrorLimit)).setText("รหัสนี้สามารถนำมาใช้ได้ในครั้งหน้า");
                                llContainerSendCode.getChildAt(n).findViewById(R.id.flCodeFail).setVisibility(View.GONE);
                            } else if (text.equalsIgnoreCase("DUPLICATE") ||
                                    text.equalsIgnoreCase("EXISTING_CODE")) {
                                llContainerSendCode.getChildAt(n).findViewById(R.id.flErrorLimit).setVisibility(View.GONE);
                                llContainerSendCode.getChildAt(n).findViewById(R.id.flCodeFail).setVisibility(View.VISIBLE);
                                ((TextView) llContainerSendCode.getChildAt(n).findViewById(R.id.tvErrorCode)).setText("คุณส่งรหัสซ้ำ");
                            } else {
                                llContainerSendCode.getChildAt(n).findViewById(R.id.flErrorLimit).setVisibility(View.GONE);
                                llContainerSendCode.getChildAt(n).findViewById(R.id.flCodeFail).setVisibility(View.VISIBLE);
                                ((TextView) llContainerSendCode.getChildAt(n).findViewById(R.id.tvErrorCode)).setText("รหัสที่ส่งมาไม่ถูกต้อง");
                            }
                            // Each failed row greys the send button; it is enabled again when a
                            // wrong-code box is tapped or when inputCode sees text in any row.
                            setDisableButtonSendCode();
                            llContainerSendCode.getChildAt(n).findViewById(R.id.ivCodeWrong).setVisibility(View.VISIBLE);
                            llContainerSendCode.getChildAt(n).findViewById(R.id.llContainerWrong).setVisibility(View.VISIBLE);
                            llContainerSendCode.getChildAt(n).findViewById(R.id.flCodeWrong).setVisibility(View.VISIBLE);
                            EditText edtCodeWrong = llContainerSendCode.getChildAt(n).findViewById(R.id.edtCodeWrong);
                            edtCodeWrong.setText(sendCodeModel.arLstSendCodeResponses.get(n).code);
                            // The tag holds the row index, so the touch handler can find its own
                            // row and reply entry later.
                            edtCodeWrong.setTag(n);
                            edtCodeWrong.setVisibility(View.VISIBLE);
                            // On finger-up, the reply's code moves back into the editable box at
                            // the end of its text, the error row hides, the add-code frame shows,
                            // the send button is enabled, and the wrong-code text is cleared so
                            // getCode stops sending it. Returning true consumes every touch, so
                            // the wrong-code box never gets a cursor from touch.
                            edtCodeWrong.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    if (MotionEvent.ACTION_UP == event.getAction()) {
                                        Integer index = Integer.valueOf(v.getTag().toString());
                                        LinearLayout llContainerWrong = llContainerSendCode.getChildAt(index).findViewById(R.id.llContainerWrong);
                                        llContainerWrong.setVisibility(View.GONE);
                                        llContainerSendCode.getChildAt(index).findViewById(R.id.flCodeFail).setVisibility(View.GONE);
                                        llContainerSendCode.getChildAt(index).findViewById(R.id.flAddSendCode).setVisibility(View.VISIBLE);
                                        EditText edtCode = llContainerSendCode.getChildAt(index).findViewById(R.id.edtCode);
                                        edtCode.setText(sendCodeModel.arLstSendCodeResponses.get(index).code);
                                        edtCode.setSelection(edtCode.getText().toString().length());
                                        edtCode.requestFocus();
                                        setEnableButtonSendCode();
                                        ((EditText) v).setText("");
                                    }
                                    return true;
                                }
                            });
                            // A banned number keeps the wrong-code box disabled, so its code
                            // cannot be moved back for another try. Otherwise the second heading
                            // is shown and the box stays tappable.
                            if (isBan) {
                                edtCodeWrong.setEnabled(false);
                            } else {
                                if (ivTopic2 != null) {
                                    ivTopic2.setVisibility(View.VISIBLE);
                                }
                                edtCodeWrong.setEnabled(true);
                            }

                            // Error rows get the larger bottom padding from
                            // layout_code_margin_top_error_code. In this branch nothing restores
                            // the smaller padding when the row is later corrected.
                            int valueInPixels = (int) getResources().getDimension(R.dimen.layout_code_margin_top_error_code);
                            FrameLayout flRootLayoutCode = llContainerSendCode.getChildAt(n).findViewById(R.id.flRootLayoutCode);
                            setPadding(flRootLayoutCode, valueInPixels);
                        } else {
                            llContainerSendCode.getChildAt(n).findViewById(R.id.flCodeFail).setVisibility(View.GONE);
                            llContainerSendCode.getChildAt(n).findViewById(R.id.flErrorLimit).setVisibility(View.GONE);
                        }

                    }
                } else if (stateCampaign == STATE_START_CAMPAIGN) {
                    ShowDialogNotStartCampaign("ยังไม่เริ่มกิจกรรม");
                    for (int n = 0; n < getChild(); n++) {
                        if (isCodeFail) {
                            text = sendCodeModel.arLstSendCodeResponses.get(n).text;
                            if (text.equalsIgnoreCase("START")) {
                                llContainerSendCode.getChildAt(n).findViewById(R.id.flErrorLimit).setVisibility(View.GONE);
                                llContainerSendCode.getChildAt(n).findViewById(R.id.flCodeFail).setVisibility(View.GONE);
                                llContainerSendCode.getChildAt(n).findViewById(R.id.tvErrorCode).setVisibility(View.GONE);
                            } else if (text.equalsIgnoreCase("DUPLICATE") ||
                                    text.equalsIgnoreCase("EXISTING_CODE")) {
                                llContainerSendCode.getChildAt(n).findViewById(R.id.flErrorLimit).setVisibility(View.GONE);
                                llContainerSendCode.getChildAt(n).findViewById(R.id.flCodeFail).setVisibility(View.VISIBLE);
                                ((TextView) llContainerSendCode.getChildAt(n).findViewById(R.id.tvErrorCode)).setText("คุณส่งรหัสซ้ำ");
                            } else {
                                llContainerSendCode.getChildAt(n).findViewById(R.id.flErrorLimit).setVisibility(View.GONE);
                                llContainerSendCode.getChildAt(n).findViewById(R.id.flCodeFail).setVisibility(View.VISIBLE);
                                ((TextView) llContainerSendCode.getChildAt(n).findViewById(R.id.tvErrorCode)).setText("รหัสที่ส่งมาไม่ถูกต้อง");
                            }
                            setDisableButtonSendCode();
                            llContainerSendCode.getChildAt(n).findViewById(R.id.ivCodeWrong).setVisibility(View.VISIBLE);
                            llContainerSendCode.getChildAt(n).findViewById(R.id.llContainerWrong).setVisibility(View.VISIBLE);
                            llContainerSendCode.getChildAt(n).findViewById(R.id.flCodeWrong).setVisibility(View.VISIBLE);
                            EditText edtCodeWrong = llContainerSendCode.getChildAt(n).findViewById(R.id.edtCodeWrong);
                            edtCodeWrong.setText(sendCodeModel.arLstSendCodeResponses.get(n).code);
                            edtCodeWrong.setTag(n);
                            edtCodeWrong.setVisibility(View.VISIBLE);
                            edtCodeWrong.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    if (MotionEvent.ACTION_UP == event.getAction()) {
                                        Integer index = Integer.valueOf(v.getTag().toString());
                                        LinearLayout llContainerWrong = llContainerSendCode.getChildAt(index).findViewById(R.id.llContainerWrong);
                                        llContainerWrong.setVisibility(View.GONE);
                                        llContainerSendCode.getChildAt(index).findViewById(R.id.flCodeFail).setVisibility(View.GONE);
                                        llContainerSendCode.getChildAt(index).findViewById(R.id.flAddSendCode).setVisibility(View.VISIBLE);
                                        EditText edtCode = llContainerSendCode.getChildAt(index).findViewById(R.id.edtCode);
                                        edtCode.setText(sendCodeModel.arLstSendCodeResponses.get(index).code);
                                        edtCode.setSelection(edtCode.getText().toString().length());
                                        edtCode.requestFocus();
                                        setEnableButtonSendCode();
                                        ((EditText) v).setText("");
                                    }
                                    return true;
                                }
                            });
                            if (isBan) {
                                edtCodeWrong.setEnabled(false);
                            } else {
                                if (ivTopic2 != null) {
                                    ivTopic2.setVisibility(View.VISIBLE);
                                }
                                edtCodeWrong.setEnabled(true);
                            }

                            int valueInPixels = (int) getResources().getDimension(R.dimen.layout_code_margin_top_error_code);
                            FrameLayout flRootLayoutCode = llContainerSendCode.getChildAt(n).findViewById(R.id.flRootLayoutCode);
                            setPadding(flRootLayoutCode, valueInPixels);
                        } else {
                            llContainerSendCode.getChildAt(n).findViewById(R.id.flCodeFail).setVisibility(View.GONE);
                            llContainerSendCode.getChildAt(n).findViewById(R.id.flErrorLimit).setVisibility(View.GONE);
                        }
                    }
                } else {//normal case
                    for (int n = 0; n < getChild(); n++) {
                        if (isCodeFail) {
                            text = sendCodeModel.arLstSendCodeResponses.get(n).text;
                            if (text.equalsIgnoreCase("ERROR_LIMIT")) {
                                llContainerSendCode.getChildAt(n).findViewById(R.id.flErrorLimit).setVisibility(View.VISIBLE);
                                llContainerSendCode.getChildAt(n).findViewById(R.id.flCodeFail).setVisibility(View.GONE);
                            } else if (text.equalsIgnoreCase("DUPLICATE") ||
                                    text.equalsIgnoreCase("EXISTING_CODE")) {
                                llContainerSendCode.getChildAt(n).findViewById(R.id.flErrorLimit).setVisibility(View.GONE);
                                llContainerSendCode.getChildAt(n).findViewById(R.id.flCodeFail).setVisibility(View.VISIBLE);
                                ((TextView) llContainerSendCode.getChildAt(n).findViewById(R.id.tvErrorCode)).setText("คุณส่งรหัสซ้ำ");
                            } else {
                                llContainerSendCode.getChildAt(n).findViewById(R.id.flErrorLimit).setVisibility(View.GONE);
                                llContainerSendCode.getChildAt(n).findViewById(R.id.flCodeFail).setVisibility(View.VISIBLE);
                                ((TextView) llContainerSendCode.getChildAt(n).findViewById(R.id.tvErrorCode)).setText("รหัสที่ส่งมาไม่ถูกต้อง");
                            }
                            setDisableButtonSendCode();
                            llContainerSendCode.getChildAt(n).findViewById(R.id.ivCodeWrong).setVisibility(View.VISIBLE);
                            llContainerSendCode.getChildAt(n).findViewById(R.id.llContainerWrong).setVisibility(View.VISIBLE);
                            llContainerSendCode.getChildAt(n).findViewById(R.id.flCodeWrong).setVisibility(View.VISIBLE);

                            int valueInPixels = (int) getResources().getDimension(R.dimen.layout_code_margin_top_error_code);
                            FrameLayout flRootLayoutCode = llContainerSendCode.getChildAt(n).findViewById(R.id.flRootLayoutCode);
                            setPadding(flRootLayoutCode, valueInPixels);

                            EditText edtCodeWrong = llContainerSendCode.getChildAt(n).findViewById(R.id.edtCodeWrong);
                            edtCodeWrong.setText(sendCodeModel.arLstSendCodeResponses.get(n).code);
                            edtCodeWrong.setTag(n);
                            edtCodeWrong.setVisibility(View.VISIBLE);
                            edtCodeWrong.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    if (MotionEvent.ACTION_UP == event.getAction()) {
                                        Integer index = Integer.valueOf(v.getTag().toString());
                                        LinearLayout llContainerWrong = llContainerSendCode.getChildAt(index).findViewById(R.id.llContainerWrong);
                                        llContainerWrong.setVisibility(View.GONE);
                                        llContainerSendCode.getChildAt(index).findViewById(R.id.flCodeFail).setVisibility(View.GONE);
                                        llContainerSendCode.getChildAt(index).findViewById(R.id.flAddSendCode).setVisibility(View.VISIBLE);
                                        EditText edtCode = llContainerSendCode.getChildAt(index).findViewById(R.id.edtCode);
                                        edtCode.setText(sendCodeModel.arLstSendCodeResponses.get(index).code);
                                        edtCode.setSelection(edtCode.getText().toString().length());
                                        edtCode.requestFocus();
                                        setEnableButtonSendCode();
                                        // After the code moves back, the row's padding returns to
                                        // the normal value so the error spacing goes away.
                                        int valueInPixels = (int) getResources().getDimension(R.dimen.layout_code_margin_top);
                                        FrameLayout flRootLayoutCode = llContainerSendCode.getChildAt(index).findViewById(R.id.flRootLayoutCode);
                                        setPadding(flRootLayoutCode, valueInPixels);
                                        ((EditText) v).setText("");
                                    }
                                    return true;
                                }
                            });
                            if (isBan) {
                                edtCodeWrong.setEnabled(false);
                            } else {
                                if (ivTopic2 != null) {
                                    ivTopic2.setVisibility(View.VISIBLE);
                                }
                                edtCodeWrong.setEnabled(true);
                            }
                        } else {
                            llContainerSendCode.getChildAt(n).findViewById(R.id.flCodeFail).setVisibility(View.GONE);
                            llContainerSendCode.getChildAt(n).findViewById(R.id.flErrorLimit).setVisibility(View.GONE);
                            int valueInPixels = (int) getResources().getDimension(R.dimen.layout_code_margin_top);
                            FrameLayout flRootLayoutCode = llContainerSendCode.getChildAt(n).findViewById(R.id.flRootLayoutCode);
                            setPadding(flRootLayoutCode, valueInPixels);
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets only the bottom padding and writes zero to the other three sides.
     */
    private void setPadding(FrameLayout frameLayout, int paddingBottom) {
        frameLayout.setPadding(0, 0, 0, paddingBottom);
    }

    /**
     * Builds the screen once heights are known: the progress dialog, the telephone watcher and
     * Done action, the telephone layout, the drawer listeners and the first screen, then any
     * 'reward' extra from the launching intent. isInitialed is set near the end and stops later
     * layout callbacks from running it again.
     */
    private void initial() {
        fmManager = getSupportFragmentManager();

        // Kept between calls, so a second initial() reuses the same progress dialog.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(getString(R.string.please_wait));
        Log("onCreate-->5" + ApiHelper.getInstance().URL_API_CHECK_MOBILE_STATUS);
        bindVersion();
        edtTel.addTextChangedListener(inputTel);
        // Done on the keyboard acts like tapping the save button. Returning false leaves the event
        // unconsumed, so the default IME handling still runs.
        edtTel.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    setOnClickBtnSendTel();
                }
                return false;
            }
        });

        // An empty stored number gives the NOT_REGISTER layout with both send buttons greyed; a
        // saved one gives REGISTERED.
        isHasTelephone(!TextUtils.isEmpty(ShareData.getInstance().getTelephone()));

        llRootSendCode.setVisibility(View.GONE);
        llContainerSendCode.setVisibility(View.GONE);
        llRootTextBan.setVisibility(View.GONE);

        // initialMenu opens the tutorial on first run or the send-code screen otherwise, and then
        // reveals the root view.
        initialEventDrawerMenu();
        initialMenu();
        Log("onCreate-->6" + ApiHelper.getInstance().URL_API_CHECK_MOBILE_STATUS);
        Log("--- ApiHelper.URL_API_CHECK_MOBILE_STATUS --- = " + ApiHelper.getInstance().URL_API_CHECK_MOBILE_STATUS);

        // Runs after initialMenu, so the send-code reset inside it, which clears selectedReward
        // when isHolo is false, cannot wipe the reward stored here.
        if (bundle != null && bundle.containsKey("reward")) {
            Log("onCreate-->7" + ApiHelper.getInstance().URL_API_CHECK_MOBILE_STATUS);
            isHolo = true;
            boolean isHasTelephone = !TextUtils.isEmpty(ShareData.getInstance().getTelephone());
            isHasTelephone(isHasTelephone);
            selectedReward = bundle.getInt("reward", 1);
            if (isHasTelephone) {
                initialSelectReward(selectedReward);
            }
            Log("onCreate-->8" + ApiHelper.getInstance().URL_API_CHECK_MOBILE_STATUS);
        }

        isInitialed = true;
        tvToken.setVisibility(View.GONE);
        tvToken.setText(FirebaseInstanceId.getInstance().getToken());

        Log("onCreate-->9" + ApiHelper.getInstance().URL_API_CHECK_MOBILE_STATUS);

    }

    /**
     * Clears isInitialed and, 200 ms later, places the footer image using whatever heights are
     * known by then.
     */
    void initialFake() {
        isInitialed = false;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                displayBottomBanner();
            }
        }, 200);
    }

    /**
     * Returns the send-code area to its starting state after a fully successful send: no reward,
     * no rows, and isGenFieldCode false so the next showFieldCode rebuilds them from the new
     * stored count. All three reward images get their plain artwork and become tappable again.
     */
    private void initialSendCode() {
        isGenFieldCode = false;
        selectedReward = -1;
        isHasTelephone(!TextUtils.isEmpty(ShareData.getInstance().getTelephone()));
        llRootSendCode.setVisibility(View.GONE);
        llContainerSendCode.setVisibility(View.GONE);
        if (llContainerSendCode != null) {
            llContainerSendCode.removeAllViews();
        }
        llRootTextBan.setVisibility(View.GONE);

        ivReward1.setColorFilter(null);
        ivReward2.setColorFilter(null);
        ivReward3.setColorFilter(null);

        ivReward1.setImageDrawable(getResources().getDrawable(R.drawable.reward1));
        ivReward2.setImageDrawable(getResources().getDrawable(R.drawable.reward2));
        ivReward3.setImageDrawable(getResources().getDrawable(R.drawable.reward3));
        ivReward1.setEnabled(true);
        ivReward2.setEnabled(true);
        ivReward3.setEnabled(true);
    }

    @Override
    public void onCloseKeyBoard(boolean isCloseKeyboard) {
        Log("isCloseKeyboard = " + isCloseKeyboard);
    }


    public void closeKeyboard() {

    }

    /**
     * Clears the grey filter and shows the enabled save artwork; inputTel calls this as soon as
     * the box holds any character.
     */
    private void setEnableTel() {
        btnSaveTel.setColorFilter(null);
        btnSaveTel.setEnabled(true);
        btnSaveTel.setImageDrawable(getResources().getDrawable(R.drawable.tel_ok_enable));
    }

    /**
     * Greys and disables the save button while the telephone box is empty.
     */
    private void setDisableTel() {
        setGrayScale(btnSaveTel);
        btnSaveTel.setEnabled(false);
    }

    /**
     * Drawer callbacks. Opening clears focus from the telephone box and records the event;
     * displayBottomInNavigator only logs sizes.
     */
    private DrawerLayout.DrawerListener drawerListener = new DrawerLayout.DrawerListener() {
        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {

        }

        @Override
        public void onDrawerOpened(View drawerView) {
            displayBottomInNavigator();
            edtTel.clearFocus();
            tracker("menu", GOOGLE_ANALYTIC_ACTION_OPEN);
        }

        @Override
        public void onDrawerClosed(View drawerView) {
            Log("onDrawerClosed");
        }

        @Override
        public void onDrawerStateChanged(int newState) {

        }
    };

    /**
     * Drawer item clicks. The send-code entry waits 300 ms before switching screens and showing
     * the hamburger; every other entry switches at once through initialFragment with the clicked
     * view's id.
     */
    private View.OnClickListener onClickMenu = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.nav_send_code) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initialFragment(R.id.nav_send_code);
                        ShowMenu();
                    }
                }, 300);
            } else {
                initialFragment(v.getId());
            }
        }
    };

    /**
     * Enables the save button for any non-empty text. Length and prefix are checked only when
     * saving, in isValidateTelephone.
     */
    private TextWatcher inputTel = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (edtTel.getText().toString().length() > 0) {
                setEnableTel();
            } else {
                setDisableTel();
            }
        }
    };

    /**
     * Attached to every code box by generateFieldCode. After each edit the send button is enabled
     * when any row holds text and greyed when none does.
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
            if (getIndexHasCode() > -1) {
                setEnableButtonSendCode();
            } else {
                setDisableButtonSendCode();
            }
        }
    };

    /**
     * Shows the selected artwork for reward 1, 2 or 3 and plain artwork for the other two. Any
     * other value, such as -1, restores all three plain images. Only that last case clears the
     * grey filters and re-enables the images.
     */
    private void initialReward() {
        if (selectedReward == 1) {
            ivReward1.setImageDrawable(getResources().getDrawable(R.drawable.reward1_selected));
            ivReward2.setImageDrawable(getResources().getDrawable(R.drawable.reward2));
            ivReward3.setImageDrawable(getResources().getDrawable(R.drawable.reward3));
        } else if (selectedReward == 2) {
            ivReward2.setImageDrawable(getResources().getDrawable(R.drawable.reward2_selected));
            ivReward1.setImageDrawable(getResources().getDrawable(R.drawable.reward1));
            ivReward3.setImageDrawable(getResources().getDrawable(R.drawable.reward3));
        } else if (selectedReward == 3) {
            ivReward3.setImageDrawable(getResources().getDrawable(R.drawable.reward3_selected));
            ivReward2.setImageDrawable(getResources().getDrawable(R.drawable.reward2));
            ivReward1.setImageDrawable(getResources().getDrawable(R.drawable.reward1));
        } else {
            ivReward1.setColorFilter(null);
            ivReward2.setColorFilter(null);
            ivReward3.setColorFilter(null);
            ivReward1.setImageDrawable(getResources().getDrawable(R.drawable.reward1));
            ivReward2.setImageDrawable(getResources().getDrawable(R.drawable.reward2));
            ivReward3.setImageDrawable(getResources().getDrawable(R.drawable.reward3));
            ivReward1.setEnabled(true);
            ivReward2.setEnabled(true);
            ivReward3.setEnabled(true);
        }
    }

    /**
     * Rows are built once per send-code session, from the stored sent count; later calls only show
     * the code area again.
     */
    private void showFieldCode() {
        Log("isGenFieldCode  = " + isGenFieldCode);
        if (!isGenFieldCode) {
            initialFieldCode();
            isGenFieldCode = true;
        }
        llRootSendCode.setVisibility(View.VISIBLE);
        llContainerSendCode.setVisibility(View.VISIBLE);
    }

    /**
     * Shared by the reward taps and the onSelectReward event. When the campaign is over it shows
     * the end-campaign overlay and closes the drawer. Otherwise it records the choice in
     * analytics, stores it and asks the mobile-status service whether the number may send codes. A
     * value outside 1 to 3 is stored without an analytics event.
     */
    public void initialSelectReward(int selectedReward) {
        if (ApiHelper.getInstance().active == 2) {
            ShowDialogEndCampaign();
            closeMenu();
        } else {
            if (selectedReward == 1) {
                tracker("Select1_Got7", GOOGLE_ANALYTIC_ACTION_CLICKED);
            } else if (selectedReward == 2) {
                tracker("Select2_Car", GOOGLE_ANALYTIC_ACTION_CLICKED);
            } else if (selectedReward == 3) {
                tracker("Select3_Book", GOOGLE_ANALYTIC_ACTION_CLICKED);
            }
            this.selectedReward = selectedReward;
            onCallCheckBan();
        }
    }

    /**
     * EventBus entry for choosing a reward; the prize text tap below posts reward 1 here.
     */
    @Subscribe
    public void onSelectReward(onSelectReward onSelectReward) {
        initialSelectReward(onSelectReward.getReward());
    }

    /**
     * Each reward tap repeats initialSelectReward with a fixed number, after the same
     * campaign-over check.
     */
    @OnClick({R.id.ivReward1})
    public void onClickReward1() {
        if (ApiHelper.getInstance().active == 2) {
            ShowDialogEndCampaign();
            closeMenu();
        } else {
            tracker("Select1_Got7", GOOGLE_ANALYTIC_ACTION_CLICKED);
            selectedReward = 1;
            onCallCheckBan();
        }
    }

    @OnClick({R.id.ivReward2})
    public void onClickReward2() {
        if (ApiHelper.getInstance().active == 2) {
            ShowDialogEndCampaign();
            closeMenu();
        } else {
            tracker("Select2_Car", GOOGLE_ANALYTIC_ACTION_CLICKED);
            selectedReward = 2;
            onCallCheckBan();
        }
    }

    @OnClick({R.id.ivReward3})
    public void onClickReward3() {
        if (ApiHelper.getInstance().active == 2) {
            ShowDialogEndCampaign();
            closeMenu();
        } else {
            tracker("Select3_Book", GOOGLE_ANALYTIC_ACTION_CLICKED);
            selectedReward = 3;
            onCallCheckBan();
        }
    }

    /**
     * These buttons sit in llRootSimulate, which onCreate hides. They feed fixed replies into the
     * same row-marking code a real send uses.
     */
    @OnClick(R.id.btnAllCorrect)
    public void onClickAllCorrect() {
        simulateCodeAllCorrect();
    }

    @OnClick(R.id.btnAllValid)
    public void onClickAllValid() {
        simulateDataAllCodeValid();
    }

    @OnClick(R.id.btnBan)
    public void onClickBan() {
        simulateBan();
    }

    /**
     * Posts reward 1 over EventBus, which comes back to onSelectReward on this same activity.
     */
    @OnClick(R.id.ivTxtPrize)
    public void onClickSelectReward() {
        EventBus.getDefault().post(new onSelectReward(1));
    }

    /**
     * When the campaign is over, it shows the overlay. Otherwise the warning appears only when
     * both the typed box and the stored number are shorter than ten characters. A stored ten-digit
     * number is enough to continue, and processSendCode validates the stored number again.
     */
    @OnClick(R.id.btnSendCodeNew)
    public void onClickSendCode() {
        if (ApiHelper.getInstance().active == 2) {
            ShowDialogEndCampaign();
            closeMenu();
        } else if ((edtTel.getText().toString().length() < 10) && (ShareData.getInstance().getTelephone().length() < 10)) {//not enough
            tracker("tel_error_done", GOOGLE_ANALYTIC_ACTION_CLICKED);
            ShowDialogWarningTelephone();
        } else {
            callStatLog("submitsendcode");
            Log("btnSendCodeNew");
            processSendCode();
            // Moving focus to the button takes it off the code boxes.
            btnSendCodeNew.requestFocus();

            tracker("Send_code", GOOGLE_ANALYTIC_ACTION_CLICKED);
        }
    }

    @OnClick(R.id.btnSendCodeMore)
    public void setOnClickSendCodeMore() {
        // This runs while the field count is below MAX_FIELD_SEND_CODE (10). Below 8 fields it
        // adds the difference to 10; at 8 or 9 it adds one. For example, 3 fields add 7, and 9
        // fields add 1 to make 10.
        if (getChild() < MAX_FIELD_SEND_CODE) {
            int nCurrentField = getChild();
            // For 8 rows nGenerate is 2, which takes the second branch and adds both rows; only 9
            // rows reach the first branch and add one.
            int nGenerate = MAX_FIELD_SEND_CODE - nCurrentField;
            if (nGenerate < 2) {
                nGenerate = 1;
                generateFieldCode(nGenerate, false);
            } else {
                if (nGenerate >= 2) {
                    generateFieldCode(nGenerate, false);
                } else {
                    setDisableButtonSendCodeMore();
                }
            }
            tracker("Add_code", GOOGLE_ANALYTIC_ACTION_CLICKED);

            // Clearing isErrorFlag means the next reply with no errors replaces the stored sent
            // count instead of adding to it.
            isErrorFlag = false;
            isGenFieldCode = true;
        } else {
            // At ten rows, isGenFieldCode is cleared as well as the button greyed, so the next
            // showFieldCode rebuilds the rows from the stored count.
            isGenFieldCode = false;
            setDisableButtonSendCodeMore();
        }
    }

    @OnClick(R.id.llAddTelCompleted)
    public void onClickAddTelCompleted() {
        // Edit mode also removes every code row, clears the reward choice and hides the ban text,
        // so codes must be typed again after the number changes.
        displayTel(EDIT_TELEPHONE_NUMBER);
        edtTel.requestFocus();
        llRootSendCode.setVisibility(View.GONE);
        llContainerSendCode.setVisibility(View.GONE);
    }

    @OnClick(R.id.btnFB)
    public void onClickFB() {
        // Share intent carrying the result URL
        String content = ApiHelper.getInstance().URL_API_SHARE_RESULT_URL;
        // Plain-text send intent carrying the result URL, later pinned to the Facebook app when
        // one is installed.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, content);

        final String facebookAppPkg = "com.facebook.katana";

        // Find facebook app and add to intent
        boolean facebookAppFound = false;
        // Lists every activity that accepts this plain-text send; the loop takes the first one
        // whose package name starts with the Facebook app id.
        List<ResolveInfo> matches = getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo info : matches) {
            if (info.activityInfo != null && !TextUtils.isEmpty(info.activityInfo.packageName) && info.activityInfo.packageName.toLowerCase().startsWith(facebookAppPkg)) {
                intent.setPackage(info.activityInfo.packageName);
                facebookAppFound = true;
                break;
            }
        }

        // If facebook app not found, load sharer url
        if (!facebookAppFound) {
            // Without the app, a browser view of the public sharer is opened, with the result URL
            // appended as it is.
            String sharerUrl = "https://www.facebook.com/sharer/sharer.php?u=" + content;
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sharerUrl));
        }

        tracker("share_fb", GOOGLE_ANALYTIC_ACTION_CLICKED);
        startActivity(intent);
    }

    /**
     * Builds a web tweet-intent link with the share URL and the tweet text from ApiHelper, each
     * URL-encoded as UTF-8, and opens it with ACTION_VIEW.
     */
    @OnClick(R.id.btnLine)
    public void onClickLine() {
        tracker("share_twt", GOOGLE_ANALYTIC_ACTION_CLICKED);
        String urlShare = ApiHelper.getInstance().URL_API_SHARE_RESULT_URL;

        String content = ApiHelper.getInstance().URL_SHARE_TWITTER_TXT;
        Log("content = " + content.toString().length());
        String tweetUrl = "";
        try {
            tweetUrl = "https://twitter.com/intent/tweet?url=" + URLEncoder.encode(urlShare, "UTF-8")
                    + "&text=" + URLEncoder.encode(content, "UTF-8");
        } catch (Exception ex) {
            Log(ex.toString());
        }
        Uri uri = Uri.parse(tweetUrl);
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    @OnClick(R.id.ivHamburgerClose)
    public void onClickCloseDrawer() {
        tracker("Menu_close", GOOGLE_ANALYTIC_ACTION_CLICKED);
        closeMenu();
    }

    @OnClick(R.id.ivHamburgerMenu)
    public void onClickHamburgerMenu() {
        // Opens the drawer from the start edge and refreshes the two badges inside it; the
        // hamburger badge is refreshed by initialFragment and the Firebase event.
        drawerLayout.openDrawer(Gravity.START);
        edtTel.clearFocus();
        tracker("menu", GOOGLE_ANALYTIC_ACTION_CLICKED);
        bindNumNotificationAdvertise();
        bindNumNotificationAnnounce();

    }

    /**
     * Applies the telephone layout and both send buttons together. With a number, the add-more
     * button follows canAddFieldSendCode and the send button follows getIndexHasCode. Without one,
     * both are greyed and NOT_REGISTER clears the box.
     */
    private void isHasTelephone(boolean isHas) {
        if (isHas) {
            displayTel(REGISTERED);
            if (canAddFieldSendCode()) {
                setEnableButtonSendCodeMore();
            } else {
                setDisableButtonSendCodeMore();
            }
            if (getIndexHasCode() > -1) {
                setEnableButtonSendCode();
            } else {
                setDisableButtonSendCode();
            }
        } else {
            displayTel(NOT_REGISTER);
            setDisableButtonSendCode();
            setDisableButtonSendCodeMore();
        }
    }

    /**
     * Hides all eight highlight images, then shows the one for id. An id with no highlight of its
     * own, such as nav_holo, leaves them all hidden.
     */
    public void highlightMenu(int id) {
        ivHLAnnouncement.setVisibility(View.GONE);
        ivHLCheck.setVisibility(View.GONE);
        ivHLClip.setVisibility(View.GONE);
        ivHLGift.setVisibility(View.GONE);
        ivHLSendCode.setVisibility(View.GONE);
        ivHLTeamCondition.setVisibility(View.GONE);
        ivHLTransport.setVisibility(View.GONE);
        ivHLTutor.setVisibility(View.GONE);
        if (id == R.id.nav_announcement) {
            ivHLAnnouncement.setVisibility(View.VISIBLE);
        } else if (id == R.id.nav_check_winner) {
            ivHLCheck.setVisibility(View.VISIBLE);
        } else if (id == R.id.nav_clip) {
            ivHLClip.setVisibility(View.VISIBLE);
        } else if (id == R.id.nav_gift) {
            ivHLGift.setVisibility(View.VISIBLE);
        } else if (id == R.id.nav_send_code) {
            ivHLSendCode.setVisibility(View.VISIBLE);
        } else if (id == R.id.nav_tutor) {
            ivHLTutor.setVisibility(View.VISIBLE);
        } else if (id == R.id.nav_team_condition) {
            ivHLTeamCondition.setVisibility(View.VISIBLE);
        } else if (id == R.id.nav_transport) {
            ivHLTransport.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The row count depends on the sent count stored by the last reply. 0 or 1 gives one row; 2 or
     * more gives MAX_FIELD_SEND_CODE rows, so a stored 3 yields ten boxes. A negative value also
     * gives one row. The send button starts grey because every new box is empty.
     */
    private void initialFieldCode() {
        int nCurrentField = SharePreferenceManager.getDataInt("key_field_code");
        Log("nCurrentField = " + nCurrentField);
        int nGenerate = nCurrentField == 0 ? 1 : nCurrentField;
        if (nGenerate < 2) {
            generateFieldCode(1, true);
        } else if (nGenerate >= 2) {
            generateFieldCode(MAX_FIELD_SEND_CODE, true);
        } else {
            setDisableButtonSendCodeMore();
        }
        setDisableButtonSendCode();
    }

    /**
     * Clears the grey filter, enables the button and restores its artwork. The matching disable
     * methods only call setGrayScale.
     */
    private void setEnableButtonSendCode() {
        btnSendCodeNew.setColorFilter(null);
        btnSendCodeNew.setEnabled(true);
        btnSendCodeNew.setImageDrawable(getResources().getDrawable(R.drawable.btn_sentcode));
    }

    private void setDisableButtonSendCode() {
        setGrayScale(btnSendCodeNew);
    }

    private void setDisableButtonSendCodeMore() {
        setGrayScale(btnSendCodeMore);
    }

    private void setEnableButtonSendCodeMore() {
        btnSendCodeMore.setColorFilter(null);
        btnSendCodeMore.setEnabled(true);
        btnSendCodeMore.setImageDrawable(getResources().getDrawable(R.drawable.btn_send_more));
    }

    /**
     * Adds num rows, or one row when num is zero or negative, after clearing the container if
     * isRemoveAllView is true. Rows are appended, so 3 existing rows plus num 7 with no clearing
     * give 10. Afterwards the add-more button is greyed at ten or more rows and enabled below
     * that, and the first row takes focus.
     */
    private void generateFieldCode(int num, boolean isRemoveAllView) {
        int nCount = num <= 0 ? 1 : num;
        if (isRemoveAllView && llContainerSendCode != null) {
            llContainerSendCode.removeAllViews();
        }
        for (int n = 0; n < nCount; n++) {
            // With a null parent, the inflated root's layout_ attributes are not applied, and
            // addView gives it the container's default params.
            View vRoot = LayoutInflater.from(this).inflate(R.layout.layout_code, null);
            vRoot.findViewById(R.id.flCodeFail).setVisibility(View.GONE);
            vRoot.findViewById(R.id.ivCodeWrong).setVisibility(View.GONE);
            vRoot.findViewById(R.id.llContainerWrong).setVisibility(View.GONE);
            EditText edtCode = vRoot.findViewById(R.id.edtCode);
            // The shared watcher keeps the send button in step with whether any row holds text.
            edtCode.addTextChangedListener(inputCode);
            llContainerSendCode.addView(vRoot);
        }
        int childCount = 0;
        if (llContainerSendCode != null) {
            childCount = getChild();
        }
        if (childCount >= MAX_FIELD_SEND_CODE) {
            setDisableButtonSendCodeMore();
        } else {
            setEnableButtonSendCodeMore();
        }
        if (llContainerSendCode.getChildCount() > 0) {
            View vChild = llContainerSendCode.getChildAt(0);
            EditText edtCode = vChild.findViewById(R.id.edtCode);
            edtCode.requestFocus();
        }
    }

    /**
     * Central screen switch for drawer ids, events and internal calls; id 0 does nothing. Each
     * branch sets tag, and most close the drawer and hide the end-campaign overlay. The clip,
     * send-code, holo and not-yet-announced cases return early without a fragment transaction; the
     * others replace llContainer with a new fragment under tag.
     */
    public void initialFragment(int id) {
        if (id != 0) {
            highlightMenu(id);
            Fragment newFragment = null;
            // Also refreshed again in the announcement and clip branches, after their read markers
            // are saved.
            bindNumNotification();
            layout_menu.setVisibility(View.VISIBLE);
            // Unlocked for every screen; only the first-run tutorial branch locks it closed again.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            if (id == R.id.nav_announcement) {
                isHolo = false;
                tracker("Winner_annoucement", GOOGLE_ANALYTIC_ACTION_CLICKED);
                closeMenu();
                // Storing the current announce total marks every announcement read, so
                // getUnReadAnnounce drops to zero.
                SharePreferenceManager.save("key_noti_announce", ApiHelper.getInstance().announce);
                bindNumNotification();
                bindNumNotificationAnnounce();
                newFragment = AnnouncementFragment.newInstance("", "");
                tag = "announcement";
                svEndCampaign.setVisibility(View.GONE);
            } else if (id == R.id.nav_clip) {
                isHolo = false;
                tracker("Ads", GOOGLE_ANALYTIC_ACTION_CLICKED);
                // Storing the current link marks the clip seen for getUnReadClip.
                SharePreferenceManager.save("key_youtube", ApiHelper.getInstance().URL_API_YOUTUBE_LINK);
                Log("getData KEY_YOUTUBE = " + SharePreferenceManager.getData("key_youtube"));
                watchYoutubeVideo(ApiHelper.getInstance().URL_API_YOUTUBE_LINK);
                bindNumNotification();
                bindNumNotificationAdvertise();
                tag = "clip";
                svEndCampaign.setVisibility(View.GONE);
                return;
            } else if (id == R.id.nav_gift) {
                isHolo = false;
                tracker("Prize", GOOGLE_ANALYTIC_ACTION_CLICKED);
                Log(ApiHelper.getInstance().URL_API_PRIZE + "&active=" + ApiHelper.getInstance().active_prize);
                closeMenu();
                // The prize page URL gets the active_prize value appended as an active parameter.
                newFragment = WebViewFragment.newInstance("url", ApiHelper.getInstance().URL_API_PRIZE + "&active=" + ApiHelper.getInstance().active_prize);
                tag = "gift";
                svEndCampaign.setVisibility(View.GONE);
            } else if (id == R.id.nav_check_winner) {
                tracker("Check_winner", GOOGLE_ANALYTIC_ACTION_CLICKED);
                isHolo = false;
                svEndCampaign.setVisibility(View.GONE);
                // With announce at zero or below, a dialog says results are not out yet, the
                // drawer stays open and no fragment is added; tag still becomes check_winner.
                if (ApiHelper.getInstance().announce <= 0) {
                    DialogNotYetAnnounce dialogNotAnnounce = new DialogNotYetAnnounce(this, this, new DialogNotYetAnnounce.EventListener() {
                        @Override
                        public void onClickOk(Dialog dialog) {
                            dialog.dismiss();
                        }
                    });
                    dialogNotAnnounce.show();
                    tag = "check_winner";
                    displayBottomBanner();
                    return;
                }
                closeMenu();
                callStatLog("winnercheckpage");
                newFragment = CheckWinnerFragment.newInstance("", "");
                tag = "check_winner";
            } else if (id == R.id.nav_send_code) {
                tracker("Send_code", GOOGLE_ANALYTIC_ACTION_CLICKED);
                Log("end campaign = " + ApiHelper.getInstance().active);
                // The overlay is shown when the campaign is over, yet the branch still clears the
                // back stack and resets the form below.
                if (ApiHelper.getInstance().active == 2) {
                    ShowDialogEndCampaign();
                    closeMenu();
                } else {
                    svEndCampaign.setVisibility(View.GONE);
                    closeMenu();
                    callStatLog("startsendcode");
                }
                // popBackStack is asynchronous, so the count stays the same through the loop and
                // one pop is queued for each entry, removing every fragment above the send-code
                // layout.
                FragmentManager fm = getSupportFragmentManager();
                for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
                    fm.popBackStack();
                }
                // The form is reset only when arriving from another screen, so choosing send code
                // again keeps typed codes. A pending reward survives the reset while isHolo is
                // set.
                if (!tag.equalsIgnoreCase("sendcode")) {
                    isGenFieldCode = false;
                    if (!isHolo) {
                        selectedReward = -1;
                    }
                    isHasTelephone(!TextUtils.isEmpty(ShareData.getInstance().getTelephone()));
                    llRootSendCode.setVisibility(View.GONE);
                    llContainerSendCode.setVisibility(View.GONE);
                    if (llContainerSendCode != null) {
                        llContainerSendCode.removeAllViews();
                    }
                    llRootTextBan.setVisibility(View.GONE);
                    ivReward1.setColorFilter(null);
                    ivReward2.setColorFilter(null);
                    ivReward3.setColorFilter(null);
                    ivReward1.setImageDrawable(getResources().getDrawable(R.drawable.reward1));
                    ivReward2.setImageDrawable(getResources().getDrawable(R.drawable.reward2));
                    ivReward3.setImageDrawable(getResources().getDrawable(R.drawable.reward3));
                    ivReward1.setEnabled(true);
                    ivReward2.setEnabled(true);
                    ivReward3.setEnabled(true);
                }
                tag = "sendcode";
                displayBottomBanner();
                return;
            } else if (id == R.id.nav_tutor) {
                tracker("How_to", GOOGLE_ANALYTIC_ACTION_CLICKED);
                closeMenu();
                newFragment = TutorialFragment.newInstance("", "");
                tag = "tutorial";
                // On first run the drawer is locked closed and the menu bar hidden; closing the
                // tutorial stores the seen flag and opens send code 300 ms later. Later visits
                // only clear isHolo.
                boolean isShowTutorial = SharePreferenceManager.getDataBoolean("key_show_tutorial_summer");
                if (!isShowTutorial) {
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    drawerLayout.addDrawerListener(drawerListener);
                    ((TutorialFragment) newFragment).setListener(new TutorialFragment.TutorialListener() {
                        @Override
                        public void onClose() {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    initialFragment(R.id.nav_send_code);
                                    ShowMenu();
                                }
                            }, 300);
                            SharePreferenceManager.save("key_show_tutorial_summer", true);
                        }
                    });
                    layout_menu.setVisibility(View.GONE);
                } else {
                    isHolo = false;
                }
                svEndCampaign.setVisibility(View.GONE);
            } else if (id == R.id.nav_team_condition) {
                isHolo = false;
                tracker("Rule", GOOGLE_ANALYTIC_ACTION_CLICKED);
                closeMenu();
                newFragment = WebViewFragment.newInstance("url", ApiHelper.getInstance().URL_API_PAGE_RULE);
                tag = "team_condition";
                svEndCampaign.setVisibility(View.GONE);
            } else if (id == R.id.nav_transport) {
                isHolo = false;
                tracker("Channel", GOOGLE_ANALYTIC_ACTION_CLICKED);
                closeMenu();
                newFragment = WebViewFragment.newInstance("url", ApiHelper.getInstance().URL_API_HOW_TO);
                tag = "Channel";
                svEndCampaign.setVisibility(View.GONE);
            } else if (id == R.id.nav_holo) {
                isHolo = false;
                tracker("but.holofromsendcode", GOOGLE_ANALYTIC_ACTION_CLICKED);
                closeMenu();
                svEndCampaign.setVisibility(View.GONE);
                // Starts the hologram activity without touching the back stack; a later reward
                // broadcast sets isHolo again through setReward.
                Intent intent = new Intent(this, HologramMainActivity.class);
                startActivity(intent);
                return;
            }

            // Any id that reaches this point without a fragment sends the task to the back and
            // ends the process. A new drawer entry therefore needs either its own early return or
            // a fragment.
            if (newFragment == null) {
                moveTaskToBack(true);
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(1);
            } else {
                FragmentTransaction transaction = fmManager.beginTransaction();
                // Replacing and adding to the back stack under tag lets onBackPressed recognise
                // the screen by that tag. commitAllowingStateLoss avoids the exception a plain
                // commit throws after onSaveInstanceState.
                transaction.replace(R.id.llContainer, newFragment, tag);
                transaction.addToBackStack(tag);
                transaction.commitAllowingStateLoss();
                displayBottomBanner();
            }
        }
    }

    /**
     * Hides the hamburger; the badge stays visible only while it holds text.
     */
    private void hideMenuInTutorial() {
        ivHamburgerMenu.setVisibility(View.GONE);
        if (TextUtils.isEmpty(tvBadge.getText().toString())) {
            tvBadge.setVisibility(View.GONE);
        } else {
            tvBadge.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the hamburger; the badge is visible only while it holds text, which
     * bindNumNotification keeps empty at zero.
     */
    private void ShowMenu() {
        ivHamburgerMenu.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(tvBadge.getText().toString())) {
            tvBadge.setVisibility(View.GONE);
        } else {
            tvBadge.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the TVCDialog activity.
     */
    public void watchYoutubeVideo(String id) {
        startActivity(new Intent(this, TVCDialog.class));
    }

    /**
     * Works out the drawer's spare height from the screen and drawer sizes and only logs it.
     */
    private void displayBottomInNavigator() {
        int screenHeight = DimensionUtil.getScreenHeight(this);
        int heightBottomMenu = 0;
        int heightNavSpace = vNavSpace.getHeight();
        int heightContainerNav = llContainerNav.getHeight();
        int result = screenHeight - (heightContainerNav + heightBottomMenu);
        String log = "\n heightNavSpace = " + heightNavSpace +
                "\n bottomContainerNav = " + heightContainerNav +
                "\n screenHeight = " + screenHeight +
                "\n heightBottomMenu = " + heightBottomMenu +
                "\n result = " + result;
        Log("" + log);
    }

    /**
     * Every drawer entry goes through onClickMenu, which passes its own view id to
     * initialFragment.
     */
    private void initialEventDrawerMenu() {
        drawerLayout.addDrawerListener(drawerListener);
        nav_announcement.setOnClickListener(onClickMenu);
        nav_clip.setOnClickListener(onClickMenu);
        nav_gift.setOnClickListener(onClickMenu);
        nav_check_winner.setOnClickListener(onClickMenu);
        nav_send_code.setOnClickListener(onClickMenu);
        nav_team_condition.setOnClickListener(onClickMenu);
        nav_transport.setOnClickListener(onClickMenu);
        nav_tutor.setOnClickListener(onClickMenu);
        nav_holo.setOnClickListener(onClickMenu);
        ivBottom.setVisibility(View.GONE);
    }

    /**
     * First run opens the tutorial; otherwise the send-code screen opens, logging a register view
     * when no number is saved. The root view is revealed only after the first screen is set.
     */
    private void initialMenu() {
        if (!SharePreferenceManager.getDataBoolean("key_show_tutorial_summer")) {
            initialFragment(R.id.nav_tutor);
            highlightMenu(R.id.nav_tutor);
            ShowMenu();
        } else {
            ShowMenu();
            if (TextUtils.isEmpty(ShareData.getInstance().getTelephone())) {
                tracker("register", GOOGLE_ANALYTIC_ACTION_OPEN);
            }
            initialFragment(R.id.nav_send_code);
            highlightMenu(R.id.nav_send_code);
        }
        rlRootView.setVisibility(View.VISIBLE);
    }

    /**
     * SHOW_IMPLICIT makes an implicit keyboard request; isShowKeyBoard only records that this was
     * called.
     */
    public void ShowKeyboard(View vFocus) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(vFocus, InputMethodManager.SHOW_IMPLICIT);
        isShowKeyBoard = true;
    }

    /**
     * Hides the keyboard for whichever view currently has focus in the window, so some view must
     * hold focus when this runs.
     */
    public void hideKeyBoard(View vFocus) {
        isShowKeyBoard = false;
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * Closes the drawer only when it is open.
     */
    private void closeMenu() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        }
    }

    @Override
    public void onBackPressed() {
        // Back presses only cancel the success dialog while it shows; once it is closed, back
        // goes on to the drawer and the fragments.
        if (dSendCodeSuccess != null && dSendCodeSuccess.isShowing()) {
            dSendCodeSuccess.cancel();
        } else if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else if (fmManager != null) {
            Log("count = " + fmManager.getBackStackEntryCount());
            Log("getFragments().size() = " + fmManager.getFragments().size());
            Log("tag = " + tag);
            if (tag.equalsIgnoreCase("tutorial")) {
                boolean isShow = SharePreferenceManager.getDataBoolean("key_show_tutorial_summer");
                Log("isShow = " + isShow);
                if (!isShow) {
                    ShowMenu();
                    layout_menu.setVisibility(View.VISIBLE);
                    SharePreferenceManager.save("key_show_tutorial_summer", true);
                }
            }
            // The superclass pops one back-stack entry at once, so the checks below see the stack
            // after that pop.
            super.onBackPressed();
            Log("count = " + fmManager.getBackStackEntryCount());
            Log("getFragments().size() = " + fmManager.getFragments().size());
            // With the stack empty, the activity's own send-code layout is showing. It is reset as
            // on a fresh visit: no reward, rows hidden, telephone state applied again, and the
            // overlay shown if the campaign is over.
            if (fmManager.getBackStackEntryCount() <= 0) {
                tag = "sendcode";
                selectedReward = -1;
                llRootTextBan.setVisibility(View.GONE);
                isHasTelephone(!TextUtils.isEmpty(ShareData.getInstance().getTelephone()));
                llRootSendCode.setVisibility(View.GONE);
                llContainerSendCode.setVisibility(View.GONE);
                initialReward();
                highlightMenu(R.id.nav_send_code);
                displayBottomBanner();
                if (ApiHelper.getInstance().active == 2) {
                    ShowDialogEndCampaign();
                }
            } else {
                // Otherwise the first fragment in the manager's list decides the highlight,
                // matched by tag; an unmatched tag leaves the highlights as they were.
                Fragment fragment = fmManager.getFragments().get(0);
                if (fragment.getTag().toString().equalsIgnoreCase("announcement")) {
                    Log("tag = " + fragment.getTag().toString());
                    highlightMenu(R.id.nav_announcement);
                } else if (fragment.getTag().toString().equalsIgnoreCase("clip")) {
                    Log("tag = " + fragment.getTag().toString());
                    highlightMenu(R.id.nav_clip);
                } else if (fragment.getTag().toString().equalsIgnoreCase("gift")) {
                    Log("tag = " + fragment.getTag().toString());
                    highlightMenu(R.id.nav_gift);
                } else if (fragment.getTag().toString().equalsIgnoreCase("check_winner")) {
                    Log("tag = " + fragment.getTag().toString());
                    highlightMenu(R.id.nav_check_winner);
                } else if (fragment.getTag().toString().equalsIgnoreCase("sendcode")) {
                    Log("tag = " + fragment.getTag().toString());
                    highlightMenu(R.id.nav_send_code);
                    if (ApiHelper.getInstance().active == 2) {
                        ShowDialogEndCampaign();
                    }
                } else if (fragment.getTag().toString().equalsIgnoreCase("tutorial")) {
                    Log("tag = " + fragment.getTag().toString());
                    highlightMenu(R.id.nav_tutor);
                } else if (fragment.getTag().toString().equalsIgnoreCase("team_condition")) {
                    Log("tag = " + fragment.getTag().toString());
                    highlightMenu(R.id.nav_team_condition);
                } else if (fragment.getTag().toString().equalsIgnoreCase("Channel")) {
                    Log("tag = " + fragment.getTag().toString());
                    highlightMenu(R.id.nav_transport);
                }
            }
        } else {
            // Without a fragment manager, that is before initial() ran, back finishes the activity
            // and exits the process.
            finish();
            System.exit(0);
            super.onBackPressed();
        }
    }

    /**
     * Returning false keeps the options menu from being displayed.
     */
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
        if (item.getItemId() == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The rate button stores -1, which stops processSendCode from counting and saveRating from
     * prompting again, then opens the store. The close button stores the current time in
     * milliseconds, from which canShowRating measures the month.
     */
    private void ShowDialogRating() {
        utils.popupConfirm(this,
                "ให้ดาวแอปเอสหน่อย",
                "ชอบแอปเอสมากน้อยแค่ไหน? ลองกดให้ดาวกันหน่อยนะ",
                "เขียนความคิดเห็น",
                "ปิด",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SharePreferenceManager.save("key_count_show_rating", -1);
                        launchMarket();
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String time = "" + Calendar.getInstance().getTime().getTime();
                        SharePreferenceManager.save("key_date_time_latest", time);
                    }
                });
    }

    /**
     * True when the container is missing or holds fewer than ten rows.
     */
    private boolean canAddFieldSendCode() {
        return llContainerSendCode == null || llContainerSendCode.getChildCount() < MAX_FIELD_SEND_CODE;
    }

    /**
     * Places the end-campaign banner so that it and the dialog image fill the bottom of the
     * screen. The top margin is the screen height plus the navigation bar, when present, minus
     * both image heights, clamped at zero. For example, a 1920 screen, a 120 bar, a 300 banner and
     * a 900 dialog give 2040 - 1200 = 840.
     */
    private void ShowDialogEndCampaign() {
        int navigationBottomBar = 0;
        if (DimensionUtil.hasNavBar(this, drawerLayout)) {
            navigationBottomBar = DimensionUtil.getNavigation(this);
        }
        int marginTop = DimensionUtil.getScreenHeight(this) + navigationBottomBar
                - (bannerEndCampaignBottomHeight + dialogEndCampaignBottomHeight);
        Log("marginTop = " + marginTop + "\n" +
                "getNavigationBar = " + DimensionUtil.getNavigation(this) + "\n" +
                "ScreenHeight = " + DimensionUtil.getScreenHeight(this) + "\n" +
                "bannerEndCampaignBottomHeight = " + bannerEndCampaignBottomHeight + "\n" +
                "dialogEndCampaignBottomHeight = " + dialogEndCampaignBottomHeight);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (ivBottomBannerEndCampaign != null) {
            // The cast requires the banner's parent to be a LinearLayout.
            param = (LinearLayout.LayoutParams) ivBottomBannerEndCampaign.getLayoutParams();
            param.topMargin = Math.max(marginTop, 0);
        }
        if (ivBottomBannerEndCampaign != null) {
            ivBottomBannerEndCampaign.setLayoutParams(param);
            ivBottomBannerEndCampaign.setVisibility(View.VISIBLE);
        }
        if (ivDialogEndCampaign != null) {
            ivDialogEndCampaign.setVisibility(View.VISIBLE);
        }
        if (svEndCampaign != null) {
            svEndCampaign.setVisibility(View.VISIBLE);
        }
        svEndCampaign.invalidate();
        Log("bannerEndCampaignBottomHeight = " + bannerEndCampaignBottomHeight + "\n" +
                "dialogEndCampaignBottomHeight = " + dialogEndCampaignBottomHeight);
    }

    /**
     * One-button popup with the given message; the button only dismisses it.
     */
    private void ShowDialogNotStartCampaign(String message) {
        utils.createPopup(this, message, "", "ปิด", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Swaps the add-number prompt for the input box, then focuses the box and asks for the
     * keyboard.
     */
    @OnClick(R.id.flAddTel)
    public void onClickAddTel() {
        Log("flAddTel");
        flAddTel.setVisibility(View.GONE);
        flContainer.setVisibility(View.VISIBLE);
        edtTel.requestFocus();
        ShowKeyboard(edtTel);
    }

    /**
     * Valid means at least ten characters with a first two of 06, 08 or 09; every failing case
     * shows the warning dialog. The prefix has exactly two characters, so contains here amounts to
     * equality. For example 0812345678 passes, 081234567 fails on length and 0212345678 fails on
     * prefix; later characters are not checked.
     */
    private boolean isValidateTelephone(String tel) {
        boolean validateTel = false;
        if (!TextUtils.isEmpty(tel)) {
            if (tel.length() > 0 && tel.length() < 10) {
                ShowDialogWarningTelephone();
            } else {
                if (tel.length() >= 10) {
                    String prefix = tel.substring(0, 2);
                    if (prefix.contains("06") || prefix.contains("08") || prefix.contains("09")) {
                        validateTel = true;
                    }
                    if (!validateTel) {
                        ShowDialogWarningTelephone();
                    }
                } else {
                    ShowDialogWarningTelephone();
                }
            }
        } else {
            ShowDialogWarningTelephone();
        }
        return validateTel;
    }

    /**
     * Only one warning at a time: the reference stays set while the dialog is open, and its OK
     * clears the reference so a later call can show another.
     */
    private void ShowDialogWarningTelephone() {
        if (dWarningTelephoneNumber == null) {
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

    /**
     * On a valid number it hides the keyboard and input, saves the number, switches to REGISTERED
     * and resets the reward artwork. A reward already in selectedReward, such as one from a
     * 'reward' extra, is then chosen automatically. Finally it sends the location, a registration
     * stat and a winner check.
     */
    @OnClick(R.id.btnSaveTel)
    public void setOnClickBtnSendTel() {
        Log("btnSaveTel");
        if (edtTel != null) {
            if (!isValidateTelephone(edtTel.getText().toString())) {
                tracker("tel_error_done", GOOGLE_ANALYTIC_ACTION_CLICKED);
            } else {
                tracker("tel_done", GOOGLE_ANALYTIC_ACTION_CLICKED);
                tracker("select_prize", GOOGLE_ANALYTIC_ACTION_OPEN);

                hideKeyBoard(edtTel);
                flAddTel.setVisibility(View.GONE);
                flContainer.setVisibility(View.GONE);

                save(edtTel.getText().toString());

                displayTel(REGISTERED);
                vSelectReward.setVisibility(View.VISIBLE);
                initialReward();

                if (selectedReward == 1) {
                    onClickReward1();
                } else if (selectedReward == 2) {
                    onClickReward2();
                } else if (selectedReward == 3) {
                    onClickReward3();
                }

                isHasTelephone(!TextUtils.isEmpty(ShareData.getInstance().getTelephone()));
                callLocationUpdate();
                callStatLog("registerconfirm");
                callCheckWinner();
            }
        }
    }

    /**
     * Sends a named stat through StatLog; any exception is logged and swallowed so a stat failure
     * never interrupts the caller.
     */
    public void callStatLog(String nameStat) {
        try {
            ApiManager.ApiMangerParams param = new ApiManager.ApiMangerParams();
            param.url = ApiHelper.getInstance().URL_API_STAT;
            new StatLog(this, nameStat);
        } catch (Exception ex) {
            Log("nameStat = " + nameStat + " , ex = " + ex.toString());
        }
    }

    /**
     * Falls back to read() only when the ShareData singleton is null.
     */
    private String getTelephone() {
        String tel = "";
        if (ShareData.getInstance() == null) {
            tel = read();
        } else {
            tel = ShareData.getInstance().getTelephone();
        }
        return tel;
    }

    /**
     * Runs only when a number is saved. A missing location helper or position sends empty lat and
     * long, and the Firebase token goes as fcm. Only errors get a response here: the progress
     * dialog closes and the error popup shows. Exceptions while building the request are ignored.
     */
    private void callLocationUpdate() {
        try {
            HashMap<String, String> mRequest = new HashMap<>();
            if (!TextUtils.isEmpty(getTelephone())) {
                mRequest.put("mobileno", getTelephone());
                mRequest.put("access", "mobileapp");
                if (GetLocationHelper.getInstance(this) != null) {
                    if (GetLocationHelper.getInstance(this).getCurrentLatLng() != null) {
                        mRequest.put("long", "" + GetLocationHelper.getInstance(this).getCurrentLatLng().getLongitude());
                        mRequest.put("lat", "" + GetLocationHelper.getInstance(this).getCurrentLatLng().getLatitude());
                    } else {
                        mRequest.put("lat", "");
                        mRequest.put("long", "");
                    }
                } else {
                    mRequest.put("lat", "");
                    mRequest.put("long", "");
                }

                if (FirebaseInstanceId.getInstance() != null) {
                    mRequest.put("fcm", FirebaseInstanceId.getInstance().getToken());
                } else {
                    mRequest.put("fcm", "");
                }

                ApiManager.ApiMangerParams param = new ApiManager.ApiMangerParams();
                param.url = ApiHelper.getInstance().URL_API_LOCATION_UPDATE;
                param.mHMRequest = mRequest;

                new LocationUpdate(this, param, new LocationUpdate.ResponseApi() {
                    @Override
                    public void onPrepare() {

                    }

                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(PrimaryResponse response) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        ShowDialogError();
                    }
                });
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Switches the register area between three layouts and records the step in stateTelephone,
     * which displayBottomBanner reads. EDIT_TELEPHONE_NUMBER also discards code rows and the
     * reward choice. Any other step shows the prompt and hides the footer image.
     */
    private void displayTel(int step) {

        stateTelephone = step;

        switch (step) {
            case NOT_REGISTER:
                setGrayScale(btnOkDummy);
                flAddTel.setVisibility(View.VISIBLE);
                // Clearing the box also fires inputTel, which greys the save button, as
                // setDisableTel does again below.
                edtTel.setText("");
                ivTxtPrize.setVisibility(View.VISIBLE);
                vSelectReward.setVisibility(View.GONE);
                vLayoutRegister.setVisibility(View.VISIBLE);
                flContainer.setVisibility(View.GONE);
                llAddTelCompleted.setVisibility(View.GONE);
                setDisableTel();
                displayBottomBanner();
                break;
            case EDIT_TELEPHONE_NUMBER:
                ivTxtPrize.setVisibility(View.VISIBLE);
                btnSaveTel.setColorFilter(null);
                btnSaveTel.setImageDrawable(getResources().getDrawable(R.drawable.tel_ok_enable));
                edtTel.setEnabled(true);
                // Loads the saved number for editing with the cursor at its end.
                edtTel.setText(ShareData.getInstance().getTelephone());
                edtTel.setSelection(edtTel.getText().toString().length());
                flContainer.setVisibility(View.VISIBLE);
                flAddTel.setVisibility(View.GONE);
                llAddTelCompleted.setVisibility(View.GONE);
                vSelectReward.setVisibility(View.GONE);
                vLayoutRegister.setVisibility(View.VISIBLE);
                if (llContainerSendCode != null) {
                    llContainerSendCode.removeAllViews();
                }

                isGenFieldCode = false;
                selectedReward = -1;

                llRootTextBan.setVisibility(View.GONE);

                displayBottomBanner();
                break;
            case REGISTERED:
                ivTxtPrize.setVisibility(View.GONE);
                btnSaveTel.setColorFilter(null);
                btnSaveTel.setImageDrawable(getResources().getDrawable(R.drawable.tel_ok_enable));
                vSelectReward.setVisibility(View.VISIBLE);
                vLayoutRegister.setVisibility(View.VISIBLE);
                llAddTelCompleted.setVisibility(View.VISIBLE);
                // The number is shown read-only in edtTelCompleted while the input box is
                // disabled.
                edtTel.setEnabled(false);
                edtTelCompleted.setText(ShareData.getInstance().getTelephone());
                flContainer.setVisibility(View.GONE);
                flAddTel.setVisibility(View.GONE);
                displayBottomBanner();
                break;
            default:
                ivTxtPrize.setVisibility(View.VISIBLE);
                flAddTel.setVisibility(View.VISIBLE);
                flContainer.setVisibility(View.GONE);
                llAddTelCompleted.setVisibility(View.GONE);
                ivFooterRegistered.setVisibility(View.GONE);
                break;
        }
    }

    private void setScrollView() {
    }

    /**
     * Opens the winner details with the model serialised by Gson under response_reward.
     */
    private void startActivity(CheckWinnerModel checkWinnerModel) {
        String response = new Gson().toJson(checkWinnerModel);
        Intent i = new Intent(this, CheckWinnerDetailActivity.class);
        i.putExtra("response_reward", response);
        startActivity(i);
    }

    /**
     * Releases what onCreate and later calls set up: the reward receiver, the ButterKnife
     * bindings, any dialogs still held and the EventBus registration, all before the superclass
     * call.
     */
    @Override
    protected void onDestroy() {


        Log.d("TRACE2", ">>trace<< finish_main_destroyed");
        if (commandRewardReceiver != null) {
            unregisterReceiver(commandRewardReceiver);
            commandRewardReceiver = null;

        }

        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (dWarningTelephoneNumber != null) {
            dWarningTelephoneNumber.dismiss();
            dWarningTelephoneNumber = null;
        }
        if (dSendCodeSuccess != null) {
            dSendCodeSuccess.dismiss();
            dSendCodeSuccess = null;
        }
        if (dEndCampaign != null) {
            dEndCampaign.dismiss();
            dEndCampaign = null;
        }
        if (dialogBan != null) {
            dialogBan.dismiss();
            dialogBan = null;
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onDestroy();
    }

    /**
     * Forwards the event's param2 and param3 to a new StatLog.
     */
    @Subscribe
    public void onEvent(onStatLog onEvent) {
        if (onEvent != null) {
            new StatLog(this, onEvent.param2, onEvent.param3);
        }
    }

    /**
     * Any such event finishes this activity.
     */
    @Subscribe
    public void onEvent(onCloseHolo onEvent) {
        if (onEvent != null) {
            finish();
        }
    }

    /**
     * Advances the rating counter or shows the prompt through saveRating.
     */
    @Subscribe
    public void onEvent(onShowRating onEvent) {
        Log("onShowRating");
        if (onEvent != null) {
            saveRating();
        }
    }

    /**
     * Opens edit mode for the telephone and focuses the box.
     */
    @Subscribe
    public void onEvent(onEditTelModel onEvent) {
        if (onEvent != null) {
            displayTel(EDIT_TELEPHONE_NUMBER);
            edtTel.requestFocus();
        }
    }

    /**
     * Opens the announcement screen, which also marks every announcement read.
     */
    @Subscribe
    public void onEvent(onShowAnnounceModel onEvent) {
        if (onEvent != null) {
            initialFragment(R.id.nav_announcement);
        }
    }

    /**
     * When storage access is granted, the telephone layout is applied again from ShareData.
     */
    @Subscribe
    public void onEvent(onRequestPermissionEvent onEvent) {
        if (onEvent != null) {
            if (onEvent.isAllowStorage) {
                if (ShareData.getInstance() != null) {
                    isHasTelephone(!TextUtils.isEmpty(ShareData.getInstance().getTelephone()));
                }
            }
        }
    }

    /**
     * Runs when remote settings arrive. It logs them and refreshes all three badges. When active
     * is 2 it shows the end-campaign overlay unless the tutorial is on screen; when active is 1 it
     * applies the telephone layout again.
     */
    @Subscribe
    public void onEvent(onGetDataFromFireBaseCompleteEvent onEvent) {

        Log("ApiHelper.getInstance().active_prize = " + ApiHelper.getInstance().active_prize);
        Log("ApiHelper.getInstance().active = " + ApiHelper.getInstance().active);
        Log("ApiHelper.getInstance().announce = " + ApiHelper.getInstance().announce);
        Log("ApiHelper.getInstance().URL_API_ALERT_DATA = " + ApiHelper.getInstance().URL_API_ALERT_DATA);
        Log("ApiHelper.getInstance().URL_API_CHECK_QUOTA = " + ApiHelper.getInstance().URL_API_CHECK_QUOTA);
        Log("ApiHelper.getInstance().URL_API_HISTORY = " + ApiHelper.getInstance().URL_API_HISTORY);
        Log("ApiHelper.getInstance().URL_API_HISTORY_DAILY = " + ApiHelper.getInstance().URL_API_HISTORY_DAILY);
        Log("ApiHelper.getInstance().URL_API_HOW_TO = " + ApiHelper.getInstance().URL_API_HOW_TO);
        Log("ApiHelper.getInstance().URL_API_CHECK_WINNER = " + ApiHelper.getInstance().URL_API_CHECK_WINNER);
        Log("ApiHelper.getInstance().URL_API_PAGE_RULE = " + ApiHelper.getInstance().URL_API_PAGE_RULE);
        Log("ApiHelper.getInstance().URL_API_PRIZE = " + ApiHelper.getInstance().URL_API_PRIZE);
        Log("ApiHelper.getInstance().URL_API_SAVE_SHARE_TO_WALL = " + ApiHelper.getInstance().URL_API_SAVE_SHARE_TO_WALL);
        Log("ApiHelper.getInstance().URL_API_SEND_CODE = " + ApiHelper.getInstance().URL_API_SEND_CODE);
        Log("ApiHelper.getInstance().URL_API_SHARE_RESULT_URL = " + ApiHelper.getInstance().URL_API_SHARE_RESULT_URL);
        Log("ApiHelper.getInstance().URL_API_STAT = " + ApiHelper.getInstance().URL_API_STAT);
        Log("ApiHelper.getInstance().URL_API_WINNER_ANNOUNCE = " + ApiHelper.getInstance().URL_API_WINNER_ANNOUNCE);
        Log("ApiHelper.getInstance().URL_API_YOUTUBE_LINK = " + ApiHelper.getInstance().URL_API_YOUTUBE_LINK);
        Log("ApiHelper.getInstance().URL_GET_DATA_INFO = " + ApiHelper.getInstance().URL_GET_DATA_INFO);
        Log("ApiHelper.getInstance().URL_API_CHECK_MOBILE_STATUS = " + ApiHelper.getInstance().URL_API_CHECK_MOBILE_STATUS);

        bindNumNotification();
        bindNumNotificationAnnounce();
        bindNumNotificationAdvertise();

        if (ApiHelper.getInstance().active == 2) {
            if (!isShowTutorial()) {
                ShowDialogEndCampaign();
            }
        } else {
            if (ApiHelper.getInstance().active == 1) {
                isHasTelephone(!TextUtils.isEmpty(ShareData.getInstance().getTelephone()));
            }
        }
    }

    /**
     * An announce event triggers a winner check for the saved number.
     */
    @Subscribe
    public void onEvent(onAnnounceEvent onEvent) {
        callCheckWinner();
    }

    /**
     * Asks the winner service about the saved number; every outcome closes the progress dialog. A
     * winner result is stored as JSON under its mobile value and opens the details screen the
     * first time, or later only when both types are numeric and the new one is larger. For
     * example, stored type 1 and new type 2 overwrite and open it, while a new type 1 does
     * nothing.
     */
    private void callCheckWinner() {
        try {
            HashMap<String, String> mRequest = new HashMap<>();
            mRequest.put("mobileno", getTelephone());
            mRequest.put("caller", "json");
            ApiManager.ApiMangerParams params = new ApiManager.ApiMangerParams();
            params.url = ApiHelper.getInstance().URL_API_CHECK_WINNER;
            params.mHMRequest = mRequest;
            new CheckWinner(MainActivity.this, params, new CheckWinner.ResponseApi() {
                @Override
                public void onPrepare() {

                }

                @Override
                public void onWaitingTime(CheckWinnerModel checkWinnerModel) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onWinner(CheckWinnerModel checkWinnerModel) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    String convert = new Gson().toJson(checkWinnerModel, CheckWinnerModel.class);
                    String data = SharePreferenceManager.getData(checkWinnerModel.mobile);
                    if (TextUtils.isEmpty(data)) {
                        SharePreferenceManager.save(checkWinnerModel.mobile, convert);
                        startActivity(checkWinnerModel);
                    } else {
                        // A new type that is empty or not all digits never replaces a stored
                        // result.
                        if (!TextUtils.isEmpty(checkWinnerModel.type) && TextUtils.isDigitsOnly(checkWinnerModel.type)) {

                            CheckWinnerModel model = new Gson().fromJson(data, CheckWinnerModel.class);
                            try {

                                if (!TextUtils.isEmpty(model.type) && TextUtils.isDigitsOnly(model.type)) {
                                    // Both types are known to be digit strings here; a value too
                                    // large for int would throw, which the catch logs.
                                    int currentReward = Integer.valueOf(checkWinnerModel.type);
                                    int alreadyReward = Integer.valueOf(model.type);
                                    if (currentReward > alreadyReward) {
                                        SharePreferenceManager.save(checkWinnerModel.mobile, convert);
                                        startActivity(checkWinnerModel);
                                    }
                                }
                            } catch (Exception ex) {
                                Log(ex.toString());
                            }

                        }

                    }
                }

                @Override
                public void onNotWinner(CheckWinnerModel checkWinnerModel) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onError(CheckWinnerModel checkWinnerModel) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    ShowDialogError();
                }
            });
        } catch (Exception ex) {
            Log("ex = " + ex.toString());
        }
    }

    /**
     * True once at least one whole 30-day period has passed since the stored time; with no stored
     * time it is false. For example, 59 days gives 1 and 29 days gives 0.
     */
    private boolean canShowRating() {
        boolean result = false;

        String sLatest = SharePreferenceManager.getData("key_date_time_latest");
        if (!TextUtils.isEmpty(sLatest)) {
            long lLatest = Long.valueOf(sLatest);
            Date dLatest = new Date(lLatest);
            Date currentTime = Calendar.getInstance().getTime();

            long milliSeconds1 = dLatest.getTime();
            long milliSeconds2 = currentTime.getTime();

            long diff = milliSeconds2 - milliSeconds1;

            // Every operand is a long, so the division truncates before the float conversion and
            // month is always a whole number.
            float month = ((diff / 1000) / 60 / 60 / 24 / 30);//month

            Log("month = " + month);

            result = month >= 1 ? true : false;
        }
        return result;
    }

    /**
     * Rating counter: processSendCode raises it from 0 up to 3, one step per send. Here 2 moves to
     * 3 without a prompt, 3 prompts and moves to 4, and 4 prompts again only a month after the
     * close button was last used. -1, 0 and 1 do nothing. For example, at 2 a success close makes
     * it 3, and the next call prompts.
     */
    private void saveRating() {
        int nCount = SharePreferenceManager.getDataInt("key_count_show_rating");

        if (nCount == 2) {
            SharePreferenceManager.save("key_count_show_rating", 3);
        } else if (nCount == 3) {
            ShowDialogRating();
            SharePreferenceManager.save("key_count_show_rating", 4);
        } else {
            if (nCount == 4 && canShowRating()) {
                ShowDialogRating();
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Reapplies the values onCreate already read from the same bundle; it runs after onStart.
        super.onRestoreInstanceState(savedInstanceState);
        String tel = savedInstanceState.getString(BUNDLE_STORE_TELEPHONE);
        ShareData.getInstance().setTelephone(tel);
        stateFooter = savedInstanceState.getInt(BUNDLE_STORE_STATE);
        heightFooter = savedInstanceState.getInt(BUNDLE_STORE_HEIGHT_FOOTER);
        heightRegister = savedInstanceState.getInt(BUNDLE_STORE_HEIGHT_REGISTER);
        heightSelectReward = savedInstanceState.getInt(BUNDLE_STORE_HEIGHT_SELECT_REWARD);
        heightViewSpace = savedInstanceState.getInt(BUNDLE_STORE_HEIGHT_VIEW_SPACE);
        selectedReward = savedInstanceState.getInt(BUNDLE_STORE_SELECTED_REWARD);
        dialogEndCampaignBottomHeight = savedInstanceState.getInt(BUNDLE_STORE_DIALOG_HEIGHT_END_CAMPAIGN);
        bannerEndCampaignBottomHeight = savedInstanceState.getInt(BUNDLE_STORE_BANNER_HEIGHT_END_CAMPAIGN);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the number and every measured height, so recreation can run initial() without
        // waiting for layout.
        super.onSaveInstanceState(outState);
        outState.putString(BUNDLE_STORE_TELEPHONE, ShareData.getInstance().getTelephone());
        outState.putInt(BUNDLE_STORE_STATE, stateFooter);
        outState.putInt(BUNDLE_STORE_HEIGHT_FOOTER, heightFooter);
        outState.putInt(BUNDLE_STORE_HEIGHT_REGISTER, heightRegister);
        outState.putInt(BUNDLE_STORE_HEIGHT_SELECT_REWARD, heightSelectReward);
        outState.putInt(BUNDLE_STORE_HEIGHT_VIEW_SPACE, heightViewSpace);
        outState.putInt(BUNDLE_STORE_SELECTED_REWARD, selectedReward);
        outState.putInt(BUNDLE_STORE_DIALOG_HEIGHT_END_CAMPAIGN, dialogEndCampaignBottomHeight);
        outState.putInt(BUNDLE_STORE_BANNER_HEIGHT_END_CAMPAIGN, bannerEndCampaignBottomHeight);
    }

    /**
     * Pushes the footer image below the register area. The top margin is the content height minus
     * the footer, spacer and register heights, also minus the reward selector when REGISTERED,
     * clamped at zero. For example, content 1800, footer 200, space 100, register 500 and selector
     * 400 give 600 when registered and 1000 otherwise.
     */
    private void displayBottomBanner() {
        int screenHeight = findViewById(android.R.id.content).getHeight();
        int result = 0;
        if (stateTelephone == REGISTERED) {
            result = screenHeight - (heightFooter + heightViewSpace + heightRegister + heightSelectReward);
        } else {
            result = screenHeight - (heightFooter + heightViewSpace + heightRegister);
        }
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) ivFooterRegistered.getLayoutParams();
        param.topMargin = Math.max(result, 0);
        ivFooterRegistered.setLayoutParams(param);
        ivFooterRegistered.setVisibility(View.VISIBLE);

        Log("screenHeight = " + screenHeight + "\n" +
                "heightFooter = " + heightFooter + "\n" +
                "heightViewSpace = " + heightViewSpace + "\n" +
                "heightRegister = " + heightRegister + "\n" +
                "heightSelectReward = " + heightSelectReward + "\n" +
                "result = " + result);

    }

    /**
     * Checks the saved number before showing code rows. While waiting, the reward images show the
     * current choice and cannot be tapped. A ban greys all rewards and shows the ban dialog. An
     * active result re-enables them, shows the rows and scrolls by height_layout_code. An error
     * clears the choice and shows the error popup.
     */
    private void onCallCheckBan() {
        try {

            HashMap<String, String> mRequest = new HashMap<>();
            mRequest.put("mobileno", ShareData.getInstance().getTelephone());

            ApiManager.ApiMangerParams param = new ApiManager.ApiMangerParams();
            param.url = ApiHelper.getInstance().URL_API_CHECK_MOBILE_STATUS;
            param.mHMRequest = mRequest;
            Log("URL_API_CHECK_MOBILE_STATUS = " + ApiHelper.getInstance().URL_API_CHECK_MOBILE_STATUS);
            new CheckBan(MainActivity.this, param, new CheckBan.ResponseApi() {
                @Override
                public void onPrepare() {

                    // The images are reset and disabled only when a progress dialog exists, which
                    // it does once initial() has run.
                    if (progressDialog != null) {
                        initialReward();
                        ivReward1.setEnabled(false);
                        ivReward2.setEnabled(false);
                        ivReward3.setEnabled(false);
                        if (!progressDialog.isShowing()) {
                            Log("onCallCheckBan()-->progressDialog.show()");
                            progressDialog.show();
                        }
                    }

                    Log("onCallCheckBan()-->");
                }

                @Override
                public void onBan() {
                    Log("onCallCheckBan()-->onBan");
                    progressDialog.dismiss();
                    showDialogBan();
                    setGrayScale(ivReward1);
                    setGrayScale(ivReward2);
                    setGrayScale(ivReward3);
                }

                @Override
                public void onActive() {
                    progressDialog.dismiss();

                    ivReward1.setColorFilter(null);
                    ivReward2.setColorFilter(null);
                    ivReward3.setColorFilter(null);

                    ivReward1.setEnabled(true);
                    ivReward2.setEnabled(true);
                    ivReward3.setEnabled(true);
                    ivTopic2.setVisibility(View.VISIBLE);
                    Log("onActive-->showFieldCode");
                    Log("onCallCheckBan()-->onActive");
                    showFieldCode();

                    int valueInPixels = (int) getResources().getDimension(R.dimen.height_layout_code);
                    int top = valueInPixels;
                    Log("top = " + top);

                    // Scrolls by the height of one code row so the new rows come into view.
                    scrollView.setScrollY(top);
                }

                @Override
                public void onError(CheckWinnerModel checkWinnerModel) {
                    Log("onCallCheckBan()-->onError");
                    ivReward1.setEnabled(true);
                    ivReward2.setEnabled(true);
                    ivReward3.setEnabled(true);
                    selectedReward = -1;
                    initialReward();
                    progressDialog.dismiss();
                    ShowDialogError();
                }
            });
        } catch (Exception ex) {
            Log("ex = " + ex.toString());
            ivReward1.setEnabled(true);
            ivReward2.setEnabled(true);
            ivReward3.setEnabled(true);
            progressDialog.dismiss();
        }
    }

    /**
     * Close only dismisses. OK dismisses and calls initialBan(true), which keeps reward selection
     * visible but greys both send buttons. Tutorial opens the tutorial screen.
     */
    private void showDialogBan() {

        dialogBan = new DialogBan(this, this, new DialogBan.EventListener() {
            @Override
            public void onClickClose(Dialog dialog) {

                dialogBan.dismiss();

            }

            @Override
            public void onClickOk(Dialog dialog) {
                dialogBan.dismiss();
                initialBan(true);
            }

            @Override
            public void onTutorial() {
                tracker("How_to", GOOGLE_ANALYTIC_ACTION_CLICKED);
                dialogBan.dismiss();
                initialFragment(R.id.nav_tutor);
            }
        });
        dialogBan.show();
    }

    /**
     * True only when the current screen tag is tutorial; an empty tag gives false.
     */
    private boolean isShowTutorial() {
        return TextUtils.isEmpty(tag) ? false : tag.equalsIgnoreCase("tutorial");

    }

    /**
     * Validates the stored number, not the text box, and shows the warning when it fails. The
     * rating counter is raised while it is 0, 1 or 2; -1 and 3 are left as they are. The codes are
     * then sent, and the counter value becomes the AppsFlyer score.
     */
    private void processSendCode() {
        if (isValidateTelephone(ShareData.getInstance().getTelephone())) {
            int nCount = SharePreferenceManager.getDataInt("key_count_show_rating");

            Log("nCount = " + nCount);

            if (nCount > -1 && nCount < 3) {
                nCount++;
                SharePreferenceManager.save("key_count_show_rating", nCount);
                Log("save -->nCount = " + nCount);
            }

            sendCode();
            appFlyerLog(nCount);
        }
    }

    /**
     * Each row adds its code box text, or its wrong-code text when the code box is empty, followed
     * by '|'; the substring then drops the last separator. For example, rows '111', empty and
     * wrong '222' give 111|222. At least one row must hold text, since an empty result has no
     * separator to drop.
     */
    private String getCode() {
        String resultCode = "";
        for (int n = 0; n < llContainerSendCode.getChildCount(); n++) {
            EditText edtCode = llContainerSendCode.getChildAt(n).findViewById(R.id.edtCode);
            EditText edtCodeWrong = llContainerSendCode.getChildAt(n).findViewById(R.id.edtCodeWrong);
            String code = edtCode.getText().toString();
            String codeWrong = edtCodeWrong.getText().toString();
            if (!TextUtils.isEmpty(code)) {
                resultCode += code + "|";
            } else if (!TextUtils.isEmpty(codeWrong)) {
                resultCode += codeWrong + "|";
            }
        }
        return resultCode.substring(0, resultCode.length() - 1);
    }

    /**
     * Builds the send request from the number, the joined codes, the prize, fixed caller, access
     * and device values, the app and OS versions, an optional HOLO flag and the location.
     * onResponse updates the stored sent count, onResponseSendCode shows the success dialog,
     * onCodeFail rebuilds and marks the rows, and onError shows the error popup.
     */
    private void sendCode() {
        try {

            HashMap<String, String> mRequest = new HashMap<>();
            mRequest.put("mobileno", getTelephone());
            mRequest.put("code", getCode());

            mRequest.put("prize", "" + selectedReward);
            mRequest.put("caller", "json");
            mRequest.put("access", "mobileapp");
            mRequest.put("appversion", getVersionName());
            mRequest.put("device", "android");
            mRequest.put("osversion", "" + utils.getOSVersion());

            // isHolo is consumed by this send, so only the first send after a 'reward' extra or
            // broadcast carries param1.
            if (isHolo) {
                mRequest.put("param1", "HOLO");
                isHolo = false;
            }

            // Without a location helper or position, lat and long are sent as empty strings.
            if (GetLocationHelper.getInstance(this) == null) {
                mRequest.put("lat", "");
                mRequest.put("long", "");
            } else {
                if (GetLocationHelper.getInstance(this).getCurrentLatLng() == null) {
                    mRequest.put("lat", "");
                    mRequest.put("long", "");
                } else {
                    mRequest.put("lat", "" + GetLocationHelper.getInstance(this).getCurrentLatLng().getLatitude());
                    mRequest.put("long", "" + GetLocationHelper.getInstance(this).getCurrentLatLng().getLongitude());
                }
            }

            ApiManager.ApiMangerParams param = new ApiManager.ApiMangerParams();
            param.url = ApiHelper.getInstance().URL_API_SEND_CODE;
            param.mHMRequest = mRequest;
            new SendCodeCaller(this, param, new SendCodeCaller.ResponseApi() {
                @Override
                public void onPrepare() {
                    if (progressDialog != null) {
                        if (!progressDialog.isShowing()) {
                            Log("sendCode-->progressDialog.show()");
                            progressDialog.show();
                        }
                    }
                }

                @Override
                public void onResponse(SendCodeModel model, GetHistoryDailyModel getHistoryDailyModel) {

                    // Counts VALID replies and stores key_field_code, which initialFieldCode
                    // reads. After a clean previous reply the count is replaced; after one with
                    // errors it is added to. For example, 2 valid and 1 failing after a clean
                    // reply store 2 and set isErrorFlag; 4 valid next store 6 and clear it.
                    Boolean LastErrorFlag = isErrorFlag;
                    int CountSent = SharePreferenceManager.getDataInt("key_field_code");
                    int CountSuccess = 0;
                    int CountError = 0;

                    for (int n = 0; n < model.arLstSendCodeResponses.size(); n++) {
                        if (model.arLstSendCodeResponses.get(n).text.equalsIgnoreCase("VALID")) {
                            CountSuccess++;
                        } else {
                            CountError++;
                        }
                    }

                    if (CountError == 0) {
                        isErrorFlag = false;
                        if (LastErrorFlag == false) {
                            CountSent = CountSuccess;
                        } else {
                            CountSent = CountSent + CountSuccess;
                        }

                    } else {
                        isErrorFlag = true;
                        if (CountSuccess > 0) {
                            if (LastErrorFlag == false) {
                                CountSent = CountSuccess;
                            } else {
                                CountSent = CountSent + CountSuccess;
                            }
                        } else {
                            // A reply with no valid entry keeps the stored count. After a clean
                            // reply it also leaves isErrorFlag false, so the next clean reply
                            // replaces the count.
                            if (LastErrorFlag == false) {
                                isErrorFlag = false;
                            }
                        }
                    }

                    SharePreferenceManager.save("key_field_code", CountSent);
                }

                @Override
                public void onResponseSendCode(SendCodeModel model, boolean isSuccessAll) {
                    // Two nested 200 ms delays, about 400 ms in all, pass before the progress
                    // dialog closes and the success dialog opens. The dialog opens only for a
                    // non-empty reply list.
                    Handler delayShowDialog = new Handler();
                    delayShowDialog.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Handler delayShowDialog = new Handler();
                                delayShowDialog.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            if (progressDialog != null) {
                                                progressDialog.dismiss();
                                            }
                                            if (model != null && model.arLstSendCodeResponses != null && model.arLstSendCodeResponses.size() > 0) {
                                                ShowDialogSendCodeSuccess(model, isSuccessAll);
                                            }
                                        } catch (Exception ex) {
                                            Log("ex = " + ex.toString());
                                            if (progressDialog != null) {
                                                progressDialog.dismiss();
                                            }
                                        }
                                    }
                                }, 200);
                            } catch (Exception ex) {
                                Log("ex = " + ex.toString());
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                            }
                        }
                    }, 200);
                }

                @Override
                public void onCodeFail(SendCodeModel model, boolean isFailAll) {
                    if (model != null && model.arLstSendCodeResponses != null) {
                        // Rebuilds exactly one row per reply entry, so bindCode's lookups by index
                        // stay in range, then marks the rows and greys the send button.
                        generateFieldCode(model.arLstSendCodeResponses.size(), true);
                        bindCode(model, true);
                        setDisableButtonSendCode();
                    }
                }

                @Override
                public void onError(SendCodeModel model) {
                    // The progress dialog is closed here; the code-fail path above leaves it to
                    // the other callbacks.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        Log("sendCode-->progressDialog.dismiss()");
                    }
                    ShowDialogError();
                }

                @Override
                public void onResponseGetHistoryDaily(GetHistoryDailyModel model) {

                }
            });
        } catch (Exception ex) {
            // Exceptions while building the request, including getCode with no filled row, are
            // logged and close the progress dialog.
            Log.e("", "" + ex.toString());
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Opens a full-screen dialog for the chosen reward. Close waits 200 ms, clears focus and the
     * keyboard, dismisses the dialog and, only when every code succeeded, resets the send-code
     * screen and advances the rating counter. Announcement waits 200 ms, opens announcements and
     * moves the counter from 2 to 3 without prompting.
     */
    private void ShowDialogSendCodeSuccess(SendCodeModel sendCodeModel, boolean isSuccessAll) {
        tracker("send_popup", GOOGLE_ANALYTIC_ACTION_OPEN);
        dSendCodeSuccess = new DialogSendCodeSuccess(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen, selectedReward);
        dSendCodeSuccess.setListenerDialog(new DialogSendCodeSuccess.DialogSendCodeListener() {
            @Override
            public void onClickClose(DialogSendCodeSuccess dialog) {
                Log("onClickClose");

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        // getCurrentFocus returns null when no view has focus.
                        View view = getCurrentFocus();
                        if (view != null)
                            view.clearFocus();
                        // Keeps the keyboard hidden when the send-code layout is shown again.
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                        if (dSendCodeSuccess != null) {
                            dSendCodeSuccess.dismiss();
                            dSendCodeSuccess = null;
                        }
                        if (isSuccessAll) {
                            initialSendCode();//initial reset all
                            initialFragment(R.id.nav_send_code);
                            saveRating();
                        }
                    }
                }, 200);

                tracker("thank_close", GOOGLE_ANALYTIC_ACTION_CLICKED);
            }

            @Override
            public void onClickAnnouncement(DialogSendCodeSuccess dialog) {
                Log("onClickAnnouncement");

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        View view = getCurrentFocus();
                        if (view != null)
                            view.clearFocus();
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                        initialFragment(R.id.nav_announcement);
                        int nCount = SharePreferenceManager.getDataInt("key_count_show_rating");
                        if (nCount == 2) {
                            SharePreferenceManager.save("key_count_show_rating", 3);
                        }
                        if (dSendCodeSuccess != null) {
                            dSendCodeSuccess.dismiss();
                            dSendCodeSuccess = null;
                        }
                    }
                }, 200);

                tracker("Winner_annoucement", GOOGLE_ANALYTIC_ACTION_CLICKED);
            }
        });
        dSendCodeSuccess.show();
    }

    /**
     * Reports an af_level_achieved event with level 0 and the rating counter as its score.
     */
    private void appFlyerLog(int numSendCode) {

        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put("af_level", 0);
        eventValue.put("af_score", numSendCode);
        AppsFlyerLib.getInstance().trackEvent(this, "af_level_achieved", eventValue);
    }


    /**
     * Fixed reply of five VALID and five ERROR_LIMIT entries, run through step 2. Ten rows are
     * built; bindCode applies the ban layout first, then marks the rows in its normal branch,
     * where ERROR_LIMIT rows get the limit frame.
     */
    private SendCodeModel simulateBan() {
        SendCodeModel model = new SendCodeModel();
        model.nextannounce = "";
        model.arLstSendCodeResponses = new ArrayList<>();

        SendCodeResponse sendCodeResponse = new SendCodeResponse();
        sendCodeResponse.code = "12345678";
        sendCodeResponse.text = "VALID";
        model.arLstSendCodeResponses.add(sendCodeResponse);

        SendCodeResponse sendCodeResponse1 = new SendCodeResponse();
        sendCodeResponse1.code = "12345678";
        sendCodeResponse1.text = "VALID";
        model.arLstSendCodeResponses.add(sendCodeResponse1);

        SendCodeResponse sendCodeResponse2 = new SendCodeResponse();
        sendCodeResponse2.code = "12345678";
        sendCodeResponse2.text = "VALID";
        model.arLstSendCodeResponses.add(sendCodeResponse2);

        SendCodeResponse sendCodeResponse3 = new SendCodeResponse();
        sendCodeResponse3.code = "12345678";
        sendCodeResponse3.text = "VALID";
        model.arLstSendCodeResponses.add(sendCodeResponse3);

        SendCodeResponse sendCodeResponse4 = new SendCodeResponse();
        sendCodeResponse4.code = "12345678";
        sendCodeResponse4.text = "VALID";
        model.arLstSendCodeResponses.add(sendCodeResponse4);

        SendCodeResponse sendCodeResponse5 = new SendCodeResponse();
        sendCodeResponse5.code = "12345678";
        sendCodeResponse5.text = "ERROR_LIMIT";
        model.arLstSendCodeResponses.add(sendCodeResponse5);

        SendCodeResponse sendCodeResponse6 = new SendCodeResponse();
        sendCodeResponse6.code = "12345678";
        sendCodeResponse6.text = "ERROR_LIMIT";
        model.arLstSendCodeResponses.add(sendCodeResponse6);

        SendCodeResponse sendCodeResponse7 = new SendCodeResponse();
        sendCodeResponse7.code = "12345678";
        sendCodeResponse7.text = "ERROR_LIMIT";
        model.arLstSendCodeResponses.add(sendCodeResponse7);

        SendCodeResponse sendCodeResponse8 = new SendCodeResponse();
        sendCodeResponse8.code = "12345678";
        sendCodeResponse8.text = "ERROR_LIMIT";
        model.arLstSendCodeResponses.add(sendCodeResponse8);

        SendCodeResponse sendCodeResponse9 = new SendCodeResponse();
        sendCodeResponse9.code = "12345678";
        sendCodeResponse9.text = "ERROR_LIMIT";
        model.arLstSendCodeResponses.add(sendCodeResponse9);

        generateFieldCodeTest(model, 2);

        return model;
    }

    /**
     * Six DUPLICATE entries, run through step 0: six rows marked as repeats, and the stored sent
     * count set to 1.
     */
    private SendCodeModel simulateCodeAllCorrect() {
        SendCodeModel model = new SendCodeModel();
        model.nextannounce = "";
        model.arLstSendCodeResponses = new ArrayList<>();

        SendCodeResponse sendCodeResponse = new SendCodeResponse();
        sendCodeResponse.code = "12345678";
        sendCodeResponse.text = "DUPLICATE";
        model.arLstSendCodeResponses.add(sendCodeResponse);

        SendCodeResponse sendCodeResponse1 = new SendCodeResponse();
        sendCodeResponse1.code = "12345678";
        sendCodeResponse1.text = "DUPLICATE";
        model.arLstSendCodeResponses.add(sendCodeResponse1);

        SendCodeResponse sendCodeResponse2 = new SendCodeResponse();
        sendCodeResponse2.code = "12345678";
        sendCodeResponse2.text = "DUPLICATE";
        model.arLstSendCodeResponses.add(sendCodeResponse2);

        SendCodeResponse sendCodeResponse3 = new SendCodeResponse();
        sendCodeResponse3.code = "12345678";
        sendCodeResponse3.text = "DUPLICATE";
        model.arLstSendCodeResponses.add(sendCodeResponse3);

        SendCodeResponse sendCodeResponse4 = new SendCodeResponse();
        sendCodeResponse4.code = "12345678";
        sendCodeResponse4.text = "DUPLICATE";
        model.arLstSendCodeResponses.add(sendCodeResponse4);

        SendCodeResponse sendCodeResponse5 = new SendCodeResponse();
        sendCodeResponse5.code = "12345678";
        sendCodeResponse5.text = "DUPLICATE";
        model.arLstSendCodeResponses.add(sendCodeResponse5);

        generateFieldCodeTest(model, 0);

        return model;
    }

    /**
     * Five VALID entries, run through step 1: five clean rows, a stored count of 5 and the
     * all-success dialog.
     */
    private SendCodeModel simulateDataAllCodeValid() {
        SendCodeModel model = new SendCodeModel();
        model.nextannounce = "";
        model.arLstSendCodeResponses = new ArrayList<>();

        SendCodeResponse sendCodeResponse = new SendCodeResponse();
        sendCodeResponse.code = "12345678";
        sendCodeResponse.text = "VALID";
        model.arLstSendCodeResponses.add(sendCodeResponse);

        SendCodeResponse sendCodeResponse1 = new SendCodeResponse();
        sendCodeResponse1.code = "12345678";
        sendCodeResponse1.text = "VALID";
        model.arLstSendCodeResponses.add(sendCodeResponse1);

        SendCodeResponse sendCodeResponse2 = new SendCodeResponse();
        sendCodeResponse2.code = "12345678";
        sendCodeResponse2.text = "VALID";
        model.arLstSendCodeResponses.add(sendCodeResponse2);

        SendCodeResponse sendCodeResponse3 = new SendCodeResponse();
        sendCodeResponse3.code = "12345678";
        sendCodeResponse3.text = "VALID";
        model.arLstSendCodeResponses.add(sendCodeResponse3);

        SendCodeResponse sendCodeResponse4 = new SendCodeResponse();
        sendCodeResponse4.code = "12345678";
        sendCodeResponse4.text = "VALID";
        model.arLstSendCodeResponses.add(sendCodeResponse4);

        generateFieldCodeTest(model, 1);

        return model;
    }

    /**
     * Applies a fixed reply the way the sendCode callbacks would. Steps 0 and 2 follow onCodeFail,
     * step 1 follows a full success, and any other step does nothing.
     */
    private void generateFieldCodeTest(SendCodeModel model, int step) {

        if (step == 0) {//all code correct
            generateFieldCode(model.arLstSendCodeResponses.size(), true);
            bindCode(model, true);
            setDisableButtonSendCode();
            SharePreferenceManager.save("key_field_code", 1);
        } else if (step == 1) {//all code valid
            generateFieldCode(model.arLstSendCodeResponses.size(), true);
            bindCode(model, false);
            SharePreferenceManager.save("key_field_code", model.arLstSendCodeResponses.size());
            ShowDialogSendCodeSuccess(model, true);
        } else if (step == 2) {//ban
            generateFieldCode(model.arLstSendCodeResponses.size(), true);
            bindCode(model, true);
            setDisableButtonSendCode();
        }
    }

    /**
     * Re-enables the three reward images without clearing their colour filters.
     */
    private void setEnableReward() {
        ivReward1.setEnabled(true);
        ivReward2.setEnabled(true);
        ivReward3.setEnabled(true);
    }

    /**
     * Greys the three reward images through setGrayScale.
     */
    private void setDisableReward() {
        setGrayScale(ivReward1);
        setGrayScale(ivReward2);
        setGrayScale(ivReward3);
    }

    /**
     * true keeps reward selection visible; false hides it and shows the ban text. Either way both
     * send buttons are greyed and the second heading is hidden.
     */
    private void initialBan(boolean isSelectReward) {
        if (isSelectReward) {
            vSelectReward.setVisibility(View.VISIBLE);
        } else {
            vSelectReward.setVisibility(View.GONE);
            if (llRootTextBan != null) {
                llRootTextBan.setVisibility(View.VISIBLE);
            }
        }

        setDisableButtonSendCode();
        setDisableButtonSendCode();
        setDisableButtonSendCodeMore();
        if (ivTopic2 != null) {
            ivTopic2.setVisibility(View.GONE);
        }
    }

    /**
     * Generic error popup with a title, a retry message and one button whose handler is empty.
     */
    private void ShowDialogError() {
        utils.createPopup(this,
                "เกิดข้อผิดพลาด",
                "กรุณาลองใหม่",
                "ปิด",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
    }

}
