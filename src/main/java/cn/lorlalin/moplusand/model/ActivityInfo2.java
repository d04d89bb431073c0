/*
 * Builds activity records from protocol message content. A base message, converted with the code
 * "5", is copied into an ActivityInfo2 through a Gson JSON round trip, and six activity fields are
 * then filled from the content's extra parameters. The array helper maps each content entry the
 * same way. makeNewCopy repeats the round trip to produce a separate copy.
 */
package cn.lorlalin.moplusand.model;

import cn.lorlalin.moplusand.logic.message.ProtocolStruct;
import cn.lorlalin.moplusand.logic.message.UMessage;

import com.google.gson.Gson;

import java.io.Serializable;

public class ActivityInfo2 extends UMessage implements Serializable{
	private static final long serialVersionUID = -4005020345855915900L;
	
	public String best;
	public String actid;
	public String actname;
	public String acturl;
	public String topcount;
	public String giftcount;
	
	/**
	 * Serializes the message to JSON and parses that JSON as this class, so only fields with
	 * matching names carry over. Returns null for a null message.
	 */
	public static ActivityInfo2 createFromMessage(UMessage msg){
		ActivityInfo2 result = null;
		if(msg == null){
			return null;
		}
		
		Gson gson = new Gson();
		String gMsg = gson.toJson(msg);
        result = gson.fromJson(gMsg, ActivityInfo2.class);
		
		return result;
	}
	
	public static ActivityInfo2 createFromMessageContent(ProtocolStruct.Content cnt){
		ActivityInfo2 info = null;
		if(cnt == null){
			return null;
		}
		
		// If conversion yields null, an empty record is used so the extra parameters below are
		// still applied.
		UMessage msg = cnt.convertToNewUMessage("5", null);
		if(msg != null){
			info = createFromMessage(msg);
		}else{
			info = new ActivityInfo2();
		}
		
        // These run after the copy, so they override any same-named values the copied message
        // held.
        info.best = cnt.getExtraParam("best");
        info.actid = cnt.getExtraParam("actid");
        info.actname = cnt.getExtraParam("actname");
        info.acturl = cnt.getExtraParam("acturl");
        info.topcount = cnt.getExtraParam("topcount");
        info.giftcount = cnt.getExtraParam("giftcount");
		
		return info;
	}
	
	/**
	 * Returns null, not an empty array, for null or empty input. A null entry becomes a null
	 * element at the same index.
	 */
	public static ActivityInfo2[] createArrayFromMessageContentArray(ProtocolStruct.Content[] cnts){
		if(cnts==null || cnts.length==0){
			return null;
		}
		
		ActivityInfo2[] infos = new ActivityInfo2[cnts.length];
		for(int i=0; i<cnts.length; i++){
			infos[i] = createFromMessageContent(cnts[i]);
		}
		
		return infos;
	}
	
	/**
	 * Fields Gson does not serialize are not carried into the copy.
	 */
	public ActivityInfo2 makeNewCopy(){
		Gson gson = new Gson();
		String gMsg = gson.toJson(this);
        return gson.fromJson(gMsg, ActivityInfo2.class);
	}
}
