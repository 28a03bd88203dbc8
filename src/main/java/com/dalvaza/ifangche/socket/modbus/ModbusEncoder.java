package com.dalvaza.ifangche.socket.modbus;

import com.dalvaza.ifangche.socket.CRCUtil;
import com.dalvaza.ifangche.socket.ParseUtil;

public class ModbusEncoder {
    private static final String TAG = ModbusEncoder.class.getSimpleName();

    /**
     * 写单继电器状态
     * @param slaveAddress 从机地址
     * @param register 寄存器地址
     * @param flag 开或关
     * @return
     */
    public static String writeSingleCoil(int slaveAddress, int register, Boolean flag) {
        try {
            Integer cmd = 0;
            if (flag) {
                cmd = 0xff00;
            } else {
                cmd = 0;
            }

            /**
             Byte
             1	Byte	1	无符号整形	从机地址	ID
             1	Byte	1	无符号整形	功能码
             2	Byte	1	无符号整形	寄存器地址高字节
             3	Byte	1	无符号整形	寄存器地址低字节
             4	Byte	1	无符号整形	写入值高字节
             5	Byte	1	无符号整形	写入值低字节
             6	Byte	N	无符号整形	CRC校验码
             */

            int bytesNum = 1 + 1 + 2 + 2 + 2;
            // Here bytesNum already includes the two CRC bytes, so the buffer is allocated without
            // adding crcBytesNum.
            int crcBytesNum = 2;

            // 封装modbus数据
            byte[] buffer = new byte[bytesNum];

            // 从机地址
            byte[] slaveAddressB = ParseUtil.intToBytes(slaveAddress, 1);
            System.arraycopy(slaveAddressB, 0, buffer, 0, slaveAddressB.length);

            // 功能码
            byte[] funCodeB = ParseUtil.intToBytes(ModbusConstant.SingleCoil, 1);
            System.arraycopy(funCodeB, 0, buffer, 1, funCodeB.length);

            // 寄存器地址
            byte[] registerB = ParseUtil.intToBytes(register, 2);
            // Register and value are copied through sortToByte so the frame carries them high byte
            // first, as in the layout table.
            System.arraycopy(ParseUtil.sortToByte(registerB), 0, buffer, 2, registerB.length);

            // 写入值（0xFF00：开、 0x0000：关）
            byte[] countB = ParseUtil.intToBytes(cmd, 2);
            System.arraycopy(ParseUtil.sortToByte(countB), 0, buffer, 4, countB.length);

            // byte 2 hex 不交换顺序
            byte[] crcB = ParseUtil.parseHexStrToByte(CRCUtil.crc16(ParseUtil.byteTobyte(buffer, 0, buffer.length - crcBytesNum)));
            System.arraycopy(crcB, 0, buffer, 6, crcB.length);

            return ParseUtil.parseByteToHexStr(buffer);
        }catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * 写多继电器状态
     * @param slaveAddress 从机地址
     * @param register 寄存器地址
     * @param count 写入数量
     * @param flag 开或关
     * @return
     */
    public static String writeMultipleCoil(int slaveAddress, int register, int count, Boolean flag) {
        try {
            Integer cmd = 0;
            if (flag) {
                // Each data byte, 0xFF, switches eight covered coils on. For coils beyond count,
                // the bits are ignored.
                cmd = 0x00FF;
            } else {
                cmd = 0;
            }

            /**
             Byte
             1	Byte	1	无符号整形	从机地址	ID
             1	Byte	1	无符号整形	功能码
             2	Byte	1	无符号整形	寄存器起始地址高字节
             3	Byte	1	无符号整形	寄存器起始地址低字节
             4	Byte	1	无符号整形	写入数量设置高字节
             5	Byte	1	无符号整形	写入数量设置低字节
             6	Byte	1	无符号整形	写入字节计数
             7	Byte	1	无符号整形	写入数据值
             8	Byte	N	无符号整形	CRC校验码
             */

            // One data byte per eight coils.
            int dataBytesNum = (count + 7) / 8;
            int bytesNum = 1 + 1 + 2 + 2 + 1 + dataBytesNum;
            int crcBytesNum = 2;

            // 封装modbus数据
            byte[] buffer = new byte[bytesNum + crcBytesNum];

            // 设备地址
            byte[] slaveAddressB = ParseUtil.intToBytes(slaveAddress, 1);
            System.arraycopy(slaveAddressB, 0, buffer, 0, slaveAddressB.length);

            // 功能码
            byte[] funCodeB = ParseUtil.intToBytes(ModbusConstant.MultipleCoil, 1);
            System.arraycopy(funCodeB, 0, buffer, 1, funCodeB.length);

            // 写入数量的起始地址
            byte[] countHWB = ParseUtil.intToBytes(register, 2);
            System.arraycopy(ParseUtil.sortToByte(countHWB), 0, buffer, 2, countHWB.length );

            // 线圈总数
            byte[] countLWB = ParseUtil.intToBytes(count, 2);
            System.arraycopy(ParseUtil.sortToByte(countLWB), 0, buffer, 4, countLWB.length);

            // 字节总数
            byte[] byteCountB = ParseUtil.intToBytes(dataBytesNum, 1);
            System.arraycopy(ParseUtil.sortToByte(byteCountB), 0, buffer, 6, byteCountB.length);

            // 写入数据值
            byte[] countValueB = ParseUtil.intToBytes(cmd, 1);
            for (int i = 0; i < dataBytesNum; i++) {
                System.arraycopy(ParseUtil.sortToByte(countValueB), 0, buffer, 7 + i, countValueB.length);
            }

            // crc校验
            byte[] crcB = ParseUtil.parseHexStrToByte(CRCUtil.crc16(ParseUtil.byteTobyte(buffer, 0, buffer.length - crcBytesNum)));
            System.arraycopy(crcB, 0, buffer, bytesNum, crcB.length);
            
            return ParseUtil.parseByteToHexStr(buffer);
        }catch (Exception e) {
            e.printStackTrace();
        }

        // Null on any exception. Callers must null-check before sending.
        return null;
    }

    /**
     * 写单整型
     * @param slaveAddress 从机地址
     * @param register 寄存器地址
     * @param value 百分比值
     * @return
     */
    public static String writeSingleRegister(int slaveAddress, int register, int value) {
        try {
            //0-255
            Integer cmd =  value*0xff/100;

            /**
             Byte
             1	Byte	1	无符号整形	从机地址	ID
             1	Byte	1	无符号整形	功能码
             2	Byte	1	无符号整形	寄存器地址 (起始)高字节
             3	Byte	1	无符号整形	寄存器地址地位字节
             4	Byte	1	无符号整形	写入数值高字节
             5	Byte	1	无符号整形	写入数值低字节
             6	Byte	N	无符号整形	CRC校验码
             0F 06 00 04 00 04 89 C1
             */

            int bytesNum = 1 + 1 + 2 + 2 + 2;
            int crcBytesNum = 2;

            // 封装modbus数据
            byte[] buffer = new byte[bytesNum];

            // 设备地址
            byte[] slaveAddressB = ParseUtil.intToBytes(slaveAddress, 1);
            System.arraycopy(slaveAddressB, 0, buffer, 0, slaveAddressB.length);

            // 功能码
            byte[] funCodeB = ParseUtil.intToBytes(ModbusConstant.SingleRegister, 1);
            System.arraycopy(funCodeB, 0, buffer, 1, funCodeB.length);

            // 寄存器地址
            byte[] countHWB = ParseUtil.intToBytes(register, 2);
            System.arraycopy(ParseUtil.sortToByte(countHWB), 0, buffer, 2, countHWB.length );

            // 写入数值
            byte[] countLWB = ParseUtil.intToBytes(cmd, 2);
            System.arraycopy(ParseUtil.sortToByte(countLWB), 0, buffer, 4, countLWB.length);

            // crc校验
            byte[] crcB = ParseUtil.parseHexStrToByte(CRCUtil.crc16(ParseUtil.byteTobyte(buffer, 0, buffer.length - crcBytesNum)));
            // The CRC covers bytes 0 to 5 and fills offsets 6 and 7.
            System.arraycopy(crcB, 0, buffer, 6, crcB.length);

            return ParseUtil.parseByteToHexStr(buffer);
        }catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 读取数据
     * @param slaveAddress 从机地址
     * @param code 功能码
     * @param register 寄存器地址
     * @param count 读取数量
     * @return
     */
    public static String readData(int slaveAddress, int code, int register, int count) {
        try {

            /**
             1	Byte	1	无符号整形	从机地址
             2	Byte	1	无符号整形	功能码
             3	Byte	1	无符号整形	起始地址的高字节
             4	Byte	1	无符号整形	起始地址的低字节
             5	Byte	1	无符号整形	寄存器数量 设置高字节
             6	Byte	1	无符号整形	寄存器数量 设置低字节
             7	Byte	N	无符号整形	CRC校验
             */

            int bytesNum = 1 + 1 + 2 + 2;
            int crcBytesNum = 2;
            // 封装modbus数据
            byte[] buffer = new byte[bytesNum + crcBytesNum];

            // 设备地址
            byte[] slaveAddressB = ParseUtil.intToBytes(slaveAddress, 1);
            System.arraycopy(slaveAddressB, 0, buffer, 0, slaveAddressB.length);

            // 功能码
            byte[] funCodeB = ParseUtil.intToBytes(code, 1);
            System.arraycopy(funCodeB, 0, buffer, 1, funCodeB.length);

            // 起始地址
            byte[] registerB = ParseUtil.intToBytes(register, 2);
            System.arraycopy(ParseUtil.sortToByte(registerB), 0, buffer, 2, registerB.length);

            // 读取数量
            byte[] countB = ParseUtil.intToBytes(count, 2);
            System.arraycopy(ParseUtil.sortToByte(countB), 0, buffer, 4, countB.length);

            // byte 2 hex 不交换顺序
            byte[] crcB = ParseUtil.parseHexStrToByte(CRCUtil.crc16(ParseUtil.byteTobyte(buffer, 0, buffer.length - crcBytesNum)));
            System.arraycopy(crcB, 0, buffer, 6, crcB.length);

            return ParseUtil.parseByteToHexStr(buffer);
        }catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static void main(String[] args) {
        // Reads 32 discrete inputs from slave 1, starting at address 0.
        System.out.println(readData(01, ModbusConstant.ReadInputStatus, 0, 32));
    }
}
