/*
 * Describes one ranking section: its type, title, range, display flags, top users and an optional
 * jump target.
 */
package cn.lorlalin.moplusand.model;

import cn.lorlalin.moplusand.social.ResponseModels;

import java.io.Serializable;

public class RankSection implements Serializable{
	private static final long serialVersionUID = -6932879864371469264L;
	
	public String type; // pop
	public String id;
	public String name; // 热门&日排行榜
	public String start; // 0
	public String end; // 4
	/**
	 * more and showrank default to "0" when not set; the other strings default to null.
	 */
	public String more = "0"; // 1更多
	public String show; // 1
	public String icon; // empty
	public String showrank = "0";
	public UserSummary[] tops;
	public ResponseModels.JumpUiInfo jumpui;
}
