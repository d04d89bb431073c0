package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

/**
 * Gson target for the enter reply. getSid, which GroupEnterReq reads, is inherited from
 * ReqWebGroupSocketHead. hbtime is kept as a string, and GroupEnterReq does not read it.
 */
public class PackageGroupEnter$GroupEnterResp extends ReqWebGroupSocketHead implements Serializable{

	private static final long serialVersionUID = 4250127283496403968L;
	private String ecode;
	private String einfo;
	private String hbtime;
	private String ret;

	/**
	 * 
	 * @description:获取ecode
	 * @return:ecode
	 */
	public String getEcode() {
		return ecode;
	}

	/**
	 * 
	 * @description:获取einfo
	 * @return:einfo
	 */
	public String getEinfo() {
		return einfo;
	}

	/**
	 * 
	 * @description:获取hbtime
	 * @return:hbtime
	 */
	public String getHbtime() {
		return hbtime;
	}

	/**
	 * 
	 * @description:获取ret
	 * @return:ret
	 */
	public String getRet() {
		return ret;
	}

	/**
	 * 
	 * @description:设置ecode
	 * @param: <ecode>ecode</ecode>
	 * @return:void
	 */
	public void setEcode(String ecode) {
		this.ecode = ecode;
	}

	/**
	 * 
	 * @description:设置einfo
	 * @param: <einfo>einfo</einfo>
	 * @return:void
	 */
	public void setEinfo(String einfo) {
		this.einfo = einfo;
	}

	/**
	 * 
	 * @description:设置hbtime
	 * @param: <hbtime>hbtime</hbtime>
	 * @return:void
	 */
	public void setHbtime(String hbtime) {
		this.hbtime = hbtime;
	}

	/**
	 * 
	 * @description:设置ret
	 * @param: <ret>ret</ret>
	 * @return:void
	 */
	public void setRet(String ret) {
		this.ret = ret;
	}

}
