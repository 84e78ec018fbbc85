/*
 * Renders bytes as lowercase hex, two digits per byte.
 */
package com.pelrerex.xyd.utils;

public final class HexUtil {

    public static String bytesToHex(byte[] bytes) {
        int i;
        StringBuilder bin = new StringBuilder(bytes.length * 2);
        for (i = 0; i < bytes.length; i++) {
            int c = bytes[i];
            // Negative bytes are masked to 128–255, which always print as two digits. Only 0–15
            // need the leading zero, so 10 becomes "0a".
            if (c < 0) c &= 0xFF;
            else if (c <= 0xF) bin.append('0');
            bin.append(Integer.toHexString(c));
        }
        return bin.toString();
    }

}
