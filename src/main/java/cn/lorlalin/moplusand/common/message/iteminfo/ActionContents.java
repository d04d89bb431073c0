/*
 * Carries one action's identity, URL, content count and its content items. A helper copies the
 * item array into a list for callers that need a list.
 */
package cn.lorlalin.moplusand.common.message.iteminfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

public class ActionContents implements Serializable
{
	private static final long serialVersionUID = -3809248182949109756L;
	public  String  actid;
    public  String  actname;
    public  String morecontent;
    private ContentInfo[] contents;
    /**
     * Transient, so it is not written out and reads back false after deserialization.
     */
    public  transient boolean isNextGetting;
    public  String  acturl;
    public  String contentcount;
    public ArrayList contentArrays;
    /**
     * Builds a fresh list from contents only when the array has items. When contents is null or
     * empty, contentArrays keeps whatever it held before.
     */
    public void changeContentArrayToArrayList(){
    	if(contents != null && contents.length > 0){
      	  contentArrays = new ArrayList();
      	  contentArrays.addAll(Arrays.asList(contents));

      	}
    }

}
