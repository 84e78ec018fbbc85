/*
 * Encrypts and decrypts with DES in CBC mode with PKCS5 padding under a string key and a fixed IV,
 * encodes results as hex, and builds signed payloads. Signing turns an object or map into JSON and
 * applies Md5Utils.md5 twice, the second time with an app secret. It appends "&appSign=" and that
 * hash, then encrypts the whole string to lowercase hex through encryptText. Two instances are
 * cached: one for the built-in default key and one for the last key passed to getInstance, which
 * is replaced whenever a different key is requested.
 */
package com.pelrerex.xyd.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import org.json.JSONObject;

public class DesCryptoSigner {

	private static DesCryptoSigner keyedInstance;
	private static final String defaultKey = "CHANGEME";
	private String key = "12345678";// 自定义密钥、 
	private byte[] iv = { 0x12, 0x34, 0x56, 0x78, (byte) 0x90, (byte) 0xAB,
			(byte) 0xCD, (byte) 0xEF }; 

	private static DesCryptoSigner defaultInstance;

	private DesCryptoSigner(String key) {
		this.key = key;
	}

	/**
	 * Callers that alternate keys get a new instance on every switch; a key equal to the cached
	 * one returns the same object.
	 */
	public static synchronized DesCryptoSigner getInstance(String key) {
		if (keyedInstance == null)
			keyedInstance = new DesCryptoSigner(key);
		else if (!key.equals(keyedInstance.key))
			keyedInstance = new DesCryptoSigner(key);
		return keyedInstance;
	}

	public static synchronized DesCryptoSigner getDefaultInstance() {
		if (defaultInstance == null)
			defaultInstance = new DesCryptoSigner();
		return defaultInstance;
	}

	private DesCryptoSigner() {
		key = defaultKey;
	}

	// 加密方法
	public byte[] encrypt(byte[] clearText) throws Exception {
		IvParameterSpec zeroIv = new IvParameterSpec(iv);
		// DESKeySpec takes the first 8 bytes of the key in the platform default charset and throws
		// if there are fewer.
		DESKeySpec des = new DESKeySpec(key.getBytes());
		SecretKey skey = SecretKeyFactory.getInstance("DES").generateSecret(des);
		Cipher cMcrypt = Cipher.getInstance("DES/CBC/PKCS5Padding");
		cMcrypt.init(Cipher.ENCRYPT_MODE, skey, zeroIv);
		// PKCS5 padding rounds up to the next multiple of 8 bytes, so an 8-byte input yields 16
		// bytes of ciphertext.
		byte encryptedData[] = cMcrypt.doFinal(clearText);
		return encryptedData;
	}

	// 解密方法
	public byte[] decrypt(byte[] encryptedData) {
		// Any failure, such as a wrong key or bad padding, is swallowed and returns null.
		byte[] decryptedData = null;
		try {
			byte[] temp = encryptedData;
			DESKeySpec des = new DESKeySpec(key.getBytes());
			SecretKey skey = SecretKeyFactory.getInstance("DES").generateSecret(des);
			Cipher decryptCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			decryptCipher.init(Cipher.DECRYPT_MODE, skey, new IvParameterSpec(iv));
			decryptedData = decryptCipher.doFinal(temp);
		} catch (Exception ex) { 
		}
		return decryptedData;
	}

	public String decryptText(String encryptedText) {
		// The input must be hex text of even length; an odd length throws IllegalArgumentException
		// from asciiHexToBytes, which is not caught here.
		byte[] decrypted = decrypt(asciiHexToBytes(encryptedText.getBytes()));
		return decrypted == null ? null : new String(decrypted);
	}

	public String decryptHex(String encryptedHex) {
		byte[] temp = hexToBytes(encryptedHex);
		String decryptedText = null;
		try {
			DESKeySpec des = new DESKeySpec(key.getBytes());
			SecretKey skey = SecretKeyFactory.getInstance("DES").generateSecret(des);
			Cipher decryptCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			decryptCipher.init(Cipher.DECRYPT_MODE, skey, new IvParameterSpec(iv));
			byte[] cleartext = decryptCipher.doFinal(temp);

			// Returns the plaintext as hex rather than as a string; null on any failure.
			decryptedText = toHex(cleartext);
		} catch (Exception ex) {
		}
		return decryptedText; 
	}

	// 加密字符串
	public String encryptText(String clearText) {
		String st = "";
		try {
			// Returns lowercase hex, or "" if encryption fails; decryptText reverses it.
			st = toHex(encrypt(clearText.getBytes()));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return st;
	} 

	// 字节转换16进制字符串
	public String toHex(byte buf[]) {
		StringBuffer strbuf = new StringBuffer();
		for (int i = 0; i < buf.length; i++) {
			int j = buf[i] & 0xFF;
			String s2 = Integer.toHexString(j); 
			// Pads single-digit values so each byte takes two chars: 5 becomes "05" and -1 becomes
			// "ff".
			if (s2.length() == 1)
				s2 = '0' + s2;
			strbuf.append(s2);
		}
		return strbuf.toString();
	}

	// 字符串转换为16进制字节数组
	public byte[] hexToBytes(String hexString) {
		int len; 
		if (hexString.length() < 0x1)
			return null;

		// Odd-length input drops its last char, and empty input returns null. Each pair is the
		// high nibble times 16 plus the low nibble, so "a3" gives 163, stored as byte -93.
		byte bytes[] = new byte[hexString.length() / 2];
		len = hexString.length() / 2;
		for (int i = 0; i < len; i++) {
			bytes[i] = (byte) (Integer.parseInt(hexString.substring(i * 2, i * 2 + 1), 16) * 16 + Integer
					.parseInt(hexString.substring(i * 2 + 1, i * 2 + 2), 16));

		}
		return bytes;
	}

	public byte[] asciiHexToBytes(byte[] ascii) {

		if (ascii.length % 2 != 0) {
			throw new IllegalArgumentException("长度不是偶数");
		}

		byte[] rawCipherData = new byte[ascii.length / 2];
		for (int i = 0; i < ascii.length; i += 2) {
			// Each pair of ASCII bytes is read as a two-digit hex number.
			String tmpStr = new String(ascii, i, 2);

			byte tmpByte = (byte) Integer.parseInt(tmpStr, 16);
			rawCipherData[i / 2] = tmpByte;
		}
		return rawCipherData;
	}

	public String bytesToUpperHex(byte[] bytes) {
		String result = "";
		for (int i = 0; i < bytes.length; i++) {
			int bot = bytes[i] & 0xFF;

			String cc = Integer.toHexString(bot);
			if (cc.length() == 1) {
				result += "0" + cc;
			} else {
				result += cc;
			}

		}
		// Same encoding as toHex, uppercased at the end.
		return result.toUpperCase();
	}

	public String signObject(Object dto, String appSecret) {
		StringBuffer sb = new StringBuffer();
		Gson gson = new Gson();
		JsonElement je = gson.toJsonTree(dto);

		try {
			// The JSON is URL-encoded as UTF-8 before hashing, and the encoded form is what goes
			// into the payload.
			String jsonStr = URLEncoder.encode(je.toString(), "utf-8");
			String md5 = Md5Utils.md5(Md5Utils.md5(jsonStr, "", "UTF-8"), appSecret, "UTF-8");
			sb.append(jsonStr).append("&appSign=").append(md5);
			return encryptText(sb.toString());

		} catch (UnsupportedEncodingException e) { 
			e.printStackTrace();
		}
		return "";
	}

	public String signMap(Map<String, Object> map, String appSecret) {
		StringBuffer sb = new StringBuffer();

		// Unlike signObject, the JSON text is hashed and sent without URL encoding; signParams
		// does the same.
		JSONObject jsonObj = new JSONObject(map);
		String md5 = Md5Utils.md5(Md5Utils.md5(jsonObj.toString(), "", "UTF-8"), appSecret, "UTF-8");
		sb.append(jsonObj.toString()).append("&appSign=").append(md5);
		return encryptText(sb.toString());

	}

	public String signParams(Map<String, Object> params, String appSecret) {
		StringBuffer sb = new StringBuffer();
		JSONObject jsonObj = new JSONObject(params);
		String md5 = Md5Utils.md5(Md5Utils.md5(jsonObj.toString(), "", "UTF-8"), appSecret, "UTF-8");
		sb.append(jsonObj.toString()).append("&appSign=").append(md5);
		return encryptText(sb.toString());

	}

	/**
	 * Prints an encrypted sample and a signed parameter map under the default key.
	 */
	public static void main(String[] args) {
		DesCryptoSigner des = new DesCryptoSigner(defaultKey);

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("username", "system"); 

		params.put("mobile", "13000000000");
 
		System.out.println( des.encryptText("xydAdmin") );
		System.out.println( des.signParams(params,"APP_SECRET_PLACEHOLDER") );
	}

}
