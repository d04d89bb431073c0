/*
 * Holds seven int codes, 550003 and the run 550301 to 550306, in a class that cannot be
 * instantiated.
 */
package cn.lorlalin.moplusand.constants;

public class ResultCodes {

	public static final int CODE_A = 550003;

	public static final int CODE_B = 550301;

	public static final int CODE_C = 550302;

	public static final int CODE_D = 550303;

	public static final int CODE_E = 550304;

	public static final int CODE_F = 550305;

	public static final int CODE_G = 550306;

	private ResultCodes() {
		// Prevent instantiation
	}

}
