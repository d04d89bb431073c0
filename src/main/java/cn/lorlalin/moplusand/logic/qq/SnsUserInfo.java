/*
 * Serializable account profile holding a return code, message, nickname and gender, filled from a
 * JSON object or JSON text. All four keys must be present or construction throws. Parse failures
 * are rethrown as a plain Exception whose message ends with the input. A static helper parses date
 * strings in GMT with English month names and caches one formatter for each pattern.
 */
package cn.lorlalin.moplusand.logic.qq;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帐号资料
 */
public class SnsUserInfo implements Serializable {
	private static final long serialVersionUID = -3312637135609281602L;
	/**
	 * Shared by all instances and guarded by its own lock; being static, it is not part of the
	 * serialized form.
	 */
	private static Map<String, SimpleDateFormat> DATE_FORMATS = new HashMap<String, SimpleDateFormat>();

	/**
	 * Leaves every field at its default: ret 0 and null strings.
	 */
	SnsUserInfo() {
	}

	public SnsUserInfo(JSONObject json) throws Exception {
		parse(json);
	}

	SnsUserInfo(String userxml) throws Exception {
		parseJson(userxml);
	}

	private void parseJson(String userxml) throws Exception {

		// The outer catch covers text that is not valid JSON, and the inner one covers missing or
		// mistyped keys. The inner rethrow is a plain Exception, which the outer JSONException
		// catch does not intercept, so each message is wrapped once.
		try {
			JSONObject json = new JSONObject(userxml);
			try {
				ret = json.getInt("ret");//返回码
				msg = json.getString("msg");
				nickname = json.getString("nickname");
				gender = json.getString("gender");
			} catch (JSONException jsone) {
				throw new Exception(jsone.getMessage() + ":" + json.toString(),jsone);
			}
		} catch (JSONException jsone) {
			throw new Exception(jsone.getMessage() + ":" + userxml, jsone);
		}
	}

	private void parse(JSONObject json) throws Exception {
		// A null object is accepted and leaves the fields at their defaults instead of throwing.
		if (json != null) {
			try {
				ret = json.getInt("ret");
				msg = json.getString("msg");
				nickname = json.getString("nickname");
				gender = json.getString("gender");
			} catch (JSONException jsone) {
				throw new Exception(jsone.getMessage() + ":" + json.toString(),jsone);
			}
		}
	}

	/**
	 * 设置返回码描述信息
	 * @param strMsg String 返回码描述信息
	 */
	public void setMsg(String strMsg) {
		this.msg = strMsg;
	}
	
	/**
	 * 获取返回码描述信息
	 * @return String 返回码描述信息
	 */
	public String getMsg() {
		return msg;
	}

	/**
	 * 获取用户昵称
	 * @return String 用户昵称
	 */
	public String getNickname() {
		return nickname;
	}

	/**
	 * 设置用户昵称
	 * @param strNickName String 用户昵称
	 */
	public void setNickname(String strNickName) {
		this.nickname = strNickName;
	}
	
	/**
	 * 获取性别
	 * @return String 性别
	 */
	public String getGender() {
		return gender;
	}

	/**
	 * 设置性别
	 * @param genderValue 性别
	 */
	public void setGender(String genderValue) {
		this.gender = genderValue;
	}
	
	/**
	 * 获取返回值
	 * @return int 返回值
	 */
	public int getRet() {
		return ret;
	}

	private int ret;
	private String msg;
	private String nickname;
	private String gender;

	protected static Date parseDate(String str, String format) throws Exception {
		Date date = null;
		// Null or empty input returns null without touching the cache.
		if (null == str || "".equals(str)) {
			return date;
		}

		SimpleDateFormat sdf;
		// Lookup and insert happen under one lock, so two threads never build separate formatters
		// for the same pattern.
		synchronized (DATE_FORMATS) {
			sdf = DATE_FORMATS.get(format);
			if (null == sdf) {
				sdf = new SimpleDateFormat(format, Locale.ENGLISH);
				sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
				DATE_FORMATS.put(format, sdf);
			}
		}

		// SimpleDateFormat is not thread-safe, so each parse locks the shared instance; two
		// threads using one pattern parse one after the other. Any failure is rethrown as a plain
		// Exception that quotes the input.
		try {
			synchronized (sdf) {
				date = sdf.parse(str);
			}
		} catch (Exception e) {
			throw new Exception("Unexpected format(" + str
					+ ") returned from http://open.t.qq.com");
		}
		return date;
	}

}
