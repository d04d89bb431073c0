/*
 * Static helpers with no shared state: whole-file reads and writes report failure as null or false
 * rather than throwing, and texts go through UTF-8 before Base64.
 */
package cn.lorlalin.moplusand.logic.bridge;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Java counterpart of jni.JniFile, used while the MopandJni library is not loaded. Files are read
 * and written as they are; stored texts are kept in Base64. The SDK keys have no value here.
 */
class JniFileFallback {

	static byte[] readFile(String path) {
		File file = new File(path);
		if (!file.isFile()) {
			return null;
		}
		// The buffer is sized from the file's length, and the loop keeps reading because one read
		// may return fewer bytes than asked; it stops early at end of stream.
		byte[] buffer = new byte[(int) file.length()];
		try (FileInputStream in = new FileInputStream(file)) {
			int read = 0;
			while (read < buffer.length) {
				int n = in.read(buffer, read, buffer.length - read);
				if (n < 0) {
					break;
				}
				read += n;
			}
			return buffer;
		} catch (IOException e) {
			return null;
		}
	}

	static boolean writeFile(String path, byte[] data) {
		File file = new File(path);
		if (file.getParentFile() != null) {
			// Missing parent folders are made first; an existing file is overwritten.
			file.getParentFile().mkdirs();
		}
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(data);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	static String encode(String text) {
		// NO_WRAP keeps the text on one line; "ab" becomes "YWI=".
		return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
	}

	static String decode(String text) {
		try {
			return new String(Base64.decode(text, Base64.NO_WRAP), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			// Text that isn't valid Base64 is returned unchanged, so a plain stored value still
			// reads back.
			return text;
		}
	}

	static String getSignString(String mask, String ssoType, String ssoId) {
		return "";
	}

	static String getSSLPWDString() {
		return "";
	}

	static String getMMAppID() {
		return "";
	}

	static String getMMAppKey() {
		return "";
	}

	static String getJIHAOAppID() {
		return "";
	}

	static String getJIHAOChannelID() {
		return "";
	}
}
