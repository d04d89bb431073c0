/*
 * Base message type whose getReq returns null and whose setReq does nothing. Subclasses such as
 * PackageAds override both with their own typed request field.
 */
package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

public class PackageBase implements Serializable {

	private static final long serialVersionUID = 5899012057391321001L;
	
	public PackageBase()
	{
		
	}
	
	public Req getReq()
	{
		return null;
	}
	
	public void setReq(Req req)
	{
		
	}

}
