package cn.lorlalin.moplusand.logic.bridge;

import cn.lorlalin.moplusand.jni.JniFile;

/**
 * 本地库已加载时调用 JNI 实现，否则使用 Java 实现
 */
public class NativeBridge {
	/**
	 * File reads and writes lock the class monitor, so only one runs at a time whichever backend
	 * serves it; the other methods take no lock.
	 */
	public static synchronized byte[] readBytes(String path) {
		return JniFile.loaded ? JniFile.readFile(path) : JniFileFallback.readFile(path);
	}

	public static synchronized boolean writeBytes(String path, byte[] data) {
		return JniFile.loaded ? JniFile.writeFile(path, data) : JniFileFallback.writeFile(path, data);
	}

	/**
	 * JniFile.loaded is checked on every call, so each call picks the native or the Java backend
	 * on its own.
	 */
	public static String getSignString(String mask, String ssoType, String ssoId) {
		return JniFile.loaded ? JniFile.getSignString(mask, ssoType, ssoId) : JniFileFallback.getSignString(mask, ssoType, ssoId);
	}
	
	public static String encodeText(String text) {
		return JniFile.loaded ? JniFile.encode(text) : JniFileFallback.encode(text);
	}
	
	public static String decodeText(String text) {
		return JniFile.loaded ? JniFile.decode(text) : JniFileFallback.decode(text);
	}

	public static String getSslPassword() {
		return JniFile.loaded ? JniFile.getSSLPWDString() : JniFileFallback.getSSLPWDString();
	}

	public static String getMmAppId() {
		return JniFile.loaded ? JniFile.getMMAppID() : JniFileFallback.getMMAppID();
	}
	
	public static String getMmAppKey() {
		return JniFile.loaded ? JniFile.getMMAppKey() : JniFileFallback.getMMAppKey();
	}
	
	public static String getJihaoAppId() {
		return JniFile.loaded ? JniFile.getJIHAOAppID() : JniFileFallback.getJIHAOAppID();
	}
	
	public static String getJihaoChannelId() {
		return JniFile.loaded ? JniFile.getJIHAOChannelID() : JniFileFallback.getJIHAOChannelID();
	}
}
