package com.dalvaza.ifangche;

import static com.dalvaza.ifangche.TestSupport.click;
import static com.dalvaza.ifangche.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvaza.ifangche.activity.AboutActivity;
import com.dalvaza.ifangche.activity.ChangePasswordActivity;
import com.dalvaza.ifangche.activity.LoginActivity;
import com.dalvaza.ifangche.activity.SettingActivity;
import com.dalvaza.ifangche.activity.SplashActivity;
import com.dalvaza.ifangche.activity.UserCenterActivity;
import com.dalvaza.ifangche.activity.WebViewActivity;
import com.dalvaza.ifangche.base.BaseFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class PortalTest {
    private static final String USER = "{\"userId\":\"1\",\"userName\":\"admin\",\"headImg\":\"img/head.png\"}";
    private ApiServer api;
    private SharedPreferences prefs;
    /**
     * Controllers in creation order; tearDown destroys every one of them.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // startApi writes apiUrl and homeUrl into the same "base" preferences that prefs opens
        // below, so tests read the home URL from there.
        api = TestSupport.startApi();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("base", 0);
    }

    @After
    public void tearDown() {
        // Activities are destroyed before the server is stopped.
        for (ActivityController<?> c : started) {
            c.destroy();
        }
        api.stop();
    }

    /**
     * setup() drives the activity through resume; the controller is kept so tearDown can destroy
     * it.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        return c.get();
    }

    /** Follows the activity that `from` started, checking its class. */
    private <T extends Activity> T follow(Activity from, Class<T> type) {
        // The intent is removed from the queue, so a second follow on the same activity sees the
        // next started intent. If nothing was started, next is null and the class check fails with
        // a NullPointerException.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static BaseFragment page(FragmentActivity a) {
        // Takes the first fragment the manager holds and casts it, so the activity must have added
        // a BaseFragment first.
        return (BaseFragment) a.getSupportFragmentManager().getFragments().get(0);
    }

    @Test
    public void splashOpensHomePageAfterTwoSeconds() {
        // The time is taken before creation so the two seconds are measured from before setup()
        // runs.
        long created = SystemClock.uptimeMillis();
        SplashActivity splash = start(SplashActivity.class, null);
        // Advances to 1 ms short of two seconds after creation: with created at 100 and 150 after
        // setup, it idles 1949 ms to reach 2099. Nothing may be started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 1999 - SystemClock.uptimeMillis()));
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The extra 100 ms crosses the two-second mark, so the splash must have finished and
        // started its next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(splash.isFinishing());
        String home = prefs.getString("homeUrl", null);
        // peek leaves the intent queued so follow() can still take it on the next line.
        Intent next = shadowOf(splash).peekNextStartedActivity();
        assertEquals(home, next.getStringExtra("url"));
        WebViewActivity web = follow(splash, WebViewActivity.class);
        // The web page loads the URL it received in the "url" extra.
        assertEquals(home, shadowOf(page(web).webView).getLastLoadedUrl());
    }

    @Test
    public void homeAsksForCameraAndLeavesOnSecondBack() {
        MainActivity main = start(MainActivity.class, null);
        assertEquals("首页", text(main, R.id.tv_top_title));
        ShadowActivity.PermissionsRequest req = shadowOf(main).getLastRequestedPermission();
        // Only the request code and the first permission name are checked.
        assertEquals(7000, req.requestCode);
        assertEquals("android.permission.CAMERA", req.requestedPermissions[0]);
        main.onRequestPermissionsResult(7000, req.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // Only the start of the toast is compared.
        assertTrue(toast().startsWith("获取权限失败"));
        // A cancelled request comes back with no results.
        ShadowToast.reset();
        main.onRequestPermissionsResult(7000, new String[0], new int[0]);
        assertTrue(toast().startsWith("获取权限失败"));

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press is consumed (returns true) and only shows a toast. The looper is
        // not advanced between the two presses, so the second one falls inside the window and
        // finishes the activity.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出", toast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void qrResultReachesPageCallback() {
        MainActivity main = start(MainActivity.class, null);
        BaseFragment page = page(main);
        assertEquals(prefs.getString("homeUrl", null), shadowOf(page.webView).getLastLoadedUrl());
        // This instance is never handed to the activity, so the callback name and extData must be
        // kept in state shared beyond it.
        new JsFunction().setQcCodeCallback("onQcCode", "ext");

        // A plain-text result is wrapped as status 200 with the extData and a single parameter
        // named qcCodeResult.
        JsonObject plain = qr(main, "hello");
        assertEquals(200, plain.get("status").getAsInt());
        assertEquals("ext", plain.get("extData").getAsString());
        JsonObject param = plain.getAsJsonObject("data").getAsJsonArray("params").get(0).getAsJsonObject();
        assertEquals("qcCodeResult", param.get("name").getAsString());
        assertEquals("hello", param.get("value").getAsString());

        // A JSON result that carries qcCodeType is passed through as data with its own params.
        JsonObject data = qr(main, "{\"qcCodeType\":\"pay\",\"params\":[{\"name\":\"id\",\"value\":\"7\"}]}")
                .getAsJsonObject("data");
        assertEquals("pay", data.get("qcCodeType").getAsString());
        assertEquals("7", data.getAsJsonArray("params").get(0).getAsJsonObject().get("value").getAsString());
    }

    private JsonObject qr(MainActivity main, String result) {
        // The result arrives under request code 8000 with the scanned text in the "qcCodeResult"
        // extra.
        main.onActivityResult(8000, Activity.RESULT_OK, new Intent().putExtra("qcCodeResult", result));
        String js = shadowOf(page(main).webView).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("onQcCode('") && js.endsWith("')"));
        // "onQcCode('" is 10 characters and "')" is 2, so the substring is the JSON argument:
        // "onQcCode('{}')" (length 14) gives substring(10, 12), which is "{}".
        return JsonParser.parseString(js.substring(10, js.length() - 2)).getAsJsonObject();
    }

    @Test
    public void loginChecksFieldsAndStoresUser() throws Exception {
        final LoginActivity login = start(LoginActivity.class, null);
        // Fields are checked in order: with both empty, only the username toast shows.
        click(login.findViewById(R.id.btn_login));
        assertEquals("用户名不能为空", toast());
        type(login, R.id.edt_login_username, "admin");
        click(login.findViewById(R.id.btn_login));
        assertEquals("密码不能为空", toast());
        type(login, R.id.edt_login_password, "wrong");
        click(login.findViewById(R.id.btn_login));
        waitFor(() -> "密码错误".equals(toast()));
        assertFalse(prefs.getBoolean("isLogin", false));

        type(login, R.id.edt_login_password, "123456");
        click(login.findViewById(R.id.btn_login));
        // A successful login sets isLogin and stores the user JSON that the API returned.
        waitFor(() -> prefs.getBoolean("isLogin", false));
        JsonObject user = JsonParser.parseString(prefs.getString("user", "")).getAsJsonObject();
        assertEquals("admin", user.get("userName").getAsString());
        assertEquals("1", user.get("userId").getAsString());
        // After logging in, the login screen closes itself and opens MainActivity.
        assertTrue(login.isFinishing());
        follow(login, MainActivity.class);
    }

    @Test
    public void userCentreOpensAboutSettingsAndLogsOut() throws Exception {
        // Seeds the logged-in state directly instead of going through the login screen.
        prefs.edit().putString("user", USER).putBoolean("isLogin", true).commit();
        MainActivity main = start(MainActivity.class, null);
        click(main.findViewById(R.id.img_top_right));
        UserCenterActivity centre = follow(main, UserCenterActivity.class);
        assertEquals("admin", text(centre, R.id.tv_my_username));
        final ImageView head = centre.findViewById(R.id.img_head);
        // The head image loads asynchronously; the test waits for a bitmap, then checks that it
        // was not created from the default head resource.
        waitFor(() -> head.getDrawable() instanceof BitmapDrawable);
        assertNotEquals("head image from the API", R.mipmap.user_default_head_image,
                shadowOf(((BitmapDrawable) head.getDrawable()).getBitmap()).getCreatedFromResId());

        click(centre.findViewById(R.id.layout_my_about));
        AboutActivity about = follow(centre, AboutActivity.class);
        assertEquals("关于", text(about, R.id.tv_top_title));
        // The top-left view closes the About screen.
        click(about.findViewById(R.id.tv_top_left));
        assertTrue(about.isFinishing());

        click(centre.findViewById(R.id.layout_my_setting));
        SettingActivity setting = follow(centre, SettingActivity.class);
        click(setting.findViewById(R.id.layout_setting_password));
        // Only the started intent is checked; ChangePasswordActivity is not built here.
        assertEquals(ChangePasswordActivity.class.getName(),
                shadowOf(setting).getNextStartedActivity().getComponent().getClassName());

        click(centre.findViewById(R.id.layout_my_logout));
        // Logout goes through a confirmation dialog's positive button.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        // The user is cleared to an empty string rather than removed; the null default would
        // expose a removal.
        assertEquals("", prefs.getString("user", null));
        assertFalse(prefs.getBoolean("isLogin", true));
        assertEquals(LoginActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        assertTrue(centre.isFinishing());
        // Logging out finishes the home screen as well as the user centre.
        assertTrue(main.isFinishing());
    }

    @Test
    public void changePasswordChecksFieldsAndChangesIt() throws Exception {
        // Only the user is seeded; this screen is opened without isLogin.
        prefs.edit().putString("user", USER).commit();
        final ChangePasswordActivity change = start(ChangePasswordActivity.class, null);
        assertEquals("确定", text(change, R.id.tv_top_right));
        int[] fields = {R.id.edt_PM_oldpassword, R.id.edt_PM_newpassword1, R.id.edt_PM_newpassword2};
        String[] values = {"000000", "654321", "111111"};
        String[] toasts = {"旧密码不能为空", "新密码不能为空", "确认密码不能为空", "两次密码不一致"};
        // Each pass clicks confirm, then fills the field the toast named: pass 0 fills the old
        // password, pass 1 the new one, and pass 2 sets the confirmation to 111111. Pass 3 then
        // gets the mismatch toast between 654321 and 111111 and types nothing.
        for (int i = 0; i < 4; i++) {
            click(change.findViewById(R.id.tv_top_right));
            assertEquals(toasts[i], toast());
            if (i < 3) {
                type(change, fields[i], values[i]);
            }
        }
        type(change, R.id.edt_PM_newpassword2, "654321");
        click(change.findViewById(R.id.tv_top_right));
        waitFor(() -> "原密码错误".equals(toast()));
        assertFalse(change.isFinishing());

        type(change, R.id.edt_PM_oldpassword, "123456");
        click(change.findViewById(R.id.tv_top_right));
        waitFor(() -> "修改成功".equals(toast()));
        assertTrue(change.isFinishing());

        // Logging in with the new password proves that this test's server kept the change.
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.edt_login_username, "admin");
        type(login, R.id.edt_login_password, "654321");
        click(login.findViewById(R.id.btn_login));
        waitFor(() -> prefs.getBoolean("isLogin", false));
    }
}
