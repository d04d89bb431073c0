/*
 * Serializable phone contact holding a name, a number, a first character, a list position and a
 * selection flag. None of these values are checked.
 */
package cn.lorlalin.moplusand.model;

import java.io.Serializable;

public class PhoneContact implements Serializable{
	
	private static final long serialVersionUID = 4390393084089250147L;
	private String PhoneName;
	private String PhoneNum;
	/**
	 * Written through SerFirstChar and read through getFirstChar. As a char it holds the zero
	 * character until set.
	 */
	private char firstChar;
	private int position;
	private boolean isSelect;
	
	/**
	 * The selection flag starts false, and position starts at 0, until set.
	 */
	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public String getPhoneName(){
		return PhoneName;
	}
	
	public String getPhoneNum(){
		return PhoneNum;
	}
	
	public char getFirstChar(){
		return firstChar;
	}
	
	/**
	 * Name, number and first char are written only through SetPhoneName, SetPhoneNum and
	 * SerFirstChar, spelled exactly so.
	 */
	public void SetPhoneName(String strName){
		PhoneName = strName;
	}
	
	public void SetPhoneNum(String strNum){
		PhoneNum = strNum;
	}
	
	public void SerFirstChar(char cFirstChar){
		firstChar = cFirstChar;
	}
}
