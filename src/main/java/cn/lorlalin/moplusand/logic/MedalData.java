package cn.lorlalin.moplusand.logic;

import java.util.List;

import cn.lorlalin.moplusand.social.GiftProtocol.GiftItem;

/** The medals a user holds. */
public class MedalData {
	public List<GiftItem> medals;
}
