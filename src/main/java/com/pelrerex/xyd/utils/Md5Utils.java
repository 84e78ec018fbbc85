/*
 * Computes lowercase hexadecimal MD5 digests of a string with a key appended, using Apache Commons
 * Codec. The overloads chain down to the three-argument form, defaulting the key to empty and the
 * charset to UTF-8.
 */
package com.pelrerex.xyd.utils;

import java.io.UnsupportedEncodingException;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;

public class Md5Utils {

	/**
	 * 计算MD5摘要（无加密因子）
	 * @param passwd 加密字段
	 * @return
	 */
	public static String md5(String passwd){
		return md5(passwd, "");
	}

	/**
	 * 计算MD5摘要
	 * @param passwd 加密字段
	 * @param key 加密因子
	 * @return
	 */
	public static String md5(String passwd,String key){
		return md5(passwd, key, "UTF-8");
	}
	
	/**
	 * 计算MD5摘要
	 * @param passwd
	 * @param key
	 * @param charSet
	 * @return
	 */
	public static String md5(String passwd,String key,String charSet){
		// The key goes after the text, so md5("ab", "c") hashes "abc" and equals md5("abc").
		passwd += key;
		byte[] msgByte = toBytes(passwd, charSet);
		byte[] res = org.apache.commons.codec.digest.DigestUtils.md5(msgByte);
		String rtn = new String(Hex.encodeHex(res));
		return rtn;
	}
	
	public static boolean verifyMd5(String msg, String md5,String key,String charSet){
		msg += key;
		byte[] msgByte = toBytes(msg, charSet);
		String res = DigestUtils.md5Hex(msgByte);
		// String equality is case-sensitive, so an uppercase hex digest never matches the
		// lowercase value computed here.
		return res.equals(md5);
	}
	
	private static byte[] toBytes(String src,String charSet){
		byte[] msgByte;
		// A null or empty charset falls back to the platform default encoding; an unknown charset
		// name becomes an unchecked RuntimeException.
		if (charSet == null || "".equals(charSet)) {
			msgByte = src.getBytes();
		} else {
			try {
				msgByte = src.getBytes(charSet);
			} catch (UnsupportedEncodingException e) {
				throw new RuntimeException("MD5解析错误:" + charSet);
			}
		}
		return msgByte;
	}
	
	public static void main(String[] args) {
	}
}
