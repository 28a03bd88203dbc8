package com.dalvaza.ifangche.socket;

/**
 * IEEE 754 float from four bytes, high byte first: 42 E8 9D 79 -> 116.31
 */
public class Hex2Float {

    public static float bytes2Float(byte[] bytes) {
        return Float.intBitsToFloat(ParseUtil.byteToint(bytes));
    }
}
