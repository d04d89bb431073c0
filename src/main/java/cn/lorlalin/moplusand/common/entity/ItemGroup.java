/*
 * Holds one list entry's public fields and lazily turns its filter string into a Conditions value,
 * caching the result in a private field.
 */
package cn.lorlalin.moplusand.common.entity;

/**
 * 列表中条目数据
 * 
 */

public class ItemGroup {

	public enum Conditions {
		NONE, GENDER, AREA, ALL, OTHER // OTHER为无效值
	}
	/** 标识*/
	public String id;
	/** 名称，条目的标题*/
	public String name;
	/** 状态, 0: 折叠，1： 显示, 2. 详细 */
	public int shown;
	/** 过滤器, 1: 性别，2：地域 */
	public String filter;
	/** 过滤器属性，1: 所有都对比，2：只对比性别，3：只对比地域, 主要针对非认证用户*/
	public int i2;
	/** 显示使用的样式*/
	public int subtype;
	
	/** 过滤的条件属性，由filter解析得出，OTHER表示尚未解析*/
	private Conditions cond = Conditions.OTHER;
	
	/**
	 * Parses filter on the first call only and caches the result. Later changes to filter are not
	 * picked up, because cond no longer equals OTHER.
	 */
	public Conditions getFilterConditions(){
		if(cond == Conditions.OTHER) {
        	// Parse
        	cond = Conditions.NONE;
        	if(filter != null) {
	        	// Matching is by substring: filter "1,2" or "21" gives ALL, "1" gives GENDER, "2"
	        	// gives AREA, and null or "3" gives NONE.
	        	if(filter.contains("1") && filter.contains("2")) cond = Conditions.ALL;
	        	else if(filter.contains("1")) cond = Conditions.GENDER;
	        	else if(filter.contains("2")) cond = Conditions.AREA;
        	}
        }
		
		return cond;
	}
}
