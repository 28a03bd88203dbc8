/*
 * Plain JUnit checks, without Robolectric, on the hex-string frames the control panel exchanges.
 * The tests encode coil, register and multi-coil writes and reads with their CRC, decode replies
 * into ProtocolDto including error statuses, decode a GPS reply and voice codes, and build the
 * RS485 air-conditioner frame. Every frame is compared as an uppercase hex string.
 */
package com.dalvaza.ifangche.socket;

import static org.junit.Assert.assertEquals;

import com.dalvaza.ifangche.entity.GpsEntity;
import com.dalvaza.ifangche.entity.Rs485Entity;
import com.dalvaza.ifangche.socket.modbus.ModbusDecoder;
import com.dalvaza.ifangche.socket.modbus.ModbusEncoder;
import com.dalvaza.ifangche.socket.modbus.ProtocolDto;
import com.dalvaza.ifangche.socket.modbus.Rs485Service;

import org.junit.Test;

import java.util.Arrays;

/** The frames the control panel sends and reads (ModbusEncoder, ModbusDecoder, Rs485Service). */
public class ModbusTest {

    @Test
    public void encodesFramesHighByteFirstWithCrc() {
        // After unit and function comes the two-byte coil address, then FF00 for on or 0000 for
        // off; the last four digits are the CRC.
        assertEquals("01050000FF008C3A", ModbusEncoder.writeSingleCoil(1, 0, true));
        assertEquals("0105000100009C0A", ModbusEncoder.writeSingleCoil(1, 1, false));
        // Arguments are the unit, function 0x02, start address 0x00 and count 0x20.
        assertEquals("01020000002079D2", ModbusEncoder.readData(1, 0x02, 0x00, 0x20));
        // A percentage goes out scaled to 0-255: 50 % is 0x7F.
        assertEquals("01060000007FC82A", ModbusEncoder.writeSingleRegister(1, 0, 50));
        // Sixteen coils take two data bytes.
        assertEquals("010F0000001002FFFFE390", ModbusEncoder.writeMultipleCoil(1, 0, 16, true));
    }

    @Test
    public void decodesReplies() {
        ProtocolDto coil = ModbusDecoder.decodeModbusData("01050000FF008C3A");
        assertEquals(Integer.valueOf(1), coil.getRspStatus());
        assertEquals(Integer.valueOf(5), coil.getFuncCode());
        assertEquals(Integer.valueOf(0), coil.getJdqAddress());
        assertEquals(true, coil.getJdqValue());

        ProtocolDto register = ModbusDecoder.decodeModbusData("01060000007FC82A");
        // The scaling loses precision: 50 % goes out as 127 (0x7F), and 127 × 100 / 255 ≈ 49.8
        // reads back as 49.
        assertEquals(49, register.getJdqValue());

        // Input bits come lowest bit first: 0x37 is inputs 0, 1, 2, 4 and 5.
        String inputs = "01020137";
        // The CRC is computed and appended, so only the data byte decides the result.
        ProtocolDto read = ModbusDecoder.decodeModbusData(inputs + CRCUtil.crc16(ParseUtil.parseHexStrToByte(inputs)));
        assertEquals(Arrays.asList("1", "1", "1", "0", "1", "1", "0", "0"), read.getValueList());
    }

    @Test
    public void badRepliesGetAnErrorStatus() {
        // A single changed CRC digit gives -102, and text that is not hex gives -101.
        assertEquals(Integer.valueOf(-102), ModbusDecoder.decodeModbusData("01050000FF008C3B").getRspStatus());
        assertEquals(Integer.valueOf(-101), ModbusDecoder.decodeModbusData("zz").getRspStatus());
    }

    @Test
    public void decodesTheGpsSampleAndVoiceCodes() {
        GpsEntity gps = ModbusDecoder.decodeGpsData(
                "FE0426000007E40009000A000F002D000342201D9D004E42E89D790045000000000000000000000000FFF2");
        assertEquals("2020-09-10 15:45:03", gps.getCurrentTimeStr());
        assertEquals(40.03, gps.getLatitude(), 0.01);
        assertEquals("北", gps.getLatitudeDirectionStr());
        assertEquals(116.31, gps.getLongitude(), 0.01);
        assertEquals("东", gps.getLongitudeDirectionStr());

        assertEquals(Integer.valueOf(3), ModbusDecoder.decodeVoiceData("F40103"));
        // A frame that is too short to hold a code decodes to -1.
        assertEquals(Integer.valueOf(-1), ModbusDecoder.decodeVoiceData("F4"));
    }

    @Test
    public void airConditionerFrameCarriesModeWindPowerAndTemperature() {
        // The closing sum covers the header as well: AA + 0F + E4 + 10 = 0x1AD, and its low byte
        // is AD.
        Rs485Entity state = new Rs485Entity();
        state.setKgStatus("1");
        state.setPattern("2");
        state.setWindSpeed("3");
        state.setTemp(16);
        // data0 0xE4 (heat, wind 3, on, bits reversed), data1 16, seven zeros, then the byte sum.
        assertEquals("AA0FE41000000000000000AD", Rs485Service.jiexi(state));
    }
}
