/*
 * Sets up app-wide services once at process start: Baidu location and map SDK, OkGo networking,
 * the XUI framework, the WeChat API and XUpdate version checks. onCreate stores the instance and
 * the application context in static fields, which getInstance and getContext return to code
 * without a Context. Both return null until onCreate has run.
 */
package com.dalvaza.ifangche;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.StrictMode;
import android.os.Vibrator;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.dalvaza.ifangche.util.baiduMap.LocationService;
import com.dalvaza.ifangche.util.update.OkHttpUpdateHttpServiceImpl;
import com.lzy.okgo.OkGo;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xuexiang.xui.XUI;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;
import com.xuexiang.xupdate.utils.UpdateUtils;

public class MyApplication extends Application {

    public LocationService locationService;
    public Vibrator mVibrator;
    static MyApplication m_self;

    private static Context mContext;
    public static IWXAPI wxApi;

    public static String contentType = "application/json";

    /**
     * Private preferences file named base, opened in onCreate.
     */
    SharedPreferences sp;

    public static MyApplication getInstance() {
        return m_self;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        m_self = this;
        sp = getSharedPreferences("base", MODE_PRIVATE);
        /***
         * 百度地图初始化
         */
        locationService = new LocationService(getApplicationContext());
        mVibrator = (Vibrator) getApplicationContext().getSystemService(
                Context.VIBRATOR_SERVICE);
        SDKInitializer.initialize(getApplicationContext());
        // The coordinate type is set after initialize, so map coordinates use BD09LL.
        SDKInitializer.setCoordType(CoordType.BD09LL);
        OkGo.getInstance().init(this);

        StrictMode.VmPolicy.Builder localBuilder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(localBuilder.build());
        localBuilder.detectFileUriExposure();

        mContext = getApplicationContext();

        XUI.init(this); //初始化UI框架
        XUI.debug(true);  //开启UI框架调试日志


        // The same app id both creates the API object and registers the app with WeChat; wxApi is
        // static and shared across the app.
        wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), "WECHAT_APP_ID");
        // 将该app注册到微信
        wxApi.registerApp("WECHAT_APP_ID");

        // Update checks use POST on any network and are not in automatic mode. Each request
        // carries the version code, the package name as appKey, and type 0. Failures are printed
        // to standard output, and OkHttpUpdateHttpServiceImpl performs the requests.
        XUpdate.get().isWifiOnly(false)               //不限于wifi下检查版本更新
                .isGet(false)                      //不使用get请求检查版本
                .isAutoMode(false)                //非自动模式
                .param("version", UpdateUtils.getVersionCode(this))   //设置默认公共请求参数
                .param("appKey", getPackageName())
                .param("type", "0")
                .setOnUpdateFailureListener(new OnUpdateFailureListener() { //设置版本更新出错的监听
                    @Override
                    public void onFailure(UpdateError error) {
                        System.out.println("===============");
                        System.out.println(error.toString());
                    }
                })
                .setIUpdateHttpService(new OkHttpUpdateHttpServiceImpl())           //实现网络请求功能
                .init(this);


    }

    public static Context getContext() {
        return mContext;
    }

}
