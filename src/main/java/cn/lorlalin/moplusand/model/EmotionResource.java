/*
 * Serializable record of an emotion's name, resource URL and thumbnail URL, held as public string
 * fields.
 */
package cn.lorlalin.moplusand.model;

import java.io.Serializable;

public class EmotionResource implements Serializable {

	private static final long serialVersionUID = 2315234022688473195L;
	
	public String emotiont_name			;
	public String resource_url			;
	public String thumbnails_url			;
}
