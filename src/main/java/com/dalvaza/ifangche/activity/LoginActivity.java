/*
 * Collects a user name and password, refuses to send either when empty, and posts them as JSON to
 * api/base/login under the base URL that AppConstants returns. The request body names the table
 * sys_user and sends the password as its MD5 hex, not the typed text. The reply arrives later on
 * the OkHttpUtils callback. A status of 1 writes the user data to the "base" preferences and
 * replaces this screen with MainActivity; any other status shows the server's msg.
 */
package com.dalvaza.ifangche.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dalvaza.ifangche.MainActivity;
import com.dalvaza.ifangche.MyApplication;
import com.dalvaza.ifangche.R;
import com.dalvaza.ifangche.base.BaseActivity;
import com.dalvaza.ifangche.util.AppConstants;
import com.dalvaza.ifangche.util.MD5Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs in at api/base/login; on success stores the user as "user" (UserEntity JSON) and "isLogin".
 */
public class LoginActivity extends BaseActivity {
    /**
     * This is the same "base" preferences file that AppConstants reads its URLs from. It is set in
     * init, before a click can reach login.
     */
    private SharedPreferences sharedPreferences;
    private EditText edt_username;
    private EditText edt_password;

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("登录");
        edt_username = findViewById(R.id.edt_login_username);
        edt_password = findViewById(R.id.edt_login_password);
        sharedPreferences = getSharedPreferences("base", Context.MODE_PRIVATE);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    /**
     * Each empty field stops here with a toast and sends no request. The text is not trimmed, so
     * input made only of spaces passes both checks.
     */
    private void login() {
        String userName = edt_username.getText().toString();
        String password = edt_password.getText().toString();
        if ("".equals(userName)) {
            Toast.makeText(getApplicationContext(), "用户名不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if ("".equals(password)) {
            Toast.makeText(getApplicationContext(), "密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // The body has this shape:
        // {"tableName":"sys_user","apiParams":{"userName":...,"password":<md5 hex>}}.
        JSONObject data = new JSONObject();
        try {
            data.put("tableName", "sys_user");
            JSONObject params = new JSONObject();
            params.put("userName", userName);
            params.put("password", MD5Utils.encode(password));
            data.put("apiParams", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The request is asynchronous, so login returns at once and one of the two callbacks below
        // runs later.
        OkHttpUtils.postString()
                .url(AppConstants.getApiUrl(getApplicationContext()) + "api/base/login")
                .content(data.toString())
                .mediaType(MediaType.parse(MyApplication.contentType))
                .build()
                .execute(new StringCallback() {
                    // Runs when the request fails. It shows a generic toast and leaves the fields
                    // as they were, ready for another try.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(getApplicationContext(), "请求失败了", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String result, int id) {
                        try {
                            JSONObject json = new JSONObject(result);
                            // getInt throws when status is missing, and getJSONObject throws when
                            // data is not an object. Either case goes to the catch below, which
                            // only prints the stack trace.
                            if (json.getInt("status") == 1) {
                                // commit writes synchronously, so "user" (the data object as JSON
                                // text) and "isLogin" are stored before MainActivity is started.
                                sharedPreferences.edit()
                                        .putString("user", json.getJSONObject("data").toString())
                                        .putBoolean("isLogin", true)
                                        .commit();
                                // finish removes the login screen, so Back from MainActivity does
                                // not return to it.
                                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                                finish();
                            } else {
                                // Any status other than 1, such as 0, shows the server's msg text.
                                // getString throws into the catch when msg is absent.
                                Toast.makeText(getApplicationContext(), json.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_login;
    }

    /**
     * No window features are needed before the base layout is set.
     */
    @Override
    protected void initInFront() {

    }
}
