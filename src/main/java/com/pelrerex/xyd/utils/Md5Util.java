/*
 * Computes MD5 digests of strings and renders them through HexUtil.bytesToHex; methods without a
 * charset argument use UTF-8. The repeat helpers feed each hex result back in as the next input.
 * The salted form hashes the salt followed by the trimmed, upper-cased text in braces.
 */
package com.pelrerex.xyd.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 提供md5的加密字符串的功能
 */
public final class Md5Util {
    public static String md5Hex(String rawString) {
        return md5Hex(rawString, "utf-8");
    }

    public static byte[] md5Bytes(String rawString) {
        return md5Bytes(rawString, "utf-8");
    }

    public static String md5Hex(String rawString, String charset) {
        return HexUtil.bytesToHex(md5Bytes(rawString, charset));
    }

    public static byte[] md5Bytes(String rawString, String charset) {
        byte[] md5Digest = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("md5");
            // Returns null if no MD5 implementation is available; an unknown charset name makes
            // Charset.forName throw instead.
            md5Digest = messageDigest.digest(rawString.getBytes(Charset.forName(charset)));
        } catch (NoSuchAlgorithmException e) {
            // no digest available: return null
        }

        return md5Digest;
    }

    /**
     * 对字符串md5加密,编码
     *
     * @param rawString 待编码的字符串
     * @param charset   编码方式
     * @param times     加密次数
     */
    private static String md5Repeat(String rawString, String charset, int times) {
        // With times 0 the input comes back unchanged. With 2, the second digest is taken over the
        // hex text of the first.
        for (int i = 0; i < times; i++) {
            rawString = md5Hex(rawString, charset);
        }

        return rawString;
    }

    /**
     * 对字符串md5加密
     *
     * @param rawString 待编码的字符串
     * @param times     加密的次数
     */
    private static String md5RepeatDefault(String rawString, int times) {
        for (int i = 0; i < times; i++) {
            rawString = md5Hex(rawString);
        }

        return rawString;
    }

    /**
     * 对字符串两次加密
     */
    public static String md5Twice(String plainText) {
        return md5RepeatDefault(plainText, 2);
    }

    /**
     * 两次加密
     *
     * @param plainText 待加密的字符串
     * @param charset   编码
     */
    public static String md5TwiceWithCharset(String plainText, String charset) {
        return md5Repeat(plainText, charset, 2);
    }

    /**
     * 加盐加密
     *
     * @param plainText 待加密的字符串，这里的字符串放到了中括号{md5}中间进行加密
     * @param salt      盐
     */
    public static String md5Salted(String plainText, String salt) {
        // For salt "s" and text " ab " the hashed string is "s{AB}".
        return md5Hex(String.format("%1$s{%2$s}", salt, plainText.trim().toUpperCase()));
    }
}
