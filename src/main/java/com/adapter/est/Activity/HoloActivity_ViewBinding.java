/*
 * Connects HoloActivity's button field and its onClickSelectReward handler to the layout. The
 * constructor finds the required button under the root view, stores it both in the activity field
 * and here, and attaches a debounced click listener. unbind then nulls the field, detaches that
 * listener and drops the activity reference, so the binding works only once.
 */
package com.adapter.est.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.adapter.est.R;

public class HoloActivity_ViewBinding implements Unbinder {
  private HoloActivity target;

  private View view2131755190;

  @UiThread
  public HoloActivity_ViewBinding(HoloActivity target) {
    // The decor view is the search root, so setContentView must run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HoloActivity_ViewBinding(final HoloActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnSelectReward, "field 'btnSelectReward' and method 'onClickSelectReward'");
    target.btnSelectReward = Utils.castView(view, R.id.btnSelectReward, "field 'btnSelectReward'", Button.class);
    view2131755190 = view;
    // Debouncing keeps a rapid double tap from starting MainActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelectReward();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HoloActivity target = this.target;
    // Clearing target first turns any second unbind into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSelectReward = null;

    view2131755190.setOnClickListener(null);
    view2131755190 = null;
  }
}
