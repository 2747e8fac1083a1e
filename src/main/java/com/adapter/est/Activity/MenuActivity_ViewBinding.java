/*
 * Connects MenuActivity's two menu views to its click handlers. The constructor finds
 * vMenuSendCode and vMenuHolo in a root view and attaches debounced listeners that call
 * onClickSendCode and onClickHolo; unbind removes them. No activity fields are set, so the two
 * view fields are the only references kept.
 */
package com.adapter.est.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.adapter.est.R;

public class MenuActivity_ViewBinding implements Unbinder {
  private MenuActivity target;

  private View view2131755227;

  private View view2131755228;

  @UiThread
  public MenuActivity_ViewBinding(MenuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MenuActivity_ViewBinding(final MenuActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.vMenuSendCode, "method 'onClickSendCode'");
    view2131755227 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSendCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.vMenuHolo, "method 'onClickHolo'");
    view2131755228 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHolo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target before touching the listeners makes a second call throw instead of reaching
    // the already-null view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131755227.setOnClickListener(null);
    view2131755227 = null;
    view2131755228.setOnClickListener(null);
    view2131755228 = null;
  }
}
