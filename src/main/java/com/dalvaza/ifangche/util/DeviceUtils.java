/*
 * Keeps one parsed copy of the device parameters in a static field. setDeviceParams saves the JSON
 * to the "base" preferences and parses it. After a restart, the first lookup parses the saved
 * copy, or "{}" when nothing was saved. Lookups scan the device list by device address, then that
 * device's relay list for a relay of a given type, matched by use code or by address. The send
 * methods map a use code to a Modbus write, a coil for "DO" and a register for "AI". They use the
 * device address as the slave and the relay address as the register, and post the frame on
 * EventBus as a tcpMsg event.
 */
package com.dalvaza.ifangche.util;

import android.content.Context;

import com.dalvaza.ifangche.Event.EventBusConstants;
import com.dalvaza.ifangche.Event.MsgEvent;
import com.dalvaza.ifangche.MyApplication;
import com.dalvaza.ifangche.entity.DeviceChildDto;
import com.dalvaza.ifangche.entity.DeviceChildJdqDto;
import com.dalvaza.ifangche.entity.DeviceVoiceDto;
import com.dalvaza.ifangche.socket.modbus.ModbusEncoder;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The device parameters from the API (devices with their relays, and the voice codes), kept in the
 * "base" preferences, and the controls sent to the relays they name.
 */
public class DeviceUtils {

    /**
     * Null until setDeviceParams or the first params() call. Every read goes through params().
     */
    private static DeviceParams params;

    static class DeviceParams {
        /**
         * The field names must match the JSON keys deviceList and voiceList for Gson to fill them.
         * With "{}" both stay as these empty lists.
         */
        List<DeviceChildDto> deviceList = new ArrayList<DeviceChildDto>();
        List<DeviceVoiceDto> voiceList = new ArrayList<DeviceVoiceDto>();
    }

    public static void setDeviceParams(Context context, String json) {
        // commit writes the text before it is parsed, so the stored copy and the cached copy come
        // from the same JSON.
        context.getSharedPreferences("base", Context.MODE_PRIVATE).edit().putString("deviceParams", json).commit();
        params = GsonUtil.fromJson(json, DeviceParams.class);
    }

    private static DeviceParams params() {
        if (params == null) {
            // The default "{}" parses to empty lists, so every lookup returns null and every send
            // returns false.
            String json = MyApplication.getContext().getSharedPreferences("base", Context.MODE_PRIVATE).getString("deviceParams", "{}");
            params = GsonUtil.fromJson(json, DeviceParams.class);
        }
        return params;
    }

    /** The relay of that type on the device at deviceCode, by use code when given, else by address. */
    private static DeviceChildJdqDto findJdq(String deviceCode, String type, String yongTuCode, String jdqAddress) {
        for (DeviceChildDto device : params().deviceList) {
            if (deviceCode.equals(device.getIotDeviceAddr())) {
                return findJdq(device, type, yongTuCode, jdqAddress);
            }
        }
        return null;
    }

    private static DeviceChildJdqDto findJdq(DeviceChildDto device, String type, String yongTuCode, String jdqAddress) {
        if (device.getJdqList() != null) {
            for (DeviceChildJdqDto jdq : device.getJdqList()) {
                // When a use code is given, the address is ignored; jdqAddress is compared only
                // when yongTuCode is null. Example: type "DO", yongTuCode null and jdqAddress "3"
                // pick the first DO relay whose address is "3".
                if (type.equals(jdq.getJdqType()) && (yongTuCode != null
                        ? yongTuCode.equals(jdq.getYongTuCode()) : jdqAddress.equals(jdq.getJdqAddress()))) {
                    return jdq;
                }
            }
        }
        return null;
    }

    public static String getYongTuCode(String deviceCode, String jdqAddress, String type) {
        DeviceChildJdqDto jdq = findJdq(deviceCode, type, null, jdqAddress);
        return jdq == null ? null : jdq.getYongTuCode();
    }

    public static String getJdqAddress(String deviceCode, String yongTuCode, String type) {
        DeviceChildJdqDto jdq = findJdq(deviceCode, type, yongTuCode, null);
        return jdq == null ? null : jdq.getJdqAddress();
    }

    /**
     * When several devices share the type, the first one in list order is returned.
     */
    public static DeviceChildDto getIotDeviceByType(String type) {
        for (DeviceChildDto device : params().deviceList) {
            if (type.equals(device.getIotDeviceType())) {
                return device;
            }
        }
        return null;
    }

    public static void sendControlForDo(String yongTuCode, boolean flag) {
        send(yongTuCode, "DO", flag ? 1 : 0);
    }

    public static void sendControlForAI(String yongTuCode, int value) {
        send(yongTuCode, "AI", value);
    }

    /** Runs the control that the voice list maps to this voice code. */
    public static void sendControlForVoice(String code) {
        for (DeviceVoiceDto voice : params().voiceList) {
            // Each voice entry with this code first tries a DO write, where jdqValue "1" means on
            // and any other value means off. If no device has a DO relay with that use code, the
            // value is sent as an AI register write instead, so "40" writes 40. Every matching
            // entry runs, not just the first.
            if (code.equals(voice.getVoiceCode()) && !send(voice.getYongTuCode(), "DO", "1".equals(voice.getJdqValue()) ? 1 : 0)) {
                send(voice.getYongTuCode(), "AI", Integer.parseInt(voice.getJdqValue()));
            }
        }
    }

    /** Posts the write for the relay with this use code as a tcpMsg; false when no device has it. */
    private static boolean send(String yongTuCode, String type, int value) {
        for (DeviceChildDto device : params().deviceList) {
            DeviceChildJdqDto jdq = findJdq(device, type, yongTuCode, null);
            if (jdq != null) {
                // Both addresses are decimal strings, and Integer.parseInt throws
                // NumberFormatException on anything else.
                int slave = Integer.parseInt(device.getIotDeviceAddr());
                int register = Integer.parseInt(jdq.getJdqAddress());
                // For DO, value 1 turns the coil on and any other value turns it off. For example,
                // device "2", relay "5" and value 1 build a single-coil write for slave 2 at
                // address 5.
                String frame = "DO".equals(type) ? ModbusEncoder.writeSingleCoil(slave, register, value == 1)
                        : ModbusEncoder.writeSingleRegister(slave, register, value);
                EventBus.getDefault().post(new MsgEvent(EventBusConstants.tcpMsg, frame));
                // Stops at the first device holding a matching relay, so one use code sends one
                // frame.
                return true;
            }
        }
        return false;
    }
}
