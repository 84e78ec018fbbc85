/*
 * Converts text to and from AES ciphertext written as hex, using a 16-character key whose ASCII
 * bytes form a 128-bit AES key. encrypt turns the plaintext's bytes into ciphertext and renders it
 * as lowercase hex through bytesToHexString. decrypt parses the hex back into bytes through
 * hexStringToBytes and decodes the result. Both sides use the platform default charset for the
 * plaintext.
 */
package com.pelrerex.xyd.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesCrypto {
  /**
   * Never throws in practice: it returns null when the key is null or not 16 characters long, and
   * also when key encoding, hex parsing or decryption fails. Every exception is caught and
   * printed.
   */
  public static String decrypt(String hexStr, String keyStr) throws Exception {
        String ret = null;
        try {
            if (keyStr == null) {
                System.out.print("Key为空null");
            } else  if (keyStr.length() != 16) { // 判断Key是否为16位
                System.out.print("Key长度不是16位");
            }else {
                byte[] raw = keyStr.getBytes("ASCII");
                SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
                Cipher cipher = Cipher.getInstance("AES");
                cipher.init(Cipher.DECRYPT_MODE, skeySpec);
                byte[] encrypted1 = hexStringToBytes(hexStr);// 先把十六进制字符串转为字节
                try {
                    byte[] original = cipher.doFinal(encrypted1);
                    String originalString = new String(original);
                    ret = originalString;
                } catch (Exception e) {
                    System.out.println(e.toString());
                }
            }
        } catch (Exception ex) {
            System.out.println(ex.toString());
        }
        return ret;
    }

    /**
     * 加密
     */
    public static String encrypt(String sSrc, String sKey) throws Exception {
        String ret = null;
        if (sKey == null) {
            System.out.print("Key为空null");
        } else if (sKey.length() == 16) { // 判断Key是否为16位
            byte[] raw = sKey.getBytes("ASCII");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            byte[] encrypted = cipher.doFinal(sSrc.getBytes());
            ret = bytesToHexString(encrypted).toLowerCase();
        }
        return ret;
    }

    /**
     * Each pair of hex digits becomes one byte, so "ff" parses to 255 and is cast to byte -1. Null
     * or odd-length input returns null, and a non-hex pair throws NumberFormatException.
     */
    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.length() % 2 == 1) {
            return null;
        }
        byte[] bytes = new byte[hexString.length() / 2];
        for (int i = 0; i != hexString.length() / 2; i++) {
            bytes[i] = (byte) Integer.parseInt(hexString.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    /**
     * 字节转换为大写的十六进制的字符串
     */
    public static String bytesToHexString(byte[] src) {
        String stmp = "";
        StringBuilder sb = new StringBuilder("");
        for (int n = 0; n < src.length; n++) {
            // Masking with 0xFF makes byte -1 print as "ff" rather than the sign-extended
            // "ffffffff". A single-digit result such as "a" is padded to "0a".
            stmp = Integer.toHexString(src[n] & 0xFF);
            sb.append((stmp.length() == 1) ? "0" + stmp : stmp);
        }
        return sb.toString().toUpperCase();
    }

}
