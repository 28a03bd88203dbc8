/*
 * Connects TabFragment1's fields to views in an inflated layout and routes clicks on the nine
 * op_kt views to onViewClicked, then undoes all of this in unbind. The constructor looks up each
 * required id and stores the view both in the fragment's field and in a private field. The private
 * copy lets unbind clear the view's listener after the fragment's fields have been nulled. Each
 * binding object serves one inflated view, and a second unbind call throws IllegalStateException.
 */
package com.dalvaza.ifangche.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvaza.ifangche.R;

public class TabFragment1_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; set to null by unbind, which marks the bindings as cleared.
   */
  private TabFragment1 target;

  /**
   * Private references to the clickable views, kept so unbind can remove their listeners without
   * going through the fragment.
   */
  private View opKt1View;
  private View opKt2View;
  private View opKt3View;
  private View opKt4View;
  private View opKt5View;
  private View opKt6View;
  private View opKt7View;
  private View opKt8View;
  private View opKt9View;

  @UiThread
  public TabFragment1_ViewBinding(final TabFragment1 target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from source; the description string names the field and the
    // method in that error.
    view = Utils.findRequiredView(source, R.id.op_kt_1, "field 'op_kt_1' and method 'onViewClicked'");
    target.op_kt_1 = view;
    opKt1View = view;
    // A debouncing listener drops a repeated click until its reset runs on the main thread, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.op_kt_2, "field 'op_kt_2' and method 'onViewClicked'");
    target.op_kt_2 = view;
    opKt2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.op_kt_3, "field 'op_kt_3' and method 'onViewClicked'");
    target.op_kt_3 = view;
    opKt3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.op_kt_4, "field 'op_kt_4' and method 'onViewClicked'");
    target.op_kt_4 = view;
    opKt4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.op_kt_5, "field 'op_kt_5' and method 'onViewClicked'");
    target.op_kt_5 = view;
    opKt5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.op_kt_6, "field 'op_kt_6' and method 'onViewClicked'");
    target.op_kt_6 = view;
    opKt6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.op_kt_7, "field 'op_kt_7' and method 'onViewClicked'");
    target.op_kt_7 = view;
    opKt7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.op_kt_8, "field 'op_kt_8' and method 'onViewClicked'");
    target.op_kt_8 = view;
    opKt8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.op_kt_9, "field 'op_kt_9' and method 'onViewClicked'");
    target.op_kt_9 = view;
    opKt9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Also casts the view to TextView, failing if the layout holds another view type under tv_wd.
    target.tv_wd = Utils.findRequiredViewAsType(source, R.id.tv_wd, "field 'tv_wd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabFragment1 target = this.target;
    // Guards against a second unbind; the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a later call hits the guard above.
    this.target = null;

    target.op_kt_1 = null;
    target.op_kt_2 = null;
    target.op_kt_3 = null;
    target.op_kt_4 = null;
    target.op_kt_5 = null;
    target.op_kt_6 = null;
    target.op_kt_7 = null;
    target.op_kt_8 = null;
    target.op_kt_9 = null;
    target.tv_wd = null;

    // Each listener holds the fragment through target, so removing it stops the views from keeping
    // the fragment reachable.
    opKt1View.setOnClickListener(null);
    opKt1View = null;
    opKt2View.setOnClickListener(null);
    opKt2View = null;
    opKt3View.setOnClickListener(null);
    opKt3View = null;
    opKt4View.setOnClickListener(null);
    opKt4View = null;
    opKt5View.setOnClickListener(null);
    opKt5View = null;
    opKt6View.setOnClickListener(null);
    opKt6View = null;
    opKt7View.setOnClickListener(null);
    opKt7View = null;
    opKt8View.setOnClickListener(null);
    opKt8View = null;
    opKt9View.setOnClickListener(null);
    opKt9View = null;
  }
}
