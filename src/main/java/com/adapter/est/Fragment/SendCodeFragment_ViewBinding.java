/*
 * Connects SendCodeFragment's annotated fields to views found under the given root, wires the two
 * click handlers, and reverses all of it in unbind. The constructor runs when the fragment calls
 * ButterKnife.bind. Every lookup is required, so a missing id or a view of the wrong class fails
 * at bind time with a message naming the field. The fragment keeps this object as its Unbinder and
 * calls unbind from onDestroyView; unbind may run only once.
 */
package com.adapter.est.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.adapter.est.R;

public class SendCodeFragment_ViewBinding implements Unbinder {
  private SendCodeFragment target;

  /**
   * Kept only so that unbind can remove the click listener from the btnSaveTel view;
   * view2131755463 plays the same role for flAddTel.
   */
  private View view2131755467;

  private View view2131755463;

  @UiThread
  public SendCodeFragment_ViewBinding(final SendCodeFragment target, View source) {
    this.target = target;

    View view;
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.flContainer, "field 'flContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.btnSaveTel, "field 'btnSaveTel' and method 'setOnClickBtnSaveTel'");
    target.btnSaveTel = Utils.castView(view, R.id.btnSaveTel, "field 'btnSaveTel'", ImageButton.class);
    view2131755467 = view;
    // DebouncingOnClickListener ignores further clicks until its posted re-enable runs, so a quick
    // double tap calls setOnClickBtnSaveTel only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClickBtnSaveTel();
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
    target.edtTelCompleted = Utils.findRequiredViewAsType(source, R.id.edtTelCompleted, "field 'edtTelCompleted'", EditText.class);
    target.flAddTelCompleted = Utils.findRequiredViewAsType(source, R.id.flAddTelCompleted, "field 'flAddTelCompleted'", FrameLayout.class);
    target.ivOishi = Utils.findRequiredViewAsType(source, R.id.ivOishi, "field 'ivOishi'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendCodeFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContainer = null;
    target.btnSaveTel = null;
    target.edtTel = null;
    target.flAddTel = null;
    target.edtTelCompleted = null;
    target.flAddTelCompleted = null;
    target.ivOishi = null;
    target.recyclerView = null;

    // Clearing the listeners removes the views' references to the fragment, which the anonymous
    // listeners held.
    view2131755467.setOnClickListener(null);
    view2131755467 = null;
    view2131755463.setOnClickListener(null);
    view2131755463 = null;
  }
}
