/*
 * Holds one int code in a class that cannot be instantiated.
 */
package cn.lorlalin.moplusand.constants;

public class CharDataCodes {

	public static final int CODE_A = 110103;

	private CharDataCodes() {
		// Prevent instantiation
	}

}
