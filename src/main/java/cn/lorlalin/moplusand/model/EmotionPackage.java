package cn.lorlalin.moplusand.model;

import java.io.Serializable;

/**
 * Emotion package record. Every scalar field, including price and the is_buy and is_used flags, is
 * kept as a string.
 */
public class EmotionPackage implements Serializable {

	private static final long serialVersionUID = -4072208567089082683L;
	/* 表情ID */
	public String emotion_id;
	/* 表情名称 */
	public String name;	
	/* 表情简介 */
	public String summary;
	/* 表情介绍 */
	public String intruduction;
	/* 价格*/
	public String price;
	/* 显示价格*/
	public String show_price;
	/* 分类id*/
	public String category_id;
	/* 权限*/
	public String permissions;
	/* 是否购买*/
	public String is_buy;
	/* 是否使用*/
	public String is_used;
	/* 预览图url*/
	public String preview_url;
	/* 缩略图url*/
	public String thumbnail_url;
	/* 大图url*/
	public String image_url;
	/* 表情模块列表*/
	public EmotionResource[] module_list;
}
