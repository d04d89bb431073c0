package cn.lorlalin.moplusand.model;

import java.io.Serializable;

/**
 * Serializable selection state for one list item: a selected flag, a show-arrow flag and the
 * item's content id.
 */
public class SelectableItem implements Serializable{
	private static final long serialVersionUID = 8820438953346855214L;
	
	/**
	 * Boxed Booleans start as null, so getBSelect and getShowArrow return null until they are set.
	 * Unboxing that null throws.
	 */
	private Boolean bSelected;
	private Boolean bShowArrow;
	
	private int nItemID;
	
	
	public void setBShowArrow(Boolean bShow){
		bShowArrow = bShow;
	}
	public Boolean getShowArrow(){
		return bShowArrow;
	}
	
	public void setBSelect(Boolean bSelected){
		this.bSelected = bSelected;
	}
	public Boolean getBSelect(){
		return bSelected;
	}
	
	
	public void setItemContentID(int nID){
		nItemID = nID;
	}
	
	public int getItemContentID(){
		return nItemID;
	}
}
