package cn.lorlalin.moplusand.data.pack;

import java.io.Serializable;

/**
 * The VIP state of one user: vip is 1 for a VIP. Gson fills the fields by name.
 */
public class VipInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private int vip;

	public int getVip() {
		return vip;
	}
}
