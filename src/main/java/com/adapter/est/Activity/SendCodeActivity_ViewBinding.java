/*
 * Binds the views of a SendCodeActivity layout into the activity's fields, sends four clicks to
 * the activity's handler methods, and undoes both in unbind. The constructor looks up each view by
 * id under a given root. Views that carry a click handler are required lookups that throw if the
 * id is absent. The other lookups are optional and may leave a field null. This object keeps its
 * own reference to each clicked view so unbind can detach its listener after clearing the
 * activity's fields, and unbind may run only once per instance.
 */
package com.adapter.est.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.adapter.est.BaseObject.BaseScrollView;
import com.adapter.est.R;

public class SendCodeActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value means the bindings are already cleared, so a second unbind
   * throws.
   */
  private SendCodeActivity target;

  /**
   * Kept apart from the activity's fields because ivBackMenu has no field there, so the listener
   * removal in unbind relies on these references.
   */
  private View viewBtnSendCodeMore;

  private View viewBtnSendCodeNew;

  private View viewFlAddTelCompleted;

  private View viewIvBackMenu;

  @UiThread
  public SendCodeActivity_ViewBinding(SendCodeActivity target) {
    // Searches the whole window content from the decor view, so the activity's content view must
    // already be set or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendCodeActivity_ViewBinding(final SendCodeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and the description names the handler in
    // that error message; castView then checks that the view is an ImageButton.
    view = Utils.findRequiredView(source, R.id.btnSendCodeMore, "method 'setOnClickSendCodeMore'");
    target.btnSendCodeMore = Utils.castView(view, R.id.btnSendCodeMore, "field 'btnSendCodeMore'", ImageButton.class);
    viewBtnSendCodeMore = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first has
    // been dispatched, so a fast double tap calls setOnClickSendCodeMore once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClickSendCodeMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSendCodeNew, "method 'onClickSendCode'");
    target.btnSendCodeNew = Utils.castView(view, R.id.btnSendCodeNew, "field 'btnSendCodeNew'", ImageButton.class);
    viewBtnSendCodeNew = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSendCode();
      }
    });
    // Optional lookups return null when this layout lacks the id, so any of these activity fields
    // may be null and must be checked before use.
    target.ivBackground = Utils.findOptionalViewAsType(source, R.id.ivBackground, "field 'ivBackground'", ImageView.class);
    target.llRootSendCode = Utils.findOptionalViewAsType(source, R.id.llRootSendCode, "field 'llRootSendCode'", LinearLayout.class);
    target.scrollView = Utils.findOptionalViewAsType(source, R.id.scrollView, "field 'scrollView'", BaseScrollView.class);
    target.scrollViewMenu = Utils.findOptionalViewAsType(source, R.id.scrollViewMenu, "field 'scrollViewMenu'", BaseScrollView.class);
    target.ivRewardSelected = Utils.findOptionalViewAsType(source, R.id.ivRewardSelected, "field 'ivRewardSelected'", ImageView.class);
    target.rlRootView = Utils.findOptionalViewAsType(source, R.id.rlRootView, "field 'rlRootView'", RelativeLayout.class);
    target.llContainerSendCode = Utils.findOptionalViewAsType(source, R.id.llContainerSendCode, "field 'llContainerSendCode'", LinearLayout.class);
    target.llMenuSendCode = Utils.findOptionalViewAsType(source, R.id.llMenuSendCode, "field 'llMenuSendCode'", LinearLayout.class);
    target.edtTelCompleted = Utils.findOptionalViewAsType(source, R.id.edtTelCompleted, "field 'edtTelCompleted'", TextView.class);
    view = Utils.findRequiredView(source, R.id.flAddTelCompleted, "method 'onClickTelCompleted'");
    target.flAddTelCompleted = Utils.castView(view, R.id.flAddTelCompleted, "field 'flAddTelCompleted'", FrameLayout.class);
    viewFlAddTelCompleted = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTelCompleted();
      }
    });
    target.ivDetail = Utils.findOptionalViewAsType(source, R.id.ivDetail, "field 'ivDetail'", ImageView.class);
    target.llTel = Utils.findOptionalViewAsType(source, R.id.llTel, "field 'llTel'", LinearLayout.class);
    target.llRootTel = Utils.findOptionalViewAsType(source, R.id.llRootTel, "field 'llRootTel'", LinearLayout.class);
    target.ivTxtSelectedReward = Utils.findOptionalViewAsType(source, R.id.ivTxtSelectedReward, "field 'ivTxtSelectedReward'", ImageView.class);
    // ivBackMenu gets a listener but no activity field, so viewIvBackMenu is the only reference
    // kept to it.
    view = Utils.findRequiredView(source, R.id.ivBackMenu, "method 'onClickBackMenu'");
    viewIvBackMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBackMenu();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SendCodeActivity target = this.target;
    // The field is copied and nulled before the views are cleared, so a repeated call fails with
    // this exception instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSendCodeMore = null;
    target.btnSendCodeNew = null;
    target.ivBackground = null;
    target.llRootSendCode = null;
    target.scrollView = null;
    target.scrollViewMenu = null;
    target.ivRewardSelected = null;
    target.rlRootView = null;
    target.llContainerSendCode = null;
    target.llMenuSendCode = null;
    target.edtTelCompleted = null;
    target.flAddTelCompleted = null;
    target.ivDetail = null;
    target.llTel = null;
    target.llRootTel = null;
    target.ivTxtSelectedReward = null;

    // These four references are never null here, because the constructor's required lookups would
    // have thrown otherwise; removing the listeners drops the anonymous listeners that capture the
    // activity.
    viewBtnSendCodeMore.setOnClickListener(null);
    viewBtnSendCodeMore = null;
    viewBtnSendCodeNew.setOnClickListener(null);
    viewBtnSendCodeNew = null;
    viewFlAddTelCompleted.setOnClickListener(null);
    viewFlAddTelCompleted = null;
    viewIvBackMenu.setOnClickListener(null);
    viewIvBackMenu = null;
  }
}
