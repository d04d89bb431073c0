package cn.lorlalin.moplusand.logic;

/** A big gift shown on a space: the record the social manager keeps for it. */
public class SpecialGift {
	public SocialManager.GiftRecord record;

	public SpecialGift(SocialManager.GiftRecord record) {
		this.record = record;
	}
}
