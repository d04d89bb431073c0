/*
 * Helpers for the app's image and media files. They choose the cache root, delete a directory
 * tree, stamp a watermark row onto an image file, read a media file with a format code taken from
 * its extension, and write a bitmap to a fixed PNG under the cache. File bytes go through
 * NativeBridge, and images are decoded and drawn with Android Bitmap and Canvas.
 */
package cn.lorlalin.moplusand.logic;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import cn.lorlalin.moplusand.uinew.view.DensityUtil;
import cn.lorlalin.moplusand.logic.bridge.NativeBridge;
import cn.lorlalin.moplusand.core.model.VoiceData;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.uinew.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class LogicFileUtilsImpl extends Application{
	private static LogicFileUtilsImpl instance = new LogicFileUtilsImpl();
	
	private LogicFileUtilsImpl(){
		super();
	}
	
	public static LogicFileUtilsImpl getInstance(){
		return instance;
	}
	
	static String cachePath = null;
	//flag whether cachePath is sdCard or sysFile(data/data..)
	static int cachePathType = 0;

	public static String getCachePath() {
		// While cachePathType is 0, every call asks CacheDirManager again, so a card mounted later
		// is picked up. Once a mounted card is seen, the path is kept.
		if(cachePath == null || cachePathType == 0) {
			cachePath = CacheDirManager.getRootDir();
			
			if(AppUtils.isSdCardMounted()) {
				cachePathType = 1;
			} else {
				cachePathType = 0;
			}
		}
		return cachePath;
	}
	
	/**
	 * Acts only on directories; a plain file or missing path is left as is. Children go first,
	 * depth-first, because File.delete cannot remove a non-empty directory.
	 */
	public static void deleteRecursively(String filepath) throws IOException{
		File f = new File(filepath);
		if(f.exists() && f.isDirectory()){
			if(f.listFiles().length == 0){
				f.delete();
			}else{
				File delFile[] = f.listFiles();
				int i = f.listFiles().length;
				for(int j = 0; j < i; j++){
					if(delFile[j].isDirectory()){
						deleteRecursively(delFile[j].getAbsolutePath());
					}
					delFile[j].delete();
				}
				f.delete();
			}
		}
	}
	
	/**
	 * Overwrites the file in place with the watermarked JPEG. Returns false if any step throws,
	 * for example when the bytes cannot be decoded. In that case the file is not written.
	 */
	public boolean addWatermark(String path, String userId, boolean isCamera) {
		boolean ret = false;
		try {
			byte[] array = NativeBridge.readBytes(path);
			byte[] arrayMark = drawWatermark(array, userId, isCamera);
			NativeBridge.writeBytes(path, arrayMark);
			ret = true;
		}catch (Exception e) {
		}
		return ret;
	}
	
	private byte[] drawWatermark(byte[] array, String userId, boolean isCamera) {
		Bitmap bgBmp = BitmapFactory.decodeByteArray(array, 0, array.length);
		Bitmap logoBmp = BitmapFactory.decodeResource(MoplusApp.getAppContext().getResources(), R.drawable.wm_logo);
		Bitmap cameraBmp = BitmapFactory.decodeResource(MoplusApp.getAppContext().getResources(), R.drawable.wm_camera);
		int logoW = logoBmp.getWidth();
		int logoH = logoBmp.getHeight();
		int cameraW = 0;
		if(isCamera) {
			cameraW = cameraBmp.getWidth();
		}
		int bgW = bgBmp.getWidth();
		int bgH = bgBmp.getHeight();
		
		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setTextSize(DensityUtil.dipToPx(6f));
		p.setColor(Color.WHITE);
		Rect rect = new Rect();
		p.getTextBounds(userId, 0, userId.length(), rect);
		int textW = rect.width();
		int textH = rect.height();
		
		
		// Places the logo, the user id text and the optional camera icon in one row with a 2dp
		// right and bottom margin. Example: width 720, logo 40, camera 30, text 60 and 2dp of 4px
		// give x = 586, so the icon ends at 716.
		int x = bgW - logoW - cameraW - DensityUtil.dipToPx(2f) - textW;
		int y = bgH - logoH - DensityUtil.dipToPx(2f);
		
		Bitmap watermarked = Bitmap.createBitmap(bgBmp.getWidth(), bgBmp.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas();
		canvas.setBitmap(watermarked);
		canvas.drawBitmap(bgBmp, 0, 0, null);

		canvas.drawBitmap(logoBmp, x, y, null);
		// Placing the baseline at y + logoH/2 + textH/2 roughly centres the text against the logo.
		canvas.drawText(userId, x + logoW, logoH/2 + textH/2 + y, p);
		if(isCamera) {
			canvas.drawBitmap(cameraBmp, x + logoW + textW, y, null);
		}

		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Always re-encodes as JPEG at quality 100, whatever the source format was.
		watermarked.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		return baos.toByteArray();
	}

	/**
	 * Returns null for a missing or empty file. The extension match is case-sensitive, so "a.JPG"
	 * gives format 0, as does any other extension. A path with no dot uses the whole path as its
	 * suffix.
	 */
	public synchronized VoiceData readMediaFile(String path) {
		VoiceData voiceData = null;
		byte[] bytes = NativeBridge.readBytes(path);
		if (bytes == null || bytes.length <= 0) {
			return voiceData;
		}
		voiceData = new VoiceData();
		String sufix=path.substring(path.lastIndexOf(".")+1);
		// gif = 1, jpg/jpeg = 2, png = 3
		byte format = 0;
		if (sufix.equals("gif")){
			format = 1;
		}else if (sufix.equals("jpg") || sufix.equals("jpeg")){
			format = 2;
		}else if (sufix.equals("png")){
			format = 3;
		}

		voiceData.setData(bytes);
		voiceData.setFormat(format);
		return voiceData;
	}
	
	/**
	 * Always writes the same tmp/MERGE_IMAGE.png, replacing the previous one. This relies on the
	 * cache root ending in a separator. The File is returned even if the write failed with an
	 * IOException.
	 */
	public File saveMergedImage(Bitmap resultBitmap) {
		File imgFile = null;
		String filepath = getCachePath() + "tmp/MERGE_IMAGE.png";
		imgFile = new File(filepath);
		FileOutputStream fOut = null;
			try {
				imgFile.getParentFile().mkdirs();
				imgFile.createNewFile();

				fOut = new FileOutputStream(imgFile);
				resultBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);

				fOut.flush();
				
				fOut.close();
			} catch (IOException e) {
			} finally {
				if (fOut != null) {
					try {
						fOut.close();
					} catch (IOException e) {
					}
				}
			}
		
		return imgFile;
	}
}
