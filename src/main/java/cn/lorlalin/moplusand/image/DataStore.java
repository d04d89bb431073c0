/*
 * Lazily creates a single DataStore on the first getInstance call and returns that one afterwards.
 */
package cn.lorlalin.moplusand.image;

import java.util.HashMap;

public class DataStore
{
	private static HashMap<String, String> dataMap;	
	
	private static DataStore instance = null;
	
	public static DataStore getInstance(){
		if( instance == null )
		{
			instance = new DataStore();
		}
		return instance;
	}
	
}
