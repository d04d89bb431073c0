/*
 * Declares static native methods for file reads and writes, string encoding and decoding, starting
 * a daemon, and fetching fixed identifiers and signatures. Their implementations come from the
 * native library loaded in the static block.
 */
package cn.lorlalin.moplusand.jni;

/**
 * android的文件操作类
 */
public class JniFile {

	public static boolean loaded = true;

	public static synchronized native boolean writeFile(String path,
			byte[] buffer);

	public static synchronized native byte[] readFile(String path);

	public static native String encode(String str);

	public static native String decode(String str);

	public static native void startDaemon(String appPath);

	public static native String getSSLPWDString();

	public static native String getJIHAOChannelID();

	public static native String getJIHAOAppID();

	public static native String getSignString(String appNameStr,
			String stamp, String type);

	public static native String getMMAppID();

	public static native String getMMAppKey();

	static {
		// The loaded flag ends false only if loadLibrary throws. Without the library, any native
		// call here fails with UnsatisfiedLinkError, which the Error branch below also catches at
		// load time.
		try {
			loaded = true;
			System.loadLibrary("MopandJni");
		} catch (Exception e) {
			e.printStackTrace();
			loaded = false;
		} catch (Error e) {
			loaded = false;
		}
	}
}
