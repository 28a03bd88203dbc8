/*
 * Binds TabFragment7's two text fields, six buttons and result view from an inflated layout, and
 * sends clicks on the six buttons to the fragment's onViewClicked. The text fields and the result
 * view are looked up and type-checked in one step. Each button is first found as a plain View,
 * kept in a private field, cast to Button for the fragment's field and given a debouncing
 * listener. unbind may run only once: it clears all nine fragment fields, then removes the six
 * listeners through the kept references.
 */
package com.dalvaza.ifangche.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvaza.ifangche.R;

public class TabFragment7_ViewBinding implements Unbinder {
  private TabFragment7 target;

  /**
   * Each button's uncast View is kept here so that unbind can detach its listener after the
   * fragment's field has been nulled.
   */
  private View btnTcpStartView;

  private View btnTcpStopView;

  private View btnClearView;

  private View btnDeviceparamsView;

  private View btnTestView;

  private View btnTestgpsView;

  @UiThread
  public TabFragment7_ViewBinding(final TabFragment7 target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType does the lookup and the class check together and throws if the id is
    // missing or the view is of another type.
    target.edt_ip = Utils.findRequiredViewAsType(source, R.id.edt_ip, "field 'edt_ip'", EditText.class);
    target.edt_port = Utils.findRequiredViewAsType(source, R.id.edt_port, "field 'edt_port'", EditText.class);
    // The buttons are looked up in two steps because the same View is both cast to Button for the
    // field and used to hold the listener; castView fails if the view is not a Button.
    view = Utils.findRequiredView(source, R.id.btn_tcpStart, "field 'btn_tcpStart' and method 'onViewClicked'");
    target.btn_tcpStart = Utils.castView(view, R.id.btn_tcpStart, "field 'btn_tcpStart'", Button.class);
    btnTcpStartView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // then forwards the view so the fragment can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The other five buttons repeat these steps with their own id, field and kept reference.
    view = Utils.findRequiredView(source, R.id.btn_tcpStop, "field 'btn_tcpStop' and method 'onViewClicked'");
    target.btn_tcpStop = Utils.castView(view, R.id.btn_tcpStop, "field 'btn_tcpStop'", Button.class);
    btnTcpStopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear, "field 'btn_clear' and method 'onViewClicked'");
    target.btn_clear = Utils.castView(view, R.id.btn_clear, "field 'btn_clear'", Button.class);
    btnClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_deviceparams, "field 'btn_deviceparams' and method 'onViewClicked'");
    target.btn_deviceparams = Utils.castView(view, R.id.btn_deviceparams, "field 'btn_deviceparams'", Button.class);
    btnDeviceparamsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_test, "field 'btn_test' and method 'onViewClicked'");
    target.btn_test = Utils.castView(view, R.id.btn_test, "field 'btn_test'", Button.class);
    btnTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_testgps, "field 'btn_testgps' and method 'onViewClicked'");
    target.btn_testgps = Utils.castView(view, R.id.btn_testgps, "field 'btn_testgps'", Button.class);
    btnTestgpsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvResult is bound last and has no listener; the fragment writes log text into it.
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tvTestResult, "field 'tvResult'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabFragment7 target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All nine fragment fields are cleared, including the three views that never got a listener.
    target.edt_ip = null;
    target.edt_port = null;
    target.btn_tcpStart = null;
    target.btn_tcpStop = null;
    target.btn_clear = null;
    target.btn_deviceparams = null;
    target.btn_test = null;
    target.btn_testgps = null;
    target.tvResult = null;

    // If the listeners stayed, each would still reach the fragment through its captured target
    // parameter.
    btnTcpStartView.setOnClickListener(null);
    btnTcpStartView = null;
    btnTcpStopView.setOnClickListener(null);
    btnTcpStopView = null;
    btnClearView.setOnClickListener(null);
    btnClearView = null;
    btnDeviceparamsView.setOnClickListener(null);
    btnDeviceparamsView = null;
    btnTestView.setOnClickListener(null);
    btnTestView = null;
    btnTestgpsView.setOnClickListener(null);
    btnTestgpsView = null;
  }
}
