/*
 * Connects a MainActivity instance to its inflated layout. The constructor looks up each bound
 * view by resource id inside a root view and writes it into the matching activity field. It also
 * attaches debounced click listeners that call the activity's handler methods. The view fields of
 * this class keep each view that got a listener, so unbind can detach it later. unbind undoes the
 * constructor and works once per binding: it clears the activity's view fields and every listener,
 * after which those activity fields read null.
 */
package com.adapter.est.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.adapter.est.R;

/**
 * Implements ButterKnife's Unbinder so a caller can release every binding through one unbind call.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields receive the views. The constructor sets it and unbind sets it to
   * null, which is how a second unbind is detected.
   */
  private MainActivity target;

  /**
   * Each view field below holds one view that received a click listener and is kept only so unbind
   * can remove that listener; this one holds the btnSendCodeMore button, assigned in the
   * constructor.
   */
  private View view2131755209;

  private View view2131755210;

  private View view2131755452;

  private View view2131755495;

  private View view2131755496;

  private View view2131755467;

  private View view2131755463;

  private View view2131755468;

  private View view2131755459;

  private View view2131755460;

  private View view2131755461;

  /**
   * This field and the four after it hold btnAllCorrect, btnAllCodeValid, btnBan, btnSelectReward
   * and ivClose. The activity has no field for these views, so these are the only references the
   * binding keeps to them.
   */
  private View view2131755221;

  private View view2131755222;

  private View view2131755223;

  private View view2131755190;

  private View view2131755281;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener, so such a view is looked up
    // once, cast into its field, and then stored for unbind.
    View view;
    target.tvLog = Utils.findRequiredViewAsType(source, R.id.tvLog, "field 'tvLog'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnSendCodeMore, "field 'btnSendCodeMore' and method 'setOnClickSendCodeMore'");
    target.btnSendCodeMore = Utils.castView(view, R.id.btnSendCodeMore, "field 'btnSendCodeMore'", ImageButton.class);
    view2131755209 = view;
    // DebouncingOnClickListener runs doClick and then blocks clicks on every debounced view until
    // a runnable it posts to the main thread has run. Two clicks handled in the same pass of the
    // message loop therefore call setOnClickSendCodeMore only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The anonymous listener captures target, so the view keeps a path to the activity until
        // unbind removes the listener.
        target.setOnClickSendCodeMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSendCodeNew, "field 'btnSendCodeNew' and method 'onClickSendCode'");
    target.btnSendCodeNew = Utils.castView(view, R.id.btnSendCodeNew, "field 'btnSendCodeNew'", ImageButton.class);
    view2131755210 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSendCode();
      }
    });
    target.llContainerSendCode = Utils.findRequiredViewAsType(source, R.id.llContainerSendCode, "field 'llContainerSendCode'", LinearLayout.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.ivBackground, "field 'ivBackground'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivHamburgerMenu, "field 'ivHamburgerMenu' and method 'onClickHamburgerMenu'");
    target.ivHamburgerMenu = Utils.castView(view, R.id.ivHamburgerMenu, "field 'ivHamburgerMenu'", ImageView.class);
    view2131755452 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHamburgerMenu();
      }
    });
    target.ivFooterRegistered = Utils.findRequiredViewAsType(source, R.id.ivFooterRegistered, "field 'ivFooterRegistered'", ImageView.class);
    // vSpace is bound as a plain View through findRequiredView, so only its presence is checked,
    // not its type.
    target.vSpace = Utils.findRequiredView(source, R.id.vSpace, "field 'vSpace'");
    target.rlRootView = Utils.findRequiredViewAsType(source, R.id.rlRootView, "field 'rlRootView'", RelativeLayout.class);
    target.tvToken = Utils.findRequiredViewAsType(source, R.id.tvToken, "field 'tvToken'", TextView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.nav_send_code = Utils.findRequiredViewAsType(source, R.id.nav_send_code, "field 'nav_send_code'", LinearLayout.class);
    target.nav_tutor = Utils.findRequiredViewAsType(source, R.id.nav_tutor, "field 'nav_tutor'", LinearLayout.class);
    target.nav_clip = Utils.findRequiredViewAsType(source, R.id.nav_clip, "field 'nav_clip'", LinearLayout.class);
    target.nav_check_winner = Utils.findRequiredViewAsType(source, R.id.nav_check_winner, "field 'nav_check_winner'", LinearLayout.class);
    target.nav_announcement = Utils.findRequiredViewAsType(source, R.id.nav_announcement, "field 'nav_announcement'", LinearLayout.class);
    target.nav_gift = Utils.findRequiredViewAsType(source, R.id.nav_gift, "field 'nav_gift'", LinearLayout.class);
    target.nav_transport = Utils.findRequiredViewAsType(source, R.id.nav_transport, "field 'nav_transport'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnFB, "field 'btnFB' and method 'onClickFB'");
    target.btnFB = Utils.castView(view, R.id.btnFB, "field 'btnFB'", Button.class);
    view2131755495 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFB();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLine, "field 'btnLine' and method 'onClickLine'");
    target.btnLine = Utils.castView(view, R.id.btnLine, "field 'btnLine'", Button.class);
    view2131755496 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLine();
      }
    });
    target.nav_team_condition = Utils.findRequiredViewAsType(source, R.id.nav_team_condition, "field 'nav_team_condition'", LinearLayout.class);
    // The field name and the id differ here: flNavShare is filled from R.id.nav_share, and
    // renaming either one must keep this pairing.
    target.flNavShare = Utils.findRequiredViewAsType(source, R.id.nav_share, "field 'flNavShare'", FrameLayout.class);
    target.nav_holo = Utils.findRequiredViewAsType(source, R.id.nav_holo, "field 'nav_holo'", ImageView.class);
    target.ivHLSendCode = Utils.findRequiredViewAsType(source, R.id.ivHLSendCode, "field 'ivHLSendCode'", ImageView.class);
    target.ivHLClip = Utils.findRequiredViewAsType(source, R.id.ivHLClip, "field 'ivHLClip'", ImageView.class);
    target.ivHLCheck = Utils.findRequiredViewAsType(source, R.id.ivHLCheck, "field 'ivHLCheck'", ImageView.class);
    target.ivHLAnnouncement = Utils.findRequiredViewAsType(source, R.id.ivHLAnnouncement, "field 'ivHLAnnouncement'", ImageView.class);
    target.ivHLGift = Utils.findRequiredViewAsType(source, R.id.ivHLGift, "field 'ivHLGift'", ImageView.class);
    target.ivHLTransport = Utils.findRequiredViewAsType(source, R.id.ivHLTransport, "field 'ivHLTransport'", ImageView.class);
    target.ivHLTeamCondition = Utils.findRequiredViewAsType(source, R.id.ivHLTeamCondition, "field 'ivHLTeamCondition'", ImageView.class);
    target.ivHLTutor = Utils.findRequiredViewAsType(source, R.id.ivHLTutor, "field 'ivHLTutor'", ImageView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.ivBg, "field 'ivBg'", ImageView.class);
    target.llContainerMenu = Utils.findRequiredViewAsType(source, R.id.llContainerMenu, "field 'llContainerMenu'", LinearLayout.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
    target.tvBadge = Utils.findRequiredViewAsType(source, R.id.tvBadge, "field 'tvBadge'", TextView.class);
    target.tvBadgeAdvertise = Utils.findRequiredViewAsType(source, R.id.tvBadgeAdvertise, "field 'tvBadgeAdvertise'", TextView.class);
    target.tvBadgeAnnouncement = Utils.findRequiredViewAsType(source, R.id.tvBadgeAnnouncement, "field 'tvBadgeAnnouncement'", TextView.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.flContainer, "field 'flContainer'", FrameLayout.class);
    // The handler name does not follow the field name: a click on btnSaveTel calls
    // setOnClickBtnSendTel.
    view = Utils.findRequiredView(source, R.id.btnSaveTel, "field 'btnSaveTel' and method 'setOnClickBtnSendTel'");
    target.btnSaveTel = Utils.castView(view, R.id.btnSaveTel, "field 'btnSaveTel'", ImageButton.class);
    view2131755467 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClickBtnSendTel();
      }
    });
    target.edtTel = Utils.findRequiredViewAsType(source, R.id.edtTel, "field 'edtTel'", EditText.class);
    view = Utils.findRequiredView(source, R.id.flAddTel, "field 'flAddTel' and method 'onClickAddTel'");
    target.flAddTel = Utils.castView(view, R.id.flAddTel, "field 'flAddTel'", FrameLayout.class);
    view2131755463 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddTel();
      }
    });
    target.ivTxtPrize = Utils.findRequiredViewAsType(source, R.id.ivTxtPrize, "field 'ivTxtPrize'", ImageView.class);
    // Also filled from a differently named id, layout_register, as a plain View.
    target.vLayoutRegister = Utils.findRequiredView(source, R.id.layout_register, "field 'vLayoutRegister'");
    target.btnOkDummy = Utils.findRequiredViewAsType(source, R.id.btnOkDummy, "field 'btnOkDummy'", ImageButton.class);
    // Typed as TextView, so any TextView with this id passes the check, an EditText included.
    target.edtTelCompleted = Utils.findRequiredViewAsType(source, R.id.edtTelCompleted, "field 'edtTelCompleted'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llAddTelCompleted, "field 'llAddTelCompleted' and method 'onClickAddTelCompleted'");
    target.llAddTelCompleted = Utils.castView(view, R.id.llAddTelCompleted, "field 'llAddTelCompleted'", LinearLayout.class);
    view2131755468 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddTelCompleted();
      }
    });
    // Filled from layout_select_reward as a plain View with no type check.
    target.vSelectReward = Utils.findRequiredView(source, R.id.layout_select_reward, "field 'vSelectReward'");
    target.vNavSpace = Utils.findRequiredView(source, R.id.vNavSpace, "field 'vNavSpace'");
    target.ivBottom = Utils.findRequiredViewAsType(source, R.id.ivBottom, "field 'ivBottom'", ImageView.class);
    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", NavigationView.class);
    target.llContainerNav = Utils.findRequiredViewAsType(source, R.id.llContainerNav, "field 'llContainerNav'", LinearLayout.class);
    target.layout_menu = Utils.findRequiredViewAsType(source, R.id.layout_menu, "field 'layout_menu'", FrameLayout.class);
    target.llTel = Utils.findRequiredViewAsType(source, R.id.llTel, "field 'llTel'", LinearLayout.class);
    target.llRootTel = Utils.findRequiredViewAsType(source, R.id.llRootTel, "field 'llRootTel'", LinearLayout.class);
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rlContainer, "field 'rlContainer'", RelativeLayout.class);
    target.llRootSendCode = Utils.findRequiredViewAsType(source, R.id.llRootSendCode, "field 'llRootSendCode'", LinearLayout.class);
    // Each of the three reward images gets its own handler, onClickReward1 through onClickReward3,
    // instead of one handler that inspects the clicked view.
    view = Utils.findRequiredView(source, R.id.ivReward1, "field 'ivReward1' and method 'onClickReward1'");
    target.ivReward1 = Utils.castView(view, R.id.ivReward1, "field 'ivReward1'", ImageView.class);
    view2131755459 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReward1();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivReward2, "field 'ivReward2' and method 'onClickReward2'");
    target.ivReward2 = Utils.castView(view, R.id.ivReward2, "field 'ivReward2'", ImageView.class);
    view2131755460 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReward2();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivReward3, "field 'ivReward3' and method 'onClickReward3'");
    target.ivReward3 = Utils.castView(view, R.id.ivReward3, "field 'ivReward3'", ImageView.class);
    view2131755461 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReward3();
      }
    });
    target.llRootTextBan = Utils.findRequiredViewAsType(source, R.id.llRootTextBan, "field 'llRootTextBan'", LinearLayout.class);
    target.ivTopic2 = Utils.findRequiredViewAsType(source, R.id.ivTopic2, "field 'ivTopic2'", ImageView.class);
    target.svEndCampaign = Utils.findRequiredViewAsType(source, R.id.svEndCampaign, "field 'svEndCampaign'", ScrollView.class);
    target.ivBottomBannerEndCampaign = Utils.findRequiredViewAsType(source, R.id.ivBottomBannerEndCampaign, "field 'ivBottomBannerEndCampaign'", ImageView.class);
    target.ivDialogEndCampaign = Utils.findRequiredViewAsType(source, R.id.ivDialogEndCampaign, "field 'ivDialogEndCampaign'", ImageView.class);
    target.llRootSimulate = Utils.findRequiredViewAsType(source, R.id.llRootSimulate, "field 'llRootSimulate'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    // From here to the end, views are bound only for their click handlers. The activity gets no
    // field for them, and the description string names just the method, which the failure message
    // will show.
    view = Utils.findRequiredView(source, R.id.btnAllCorrect, "method 'onClickAllCorrect'");
    view2131755221 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAllCorrect();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAllCodeValid, "method 'onClickAllValid'");
    view2131755222 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAllValid();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBan, "method 'onClickBan'");
    view2131755223 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBan();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSelectReward, "method 'onClickSelectReward'");
    view2131755190 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelectReward();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onClickCloseDrawer'");
    view2131755281 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCloseDrawer();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local and clearing the field first means a second call throws
    // IllegalStateException instead of repeating the work. Subclasses that override this must call
    // super (@CallSuper).
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to every bound view. Activity code that touches any of these
    // fields after unbind gets null.
    target.tvLog = null;
    target.btnSendCodeMore = null;
    target.btnSendCodeNew = null;
    target.llContainerSendCode = null;
    target.ivBackground = null;
    target.ivHamburgerMenu = null;
    target.ivFooterRegistered = null;
    target.vSpace = null;
    target.rlRootView = null;
    target.tvToken = null;
    target.drawerLayout = null;
    target.nav_send_code = null;
    target.nav_tutor = null;
    target.nav_clip = null;
    target.nav_check_winner = null;
    target.nav_announcement = null;
    target.nav_gift = null;
    target.nav_transport = null;
    target.btnFB = null;
    target.btnLine = null;
    target.nav_team_condition = null;
    target.flNavShare = null;
    target.nav_holo = null;
    target.ivHLSendCode = null;
    target.ivHLClip = null;
    target.ivHLCheck = null;
    target.ivHLAnnouncement = null;
    target.ivHLGift = null;
    target.ivHLTransport = null;
    target.ivHLTeamCondition = null;
    target.ivHLTutor = null;
    target.ivBg = null;
    target.llContainerMenu = null;
    target.tvVersion = null;
    target.tvBadge = null;
    target.tvBadgeAdvertise = null;
    target.tvBadgeAnnouncement = null;
    target.flContainer = null;
    target.btnSaveTel = null;
    target.edtTel = null;
    target.flAddTel = null;
    target.ivTxtPrize = null;
    target.vLayoutRegister = null;
    target.btnOkDummy = null;
    target.edtTelCompleted = null;
    target.llAddTelCompleted = null;
    target.vSelectReward = null;
    target.vNavSpace = null;
    target.ivBottom = null;
    target.navigation = null;
    target.llContainerNav = null;
    target.layout_menu = null;
    target.llTel = null;
    target.llRootTel = null;
    target.rlContainer = null;
    target.llRootSendCode = null;
    target.ivReward1 = null;
    target.ivReward2 = null;
    target.ivReward3 = null;
    target.llRootTextBan = null;
    target.ivTopic2 = null;
    target.svEndCampaign = null;
    target.ivBottomBannerEndCampaign = null;
    target.ivDialogEndCampaign = null;
    target.llRootSimulate = null;
    target.scrollView = null;

    // Removing each listener cuts the link from the view to the anonymous listener that captured
    // the activity, and then the stored view is released. All sixteen views that received a
    // listener are handled, in constructor order. None can be null here, because a constructor
    // that returned normally set every one of them.
    view2131755209.setOnClickListener(null);
    view2131755209 = null;
    view2131755210.setOnClickListener(null);
    view2131755210 = null;
    view2131755452.setOnClickListener(null);
    view2131755452 = null;
    view2131755495.setOnClickListener(null);
    view2131755495 = null;
    view2131755496.setOnClickListener(null);
    view2131755496 = null;
    view2131755467.setOnClickListener(null);
    view2131755467 = null;
    view2131755463.setOnClickListener(null);
    view2131755463 = null;
    view2131755468.setOnClickListener(null);
    view2131755468 = null;
    view2131755459.setOnClickListener(null);
    view2131755459 = null;
    view2131755460.setOnClickListener(null);
    view2131755460 = null;
    view2131755461.setOnClickListener(null);
    view2131755461 = null;
    view2131755221.setOnClickListener(null);
    view2131755221 = null;
    view2131755222.setOnClickListener(null);
    view2131755222 = null;
    view2131755223.setOnClickListener(null);
    view2131755223 = null;
    view2131755190.setOnClickListener(null);
    view2131755190 = null;
    view2131755281.setOnClickListener(null);
    view2131755281 = null;
  }
}
