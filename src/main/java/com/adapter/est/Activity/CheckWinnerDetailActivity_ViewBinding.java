/*
 * Connects CheckWinnerDetailActivity's annotated fields and click handlers to the views in its
 * layout. The constructor finds each required view under a root view, assigns it to the activity
 * field, and attaches debounced listeners that call onClickCardViewAnnouncement and
 * onClickBtnBack. The views carrying listeners are kept so that unbind can detach them, null every
 * bound field and drop the activity reference. After that, a second unbind throws.
 */
package com.adapter.est.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.adapter.est.R;

public class CheckWinnerDetailActivity_ViewBinding implements Unbinder {
  private CheckWinnerDetailActivity target;

  /**
   * Holds the announcement card so unbind can remove its listener.
   */
  private View view2131755188;

  /**
   * Holds the back-menu icon, which has no field on the activity, so this is the only reference
   * used to detach its listener.
   */
  private View view2131755189;

  @UiThread
  public CheckWinnerDetailActivity_ViewBinding(CheckWinnerDetailActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckWinnerDetailActivity_ViewBinding(final CheckWinnerDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is missing or has the wrong
    // type, and the quoted description names the field in that message.
    target.ivMissingReward = Utils.findRequiredViewAsType(source, R.id.ivMissingReward, "field 'ivMissingReward'", ImageView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.ivBg, "field 'ivBg'", ImageView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tvCode, "field 'tvCode'", TextView.class);
    target.tvAnnouncementNum = Utils.findRequiredViewAsType(source, R.id.tvAnnouncementNum, "field 'tvAnnouncementNum'", TextView.class);
    target.tvAnnouncementDate = Utils.findRequiredViewAsType(source, R.id.tvAnnouncementDate, "field 'tvAnnouncementDate'", TextView.class);
    target.llSpace = Utils.findRequiredViewAsType(source, R.id.llSpace, "field 'llSpace'", Space.class);
    target.llReward = Utils.findRequiredViewAsType(source, R.id.llReward, "field 'llReward'", LinearLayout.class);
    // The card is both a field and a click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.cvAnnouncement, "field 'cvAnnouncement' and method 'onClickCardViewAnnouncement'");
    target.cvAnnouncement = Utils.castView(view, R.id.cvAnnouncement, "field 'cvAnnouncement'", FrameLayout.class);
    view2131755188 = view;
    // The debouncing listener drops a tap that follows another too closely, so a quick double tap
    // does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCardViewAnnouncement();
      }
    });
    target.edtTelCompleted = Utils.findRequiredViewAsType(source, R.id.edtTelCompleted, "field 'edtTelCompleted'", EditText.class);
    // Only the click handler needs this view, so no field is assigned.
    view = Utils.findRequiredView(source, R.id.ivBackMenu, "method 'onClickBtnBack'");
    view2131755189 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckWinnerDetailActivity target = this.target;
    // A repeated unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMissingReward = null;
    target.ivBg = null;
    target.tvCode = null;
    target.tvAnnouncementNum = null;
    target.tvAnnouncementDate = null;
    target.llSpace = null;
    target.llReward = null;
    target.cvAnnouncement = null;
    target.edtTelCompleted = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // captured target.
    view2131755188.setOnClickListener(null);
    view2131755188 = null;
    view2131755189.setOnClickListener(null);
    view2131755189 = null;
  }
}
