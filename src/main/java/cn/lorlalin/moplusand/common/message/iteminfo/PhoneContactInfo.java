/*
 * Holds one phone-book contact for a selectable list: name, number, a first character for grouping
 * and a list position. It is Serializable so it can be passed between components, and selection is
 * a plain flag that callers toggle with setSelect.
 */
package cn.lorlalin.moplusand.common.message.iteminfo;

import java.io.Serializable;

public class PhoneContactInfo implements Serializable
{
	private static final long serialVersionUID = 4390393084089250147L;
	private int position; 
	private String PhoneName;
	private String PhoneNum;
	private char firstChar; 
	/**
	 * Defaults to false, so a new contact starts unselected.
	 */
	private boolean isSelect; 
	
	public void SerFirstChar(char ch)
	{
		firstChar = ch; 
	} 
	public void SetPhoneName(String name) 
	{
		PhoneName = name; 
	}
	public void SetPhoneNum(String num)
	{
		PhoneNum = num; 
	}
	public char getFirstChar() 
	{ 
	  return firstChar; 
	} 
	public String getPhoneName() 
	{
		return PhoneName; 
	}
	public String getPhoneNum() 
	{
		return PhoneNum; 
	}
	public boolean isSelect() { 
	  return isSelect; 
	} 
	public void setSelect(boolean isSelect) 
	{
		this.isSelect = isSelect; 
	}
	public int getPosition() {
		return position;
	}
	public void setPosition(int position) {
		this.position = position;
	}

	

	
}
