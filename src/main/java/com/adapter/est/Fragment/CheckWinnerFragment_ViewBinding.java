/*
 * Connects CheckWinnerFragment's bound fields and click methods to views found under a given root
 * view, and undoes the connection later. The constructor looks up each view by id, stores the
 * typed views in the fragment's fields, and gives each clickable view a listener that calls the
 * matching fragment method. The view fields keep those clickable views so that unbind can remove
 * their listeners. unbind then nulls the fragment's fields, so it may run only once per binding.
 */
package com.adapter.est.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.adapter.est.R;

public class CheckWinnerFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. Null after unbind, which is how a second unbind is detected.
   */
  private CheckWinnerFragment target;

  /**
   * Holds the OK button view so unbind can remove its listener.
   */
  private View view2131755277;

  private View view2131755397;

  private View view2131755398;

  private View view2131755400;

  private View view2131755399;

  private View view2131755401;

  /**
   * Each findRequired call throws if the id is missing or the view has the wrong type, so the
   * layout must contain every view used here.
   */
  @UiThread
  public CheckWinnerFragment_ViewBinding(final CheckWinnerFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnOk, "field 'btnOk' and method 'setOnClickBtnOk'");
    target.btnOk = Utils.castView(view, R.id.btnOk, "field 'btnOk'", ImageButton.class);
    view2131755277 = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so a double tap submits only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClickBtnOk();
      }
    });
    target.edtCheckWinnerTel = Utils.findRequiredViewAsType(source, R.id.edtCheckWinnerTel, "field 'edtCheckWinnerTel'", EditText.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.llRootSimulate = Utils.findRequiredViewAsType(source, R.id.llRootSimulate, "field 'llRootSimulate'", LinearLayout.class);
    // The reward buttons have no matching field in the fragment, so they are kept only here for
    // unbind.
    view = Utils.findRequiredView(source, R.id.btnRewardTrip, "method 'onClickRewardTrip'");
    view2131755397 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRewardTrip();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRewardToyota, "method 'onClickRewardToyota'");
    view2131755398 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRewardToyota();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRewardYamaha, "method 'onClickRewardYamaha'");
    view2131755400 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRewardYamaha();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRewardPhotoBook, "method 'onClickRewardPhotoBook'");
    view2131755399 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRewardPhotoBook();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRewardMissing, "method 'onClickRewardMissing'");
    view2131755401 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRewardMissing();
      }
    });
  }

  /**
   * Nulls target before clearing anything, so a repeated call throws at once instead of clearing
   * views twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    CheckWinnerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnOk = null;
    target.edtCheckWinnerTel = null;
    target.scrollView = null;
    target.llRootSimulate = null;

    // Removing the listeners stops the views from calling into the fragment once it no longer owns
    // them.
    view2131755277.setOnClickListener(null);
    view2131755277 = null;
    view2131755397.setOnClickListener(null);
    view2131755397 = null;
    view2131755398.setOnClickListener(null);
    view2131755398 = null;
    view2131755400.setOnClickListener(null);
    view2131755400 = null;
    view2131755399.setOnClickListener(null);
    view2131755399 = null;
    view2131755401.setOnClickListener(null);
    view2131755401 = null;
  }
}
