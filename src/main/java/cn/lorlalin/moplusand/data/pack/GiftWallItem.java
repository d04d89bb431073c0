package cn.lorlalin.moplusand.data.pack;

import java.io.Serializable;

/**
 * One gift on a user's gift wall, as the space page lists them. The page reads no field of it
 * yet.
 */
public class GiftWallItem implements Serializable {
	private static final long serialVersionUID = 1L;
}
