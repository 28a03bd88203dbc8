/*
 * Hosts a seven-tab screen whose tabs are fragments in a non-swipeable pager, and links it to a
 * TCP client and an HTTP device-parameter API. Tab changes come from the seven nav views or from
 * page selection, and both paths clear every nav background before outlining the chosen one. The
 * static NettyClient is built from the "base" preferences, and its Handler turns each socket event
 * into text for logRecord. Work arrives through EventBus events for sending hex data,
 * reconnecting, closing, clearing the log or refetching parameters. After each change, the whole
 * of logRecord is posted back as a logUpdate event.
 */
package com.dalvaza.ifangche.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.dalvaza.ifangche.Event.EventBusConstants;
import com.dalvaza.ifangche.Event.MsgEvent;
import com.dalvaza.ifangche.JsFunction;
import com.dalvaza.ifangche.MyApplication;
import com.dalvaza.ifangche.R;
import com.dalvaza.ifangche.base.BaseActivity;
import com.dalvaza.ifangche.base.BaseFragment;
import com.dalvaza.ifangche.entity.GpsEntity;
import com.dalvaza.ifangche.entity.QcCodeParamsEntity;
import com.dalvaza.ifangche.entity.QcCodeReqEntity;
import com.dalvaza.ifangche.entity.ResponseEntity;
import com.dalvaza.ifangche.fragment.TabFragment1;
import com.dalvaza.ifangche.fragment.TabFragment2;
import com.dalvaza.ifangche.fragment.TabFragment3;
import com.dalvaza.ifangche.fragment.TabFragment4;
import com.dalvaza.ifangche.fragment.TabFragment5;
import com.dalvaza.ifangche.fragment.TabFragment6;
import com.dalvaza.ifangche.fragment.TabFragment7;
import com.dalvaza.ifangche.socket.HeartBeatListener;
import com.dalvaza.ifangche.socket.NettyClient;
import com.dalvaza.ifangche.socket.ParseUtil;
import com.dalvaza.ifangche.socket.modbus.ModbusConstant;
import com.dalvaza.ifangche.socket.modbus.ModbusDecoder;
import com.dalvaza.ifangche.socket.modbus.ProtocolDto;
import com.dalvaza.ifangche.util.AppConstants;
import com.dalvaza.ifangche.util.DeviceUtils;
import com.dalvaza.ifangche.util.GsonUtil;
import com.dalvaza.ifangche.util.MD5Utils;
import com.dalvaza.ifangche.view.CustomViewPager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class FcHomeActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG="FcHomeActivity";
    /**
     * The "base" preferences, read by the top-right user button for the "isLogin" flag; assigned
     * in init after the pager is set up and before any click can happen.
     */
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;
    private CustomViewPager viewPager;
    /**
     * Holds the seven tab fragments in pager order: index 0 matches nav_01 and index 6 matches
     * nav_07, and MyPagerAdapter serves pages straight from this list.
     */
    private List<Fragment> list;
    private TabFragment1 tab1;
    private TabFragment2 tab2;
    private TabFragment3 tab3;
    private TabFragment4 tab4;
    private TabFragment5 tab5;
    private TabFragment6 tab6;
    private TabFragment7 tab7;

    View nav_01;
    View nav_02;
    View nav_03;
    View nav_04;
    View nav_05;
    View nav_06;
    View nav_07;

    /**
     * With this array empty, the check loop in init finds nothing ungranted and no permission
     * request is made.
     */
    private String[] permissions = {};
    private Integer CAMERA_JAVA_REQUEST_CODE = 7000;

    /**
     * Static, so one client outlives any single instance of this activity; onDestroy and the
     * reconnect event set it back to null so the next start rebuilds it from the saved address.
     */
    private static NettyClient tcpClient;
    /**
     * The full log text shown elsewhere; every append is followed by posting the entire string,
     * not just the new line, as a logUpdate event.
     */
    private String logRecord = "";
    private Handler timeHandler = null;

    @Override
    protected void initInFront() {
        // 去掉标题栏
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // requestFeature must run before the window's content is set, so this hook has to be
        // called ahead of the layout being installed.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_fc_home;
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        // Registers before the socket and HTTP work below start, so the onEventMainThread handlers
        // are live before any of their events can arrive.
        EventBus.getDefault().register(this);

        viewPager = findViewById(R.id.viewpager_fc);

        nav_01 = findViewById(R.id.nav_01);
        nav_02 = findViewById(R.id.nav_02);
        nav_03 = findViewById(R.id.nav_03);
        nav_04 = findViewById(R.id.nav_04);
        nav_05 = findViewById(R.id.nav_05);
        nav_06 = findViewById(R.id.nav_06);
        nav_07 = findViewById(R.id.nav_07);

        setTitle("首页");

        setMyTopRightClickListener(R.mipmap.ic_user, new BaseActivity.OnClickListener() {
            @Override
            public void Onclick() {
                // Reads sp at click time, so the login state is checked freshly on each tap: true
                // opens the user center, false or missing opens the login screen.
                Intent it = new Intent(FcHomeActivity.this,
                        sp.getBoolean("isLogin", false) ? UserCenterActivity.class : LoginActivity.class);
                startActivity(it);
            }
        });
        tab1 = new TabFragment1();
        tab2 = new TabFragment2();
        tab3 = new TabFragment3();
        tab4 = new TabFragment4();
        tab5 = new TabFragment5();
        tab6 = new TabFragment6();
        tab7 = new TabFragment7();
        list = new ArrayList<Fragment>();
        list.add(tab1);
        list.add(tab2);
        list.add(tab3);
        list.add(tab4);
        list.add(tab5);
        list.add(tab6);
        list.add(tab7);

        // The adapter must be set before changeView calls setCurrentItem, otherwise there are no
        // pages to select.
        setViewPager();

        sp = getSharedPreferences("base", Context.MODE_PRIVATE);
        editor = sp.edit();

        // Highlights the first tab directly, because selecting the page the pager already shows
        // does not report a page change to the listener.
        changeView(0);

        //获取权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean flag = false;
            // Sets flag if any listed permission is not granted, then asks for all of them in one
            // request under CAMERA_JAVA_REQUEST_CODE.
            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    flag = true;
                }
            }
            if (flag) {
                ActivityCompat.requestPermissions(this, permissions,
                        CAMERA_JAVA_REQUEST_CODE);
            }
        }

        //启动socket客户端
        startNettyClient();

        getDeviceParams();

        //启动系统时间定时器
        startTimeTask();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if (requestCode == CAMERA_JAVA_REQUEST_CODE) {
            // Only the first grant result is checked; an empty result array, as when the request
            // is interrupted, also shows the warning toast.
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "获取权限失败，将影响部分功能使用，请手动打开相关权限", Toast.LENGTH_SHORT).show();
            }
            return;
        } else {
            // Other request codes go to the base class so requests made elsewhere still get their
            // results.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    /**
     * 设置ViewPager
     */
    public void setViewPager() {
        viewPager.setCanScrollble(false);
        // With seven pages, a limit of 7 keeps every other page alive, so no tab fragment is torn
        // down while moving between tabs.
        viewPager.setOffscreenPageLimit(7);
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Clears all seven outlines first, so only the selected page's nav view keeps the
                // nav_border background.
                resetImg();
                switch (position) {
                    case 0:
                        nav_01.setBackgroundResource(R.drawable.nav_border);
                        break;
                    case 1:
                        nav_02.setBackgroundResource(R.drawable.nav_border);
                        break;
                    case 2:
                        nav_03.setBackgroundResource(R.drawable.nav_border);
                        break;
                    case 3:
                        nav_04.setBackgroundResource(R.drawable.nav_border);
                        break;
                    case 4:
                        nav_05.setBackgroundResource(R.drawable.nav_border);
                        break;
                    case 5:
                        nav_06.setBackgroundResource(R.drawable.nav_border);
                        break;
                    case 6:
                        nav_07.setBackgroundResource(R.drawable.nav_border);
                        break;

                    default:
                        break;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Every nav view routes to onClick, which maps its id to a page index for changeView.
        findViewById(R.id.nav_01).setOnClickListener(this);
        findViewById(R.id.nav_02).setOnClickListener(this);
        findViewById(R.id.nav_03).setOnClickListener(this);
        findViewById(R.id.nav_04).setOnClickListener(this);
        findViewById(R.id.nav_05).setOnClickListener(this);
        findViewById(R.id.nav_06).setOnClickListener(this);
        findViewById(R.id.nav_07).setOnClickListener(this);
    }

    /**
     * Serves the fragments from list by position; the count follows the list size, so adding a tab
     * means adding both a fragment here and a nav view with a switch case.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }

    }

    /**
     * Moves the pager and highlights the matching nav view; a desTab outside 0 to 6 only clears
     * every highlight.
     */
    private void changeView(int desTab) {
        viewPager.setCurrentItem(desTab);
        resetImg();
        switch (desTab) {
            case 0:
                nav_01.setBackgroundResource(R.drawable.nav_border);
                break;
            case 1:
                nav_02.setBackgroundResource(R.drawable.nav_border);
                break;
            case 2:
                nav_03.setBackgroundResource(R.drawable.nav_border);
                break;
            case 3:
                nav_04.setBackgroundResource(R.drawable.nav_border);
                break;
            case 4:
                nav_05.setBackgroundResource(R.drawable.nav_border);
                break;
            case 5:
                nav_06.setBackgroundResource(R.drawable.nav_border);
                break;
            case 6:
                nav_07.setBackgroundResource(R.drawable.nav_border);
                break;

            default:
                break;
        }
    }

    /**
     * Passing resource 0 removes the background, leaving every nav view without an outline.
     */
    private void resetImg() {
        nav_01.setBackgroundResource(0);
        nav_02.setBackgroundResource(0);
        nav_03.setBackgroundResource(0);
        nav_04.setBackgroundResource(0);
        nav_05.setBackgroundResource(0);
        nav_06.setBackgroundResource(0);
        nav_07.setBackgroundResource(0);
    }

    /**
     * Dispatches on the event type string; EventBus calls it on the main thread, so it can touch
     * the client, logRecord and toasts without extra synchronisation.
     */
    public void onEventMainThread(MsgEvent msgEvent) {
        if (msgEvent.getMsgType().equals(EventBusConstants.tcpMsg))  //发送tcp消息
        {
            // Sends only when a client exists and has a channel; otherwise the hex text is dropped
            // and nothing is logged.
            if (tcpClient != null && tcpClient.channel != null) {
                // The message content is hex text, turned into raw bytes before sending, then the
                // same text is appended to the log.
                tcpClient.sentData(ParseUtil.parseHexStrToByte(msgEvent.getMsgContent()));// 发送数据

                logRecord = logRecord + msgEvent.getMsgContent();
                logRecord = logRecord + "\r\n";
                EventBus.getDefault().post(new MsgEvent(EventBusConstants.logUpdate, logRecord));
            }
        } else if (msgEvent.getMsgType().equals(EventBusConstants.tcpConnect)) //重新连接
        {
            //重启tcp
            stopNettyClient();
            // Clearing the static client makes startNettyClient go through initNettyClient, which
            // reads ip and port from preferences again.
            tcpClient = null; // built again from the address just saved
            startNettyClient();


        } else if (msgEvent.getMsgType().equals(EventBusConstants.tcpClose)) //断开连接
        {
            // Stops the client but keeps the instance, so a later start reuses the same address.
            stopNettyClient();
        } else if (msgEvent.getMsgType().equals(EventBusConstants.logClear)) //清除日志
        {
            // Posting the empty string makes listeners clear their log display as well.
            logRecord = "";
            EventBus.getDefault().post(new MsgEvent(EventBusConstants.logUpdate, logRecord));
        } else if (msgEvent.getMsgType().equals(EventBusConstants.deviceParamsUpdate))//设备参数更改后发送的消息
        {
            // Refetches device parameters after the settings change, through the same request made
            // at startup.
            getDeviceParams();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters first so no event can reach this activity while the client is being stopped.
        EventBus.getDefault().unregister(this);
        stopNettyClient();
        tcpClient = null; // it holds this activity's handler
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Clears outlines; changeView then moves the pager and sets the single highlight.
        resetImg();
        switch (view.getId()) {
            case R.id.nav_01:
                changeView(0);
                break;
            case R.id.nav_02:
                changeView(1);
                break;
            case R.id.nav_03:
                changeView(2);
                break;
            case R.id.nav_04:
                changeView(3);
                break;
            case R.id.nav_05:
                changeView(4);
                break;
            case R.id.nav_06:
                changeView(5);
                break;

            case R.id.nav_07:
                changeView(6);
                break;

            default:
                break;
        }
    }

    /**
     * Window in milliseconds within which a second back press exits.
     */
    long exitInterval = 2000;
    long touchTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                long currentTime = System.currentTimeMillis();
                // First press, or one after the window, only shows a toast and records the time.
                // Example: touchTime 0, press at 10000 gives 10000 ≥ 2000, so a toast and
                // touchTime becomes 10000; a press at 11500 gives 1500 < 2000 and exits.
                if ((currentTime - touchTime) >= exitInterval) {
                    Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
                    touchTime = currentTime;
                } else {
                    finish();
                    // Finishes this activity and then calls the base class exit routine for the
                    // rest of the app.
                    BaseActivity.exit();
                }
                // Back presses are consumed here, so the default back handling never runs.
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is delivered to the first tab's web view, so list.get(0) must be a
        // BaseFragment.
        BaseFragment firstPage = (BaseFragment) list.get(0);


        // Handles only request code 8000 with RESULT_OK; data and its extras are assumed present,
        // and any exception is printed and ignored.
        if (requestCode == 8000 && resultCode == RESULT_OK) {
            try {
                Gson gson = new Gson();
                Bundle bundle = data.getExtras();
                String qc_code_result = bundle.getString("qcCodeResult");

                QcCodeReqEntity entity;
                // Text containing "qcCodeType" is parsed as a full request entity; any other text
                // is wrapped as one param. Example: "abc" becomes params [{name: "qcCodeResult",
                // value: "abc"}].
                if (qc_code_result.indexOf("qcCodeType") >= 0) {
                    entity = gson.fromJson(qc_code_result, QcCodeReqEntity.class);
                } else {
                    entity = new QcCodeReqEntity();

                    List<QcCodeParamsEntity> paramsList = new ArrayList<QcCodeParamsEntity>();
                    QcCodeParamsEntity qcCodeRes = new QcCodeParamsEntity();
                    qcCodeRes.setName("qcCodeResult");
                    qcCodeRes.setValue(qc_code_result);
                    paramsList.add(qcCodeRes);

                    entity.setParams(paramsList);
                }


                // Wraps the entity with status 200 and the extData kept in JsFunction, then
                // serialises it to JSON for the page.
                ResponseEntity res = new ResponseEntity(200, "获取成功", entity, JsFunction.extData);
                String resultStr = gson.toJson(res).replace("%", "\\u0025");

                // Calls the page function named by JsFunction.jsName with the JSON as one
                // single-quoted string argument.
                firstPage.webView.loadUrl("javascript:" + JsFunction.jsName + "('" + resultStr + "')");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 初始化　socket链接
     */
    private void initNettyClient() {
        // Builds a client only once; while tcpClient is set, later calls leave it untouched.
        if (tcpClient == null) {
            SharedPreferences sharedPreferences = getApplicationContext()
                    .getSharedPreferences("base", Context.MODE_PRIVATE);
            // Falls back to built-in defaults when the settings page has not stored an address.
            String ip = sharedPreferences.getString("ip", "192.168.1.232");
            int port = sharedPreferences.getInt("port", 10000);

            // An empty ip or port 0 leaves tcpClient null with a toast, and startNettyClient then
            // skips starting.
            if ("".equals(ip) || port == 0) {
                Toast.makeText(getApplicationContext(), "服务器地址未设置,请到设置页去设置", Toast.LENGTH_SHORT).show();
                return;
            }

            tcpClient = new NettyClient(ip, port);

            // Supplies the heartbeat payload as the GBK bytes of a fixed string; null is returned
            // only if GBK were unsupported.
            tcpClient.addHeartBeat(new HeartBeatListener() {
                @Override
                public byte[] getHeartBeat() {
                    try {
                        String heartbeat = "heatbeat";
                        return heartbeat.getBytes("GBK");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    return null;
                }
            });

            // Routes all client events to tcpHandler, which keeps a reference to this activity;
            // onDestroy clears the static client for that reason.
            tcpClient.setHandler(tcpHandler);

        }
    }

    @SuppressLint("HandlerLeak")
    private Handler tcpHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            String result = "";

            switch (msg.what) {
                case 206:
                    result = msg.obj.toString();
                    break;
                // Received bytes are logged as hex text; frames starting with F4 go to voice
                // handling and all others to Modbus decoding.
                case 1: // 收到的数据
                    byte[] data = (byte[]) msg.obj;

                    result = ParseUtil.parseByteToHexStr(data);

                    if (result.startsWith("F4")) {
                        handleVoiceMsg(result);
                    } else {
                        handleModbusMsg(result);
                    }

                    break;
                case 203:
                    result = msg.obj.toString();
                    break;
                case 204:
                    result = msg.obj.toString();
                    break;
                case 205: // 重新连接
                    result = msg.obj.toString();
                    // Code 205 restarts the existing client on the same address.
                    tcpClient.start();
                    break;
                case 200:
                    result = msg.obj.toString();
                    break;
                default:
                    break;
            }
            // Appended for every message, so an unknown code adds a blank line. For received data,
            // text added by handleModbusMsg comes before this hex line.
            logRecord = logRecord + result;
            logRecord = logRecord + "\r\n";
            EventBus.getDefault().post(new MsgEvent(EventBusConstants.logUpdate, logRecord));
        }
    };

    /**
     * Safe to call with no client; the instance is kept so it can be started again.
     */
    private void stopNettyClient() {
        if (tcpClient != null) {
            tcpClient.stop();
        }

    }

    /**
     * Starts only when the client has no channel yet, so repeated calls on a connected client do
     * nothing.
     */
    private void startNettyClient() {
        if (tcpClient != null) {
            if (tcpClient.channel == null) {
                tcpClient.start();
            }
        } else {
            // Creates the client from preferences; if that failed, tcpClient stays null and
            // nothing starts.
            initNettyClient();
            if (tcpClient != null) {
                if (tcpClient.channel == null) {
                    tcpClient.start();
                }
            }
        }
    }

    /**
     * Decodes the hex frame and acts only when the response status is positive; function codes
     * other than the four checked here are ignored.
     */
    private void handleModbusMsg(String result) {
        ProtocolDto protocolDto = ModbusDecoder.decodeModbusData(result);

        if (protocolDto.getRspStatus() > 0) {
            if (protocolDto.getFuncCode() == ModbusConstant.SingleCoil) {
                // Coil replies look up yongTuCode under "DO", register replies under "AI", from
                // the device code and jdq address, before the frame is sent on as JSON in a
                // dataUpdate event.
                String yongTuCode = DeviceUtils.getYongTuCode(protocolDto.getDeviceCode().toString(), protocolDto.getJdqAddress().toString(), "DO");
                protocolDto.setYongTuCode(yongTuCode);

                EventBus.getDefault().post(new MsgEvent(EventBusConstants.dataUpdate, GsonUtil.toJson(protocolDto)));
            } else if (protocolDto.getFuncCode() == ModbusConstant.SingleRegister) {
                String yongTuCode = DeviceUtils.getYongTuCode(protocolDto.getDeviceCode().toString(), protocolDto.getJdqAddress().toString(), "AI");
                protocolDto.setYongTuCode(yongTuCode);

                EventBus.getDefault().post(new MsgEvent(EventBusConstants.dataUpdate, GsonUtil.toJson(protocolDto)));
            } else if (protocolDto.getFuncCode() == ModbusConstant.ReadInputStatus) {
                EventBus.getDefault().post(new MsgEvent(EventBusConstants.dataUpdate, GsonUtil.toJson(protocolDto)));
            } else if (protocolDto.getFuncCode() == ModbusConstant.ReadInputRegister) {
                // Input-register replies carry position data; the decoded values are formatted
                // into one log line, or a parse-failure note is logged when decoding returns null.
                GpsEntity gpsEntity = ModbusDecoder.decodeGpsData(protocolDto.getRspMsgBody());

                if (gpsEntity != null) {
                    String gpsStr = "";
                    gpsStr = gpsStr + "时间：" + gpsEntity.getYear() + "-" + gpsEntity.getMonth() + "-" + gpsEntity.getDate() + " " +
                            gpsEntity.getHour() + ":" + gpsEntity.getMinute() + ":" + gpsEntity.getSecond();

                    gpsStr = gpsStr + "经度:" + gpsEntity.getLongitude() + "纬度：" + gpsEntity.getLatitude();

                    gpsStr = gpsStr + "对地速度：" + gpsEntity.getFloorSpeed() + "是否有效:" + gpsEntity.getPositionStatus();

                    logRecord = logRecord + gpsStr;
                    logRecord = logRecord + "\r\n";

                } else {
                    logRecord = logRecord + "定位数据解析失败";
                    logRecord = logRecord + "\r\n";
                }
                EventBus.getDefault().post(new MsgEvent(EventBusConstants.logUpdate, logRecord));
            }
        }
    }

    /**
     * 处理语音消息
     */
    private void handleVoiceMsg(String result) {

        // Without a client, only a note is added to logRecord and no control is sent.
        if (tcpClient == null) {
            logRecord = logRecord + "\r\n";
            logRecord = logRecord + "请先连接才能控制";
            return;
        }
        // Decodes the voice frame and passes its text form to DeviceUtils to issue the matching
        // control.
        DeviceUtils.sendControlForVoice(ModbusDecoder.decodeVoiceData(result).toString());
    }

    /**
     * Posts a JSON body to the device-parameter endpoint, stores the returned data on success and
     * logs either outcome; called at startup and on deviceParamsUpdate events.
     */
    private void getDeviceParams() {
        JSONObject data = new JSONObject();

        try {
            data.put("tableName", "sys_user");

            JSONObject params = new JSONObject();
            // userName and password start as empty strings; the password is sent only as its MD5
            // hash.
            String userName = "";
            String password = "";
            params.put("userName", userName);
            String md5Pwd = MD5Utils.encode(password);
            params.put("password", md5Pwd);

            data.put("apiParams", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The base URL comes from AppConstants for this context, and the body is sent with the
        // content type set in MyApplication.
        OkHttpUtils.postString()
                .url(AppConstants.getApiUrl(getApplicationContext()) + "api/iot/deviceParams")
                .content(data.toString())
                .mediaType(MediaType.parse(MyApplication.contentType))
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(FcHomeActivity.this, "请求设备参数失败", Toast.LENGTH_SHORT).show();

                        logRecord = logRecord + "请求设备参数失败";
                        logRecord = logRecord + "\r\n";
                        EventBus.getDefault().post(new MsgEvent(EventBusConstants.logUpdate, logRecord));
                    }

                    @Override
                    public void onResponse(String result, int id) {
                        try {
                            // A positive "status" stores the "data" object as device parameters;
                            // zero or negative is reported as a failure.
                            JSONObject json = new JSONObject(result);
                            int status = json.getInt("status");

                            if (status > 0) {
                                DeviceUtils.setDeviceParams(getApplicationContext(), json.getJSONObject("data").toString());

                                logRecord = logRecord + "请求设备参数成功";
                                logRecord = logRecord + "\r\n";
                            } else {
                                Toast.makeText(FcHomeActivity.this, "请求设备参数失败", Toast.LENGTH_SHORT).show();

                                logRecord = logRecord + "请求设备参数失败";
                                logRecord = logRecord + "\r\n";
                            }
                            EventBus.getDefault().post(new MsgEvent(EventBusConstants.logUpdate, logRecord));
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A response that isn't valid JSON or lacks a field goes through the
                            // same failure path, with a null call.
                            onError(null, e, id);
                        }
                    }
                });

    }

    private void startTimeTask() {
        // Guards against making a second handler if this is ever called again.
        if (timeHandler != null) return;

        timeHandler = new Handler();
        Runnable mRunnable = new Runnable() {
            @Override
            public void run() {
            }
        };
        // Posts the runnable once, 1000 ms later; its body is empty and it does not repost itself,
        // so nothing repeats.
        timeHandler.postDelayed(mRunnable, 1000);

    }
}
