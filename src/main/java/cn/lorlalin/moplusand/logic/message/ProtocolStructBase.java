/*
 * Base for every protocol struct: a lazily created string map of extra parameters plus a shared
 * attach action. addExtraParam creates the map on its first put, and the readers treat a null map
 * as empty.
 */
package cn.lorlalin.moplusand.logic.message;

import cn.lorlalin.moplusand.social.ResponseModels.ActionInfo;

import java.io.Serializable;
import java.util.HashMap;

class ProtocolStructBase implements Serializable{

	private static final long serialVersionUID = -3604741500842679515L;

	public HashMap<String, String> extra_params;
	public ActionInfo attach; //通用的attach机制，key值为attach
	
	public void addExtraParam(String key, String value){
		if(extra_params==null){
			extra_params = new HashMap<String, String>();
		}
		extra_params.put(key, value);
	}
	
	public String getExtraParam(String key){
		return extra_params!=null ? extra_params.get(key) : null;
	}

	public boolean isExtraParamExsit(String key){
		return extra_params!=null ? extra_params.containsKey(key) : false;
	}
}
