// Stand-in backend (test code): the app's request envelope, written from the algorithm in
// utils/DesCryptoSigner.signObject and utils/Md5Utils, without using app classes.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/** Body {"appSign": hex(DES/CBC(URLEncoder(json) + "&appSign=" + md5(md5(enc) + signKey)))}. */
public final class Envelope {
	/** The DES key; MessageCodes.cryptoKey holds the same value. */
	public static final String CRYPTO_KEY = "xydcrypt";
	/** The signing secret; MessageCodes.signKey holds the same value. */
	public static final String SIGN_KEY = "xydsignkey";
	private static final byte[] IV = { 0x12, 0x34, 0x56, 0x78, (byte) 0x90, (byte) 0xAB, (byte) 0xCD, (byte) 0xEF };
	private static final String SIGN = "&appSign=";

	private Envelope() {
	}

	/** Builds a request body the way OkHttpClientUtils.requestPost does (used by tests). */
	public static String seal(Object bean, String signKey) throws Exception {
		JsonElement je = new Gson().toJsonTree(bean);
		String enc = URLEncoder.encode(je.toString(), "utf-8");
		String plain = enc + SIGN + md5(md5(enc) + signKey);
		JsonObject body = new JsonObject();
		body.addProperty("appSign", hex(des(Cipher.ENCRYPT_MODE, plain.getBytes(StandardCharsets.UTF_8))));
		return body.toString();
	}

	/** Decrypts and checks a request body; gives the request bean's JSON. */
	public static JsonObject open(String body) throws ApiException {
		byte[] plain;
		try {
			String sign = JsonParser.parseString(body).getAsJsonObject().get("appSign").getAsString();
			plain = des(Cipher.DECRYPT_MODE, unhex(sign));
		} catch (Exception e) {
			throw new ApiException(ApiException.BAD_REQUEST, "请求数据无法解密");
		}
		String text = new String(plain, StandardCharsets.UTF_8);
		int at = text.lastIndexOf(SIGN);
		if (at < 0 || !md5(md5(text.substring(0, at)) + SIGN_KEY).equalsIgnoreCase(text.substring(at + SIGN.length())))
			throw new ApiException(ApiException.BAD_SIGN, "签名校验失败");
		try {
			return JsonParser.parseString(URLDecoder.decode(text.substring(0, at), "utf-8")).getAsJsonObject();
		} catch (Exception e) {
			throw new ApiException(ApiException.BAD_REQUEST, "请求数据格式错误");
		}
	}

	public static String md5(String s) {
		try {
			return hex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static byte[] des(int mode, byte[] data) throws Exception {
		Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");
		c.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(CRYPTO_KEY.getBytes(StandardCharsets.UTF_8))),
				new IvParameterSpec(IV));
		return c.doFinal(data);
	}

	private static String hex(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (byte x : b)
			sb.append(String.format("%02x", x & 0xFF));
		return sb.toString();
	}

	private static byte[] unhex(String s) {
		byte[] b = new byte[s.length() / 2];
		for (int i = 0; i < b.length; i++)
			b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
		return b;
	}
}
