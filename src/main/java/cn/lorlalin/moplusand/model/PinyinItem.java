/*
 * Serializable item with public string fields id, pid, name and pinyin, plus a selection flag that
 * starts false.
 */
package cn.lorlalin.moplusand.model;

import java.io.Serializable;

public class PinyinItem implements Serializable {  
	private static final long serialVersionUID = 2209924827056444305L;
	public String id;
    public String pid;
    public String name;
    public String pinyin;
    /**
     * Starts as the string "0" rather than null, so reads before any assignment give "0".
     */
    public String cancel = "0";
    private boolean isSelect;
    
	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
    
}
