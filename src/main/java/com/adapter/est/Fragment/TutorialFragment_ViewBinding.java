/*
 * Binds the fragment to its views in the Butter Knife style. The constructor finds the indicator,
 * the pager and the skip button in the given root view, and Utils throws if one is missing or has
 * the wrong type. The skip view is kept so unbind can detach its click listener.
 */
package com.adapter.est.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.adapter.est.R;

/**
 * Binds the views and the skip click of TutorialFragment; unbind reverses every assignment made by
 * the constructor.
 */
public class TutorialFragment_ViewBinding implements Unbinder {
  private TutorialFragment target;

  /**
   * Held only so unbind can clear this view's click listener.
   */
  private View view2131165452;

  @UiThread
  public TutorialFragment_ViewBinding(final TutorialFragment target, View source) {
    this.target = target;

    View view;
    target.llIndicator = Utils.findRequiredViewAsType(source, R.id.llIndicator, "field 'llIndicator'", LinearLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btnSkip, "field 'btnSkip' and method 'onClickSkip'");
    target.btnSkip = Utils.castView(view, R.id.btnSkip, "field 'btnSkip'", ImageView.class);
    view2131165452 = view;
    // The debouncing listener ignores taps that follow too closely on the previous one, so one
    // burst of taps calls onClickSkip once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSkip();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TutorialFragment target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llIndicator = null;
    target.pager = null;
    target.btnSkip = null;

    view2131165452.setOnClickListener(null);
    view2131165452 = null;
  }
}
