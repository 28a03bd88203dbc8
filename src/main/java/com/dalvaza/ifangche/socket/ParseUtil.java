package com.dalvaza.ifangche.socket;

/**
 * Byte, hex and bit conversions for the Modbus frames.
 */
public class ParseUtil {

    /**
     * "01FF" -> {0x01, 0xFF}
     */
    public static byte[] parseHexStrToByte(String hexStr) {
        byte[] result = new byte[hexStr.length() / 2];
        for (int i = 0; i < result.length; i++) {
            result[i] = (byte) Integer.parseInt(hexStr.substring(i * 2, i * 2 + 2), 16);
        }
        return result;
    }

    /**
     * {0x01, 0xFF} -> "01FF" (upper case)
     */
    public static String parseByteToHexStr(byte[] buf) {
        StringBuilder sb = new StringBuilder();
        for (byte b : buf) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    /**
     * "10101010" -> (byte) 0xAA
     */
    public static byte bitToByte(String bit) {
        return (byte) Integer.parseInt(bit, 2);
    }

    public static byte[] byteTobyte(byte[] src, int start, int len) {
        byte[] result = new byte[len];
        System.arraycopy(src, start, result, 0, len);
        return result;
    }

    /**
     * Unsigned, high byte first: {0x07, 0xE4} -> 2020
     */
    public static int byteToint(byte[] src) {
        int value = 0;
        for (byte b : src) {
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }

    /**
     * Eight chars a byte, high bit first: {0x05} -> "00000101"
     */
    public static String byteTobit(byte[] src) {
        StringBuilder sb = new StringBuilder();
        for (byte b : src) {
            for (int i = 7; i >= 0; i--) {
                sb.append((b >> i) & 0x01);
            }
        }
        return sb.toString();
    }

    /**
     * Low byte first: intToBytes(0xFF00, 2) -> {0x00, 0xFF}
     */
    public static byte[] intToBytes(int value, int len) {
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++) {
            result[i] = (byte) (value >> (8 * i));
        }
        return result;
    }

    /**
     * Returns a new array in reverse order.
     */
    public static byte[] sortToByte(byte[] src) {
        byte[] result = new byte[src.length];
        for (int i = 0; i < src.length; i++) {
            result[i] = src[src.length - 1 - i];
        }
        return result;
    }
}
