/*
 * Lets the signed-in user change their password. On creation it reads the stored user JSON from
 * the "base" preferences. The header's right button then checks the three fields and calls
 * PostData only when all are filled and the two new entries match. PostData sends the user id with
 * MD5 hashes of the old and new passwords to the password-change endpoint, shows the server's
 * message in a toast, and closes the screen on status 1. The click handler and PostData share the
 * oldPsd and NewPsd fields, so the fields must be read before PostData runs.
 */
package com.dalvaza.ifangche.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dalvaza.ifangche.MyApplication;
import com.dalvaza.ifangche.R;
import com.dalvaza.ifangche.base.BaseActivity;
import com.dalvaza.ifangche.entity.UserEntity;
import com.dalvaza.ifangche.util.AppConstants;
import com.dalvaza.ifangche.util.MD5Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordActivity extends BaseActivity {
	private SharedPreferences sharedPreferences;
    private EditText edt_OldPsd;
    private EditText edt_NewPsd;
    private EditText edt_NewPsd2;
    /**
     * Filled by the click handler just before PostData reads them, so they always hold the last
     * submitted input.
     */
    String oldPsd,NewPsd,NewPsd2;
    UserEntity user;
    @Override
    protected void init(Bundle savedInstanceState) {
        edt_OldPsd = findViewById(R.id.edt_PM_oldpassword);
        edt_NewPsd = findViewById(R.id.edt_PM_newpassword1);
        edt_NewPsd2 = findViewById(R.id.edt_PM_newpassword2);
        sharedPreferences = getSharedPreferences("base", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        // Deserialized once here; PostData later takes the user id from this object.
        user = gson.fromJson(sharedPreferences.getString("user",""),UserEntity.class);
        setTitle("修改密码");
        setLeftOnClick();
        setMyTopRightClickListener("确定", new OnClickListener() {
            @Override
            public void Onclick() {
                oldPsd = edt_OldPsd.getText().toString();
                NewPsd = edt_NewPsd.getText().toString();
                NewPsd2 = edt_NewPsd2.getText().toString();
                // The checks run in order and the first empty field stops the click with its own
                // toast; with both old and new fields empty, only the old-password message
                // appears.
                if (oldPsd.length() == 0||oldPsd.equals("")) {
                    Toast.makeText(getApplicationContext(), "旧密码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                else if(NewPsd.length()==0||NewPsd.equals("")){
                	Toast.makeText(getApplicationContext(), "新密码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                else if(NewPsd2.length()==0||NewPsd2.equals("")){
                	Toast.makeText(getApplicationContext(), "确认密码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                else if(!NewPsd.equals(NewPsd2)){
                	Toast.makeText(getApplicationContext(),"两次密码不一致",Toast.LENGTH_SHORT).show();
                }else{
                	PostData();
                }
            }
        });

    }
    private void PostData(){
        JSONObject object = new JSONObject();
        try {
			// Body shape:
			// {"tableName":"sys_user","apiParams":{"id":..,"oldPassword":..,"newPassword":..}}.
			object.put("tableName","sys_user");
			JSONObject json = new JSONObject();
            json.put("id",user.getUserId());
            // Only MD5 hashes from MD5Utils are placed in the body, not the typed passwords.
            json.put("oldPassword",MD5Utils.encode(oldPsd));
            json.put("newPassword",MD5Utils.encode(NewPsd));
            object.put("apiParams",json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
		// The URL is the base API address from AppConstants plus the change path, and the JSON is
		// posted as a string with the app's content type.
		OkHttpUtils.postString().url(AppConstants.getApiUrl(getApplicationContext())+"api/base/password/change")
		.content(object.toString()).mediaType(MediaType.parse(MyApplication.contentType)).build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				Toast.makeText(getApplicationContext(), "请求失败了", Toast.LENGTH_SHORT).show();
			}
			@Override
			public void onResponse(String response, int id) {
				try {
					final JSONObject jo = new JSONObject(response);
					// The toasts and finish run through runOnUiThread so they execute on the UI
					// thread.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							try {
								// Status 1 shows the server's msg and closes the screen; any other
								// status shows msg and leaves the form open for another try.
								if(jo.getInt("status")==1){
									Toast.makeText(getApplicationContext(), jo.getString("msg"), Toast.LENGTH_SHORT).show();
									finish();
								}else{
									Toast.makeText(getApplicationContext(), jo.getString("msg"), Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
				} catch (JSONException e) {
					e.printStackTrace();
					// A response that is not valid JSON is passed to onError with a null call, so
					// the user sees the generic failure toast.
					onError(null, e, id);
				}
			}
		});
	}
    @Override
    protected int getContentView() {
        return R.layout.change_password_layout;
    }
    @Override
    protected void initInFront() {

    }
}
