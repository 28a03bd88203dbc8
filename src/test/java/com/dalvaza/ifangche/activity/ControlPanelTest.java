package com.dalvaza.ifangche.activity;

import static com.dalvaza.ifangche.TestSupport.click;
import static com.dalvaza.ifangche.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalvaza.ifangche.R;
import com.dalvaza.ifangche.TestSupport;
import com.dalvaza.ifangche.socket.NettyClient;
import com.dalvaza.ifangche.socket.modbus.ModbusEncoder;
import com.dalvaza.ifangche.util.DeviceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import standin.ApiServer;
import standin.GatewayServer;

/** The control panel and its tabs against the API and gateway stand-ins (jobs 8 to 16). */
@RunWith(RobolectricTestRunner.class)
public class ControlPanelTest {
    private ApiServer api;
    private GatewayServer gateway;
    /**
     * Kept so tearDown can drive the panel through pause, stop and destroy.
     */
    private ActivityController<FcHomeActivity> controller;
    private FcHomeActivity activity;

    @Before
    public void setUp() throws Exception {
        api = TestSupport.startApi();
        gateway = GatewayServer.start(0);
        RuntimeEnvironment.getApplication().getSharedPreferences("base", 0).edit()
                .putString("ip", "127.0.0.1").putInt("port", gateway.port()).commit();
        // Resets device params to an empty object, so the gps lookup in the wait below only passes
        // once the activity has loaded parameters again.
        DeviceUtils.setDeviceParams(RuntimeEnvironment.getApplication(), "{}");
        controller = Robolectric.buildActivity(FcHomeActivity.class).setup();
        activity = controller.get();
        waitFor(() -> client().channel != null && DeviceUtils.getIotDeviceByType("gps") != null);
    }

    @After
    public void tearDown() throws Exception {
        // Destroying the panel stops its client and lets it go, as the app's own exit does.
        controller.pause().stop().destroy();
        gateway.stop();
        api.stop();
    }

    private static Field clientField() throws Exception {
        // clientField().get(null) in client() only works because tcpClient is static; the client
        // is held by the class, not by this activity instance.
        Field field = FcHomeActivity.class.getDeclaredField("tcpClient");
        field.setAccessible(true);
        return field;
    }

    private static NettyClient client() throws Exception {
        return (NettyClient) clientField().get(null);
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    /** The view of that id on the tab at that position (tabs 4 and 5 share the gauge ids). */
    private View onTab(int tab, int id) {
        // Fragments are indexed in the order the manager lists them; getView() is null for a tab
        // whose view is not built, which fails here.
        return activity.getSupportFragmentManager().getFragments().get(tab).getView().findViewById(id);
    }

    private String log() {
        return ((TextView) view(R.id.tvTestResult)).getText().toString();
    }

    /** The frame went out and its echo came back: the log holds both. */
    private boolean echoed(String frame) {
        // True only for two or more occurrences: with one, both indexes are equal, and with none,
        // both are -1.
        return log().indexOf(frame) != log().lastIndexOf(frame);
    }

    private static boolean isOn(View view) {
        // A button counts as on when its background was created from op_border_xz.
        return shadowOf(view.getBackground()).getCreatedFromResId() == R.drawable.op_border_xz;
    }

    @Test
    public void connectsLoadsParametersHighlightsTabsAndLeavesOnSecondBack() throws Exception {
        // The user icon: the login before anyone has logged in, the user centre after it.
        click(view(R.id.img_top_right));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // This login screen is built outside the controller, so tearDown does not destroy it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        ((EditText) login.findViewById(R.id.edt_login_username)).setText("admin");
        ((EditText) login.findViewById(R.id.edt_login_password)).setText("123456");
        click(login.findViewById(R.id.btn_login));
        // The login screen finishes once the API answer arrives, after which the user icon opens
        // the user centre instead.
        waitFor(login::isFinishing);
        click(view(R.id.img_top_right));
        assertEquals(UserCenterActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A cancelled permission request comes back with no results.
        activity.onRequestPermissionsResult(7000, new String[0], new int[0]);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("获取权限失败"));

        // The connection line is logged before the parameter request succeeds, so both are present
        // once the wait ends.
        click(view(R.id.btn_deviceparams));
        waitFor(() -> log().contains("请求设备参数成功"));
        assertTrue(log().contains("连接成功 127.0.0.1:" + gateway.port()));

        // nav_03 selects page 2 of the pager (zero-based), takes the highlight background and
        // clears nav_01's.
        click(view(R.id.nav_03));
        assertEquals(2, ((android.support.v4.view.ViewPager) view(R.id.viewpager_fc)).getCurrentItem());
        assertEquals(R.drawable.nav_border, shadowOf(view(R.id.nav_03).getBackground()).getCreatedFromResId());
        assertNull(view(R.id.nav_01).getBackground());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // No looper time passes between the two presses, so the second one lands inside the exit
        // window.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void airConditionerWantsPowerFirstAndKeepsSixteenToThirtyTwo() throws Exception {
        // Raising the temperature with the power off only shows a toast, and the display keeps
        // 27°C.
        click(view(R.id.op_kt_2));
        assertEquals("请打开空调开关", ShadowToast.getTextOfLatestToast());
        assertEquals("27°C", ((TextView) view(R.id.tv_wd)).getText().toString());

        click(view(R.id.op_kt_1));
        // Waits for coil 0's write and its echo, plus the air-conditioner frame logged for
        // power-on.
        waitFor(() -> echoed(ModbusEncoder.writeSingleCoil(1, 0, true)) && log().contains("AA0F801B"));
        assertTrue(isOn(view(R.id.op_kt_1)));
        // At one degree per click from 27, five clicks reach 32 and the sixth is held there.
        for (int i = 0; i < 6; i++) {
            click(view(R.id.op_kt_2));
        }
        assertEquals("32°C", ((TextView) view(R.id.tv_wd)).getText().toString());
        // Sixteen clicks bring 32 down to 16; the seventeenth is held at 16.
        for (int i = 0; i < 17; i++) {
            click(view(R.id.op_kt_3));
        }
        assertEquals("16°C", ((TextView) view(R.id.tv_wd)).getText().toString());
        click(view(R.id.op_kt_6));
        click(view(R.id.op_kt_9));
        // op_kt_4 and op_kt_6 sit in one group, so selecting 6 leaves 4 off, while op_kt_9 is set
        // independently.
        assertTrue(isOn(view(R.id.op_kt_6)) && !isOn(view(R.id.op_kt_4)) && isOn(view(R.id.op_kt_9)));
        // Heat (0010), wind 3 (011), on (1), reversed: 0xE4; 16 degrees.
        assertTrue(log().contains("AA0FE410"));
    }

    @Test
    public void lightsFollowTheDeviceAndTheDimmerWritesItsRegister() throws Exception {
        // The second light button writes coil 1, and the test waits for its echo.
        click(view(R.id.op_zm_2));
        waitFor(() -> echoed(ModbusEncoder.writeSingleCoil(1, 1, true)));
        assertTrue(isOn(view(R.id.op_zm_2)));
        // The gateway reports the coil off: the button follows the device.
        gateway.send(ModbusEncoder.writeSingleCoil(1, 1, false));
        waitFor(() -> !isOn(view(R.id.op_zm_2)));

        // op_zm_7 opens the dimmer starting at 50 %.
        click(view(R.id.op_zm_7));
        assertEquals("(50%)", ((TextView) view(R.id.fwd_rate)).getText().toString());
        SeekBar dimmer = (SeekBar) view(R.id.fwd_seekbar);
        dimmer.setProgress(30);
        // setProgress does not end a touch, so the listener's stop callback is invoked by hand;
        // the register write happens there.
        shadowOf(dimmer).getOnSeekBarChangeListener().onStopTrackingTouch(dimmer);
        waitFor(() -> log().contains(ModbusEncoder.writeSingleRegister(1, 0, 30)));
    }

    @Test
    public void homeAndWaterTabsSwitchRelaysAndShowTankLevels() throws Exception {
        click(view(R.id.op_zhycj));
        // The home-tab button writes coil 7 and the water-tab button writes coil 13.
        waitFor(() -> echoed(ModbusEncoder.writeSingleCoil(1, 7, true)));
        click(onTab(4, R.id.op_sl_2));
        waitFor(() -> echoed(ModbusEncoder.writeSingleCoil(1, 13, true)));
        assertTrue(isOn(view(R.id.op_zhycj)) && isOn(onTab(4, R.id.op_sl_2)));

        // The gateway's inputs: fresh water at 75 %, grey water at 50 %.
        click(view(R.id.btn_test));
        float density = activity.getResources().getDisplayMetrics().density;
        for (final int tab : new int[]{3, 4}) {
            // Gauge heights scale to 160 dp at 100 %: 75 % gives 120 dp and 50 % gives 80 dp,
            // converted to pixels with the screen density. Tabs 3 and 4 both show the gauges under
            // the same ids.
            waitFor(() -> onTab(tab, R.id.sw_qs).getLayoutParams().height == (int) (120 * density));
            assertEquals((int) (80 * density), onTab(tab, R.id.sw_hs).getLayoutParams().height);
        }
    }

    @Test
    public void tankReadWithoutTheTankInputsShowsAToast() throws Exception {
        // Emptying the device params removes the tank inputs, so the read shows the error toast
        // instead.
        DeviceUtils.setDeviceParams(activity, "{}");
        click(view(R.id.btn_test));
        waitFor(() -> "水箱设备参数有误，请联系管理员".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void gpsReplyIsDecodedIntoTheLog() throws Exception {
        click(view(R.id.btn_testgps));
        // The gateway's GPS reply is decoded and written to the log as longitude and latitude.
        waitFor(() -> log().contains("经度:116.3") && log().contains("纬度：40.03"));
    }

    @Test
    public void voiceFrameRunsItsControlAndOtherVoiceButtonsAreComingSoon() throws Exception {
        // The same frame that ModbusTest decodes to voice code 3; it switches op_yy_1 on and
        // writes coil 15.
        gateway.send("F40103");
        waitFor(() -> isOn(view(R.id.op_yy_1)));
        assertTrue(log().contains(ModbusEncoder.writeSingleCoil(1, 15, true)));
        // Clicking the voice button afterwards switches coil 15 off again.
        click(view(R.id.op_yy_1));
        waitFor(() -> echoed(ModbusEncoder.writeSingleCoil(1, 15, false)) && !isOn(view(R.id.op_yy_1)));

        click(view(R.id.op_yy_2));
        // The other voice buttons only show a toast.
        assertEquals("近期开放，敬请等待", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsTabStopsReconnectsAndClearsTheLog() throws Exception {
        // A missing ip or a port that is no number: a toast, and the link stays as it is.
        NettyClient connected = client();
        EditText ip = (EditText) view(R.id.edt_ip);
        ip.setText("");
        click(view(R.id.btn_tcpStart));
        assertEquals("ip或端口号不能为空", ShadowToast.getTextOfLatestToast());
        ip.setText("127.0.0.1");
        ((EditText) view(R.id.edt_port)).setText("abc");
        click(view(R.id.btn_tcpStart));
        assertEquals("端口号有误", ShadowToast.getTextOfLatestToast());
        // Invalid input leaves the same client object in place.
        assertSame(connected, client());

        click(view(R.id.btn_tcpStop));
        waitFor(() -> client().channel == null);
        // Ten seconds of looper time pass after the stop, and the channel must still be absent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull("no reconnect after stop", client().channel);

        // A second gateway at another port: the reconnect dials the address just typed.
        GatewayServer second = GatewayServer.start(0);
        try {
            ip.setText("127.0.0.1");
            ((EditText) view(R.id.edt_port)).setText(String.valueOf(second.port()));
            click(view(R.id.btn_tcpStart));
            // The typed port is saved to the preferences before the reconnect.
            assertEquals(second.port(), activity.getSharedPreferences("base", 0).getInt("port", 0));
            // endsWith makes sure the last log line is the connection to the second gateway, not
            // the earlier one.
            waitFor(() -> log().trim().endsWith("连接成功 127.0.0.1:" + second.port()));
            click(view(R.id.op_zm_2));
            waitFor(() -> echoed(ModbusEncoder.writeSingleCoil(1, 1, true)));
        } finally {
            // Stopped even if an assertion fails, so the port is freed.
            second.stop();
        }

        click(view(R.id.btn_clear));
        assertEquals("", log());
    }

    @Test
    public void tabsStillFollowTheDeviceAfterThePagerBuildsTheirViewsAgain() throws Exception {
        FragmentManager fragments = activity.getSupportFragmentManager();
        for (Fragment tab : fragments.getFragments()) {
            // Detaching and then attaching each tab makes the pager build its views again.
            fragments.beginTransaction().detach(tab).commitNow();
            fragments.beginTransaction().attach(tab).commitNow();
        }
        // The pushed coil frame must reach the rebuilt views, not the ones built first.
        gateway.send(ModbusEncoder.writeSingleCoil(1, 1, true));
        waitFor(() -> isOn(view(R.id.op_zm_2)));
    }

    @Test
    public void droppedLinkReconnectsAfterADelay() throws Exception {
        // Closing the channel from the test side stands for a dropped link.
        client().channel.close();
        waitFor(() -> client().channel == null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Thread.sleep(200);
        // After 3 s of looper time and 200 ms of real time the link is still down, so the
        // reconnect waits longer than that. waitFor then keeps advancing the looper until the
        // channel comes back.
        assertNull(client().channel);
        waitFor(() -> client().channel != null);
    }
}
