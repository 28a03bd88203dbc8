/*
 * ButterKnife binding for TabFragment2. The constructor looks up each view in source and stores it
 * in the fragment's field. For the seven op_zm views it also attaches a DebouncingOnClickListener
 * that forwards to onViewClicked, and keeps a private reference to each of those views. unbind may
 * run only once, after the views are no longer needed: it nulls every fragment field and detaches
 * the seven listeners. The debouncing listener collapses quick repeated taps into one call.
 */
package com.dalvaza.ifangche.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvaza.ifangche.R;

/**
 * Binds op_zm_1 to op_zm_7, the dimmer label and its slider to TabFragment2; all seven clicks go to
 * onViewClicked.
 */
public class TabFragment2_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind. Null afterwards marks the binding as
   * spent.
   */
  private TabFragment2 target;

  /**
   * Kept so that unbind can remove the listener from the same view after the fragment's field has
   * been nulled; the same holds for the six fields below.
   */
  private View opZm1View;

  private View opZm2View;

  private View opZm3View;

  private View opZm4View;

  private View opZm5View;

  private View opZm6View;

  private View opZm7View;

  @UiThread
  public TabFragment2_ViewBinding(final TabFragment2 target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming the field and method, when the id is
    // not found under source. A layout missing any of these views therefore fails at bind time.
    view = Utils.findRequiredView(source, R.id.op_zm_1, "field 'op_zm_1' and method 'onViewClicked'");
    target.op_zm_1 = view;
    opZm1View = view;
    // The anonymous listener captures the final constructor parameter target, not this.target, so
    // clicks still reach the fragment passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.op_zm_2, "field 'op_zm_2' and method 'onViewClicked'");
    target.op_zm_2 = view;
    opZm2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.op_zm_3, "field 'op_zm_3' and method 'onViewClicked'");
    target.op_zm_3 = view;
    opZm3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.op_zm_4, "field 'op_zm_4' and method 'onViewClicked'");
    target.op_zm_4 = view;
    opZm4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.op_zm_5, "field 'op_zm_5' and method 'onViewClicked'");
    target.op_zm_5 = view;
    opZm5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.op_zm_6, "field 'op_zm_6' and method 'onViewClicked'");
    target.op_zm_6 = view;
    opZm6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.op_zm_7, "field 'op_zm_7' and method 'onViewClicked'");
    target.op_zm_7 = view;
    opZm7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // No listener is set on these two views here. findRequiredViewAsType also throws when the view
    // is not of the given class.
    target.fwd_rate = Utils.findRequiredViewAsType(source, R.id.fwd_rate, "field 'fwd_rate'", TextView.class);
    target.fwd_seekbar = Utils.findRequiredViewAsType(source, R.id.fwd_seekbar, "field 'fwd_seekbar'", SeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabFragment2 target = this.target;
    // A second call to unbind throws here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.op_zm_1 = null;
    target.op_zm_2 = null;
    target.op_zm_3 = null;
    target.op_zm_4 = null;
    target.op_zm_5 = null;
    target.op_zm_6 = null;
    target.op_zm_7 = null;
    target.fwd_rate = null;
    target.fwd_seekbar = null;

    // Listeners are removed through the kept views, because the fragment's fields were nulled just
    // above.
    opZm1View.setOnClickListener(null);
    opZm1View = null;
    opZm2View.setOnClickListener(null);
    opZm2View = null;
    opZm3View.setOnClickListener(null);
    opZm3View = null;
    opZm4View.setOnClickListener(null);
    opZm4View = null;
    opZm5View.setOnClickListener(null);
    opZm5View = null;
    opZm6View.setOnClickListener(null);
    opZm6View = null;
    opZm7View.setOnClickListener(null);
    opZm7View = null;
  }
}
