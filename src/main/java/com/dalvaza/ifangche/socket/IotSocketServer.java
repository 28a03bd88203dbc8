/*
 * Lazily creates one shared NettyClient from the ip and port stored in the "base" preferences,
 * using double-checked locking.
 */
package com.dalvaza.ifangche.socket;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

public class IotSocketServer {

    private static NettyClient tcpClient;

    public static NettyClient getInstance(Context context) {
        if (tcpClient == null) {
            synchronized (NettyClient.class) {
                if (tcpClient == null) {
                    SharedPreferences preferences = context.getSharedPreferences("base", Context.MODE_PRIVATE);
                    String ip = preferences.getString("ip", "");
                    int port = preferences.getInt("port", 0);
                    // An empty ip or a zero port leaves the client unset: a toast is shown, null
                    // is returned, and the next call tries again.
                    if ("".equals(ip) || 0 == port) {
                        Toast.makeText(context, "服务器地址未设置", Toast.LENGTH_SHORT).show();
                    } else {
                        tcpClient = new NettyClient(ip, port);
                    }
                }
            }
        }
        return tcpClient;
    }
}
