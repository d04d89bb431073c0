/*
 * writeMedia removes the old cache file first, turns the object into JSON with GsonHelper, creates
 * an empty file and writes the Base64 bytes to it through NativeBridge. readMedia resolves the
 * same CacheDirManager path from type and name, and readMediaByPath reverses the steps.
 */
package cn.lorlalin.moplusand.logic;

import cn.lorlalin.moplusand.constants.DebugLog;
import android.util.Base64;
import cn.lorlalin.moplusand.logic.bridge.NativeBridge;

import java.io.File;

/**
 * Stores objects as JSON encoded with Base64 in cache files. All methods are static
 * synchronized on the class, so reads and writes do not interleave.
 */
class MediaStore2 {

	private static void createMediaFile(int type, String mediaName) {
		File mediaFile = new File(CacheDirManager.getFilePath(type, mediaName));
		try {
			mediaFile.createNewFile();
		} catch (Exception e) {
			DebugLog.log(" createMedia err.", e);
		}
	}

	public static synchronized void deleteMedia(int type, String mediaName) {
		AppUtils.deleteFile(CacheDirManager.getFilePath(type, mediaName));
	}

	/*
	 * 序列化并编码后写入文件
	 */
	public static synchronized void writeMedia(int type, String mediaName, Object obj) {
		if(mediaName==null || mediaName.length() == 0){
			return;
		}
		if (null == obj) {
			return;
		}
		// The old file is deleted before serializing, so empty JSON output leaves no file behind.
		deleteMedia(type, mediaName);
		String jsonString = GsonHelper.toJson(obj);
		if ( null == jsonString || jsonString.length() <= 0) {
			return;
		}		
		createMediaFile(type, mediaName);
		
		// Flag 0 is Base64.DEFAULT, and decoding uses the same flag. getBytes and new String both
		// use the platform charset, so the two sides match.
		byte[] encodeBuf = Base64.encode(jsonString.getBytes(), 0);
		
		if ( null == encodeBuf) {
			return;
		}
		
		NativeBridge.writeBytes(CacheDirManager.getFilePath(type, mediaName), encodeBuf);
	}

	public static synchronized Object readMedia(int type, String mediaName, Class<?> cl) {
		return readMediaByPath(CacheDirManager.getFilePath(type, mediaName),cl);
	}
	
	public static synchronized Object readMediaByPath(String filePath, Class<?> cl) {
		
		byte[] encodeBuf = NativeBridge.readBytes(filePath);
		if ( null != encodeBuf ) {
			try {
				byte[] decodeBuf = Base64.decode(encodeBuf, 0);
				
				if ( null != decodeBuf ) {
					String jsonString = new String(decodeBuf);
					return GsonHelper.fromJson(jsonString, cl);
				}
			} catch (Exception e) {
				DebugLog.log(" readDataFromMedia err.", e);
			}
		}
		
		// Null covers an unreadable file, a decode error or any parse exception.
		return null;
	}
	
}
