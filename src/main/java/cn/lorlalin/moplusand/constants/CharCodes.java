/*
 * Holds three int codes, two of them equal, with instances blocked.
 */
package cn.lorlalin.moplusand.constants;

public class CharCodes {

	public static final int CODE_A = 530501;

	public static final int CODE_B = 530501;

	public static final int CODE_C = 530103;

	private CharCodes() {
		// Prevent instantiation
	}

}
