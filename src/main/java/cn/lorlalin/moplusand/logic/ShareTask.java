package cn.lorlalin.moplusand.logic;

import android.content.Context;

import cn.lorlalin.moplusand.model.ShareContent;

/** One share of the given content, through ShareHelper's chooser. */
public class ShareTask {
	private int type;
	private ShareContent content;

	public void setType(int type) {
		this.type = type;
	}

	public void setShareContent(ShareContent content) {
		this.content = content;
	}

	public void share(Context context) {
		content.setMediatype("" + type);
		ShareHelper.getInstance().new ShareChooser(content).showChooser(context);
	}
}
