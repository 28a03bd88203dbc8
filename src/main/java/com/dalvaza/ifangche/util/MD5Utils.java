/*
 * Hashes a string to its 32-character lower-case hex MD5.
 */
package com.dalvaza.ifangche.util;

import java.security.MessageDigest;

public class MD5Utils {

    /**
     * Lower-case hex MD5 of the UTF-8 bytes.
     */
    public static String encode(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xFF keeps bytes above 0x7F positive, and %02x pads to two digits,
                // so 0x0A becomes "0a" rather than "a".
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            // Checked exceptions from the digest lookup and the encoding are rethrown unchecked.
            throw new RuntimeException(e);
        }
    }
}
