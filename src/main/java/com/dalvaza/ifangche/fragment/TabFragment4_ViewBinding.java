/*
 * Connects TabFragment4's fields to views found in the inflated layout and sends their clicks to
 * onViewClicked. Six op_ views get a click listener each, while sw_hs and sw_qs are only assigned.
 * Each op_ view is also kept in a private field so that unbind can remove its listener after the
 * target's fields are cleared.
 */
package com.dalvaza.ifangche.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvaza.ifangche.R;

public class TabFragment4_ViewBinding implements Unbinder {
  private TabFragment4 target;

  private View opZhycjView;
  private View opZhyccView;
  private View opHhycjView;
  private View opHhyccView;
  private View opTynView;
  private View opZmzkgView;

  /**
   * findRequiredView throws if an id is absent from source and puts the description string in its
   * message, so the layout must hold all eight ids.
   */
  @UiThread
  public TabFragment4_ViewBinding(final TabFragment4 target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.op_zhycj, "field 'op_zhycj' and method 'onViewClicked'");
    target.op_zhycj = view;
    opZhycjView = view;
    // DebouncingOnClickListener lets only the first of several clicks delivered in the same
    // main-thread pass through, so a burst produces one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.op_zhycc, "field 'op_zhycc' and method 'onViewClicked'");
    target.op_zhycc = view;
    opZhyccView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.op_hhycj, "field 'op_hhycj' and method 'onViewClicked'");
    target.op_hhycj = view;
    opHhycjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.op_hhycc, "field 'op_hhycc' and method 'onViewClicked'");
    target.op_hhycc = view;
    opHhyccView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.op_tyn, "field 'op_tyn' and method 'onViewClicked'");
    target.op_tyn = view;
    opTynView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.op_zmzkg, "field 'op_zmzkg' and method 'onViewClicked'");
    target.op_zmzkg = view;
    opZmzkgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These two views get no listener; they are only resized from the event handler.
    target.sw_hs = Utils.findRequiredView(source, R.id.sw_hs, "field 'sw_hs'");
    target.sw_qs = Utils.findRequiredView(source, R.id.sw_qs, "field 'sw_qs'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TabFragment4 target = this.target;
    // A second call to unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.op_zhycj = null;
    target.op_zhycc = null;
    target.op_hhycj = null;
    target.op_hhycc = null;
    target.op_tyn = null;
    target.op_zmzkg = null;
    target.sw_hs = null;
    target.sw_qs = null;

    // Listeners are cleared through the kept copies because the target's fields are already null
    // at this point. Clearing them drops the anonymous listeners' reference to the fragment.
    opZhycjView.setOnClickListener(null);
    opZhycjView = null;
    opZhyccView.setOnClickListener(null);
    opZhyccView = null;
    opHhycjView.setOnClickListener(null);
    opHhycjView = null;
    opHhyccView.setOnClickListener(null);
    opHhyccView = null;
    opTynView.setOnClickListener(null);
    opTynView = null;
    opZmzkgView.setOnClickListener(null);
    opZmzkgView = null;
  }
}
