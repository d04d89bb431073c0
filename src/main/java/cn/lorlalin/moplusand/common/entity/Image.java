/*
 * Describes one image entry by its id and extra text plus four flags. The constructors set id and
 * extra, and optionally the big-image and need-parse flags. The handled and special flags change
 * only through their setters.
 */
package cn.lorlalin.moplusand.common.entity;

/**
 * 图片实体类
 * 
 */
public class Image {

	private String id; // 图片唯一标示图
	private String extra; // 图片内容
	private boolean isBigImage = false; // 是否是大图
	private boolean isNeedParse = true; // 是否需要解析
	private boolean isHandled = false; // 是否已经被解析
	private boolean isSpecial = false; //表情标志位

	/**
	 * Leaves every field at its declared default: id and extra are null, isNeedParse is true and
	 * the other flags are false.
	 */
	public Image() {
		super();
	}

	/**
	 * Sets isBigImage to false, which is the same as its declared default.
	 */
	public Image(String id, String extra) {
		super();
		this.id = id;
		this.extra = extra;
		this.isBigImage = false;
	}

	public Image(String id, String extra, boolean isBigImage) {
		super();
		this.id = id;
		this.extra = extra;
		this.isBigImage = isBigImage;
	}

	/**
	 * This is the only constructor that can set isNeedParse; the others leave it true.
	 */
	public Image(String id, String extra, boolean isBigImage,
			boolean isNeedParse) {
		super();
		this.id = id;
		this.extra = extra;
		this.isBigImage = isBigImage;
		this.isNeedParse = isNeedParse;
	}

	public String getExtra() {
		return extra;
	}

	public String getId() {
		return id;
	}

	public boolean isBigImage() {
		return isBigImage;
	}

	public boolean isHandled() {
		return isHandled;
	}

	public boolean isNeedParse() {
		return isNeedParse;
	}

	public boolean isSpecial() {
		return isSpecial;
	}

	public void setBigImage(boolean isBigImage) {
		this.isBigImage = isBigImage;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	/**
	 * A plain flag write. This class never reads isHandled itself, so its meaning rests with
	 * callers.
	 */
	public void setHandled(boolean isHandled) {
		this.isHandled = isHandled;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setNeedParse(boolean isNeedParse) {
		this.isNeedParse = isNeedParse;
	}

	public void setSpecial(boolean isSpecial) {
		this.isSpecial = isSpecial;
	}

}
