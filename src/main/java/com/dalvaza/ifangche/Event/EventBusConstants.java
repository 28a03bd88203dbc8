package com.dalvaza.ifangche.Event;

/**
 * EventBus常量定义
 */
public class EventBusConstants {
    /**
     * 日志更新
     **/
    public static String logUpdate = "logUpdate";
    /**
     * 日志清空
     **/
    public static String logClear = "logClear";
    /**
     * 数据更新
     **/
    public static String dataUpdate = "dataUpdate";
    /**
     * TCP连接成功
     **/
    public static String tcpConnect = "tcpConnect";
    /**
     * TCP关闭连接
     **/
    public static String tcpClose = "tcpClose";
    /**
     * TCP消息更新
     **/
    public static String tcpMsg = "tcpMsg";
    /**
     * 终端参数更新
     **/
    public static String deviceParamsUpdate = "deviceParamsUpdate";

    /**
     * 支付结果处理
     **/
    public static String payResult = "payResult";
}
