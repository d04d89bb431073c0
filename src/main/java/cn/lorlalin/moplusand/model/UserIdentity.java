/*
 * Serializable pair of an identity string and a description. Both are null until set through
 * setters that take underscored parameter names.
 */
package cn.lorlalin.moplusand.model;

import java.io.Serializable;

public class UserIdentity implements Serializable {
	private static final long serialVersionUID = -3680020818201904000L;
	private String identity;
    private String desc;
    
    public String getIdentity() {
        return identity;
    }

    public String getDesc() {
        return desc;
    }
    
    public void setIdentity(String _strIdentity) {
        this.identity = _strIdentity;
    }   
    
    public void setDesc(String _strDesc) {
        this.desc = _strDesc;
    }
    
}
