package com.dalvaza.ifangche.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dalvaza.ifangche.Event.EventBusConstants;
import com.dalvaza.ifangche.Event.MsgEvent;
import com.dalvaza.ifangche.socket.modbus.ModbusEncoder;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Relay lookups by device address, type and use code or address, and the controls they send. */
@RunWith(RobolectricTestRunner.class)
public class DeviceUtilsTest {

    private static final String PARAMS = "{\"deviceList\":["
            + "{\"iotDeviceType\":\"relay\",\"iotDeviceAddr\":\"1\",\"jdqList\":["
            + "{\"jdqAddress\":\"3\",\"jdqType\":\"DO\",\"yongTuCode\":\"kg_zm_cn\"},"
            + "{\"jdqAddress\":\"3\",\"jdqType\":\"DI\",\"yongTuCode\":\"sw_qs_25\"},"
            + "{\"jdqAddress\":\"0\",\"jdqType\":\"AI\",\"yongTuCode\":\"ai_fwd\"}]},"
            + "{\"iotDeviceType\":\"gps\",\"iotDeviceAddr\":\"254\"},"
            + "{\"iotDeviceType\":\"relay\",\"iotDeviceAddr\":\"2\",\"jdqList\":["
            + "{\"jdqAddress\":\"5\",\"jdqType\":\"DO\",\"yongTuCode\":\"kg_dq_ds\"}]}],"
            + "\"voiceList\":[{\"voiceCode\":\"1\",\"yongTuCode\":\"kg_dq_ds\",\"jdqValue\":\"1\"},"
            + "{\"voiceCode\":\"2\",\"yongTuCode\":\"kg_zm_cn\",\"jdqValue\":\"0\"},"
            + "{\"voiceCode\":\"4\",\"yongTuCode\":\"ai_fwd\",\"jdqValue\":\"80\"}]}";

    private final Recorder sent = new Recorder();

    public static class Recorder {
        public final List<String> frames = new ArrayList<String>();

        public void onEvent(MsgEvent event) {
            if (event.getMsgType().equals(EventBusConstants.tcpMsg)) {
                frames.add(event.getMsgContent());
            }
        }
    }

    @Before
    public void setUp() {
        DeviceUtils.setDeviceParams(RuntimeEnvironment.getApplication(), PARAMS);
        EventBus.getDefault().register(sent);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(sent);
    }

    @Test
    public void findsRelaysByDeviceTypeAndCodeOrAddress() {
        assertEquals("3", DeviceUtils.getJdqAddress("1", "kg_zm_cn", "DO"));
        assertEquals("sw_qs_25", DeviceUtils.getYongTuCode("1", "3", "DI"));
        assertEquals("kg_zm_cn", DeviceUtils.getYongTuCode("1", "3", "DO"));
        assertNull(DeviceUtils.getJdqAddress("1", "kg_zm_cn", "DI"));
        assertNull(DeviceUtils.getJdqAddress("2", "kg_zm_cn", "DO"));
        assertNull(DeviceUtils.getJdqAddress("1", "sw_hs_25", "DI"));
        assertNull(DeviceUtils.getYongTuCode("254", "0", "AI"));
        assertEquals("254", DeviceUtils.getIotDeviceByType("gps").getIotDeviceAddr());
        assertNull(DeviceUtils.getIotDeviceByType("camera"));
    }

    @Test
    public void sendsTheWriteForTheRelayOfThatUseCode() {
        DeviceUtils.sendControlForDo("kg_dq_ds", true);
        DeviceUtils.sendControlForDo("kg_zm_cn", false);
        DeviceUtils.sendControlForAI("ai_fwd", 50);
        DeviceUtils.sendControlForDo("sw_qs_25", true);
        DeviceUtils.sendControlForDo("kg_unknown", true);
        assertEquals(Arrays.asList(ModbusEncoder.writeSingleCoil(2, 5, true), ModbusEncoder.writeSingleCoil(1, 3, false),
                ModbusEncoder.writeSingleRegister(1, 0, 50)), sent.frames);
    }

    @Test
    public void voiceCodesRunTheirMappedControl() {
        DeviceUtils.sendControlForVoice("1");
        DeviceUtils.sendControlForVoice("2");
        DeviceUtils.sendControlForVoice("4");
        DeviceUtils.sendControlForVoice("9");
        assertEquals(Arrays.asList(ModbusEncoder.writeSingleCoil(2, 5, true), ModbusEncoder.writeSingleCoil(1, 3, false),
                ModbusEncoder.writeSingleRegister(1, 0, 80)), sent.frames);
    }
}
