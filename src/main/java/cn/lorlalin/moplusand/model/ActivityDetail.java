/*
 * Holds one activity's id, name, URL, counts and content items. The items arrive as a private
 * array of protocol records, and changeContentArrayToArrayList must run before contentArrays is
 * read.
 */
package cn.lorlalin.moplusand.model;

import cn.lorlalin.moplusand.logic.message.ProtocolStruct;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

public class ActivityDetail implements Serializable{
	
	private static final long serialVersionUID = -3809248182949109756L;
	public String actid;
	public String actname;
	public String acturl;
	public String contentcount;
	public String morecontent;
	public ArrayList<ActivityInfo2> contentArrays;
	private ProtocolStruct.Content[] contents;
	
	/**
	 * Transient, so it is not written on serialization and reads back as false.
	 */
	public transient boolean isNextGetting;
	
	/**
	 * If contents is null or empty, contentArrays keeps whatever it held before, possibly null.
	 * Otherwise it is replaced by a new list.
	 */
	public void changeContentArrayToArrayList(){
		if (null != contents && contents.length > 0) {
			contentArrays = new ArrayList<ActivityInfo2>();
			contentArrays.addAll(Arrays
					.asList(ActivityInfo2
							.createArrayFromMessageContentArray(contents)));
		}
	}
}
