/*
 * Computes a CRC-16 with reflected polynomial 0xA001 and initial value 0xFFFF. It returns the
 * result as four uppercase hex digits, low checksum byte first. The int and byte overloads run the
 * same loop and share the byte swap in revert.
 */
package com.dalvaza.ifangche.socket;

/**
 * @description crc16
 */
public class CRCUtil {

    private static final int POLYNOMIAL = 0xA001;

    private static final int INITIAL_VALUE = 0xFFFF;

    private static final int BITS_OF_BYTE = 8;

    /**
     * 计算CRC16校验位
     *
     * @param bytes 字节数组
     * @return 校验位
     */
    public static String crc16(int[] bytes) {
        int crc = INITIAL_VALUE;
        // Each value should be in 0..255; a larger int would also be XORed into the high byte.
        for (int b : bytes) {
            crc ^= b;
            for (int i = 0; i < BITS_OF_BYTE; i++) {
                // Bits are taken least significant first, so the register shifts right and is
                // XORed with the polynomial when the bit shifted out is 1.
                if ((crc & 0x01) == 1) {
                    crc = crc >> 1;
                    crc = crc ^ POLYNOMIAL;
                } else {
                    crc = crc >> 1;
                }
            }
        }
        // The swap puts the low CRC byte first, e.g. 0x1234 gives "3412"; always four digits.
        return String.format("%04X", revert(crc));
    }

    /**
     * 计算CRC16校验位
     *
     * @param bytes 字节数组
     * @return 校验位
     */
    public static String crc16(byte[] bytes) {
        int crc = INITIAL_VALUE;
        for (byte b : bytes) {
            // A negative byte such as (byte) 0xF0 becomes 240, not -16.
            crc ^= convertByteToInt(b);
            for (int i = 0; i < BITS_OF_BYTE; i++) {
                if ((crc & 0x01) == 1) {
                    crc = crc >> 1;
                    crc = crc ^ POLYNOMIAL;
                } else {
                    crc = crc >> 1;
                }
            }
        }
        // toHexString drops leading zeros, so a swapped value of 0x0012 gives "12", which the loop
        // pads to "0012".
        String result = convertToHexString(revert(crc));
        // 补齐为4位
        while (result.length() < 4) {
            result = "0" + result;
        }
        return result;
    }

    /**
     * 将int转为大写的十六进制字符串
     */
    private static String convertToHexString(int i) {
        return Integer.toHexString(i).toUpperCase();
    }

    public static void main(String[] args) {
        System.out.println(crc16(new int[]{0x11, 0x05, 0x00, 0x00, 0xFF, 0x00}));
    }

    /**
     * byte转无符号int
     *
     * @param byteData byte数据
     * @return 0~255的int值
     */
    private static int convertByteToInt(byte byteData) {
        // 高4位
        int highDataInt = byteData >> 4 & 0x0f;
        // 低4位
        int lowDataInt = byteData & 0x0f;
        // 拼装
        return highDataInt * 16  + lowDataInt;
    }

    /**
     * 字节序颠倒
     */
    private static int revert(int i) {
        // The register stays within 16 bits, so swapping its two bytes is enough, e.g. 0xABCD
        // becomes 0xCDAB.
        return (i & 0x00FF) << 8 | (i & 0xFF00) >> 8;
    }
}
