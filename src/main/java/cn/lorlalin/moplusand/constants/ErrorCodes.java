/*
 * Holds error codes as int constants, mostly between 2010 and 2999, in a class that cannot be
 * instantiated; the values are not evenly spaced.
 */
package cn.lorlalin.moplusand.constants;

public class ErrorCodes {

	public static final int ERROR_A = 2010;

	public static final int ERROR_B = 2011;

	public static final int ERROR_C = 2012;

	public static final int ERROR_D = 2013;

	public static final int ERROR_E = 2014;

	public static final int ERROR_F = 2020;

	public static final int ERROR_G = 2030;

	public static final int ERROR_H = 2040;

	public static final int ERROR_I = 2050;

	public static final int ERROR_J = 2051;

	public static final int ERROR_K = 2052;

	public static final int ERROR_L = 2053;

	public static final int ERROR_M = 2054;

	public static final int ERROR_N = 2055;

	public static final int ERROR_O = 2060;

	public static final int ERROR_P = 2061;

	public static final int ERROR_Q = 2070;

	public static final int ERROR_R = 2090;

	public static final int ERROR_S = 2930;

	public static final int ERROR_T = 2997;

	public static final int ERROR_U = 2998;

	public static final int ERROR_V = 2999;

	/**
	 * At 1000, ERROR_W lies below the 2010 to 2999 span of the others, so a test for that span
	 * would not match it.
	 */
	public static final int ERROR_W = 1000;

	private ErrorCodes() {
		// Prevent instantiation
	}

}
