/*
 * Holds an SMS channel id and a count as plain ints, in a Serializable form.
 */
package cn.lorlalin.moplusand.common.message.iteminfo;

import java.io.Serializable;

public class SmsInfo  implements Serializable {

	private static final long serialVersionUID = -7694948679004432968L;
	private int channelid;

	private int count;

	public int getChannelid() {
		return channelid;
	}

	public int getCount() {
		return count;
	}

	public void setChannelid(int channelid) {
		this.channelid = channelid;
	}

	public void setCount(int count) {
		this.count = count;
	}

	
}
