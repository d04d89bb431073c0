package cn.lorlalin.moplusand.dispatch;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Cipher of the request bodies and websocket frames. A stand-in server must do the same.
 *
 * Wire format:
 * - key text = SessionCookieManager.deriveKey(token, jsession) = token + jsession, a missing
 *   cookie counting as "" (both from the Cookie header: "token=...; JSESSIONID=..."), so before
 *   login the key text is "". Websocket frames use the stored pair (SessionCookieManager.getKey).
 * - AES key = MD5(key text as bytes): 16 bytes, AES-128. Mode AES/ECB/PKCS5Padding.
 * - plain text = the JSON as UTF-8.
 * - on the wire = Base64 (Android Base64.DEFAULT: padded, a line break after every 76 characters
 *   and at the end), as the HTTP POST body (not POSTs over SSL and commands 397, 108, 78, which
 *   go plain; GET/PUT/DELETE bodies go plain) and as each client websocket text frame.
 * - replies: plain JSON; an HTTP reply with the header "encryption: 1" is Base64 + the same cipher,
 *   keyed from the cookies after that reply. Server websocket frames are plain JSON.
 */
public class CryptoUtil {
	private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

	private static SecretKeySpec makeKey(byte[] key) throws Exception {
		return new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key), "AES");
	}

	public static byte[] encrypt(byte[] key, byte[] data) throws Exception {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, makeKey(key));
		return cipher.doFinal(data);
	}

	public static byte[] decrypt(byte[] key, byte[] data) throws Exception {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, makeKey(key));
		return cipher.doFinal(data);
	}
}
