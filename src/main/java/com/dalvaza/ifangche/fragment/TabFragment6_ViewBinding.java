/*
 * Binds six views from an inflated layout to TabFragment6's fields and sends clicks on each of
 * them to its single onViewClicked, which tells them apart by view id. Each view is looked up,
 * stored on the fragment, kept in a private field of its own and given a debouncing listener.
 * unbind may run only once: it clears the fragment's six fields, then uses the kept references to
 * remove the listeners.
 */
package com.dalvaza.ifangche.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvaza.ifangche.R;

public class TabFragment6_ViewBinding implements Unbinder {
  private TabFragment6 target;

  /**
   * One kept reference per bound view, because unbind nulls the fragment's fields before it
   * detaches the listeners.
   */
  private View opYy1View;

  private View opYy2View;

  private View opYy3View;

  private View opYy4View;

  private View opYy5View;

  private View opYy6View;

  @UiThread
  public TabFragment6_ViewBinding(final TabFragment6 target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.op_yy_1, "field 'op_yy_1' and method 'onViewClicked'");
    target.op_yy_1 = view;
    opYy1View = view;
    // The listener captures the final target parameter, not the field. It would keep calling the
    // fragment after unbind nulls the field, which is why unbind also removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same steps as for op_yy_1; only the id, the field and the kept reference change.
    view = Utils.findRequiredView(source, R.id.op_yy_2, "field 'op_yy_2' and method 'onViewClicked'");
    target.op_yy_2 = view;
    opYy2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.op_yy_3, "field 'op_yy_3' and method 'onViewClicked'");
    target.op_yy_3 = view;
    opYy3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.op_yy_4, "field 'op_yy_4' and method 'onViewClicked'");
    target.op_yy_4 = view;
    opYy4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.op_yy_5, "field 'op_yy_5' and method 'onViewClicked'");
    target.op_yy_5 = view;
    opYy5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.op_yy_6, "field 'op_yy_6' and method 'onViewClicked'");
    target.op_yy_6 = view;
    opYy6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TabFragment6 target = this.target;
    // Guards against a second unbind, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's fields are cleared first; the listeners are reached below through this
    // class's own references.
    target.op_yy_1 = null;
    target.op_yy_2 = null;
    target.op_yy_3 = null;
    target.op_yy_4 = null;
    target.op_yy_5 = null;
    target.op_yy_6 = null;

    // Each listener is removed and its reference dropped, so neither the view nor the binding
    // holds the fragment any longer.
    opYy1View.setOnClickListener(null);
    opYy1View = null;
    opYy2View.setOnClickListener(null);
    opYy2View = null;
    opYy3View.setOnClickListener(null);
    opYy3View = null;
    opYy4View.setOnClickListener(null);
    opYy4View = null;
    opYy5View.setOnClickListener(null);
    opYy5View = null;
    opYy6View.setOnClickListener(null);
    opYy6View = null;
  }
}
