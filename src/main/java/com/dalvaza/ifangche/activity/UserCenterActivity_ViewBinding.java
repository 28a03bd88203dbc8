/*
 * Finds the user center's views inside a source view, assigns them to the activity's fields, and
 * routes clicks on the avatar and the three rows to onViewClicked. Each clickable view is also
 * kept here so that unbind can remove its listener. unbind then clears the activity's fields and
 * may run only once.
 */
package com.dalvaza.ifangche.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvaza.ifangche.R;
import com.dalvaza.ifangche.view.CircleImageView;

public class UserCenterActivity_ViewBinding implements Unbinder {
  private UserCenterActivity target;

  private View imgHeadView;

  private View aboutView;

  private View settingView;

  private View logoutView;

  @UiThread
  public UserCenterActivity_ViewBinding(UserCenterActivity target) {
    // When no source is given, the activity's window decor view is searched, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserCenterActivity_ViewBinding(final UserCenterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description if the id is missing, so a layout
    // lacking any of these ids fails at bind time instead of later.
    view = Utils.findRequiredView(source, R.id.img_head, "field 'imgHead' and method 'onViewClicked'");
    target.imgHead = Utils.castView(view, R.id.img_head, "field 'imgHead'", CircleImageView.class);
    imgHeadView = view;
    // The debouncing listener drops further clicks until it re-enables itself on the main thread,
    // so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMyUsername = Utils.findRequiredViewAsType(source, R.id.tv_my_username, "field 'tvMyUsername'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_my_about, "field 'layoutMyAbout' and method 'onViewClicked'");
    target.layoutMyAbout = Utils.castView(view, R.id.layout_my_about, "field 'layoutMyAbout'", LinearLayout.class);
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_my_setting, "field 'layoutMySetting' and method 'onViewClicked'");
    target.layoutMySetting = Utils.castView(view, R.id.layout_my_setting, "field 'layoutMySetting'", LinearLayout.class);
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_my_logout, "field 'layoutMyLogout' and method 'onViewClicked'");
    target.layoutMyLogout = Utils.castView(view, R.id.layout_my_logout, "field 'layoutMyLogout'", LinearLayout.class);
    logoutView = view;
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
    UserCenterActivity target = this.target;
    // A null target means the bindings were already cleared, so a second unbind throws instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgHead = null;
    target.tvMyUsername = null;
    target.layoutMyAbout = null;
    target.layoutMySetting = null;
    target.layoutMyLogout = null;

    // Removing the listeners drops the view-to-activity references held by the anonymous click
    // listeners.
    imgHeadView.setOnClickListener(null);
    imgHeadView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
