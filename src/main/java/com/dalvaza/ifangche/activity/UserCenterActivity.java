/*
 * Shows the logged-in user's name and avatar, read from the JSON stored under "user" in the "base"
 * preferences, and sends taps to the about, settings and logout flows. The stored user is read
 * only after binding, so the views exist before text and image are set. Logout clears the same
 * preference entries this screen reads, opens LoginActivity, and posts CLOSE_MAIN_ACTIVITY on the
 * default EventBus before finishing.
 */
package com.dalvaza.ifangche.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.dalvaza.ifangche.Event.ActivityEvent;
import com.dalvaza.ifangche.R;
import com.dalvaza.ifangche.base.BaseActivity;
import com.dalvaza.ifangche.entity.UserEntity;
import com.dalvaza.ifangche.util.AppConstants;
import com.dalvaza.ifangche.view.CircleImageView;

import de.greenrobot.event.EventBus;

/**
 * 用户中心
 */
public class UserCenterActivity extends BaseActivity {
    @BindView(R.id.img_head)
    CircleImageView imgHead;
    @BindView(R.id.tv_my_username)
    TextView tvMyUsername;
    @BindView(R.id.layout_my_about)
    LinearLayout layoutMyAbout;
    @BindView(R.id.layout_my_setting)
    LinearLayout layoutMySetting;
    @BindView(R.id.layout_my_logout)
    LinearLayout layoutMyLogout;

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private Gson gson = new Gson();
    private UserEntity userEntity;

    @Override
    protected int getContentView() {
        return R.layout.activity_user_center;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Binding must come before any use of tvMyUsername or imgHead, because those fields stay
        // null until then.
        ButterKnife.bind(this);
        setTitle("个人中心");
        setLeftOnClick();
        sharedPreferences = getSharedPreferences("base", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // Requires a stored user. With the default empty string, Gson returns null and the next
        // line would throw, so this screen expects login to have saved the user JSON first.
        userEntity = gson.fromJson(sharedPreferences.getString("user", ""), UserEntity.class);
        tvMyUsername.setText(userEntity.getUserName());
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .error(R.mipmap.user_default_head_image)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // The avatar URL is the API base joined directly to the stored head image path, so the
        // path must supply any separator the base lacks. A failed load falls back to the default
        // head image, and DiskCacheStrategy.ALL keeps both the source and the cropped result on
        // disk.
        Glide.with(getApplicationContext()).load(
                AppConstants.getApiUrl(getApplicationContext()) + userEntity.getHeadImg()).apply(options).into(imgHead);
    }

    @Override
    protected void initInFront() {
    }

    @OnClick({R.id.img_head, R.id.layout_my_about, R.id.layout_my_setting, R.id.layout_my_logout})
    public void onViewClicked(View view) {
        // One Intent is shared by the about and settings branches. The avatar case does nothing.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.img_head:
                break;
            case R.id.layout_my_about: // 关于
                intent.setClass(this, AboutActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_my_setting: //设置
                intent.setClass(this, SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_my_logout://退出登录
                new AlertDialog.Builder(this).setTitle("是否要注销登陆")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // commit() writes synchronously, so the empty user and
                                // isLogin=false are saved before LoginActivity is started.
                                editor.putString("user", "");
                                editor.putBoolean("isLogin", false);
                                editor.commit();
                                Intent intent = new Intent(UserCenterActivity.this, LoginActivity.class);
                                startActivity(intent);
                                // Subscribers to CLOSE_MAIN_ACTIVITY can close themselves. This
                                // screen then finishes, which leaves the login screen on top.
                                EventBus.getDefault().post(ActivityEvent.CLOSE_MAIN_ACTIVITY);
                                UserCenterActivity.this.finish();
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
                break;
        }
    }
}
