/*
 * Lets a caller supply the bytes of a heartbeat command on demand.
 */
package com.dalvaza.ifangche.socket;

public interface HeartBeatListener {

    // 获取心跳指令
    byte[] getHeartBeat();
}
