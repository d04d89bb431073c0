/*
 * Declares an image store whose insertImage returns an int id that updateFlags and loadBitmap
 * take, alongside saving a Bitmap to a File, looking up a VoiceData by path and clearing the
 * cache.
 */
package cn.lorlalin.moplusand.logic;

import android.graphics.Bitmap;

import cn.lorlalin.moplusand.core.model.VoiceData;

import java.io.File;

public interface ImageCache {

    public int insertImage(int category, String userId, int downloadSate, int hashCode2,
            int flags, int shareType, String path);

    public void updateFlags(int id, int flags, boolean supportFlag);

    public File saveBitmapToFile(Bitmap bmp);

    public Bitmap loadBitmap(int id);

    public VoiceData getImageInfo(String path);

    public void clearCache();

}
