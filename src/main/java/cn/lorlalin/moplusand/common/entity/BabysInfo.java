/*
 * Carries three int values, baby_id, daily_devote and global_devote, each with a plain getter and
 * setter.
 */
package cn.lorlalin.moplusand.common.entity;

public class BabysInfo {
	/**
	 * Fields have package access and start at 0, so an unset value reads 0 rather than failing.
	 */
	int baby_id;
	int daily_devote;
	int global_devote;

	public int getBaby_id()
	{
	  return baby_id;
	}
	
	public int getDaily_devote()
	{
	  return daily_devote;
	}
	
	public int getGlobal_devote()
	{
	  return global_devote;
	}
	public void setBaby_id(int baby_id)
	{
	  this.baby_id=baby_id;
	}
	
	public void setDaily_devote(int daily_devote)
	{
	  this.daily_devote=daily_devote;
	}
	
	public void setGlobal_devote(int global_devote)
	{
	  this.global_devote=global_devote;
	}
	
}
