/*
 * Shares one lazily created Gson for converting objects to and from JSON; both methods synchronize
 * on the class, so the Gson is built only once.
 */
package cn.lorlalin.moplusand.logic;

import cn.lorlalin.moplusand.constants.DebugLog;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * 
 * @use 基于Gson的序列化与反序列化辅助类
 *
 */
class GsonHelper
{
	static Gson gson = null;
	
	public static synchronized String toJson(Object obj) {
    	if(obj == null)
    		return null;
    	
    	if (gson == null) {
    		gson = new Gson();
		}
    	
    	String json = null;
    	
    	if (gson != null) {
    		json = gson.toJson(obj);
		}
    	return json;
    }
    

	/**
	 * A null or empty source or a null class gives null; malformed JSON is logged and also gives
	 * null.
	 */
	public static synchronized Object fromJson(String src, Class<?> cl) {
    	if(src == null || src.length() == 0 || cl == null)
    		return null;
    	
    	if (gson == null) {
    		gson = new Gson();
		}
    	
    	Object obj = null;
    	
    	if (gson != null) {
    		try {
    			obj = gson.fromJson(src, cl);
    		} catch (JsonSyntaxException e) {
    			DebugLog.log("err", e);
    		}
		}
    	
    	return obj;
    }
}
