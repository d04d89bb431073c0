/*
 * Describes one menu entry with optional nested child entries and a jump target, in a shape Gson
 * maps from JSON.
 */
package cn.lorlalin.moplusand.model;

import cn.lorlalin.moplusand.social.ResponseModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MenuItem2 implements Serializable{
	private static final long serialVersionUID = -7630804055840753068L;
	
	public String id;
	public String name;
	public String showtype;// 1展开 2正常
	public String subshowtype;
	public String icon;
	public String filter="0";// 默认0 不过滤 1过滤
	/**
	 * Gson reads the JSON array named items into this field, so children can nest to any depth.
	 */
	@SerializedName(value = "items")//json数组里的名字
	public MenuItem2[] subListItems;
	public ResponseModels.JumpUiInfo jumpui;
	
}
