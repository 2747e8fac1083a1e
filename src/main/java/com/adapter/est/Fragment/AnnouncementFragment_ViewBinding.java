/*
 * Connects AnnouncementFragment's six image fields to views in the inflated layout and sends each
 * view's clicks to the matching onClickAnnounce method; unbind undoes both. For each slot the
 * constructor finds the view by id, casts it to ImageView, stores it in the fragment field and
 * also in its own clickView field, then attaches a click listener. The separate clickView
 * references let unbind remove the listeners after it has already nulled the fragment's fields.
 */
package com.adapter.est.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.adapter.est.R;

public class AnnouncementFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call throws instead of running twice.
   */
  private AnnouncementFragment target;

  /**
   * Own references to the clicked views, since unbind clears the fragment's fields before it
   * removes the listeners.
   */
  private View clickView1;
  private View clickView2;
  private View clickView3;
  private View clickView4;
  private View clickView5;
  private View clickView6;

  /**
   * The description strings name the field and method, so the error raised for a missing id says
   * which binding failed.
   */
  @UiThread
  public AnnouncementFragment_ViewBinding(final AnnouncementFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivAnouncement1, "field 'ivAnouncement1' and method 'onClickAnnounce1'");
    target.ivAnouncement1 = Utils.castView(view, R.id.ivAnouncement1, "field 'ivAnouncement1'", ImageView.class);
    clickView1 = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one has
    // finished, so a quick double tap runs the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAnnounce1();
      }
    });

    // Same steps as slot 1, for slot 2.
    view = Utils.findRequiredView(source, R.id.ivAnouncement2, "field 'ivAnouncement2' and method 'onClickAnnounce2'");
    target.ivAnouncement2 = Utils.castView(view, R.id.ivAnouncement2, "field 'ivAnouncement2'", ImageView.class);
    clickView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAnnounce2();
      }
    });

    // Same steps as slot 1, for slot 3.
    view = Utils.findRequiredView(source, R.id.ivAnouncement3, "field 'ivAnouncement3' and method 'onClickAnnounce3'");
    target.ivAnouncement3 = Utils.castView(view, R.id.ivAnouncement3, "field 'ivAnouncement3'", ImageView.class);
    clickView3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAnnounce3();
      }
    });

    // Same steps as slot 1, for slot 4.
    view = Utils.findRequiredView(source, R.id.ivAnouncement4, "field 'ivAnouncement4' and method 'onClickAnnounce4'");
    target.ivAnouncement4 = Utils.castView(view, R.id.ivAnouncement4, "field 'ivAnouncement4'", ImageView.class);
    clickView4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAnnounce4();
      }
    });

    // Same steps as slot 1, for slot 5.
    view = Utils.findRequiredView(source, R.id.ivAnouncement5, "field 'ivAnouncement5' and method 'onClickAnnounce5'");
    target.ivAnouncement5 = Utils.castView(view, R.id.ivAnouncement5, "field 'ivAnouncement5'", ImageView.class);
    clickView5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAnnounce5();
      }
    });

    // Same steps as slot 1, for slot 6.
    view = Utils.findRequiredView(source, R.id.ivAnouncement6, "field 'ivAnouncement6' and method 'onClickAnnounce6'");
    target.ivAnouncement6 = Utils.castView(view, R.id.ivAnouncement6, "field 'ivAnouncement6'", ImageView.class);
    clickView6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAnnounce6();
      }
    });
  }

  /**
   * Marked CallSuper, so any override must call this method so that its clearing still runs.
   */
  @Override
  @CallSuper
  public void unbind() {
    // A local copy keeps the fragment reachable for the clearing steps after the field is set to
    // null.
    AnnouncementFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's image fields are null, so fragment code that runs after
    // onDestroyView must not use them.
    target.ivAnouncement1 = null;
    target.ivAnouncement2 = null;
    target.ivAnouncement3 = null;
    target.ivAnouncement4 = null;
    target.ivAnouncement5 = null;
    target.ivAnouncement6 = null;

    // Removing each listener stops these views from calling back into the fragment, then the
    // reference is dropped.
    clickView1.setOnClickListener(null);
    clickView1 = null;
    clickView2.setOnClickListener(null);
    clickView2 = null;
    clickView3.setOnClickListener(null);
    clickView3 = null;
    clickView4.setOnClickListener(null);
    clickView4 = null;
    clickView5.setOnClickListener(null);
    clickView5 = null;
    clickView6.setOnClickListener(null);
    clickView6 = null;
  }
}
