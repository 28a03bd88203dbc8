/*
 * Turns hex-string replies from serial devices into objects. decodeModbusData checks the trailing
 * CRC16 of a Modbus frame, then fills a ProtocolDto according to the function code.
 * decodeVoiceData pulls one byte out of a frame. decodeGpsData reads fixed byte offsets of a GPS
 * frame into a GpsEntity. Every method first converts the whole string to bytes with ParseUtil and
 * then slices by offset, and the methods share no state.
 */
package com.dalvaza.ifangche.socket.modbus;

import com.dalvaza.ifangche.entity.GpsEntity;
import com.dalvaza.ifangche.socket.CRCUtil;
import com.dalvaza.ifangche.socket.Hex2Float;
import com.dalvaza.ifangche.socket.ParseUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ModbusDecoder {
    private static final String TAG = ModbusDecoder.class.getSimpleName();

    /**
     * rspStatus ends as -1 before parsing, -102 on a CRC mismatch, 1 once the CRC matches, or -101
     * if any later step throws; rspMsgBody keeps the raw input in every case.
     */
    public static ProtocolDto decodeModbusData(String receive) {
        ProtocolDto dto = new ProtocolDto();

        // 默认异常
        dto.setRspStatus(-1);

        // 保存对方发过来的数据
        dto.setRspMsgBody(receive);
        try {
            byte[] rspData = ParseUtil.parseHexStrToByte(receive);

            int totalLen = rspData.length;

            // The last two bytes are the received CRC and everything before them is the checked
            // body, so an 8-byte single-coil reply splits into 6 body bytes and 2 CRC bytes.
            byte[] crc = ParseUtil.byteTobyte(rspData, totalLen - 2, 2);
            byte[] data = ParseUtil.byteTobyte(rspData, 0, totalLen - 2);

            String crc16 = ParseUtil.parseByteToHexStr(crc);

            // Only the received side is uppercased, so a match needs crc16 to return uppercase hex
            // in the byte order the CRC has in the frame.
            String checkCode = CRCUtil.crc16(data);

            // 如果接数据校验失败: crc值不同
            if (!crc16.toUpperCase().equals(checkCode)) {
                dto.setRspStatus(-102); // 异常
                return dto;
            }

            // 正常
            dto.setRspStatus(1);

            // 设备地址
            byte[] device_code_b = ParseUtil.byteTobyte(rspData, 0, 1);
            int device_code = ParseUtil.byteToint(device_code_b);
            dto.setDeviceCode(device_code);

            // 功能码
            byte[] func_code_b = ParseUtil.byteTobyte(rspData, 1, 1);
            int func_code = ParseUtil.byteToint(func_code_b);
            // A function code matching no branch below still returns status 1, with only the
            // device and function codes set.
            dto.setFuncCode(func_code);

            // 写单个继电器
            if (func_code == ModbusConstant.SingleCoil) {
                // 继电器地址
                byte[] jdq_address_b = ParseUtil.byteTobyte(rspData, 2, 2);
                // A single-coil reply echoes the request: bytes 2-3 are the coil address and bytes
                // 4-5 the written value.
                int jdq_address = ParseUtil.byteToint(jdq_address_b);
                dto.setJdqAddress(jdq_address);

                // 继电器值
                byte[] jdq_value_b = ParseUtil.byteTobyte(rspData, 4, 2);
                int jdq_value = ParseUtil.byteToint(jdq_value_b);

                // Any nonzero value counts as on, so 0xFF00 gives true and 0x0000 false; jdqValue
                // holds a Boolean here.
                if (jdq_value != 0) {
                    dto.setJdqValue(true);
                } else {
                    dto.setJdqValue(false);
                }
            } else
                // 写多个继电器
                if (func_code == ModbusConstant.MultipleCoil) {
                    dto.setRspStatus(1);// 正常
                    /**
                     * 0F 0F 00 00 00 08 01 FF 5E D2 地址(0F) 0F写多个线圈(0F) 起始地址寄存器值(00 00) 线圈数量(00
                     * 08) 字节数量(01) 写单位线圈数据(FF) 0F 0F 00 00 00 08 7D D1 地址(0F) 0F写多个线圈(0F)
                     * 起始地址寄存器值(00 00) 线圈数量(00 08) 写单位线圈数据(7D)
                     */

                } else
                    // 写单个整型
                    if (func_code == ModbusConstant.SingleRegister) {
                        dto.setRspStatus(1);// 正常
                        /**
                         * 0F 06 00 04 00 04 89 C1 地址(0F) 06写单个整型(06) 起始地址寄存器(00 04) 整型值(00
                         * 04) 校验码(89C1)
                         */
                        byte[] jdq_address_b = ParseUtil.byteTobyte(rspData, 2, 2);
                        int jdq_address = ParseUtil.byteToint(jdq_address_b);
                        // 继电器值
                        byte[] jdq_value_b = ParseUtil.byteTobyte(rspData, 4, 2);
                        int jdq_value = ParseUtil.byteToint(jdq_value_b);

                        dto.setJdqAddress(jdq_address);
                        // 0-255 换算为百分比
                        double value=jdq_value*(0.39215686274509803);
                        // The factor scales 0-255 to a percentage and the cast truncates, so a raw
                        // 128 gives 50.19 and is stored as the Integer 50.
                        dto.setJdqValue((int)value);

                    } else
                        // 读继电器、读开关量
                        if (func_code == ModbusConstant.ReadCoil
                        || func_code == ModbusConstant.ReadInputStatus) {

                    dto.setRspStatus(1);

                    // 数据长度
                    byte[] data_len_b = ParseUtil.byteTobyte(rspData, 2, 1);
                    // Byte 2 counts the data bytes that follow from byte 3.
                    int data_len = ParseUtil.byteToint(data_len_b);
                    // 具体的数据值
                    List<String> valueList = new ArrayList<String>();
                    for (int i = 0; i < data_len; i++) {
                        byte[] value_b = ParseUtil.byteTobyte(rspData, 3 + i, 1);
                        String bindata = ParseUtil.byteTobit(value_b);
                        // 按低位在前的顺序加入
                        char[] bits = bindata.toCharArray();
                        // The 8-character bit string is walked from its last character back, so
                        // each byte adds eight entries; a count of 4 gives 32 entries even if
                        // fewer coils were asked for.
                        for (int j = 7; j >= 0; j--) {
                            valueList.add(String.valueOf(bits[j]));
                        }
                    }
                    dto.setValueList(valueList);
                } else
                    // 读保持寄存器、读输入寄存器
                    if (func_code == ModbusConstant.ReadHoldingRegister
                        || func_code == ModbusConstant.ReadInputRegister) {

                    dto.setRspStatus(1);

                    // 数据长度
                    byte[] data_len_b = ParseUtil.byteTobyte(rspData, 2, 1);
                    int data_len = ParseUtil.byteToint(data_len_b) ;
                    // 具体的数据值
                    List<String> valueList = new ArrayList<String>();
                    // Two bytes per register: a byte count of 6 gives three four-digit hex
                    // strings, and integer division drops an odd last byte.
                    for (int i = 0; i < data_len / 2; i++) {
                        byte[] value_b = ParseUtil.byteTobyte(rspData, 3 + i * 2, 2);
                        String hex = ParseUtil.parseByteToHexStr(value_b);
                        valueList.add(hex);
                    }

                    dto.setValueList(valueList);
                }

                return dto;

            } catch (Exception e) {
            e.printStackTrace();
            dto.setRspStatus(-101);
        }


        return dto;
    }

    /**
     * Returns byteToint of the byte at index 2 with no CRC check, or -1 if any step throws.
     */
    public static Integer decodeVoiceData(String receive) {
        byte[] rspData;
        Integer resultCode = -1;
        try {
            rspData = ParseUtil.parseHexStrToByte(receive);

            byte[] func_code_b = ParseUtil.byteTobyte(rspData, 2, 1);
            int code = ParseUtil.byteToint(func_code_b);
            return code;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultCode;
    }
    
    
    /**
     * Nothing here is caught: a frame under 27 bytes makes the longitude substring throw to the
     * caller. No length or checksum is tested; the check field is only stored.
     */
    public static GpsEntity decodeGpsData(String re){
    	byte[] gps= ParseUtil.parseHexStrToByte(re);
    	
    	GpsEntity entity=new GpsEntity();
    	int deviceAddress=ParseUtil.byteToint(ParseUtil.byteTobyte(gps, 0, 1));
    	entity.setDeviceAddress(deviceAddress);
    	int order=ParseUtil.byteToint(ParseUtil.byteTobyte(gps, 1, 1));
    	entity.setOrder(order);
    	int byteNum=ParseUtil.byteToint(ParseUtil.byteTobyte(gps, 2, 1));
    	entity.setByteNum(byteNum);
    	// Only 0 and 1 get a text; any other value leaves positionStatusStr unset.
    	int positionStatus=ParseUtil.byteToint(ParseUtil.byteTobyte(gps, 3, 2));
    	entity.setPositionStatus(positionStatus);
    	if(positionStatus==0){
    		entity.setPositionStatusStr("未获取到定位信息");
    	}else if(positionStatus==1){
    		entity.setPositionStatusStr("已获取到定位 信息");
    	}
    	int year=ParseUtil.byteToint(ParseUtil.byteTobyte(gps, 5, 2));
    	entity.setYear(year);
    	
    	int month=ParseUtil.byteToint(ParseUtil.byteTobyte(gps, 7, 2));
    	entity.setMonth(month);
    	
    	int date=ParseUtil.byteToint(ParseUtil.byteTobyte(gps, 9, 2));
    	entity.setDate(date);
    	
    	int hour=ParseUtil.byteToint(ParseUtil.byteTobyte(gps, 11, 2));
    	entity.setHour(hour);
    	
    	int minute=ParseUtil.byteToint(ParseUtil.byteTobyte(gps, 13, 2));
    	entity.setMinute(minute);
    	
    	int second=ParseUtil.byteToint(ParseUtil.byteTobyte(gps, 15, 2));
    	entity.setSecond(second);
    	
    	// Every part but the year is padded, so a month of 3 and a minute of 7 appear as 03 and
    	// 07.
    	String currentTimeStr=year+"-"+getZero(month)+"-"+getZero(date)+" "+getZero(hour)+":"+getZero(minute)+":"+getZero(second);
    	
    	entity.setCurrentTimeStr(currentTimeStr);
    	
    	// 纬度: 第17-20字节的浮点数
    	String hex=ParseUtil.parseByteToHexStr(gps);
		// Hex offsets are byte offsets times two: characters 34-41 are bytes 17-20, turned back
		// into four bytes and read as a float.
		String latitudeHex=hex.substring(34,42);
		byte[] latitudeBytes=ParseUtil.parseHexStrToByte(latitudeHex);
		float latitude=Hex2Float.bytes2Float(latitudeBytes);
		entity.setLatitude(latitude);
    	
    	// Compared with ASCII codes; any other value gives an empty direction text.
    	int latitudeDirection=ParseUtil.byteToint(ParseUtil.byteTobyte(gps, 21, 2));
    	entity.setLatitudeDirection(latitudeDirection);
    	
    	// 'N' = 78, 'S' = 83
    	String latitudeDirectionStr="";
    	if(latitudeDirection==78){
    		latitudeDirectionStr="北";
    	}else if(latitudeDirection==83){
    		latitudeDirectionStr="南";
    	}
    	entity.setLatitudeDirectionStr(latitudeDirectionStr);
    	
    	// 经度: 第23-26字节的浮点数
    	String longitudeHex=hex.substring(46,54);
		// Characters 46-53 are bytes 23-26; bytes 21-22 between the floats hold the latitude
		// direction.
		byte[] longitudeBytes=ParseUtil.parseHexStrToByte(longitudeHex);
		float longitude=Hex2Float.bytes2Float(longitudeBytes);
		entity.setLongitude(longitude);
		
		int longitudeDirection=ParseUtil.byteToint(ParseUtil.byteTobyte(gps, 27, 2));
		entity.setLongitudeDirection(longitudeDirection);
		
		// 'E' = 69, 'W' = 87
		String longitudeDirectionStr="";
    	if(longitudeDirection==69){
    		longitudeDirectionStr="东";
    	}else if(longitudeDirection==87){
    		longitudeDirectionStr="西";
    	}
    	entity.setLongitudeDirectionStr(longitudeDirectionStr);
    	
    	// Speed and heading are not read from the frame; both are always stored as zero.
    	entity.setFloorSpeed(0.0f);
    	
    	entity.setFloorDirection(0.0f);
    	
    	int sumriseTime=ParseUtil.byteToint(ParseUtil.byteTobyte(gps, 29, 2));
		entity.setSumriseTime(sumriseTime);
		
		int sumsetTime=ParseUtil.byteToint(ParseUtil.byteTobyte(gps, 31, 2));
		entity.setSumsetTime(sumsetTime);
		
		int check=ParseUtil.byteToint(ParseUtil.byteTobyte(gps, 33, 2));
		entity.setCheck(check);
		
    	return entity;
    }
    
    /**
     * DecimalFormat "00" pads to at least two digits and never truncates: 7 gives 07, 123 gives
     * 123.
     */
    public static String getZero(int num){
    	DecimalFormat  df   = new DecimalFormat("00");
    	return df.format(num);
    }

    public static void main(String[] args) {
    	
    	decodeModbusData("0F060000006608CE");
    }
    

}
