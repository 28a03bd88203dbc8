/*
 * Binds three clickable views and two plain views from an inflated layout onto a TabFragment5, and
 * later releases them. The constructor looks up each view by id and stores it in the fragment's
 * field. For the three clickable views it also keeps its own reference and installs a listener
 * that passes the clicked view to the fragment's onViewClicked. unbind may run only once after
 * construction: it nulls the fragment's fields, then detaches the listeners through the kept
 * references.
 */
package com.dalvaza.ifangche.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvaza.ifangche.R;

public class TabFragment5_ViewBinding implements Unbinder {
  private TabFragment5 target;

  /**
   * Kept apart from target.op_sl_1 so that unbind can still detach the listener after it has
   * nulled the fragment's field.
   */
  private View opSl1View;

  private View opSl2View;

  private View opSl3View;

  @UiThread
  public TabFragment5_ViewBinding(final TabFragment5 target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id; the quoted text names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.op_sl_1, "field 'op_sl_1' and method 'onViewClicked'");
    target.op_sl_1 = view;
    opSl1View = view;
    // Butter Knife's debouncing listener drops a click that arrives before the previous one has
    // been handled, then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.op_sl_2, "field 'op_sl_2' and method 'onViewClicked'");
    target.op_sl_2 = view;
    opSl2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.op_sl_3, "field 'op_sl_3' and method 'onViewClicked'");
    target.op_sl_3 = view;
    opSl3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // sw_hs and sw_qs get only a field and no listener, so unbind has nothing to detach for them.
    target.sw_hs = Utils.findRequiredView(source, R.id.sw_hs, "field 'sw_hs'");
    target.sw_qs = Utils.findRequiredView(source, R.id.sw_qs, "field 'sw_qs'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TabFragment5 target = this.target;
    // A second call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.op_sl_1 = null;
    target.op_sl_2 = null;
    target.op_sl_3 = null;
    target.sw_hs = null;
    target.sw_qs = null;

    opSl1View.setOnClickListener(null);
    opSl1View = null;
    opSl2View.setOnClickListener(null);
    opSl2View = null;
    opSl3View.setOnClickListener(null);
    opSl3View = null;
  }
}
