package cn.lorlalin.moplusand.logic;

import java.io.Serializable;

/**
 * Serializable package-level record holding a text, a number and an enabled flag.
 */
class ShareRecord implements Serializable{
	
	private static final long serialVersionUID = 2511703877145675298L;

	String  text;
	int     number;
	boolean enabled;
}
