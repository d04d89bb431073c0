package cn.lorlalin.moplusand.core.social.model;

import java.io.Serializable;

/**
 * One message of a user's wall feed, as SocialManager caches it per user. Nothing reads a field
 * of it yet.
 */
public class WallMessage implements Serializable {
	private static final long serialVersionUID = 1L;
}
