package cn.lorlalin.moplusand.logic;

import java.util.List;

import cn.lorlalin.moplusand.data.pack.GiftWallItem;

/** A user's gift wall. */
public class GiftWallData {
	public List<GiftWallItem> items;
}
