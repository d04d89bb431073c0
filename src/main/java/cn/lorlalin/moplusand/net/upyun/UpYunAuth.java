package cn.lorlalin.moplusand.net.upyun;

import android.util.Base64;

import org.json.JSONObject;

import java.security.MessageDigest;
import java.util.Map;

/**
 * Form upload authorisation: the policy is the Base64 of a JSON object (bucket, expiration,
 * save-key and the extra parameters); the signature is the lower-case hex MD5 of the text given.
 */
public class UpYunAuth {

	public static String makePolicy(String saveKey, long expiration, String bucket, Map<String, String> params)
			throws UpYunException {
		if (saveKey == null || bucket == null || expiration <= 0) {
			throw new UpYunException("save-key, bucket and expiration are required");
		}
		try {
			JSONObject obj = new JSONObject();
			obj.put("save-key", saveKey);
			obj.put("expiration", expiration);
			obj.put("bucket", bucket);
			if (params != null) {
				for (Map.Entry<String, String> e : params.entrySet()) {
					obj.put(e.getKey(), e.getValue());
				}
			}
			return Base64.encodeToString(obj.toString().getBytes("UTF-8"), Base64.NO_WRAP);
		} catch (Exception e) {
			throw new UpYunException(e.getMessage());
		}
	}

	public static String makeSignature(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return null;
		}
	}
}
