/*
 * Maps lower-case file extensions to one of three category strings: "audio", "video" or "photo".
 * The static block fills the table once, and getTypeByExtension reads it. A null argument is
 * answered from the entry stored under the literal key "null".
 */
package cn.lorlalin.moplusand.image;

import java.util.HashMap;
import java.util.Map;

/**
 * 文件扩展名与文件类型 的映射关系
 */
public class FileTypeMap {
    /**
     * Keys must be lower case, because lookups lower-case the caller's extension before matching.
     * Note that "3gpp" is audio while "3gp" is video.
     */
    private static Map<String, String> typesByExtension = new HashMap<String, String>();
    static {
    	typesByExtension.put("mp3", "audio");
    	typesByExtension.put("mid", "audio");
    	typesByExtension.put("midi", "audio");
    	typesByExtension.put("asf", "audio");
    	typesByExtension.put("wm", "audio");
    	typesByExtension.put("wma", "audio");
    	typesByExtension.put("wmd", "audio");
    	typesByExtension.put("amr", "audio");
    	typesByExtension.put("wav", "audio");
    	typesByExtension.put("3gpp", "audio");
    	typesByExtension.put("mod", "audio");
    	typesByExtension.put("mpc", "audio");

    	typesByExtension.put("fla", "video");
    	typesByExtension.put("flv", "video");    	
    	typesByExtension.put("wmv", "video");
    	typesByExtension.put("avi", "video");
    	typesByExtension.put("rm", "video");
    	typesByExtension.put("rmvb", "video");
    	typesByExtension.put("3gp", "video");
    	typesByExtension.put("mp4", "video");
    	typesByExtension.put("mov", "video");
    	typesByExtension.put("swf", "video");
    	typesByExtension.put("null", "video");

        typesByExtension.put("jpg", "photo");
        typesByExtension.put("jpeg", "photo");
        typesByExtension.put("png", "photo");
        typesByExtension.put("bmp", "photo");
        typesByExtension.put("gif", "photo");
    }

    /**
     * Examples: "MP3" gives "audio"; null gives "video" through the "null" entry; "txt" gives null
     * because it has no entry.
     */
    public static String getTypeByExtension(String attFormat) {
    	// This default survives only when attFormat is null. Any non-null input replaces it with
    	// the result of the lookup.
    	String contentType = typesByExtension.get("null");
    	if(attFormat != null)
    		contentType = typesByExtension.get(attFormat.toLowerCase());
    	
    	return contentType;
    }

}
