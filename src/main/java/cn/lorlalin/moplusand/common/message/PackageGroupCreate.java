/*
 * Defines command 298, a POST that sends gname, gdesc, tcover and gcover as a form-encoded body
 * and reads back ret, ecode, einfo and a GroupInfo. The request builds the body first, then sets
 * the URL, runs the superclass step and returns the bytes. If building the body throws, it reports
 * failure through its own reply handler instead. The reply handler parses the JSON with Gson and
 * passes a 0/1 flag with the reply to ResponseDispatcher.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.message.iteminfo.GroupInfo;
import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackageGroupCreate extends PackageBase{
	private static final long serialVersionUID = 7061737743794463751L;
	GroupCreateReq req;
	
	@Override
	public Req getReq() {
		return req;
	}

	@Override
	public void setReq(Req req) {
		this.req = (GroupCreateReq) req;
	}

	public static class GroupCreateReq extends ReqHttpHead implements Serializable{
		
		private static final long serialVersionUID = 5993810319379988189L;
		
		private String gname;
		private String gdesc;
		private String tcover;
		private String gcover;
		
		public String filePath;
		public String thumbFilePath;
		
		/**
		 * @Description 构造函数
		 */
		public GroupCreateReq() {
			setCommandId(298);
		}

		/**
		 * 
		 * @description:获取gcover
		 * @return:gcover
		 */
		public String getGcover() {
			return gcover;
		}


		/**
		 * 
		 * @description:获取gdesc
		 * @return:gdesc
		 */
		public String getGdesc() {
			return gdesc;
		}

		/**
		 * 
		 * @description:获取gname
		 * @return:gname
		 */
		public String getGname() {
			return gname;
		}

		/**
		 * 
		 * @description:获取tcover
		 * @return:tcover
		 */
		public String getTcover() {
			return tcover;
		}

		@Override
		public byte[] makeClientToServerData() {

			String url = "gname=%s&gdesc=%s&tcover=%s&gcover=%s";
			// Each null value becomes empty; for example, gname Team with the rest unset gives
			// gname=Team&gdesc=&tcover=&gcover=.
			String tmp = String.format(url, 
					getGname() == null ?"":getGname(), getGdesc() == null ?"":getGdesc(),getTcover() == null ?"":getTcover(),getGcover() == null ?"":getGcover());
			// POST
			int method = 1;
			setRequestMethod(method);

			// If setContentType or setHttpEntity throws, makeServerToClientData(null) dispatches
			// res 0 with a null reply. The method then returns null instead of bytes, so callers
			// must handle a null result.
			try {
				setContentType("application/x-www-form-urlencoded");
				setHttpEntity(tmp);
			} catch (Exception e) {
				e.printStackTrace();
				makeServerToClientData(null);
				return null;
			}
			// The url variable is reused here: it first held the body template and now holds the
			// endpoint address.
			url = "http://group.service.example/group/ug_create";
			setRequestUrl(url);
			super.makeClientToServerData();
			return getBytes(this);
		}

		@Override
		public void makeServerToClientData(String str) {
			super.makeServerToClientData(str);
			GroupCreateResp resp = null;
			// res is 0 for a null reply or for ret "0" ignoring case, and 1 otherwise. When it is
			// 1, the reply's group field is whatever Gson found, or null if the key is absent.
			int res = 0;
			if (str != null) {
				Gson gson = new Gson();
				resp = gson.fromJson(str, GroupCreateResp.class);
				
				if (resp.getRet().equalsIgnoreCase("0")) {
				}
				else {
					res = 1;
				}
			}
			
			ResponseDispatcher.getInstance().dispatch(res, resp, GroupCreateReq.this, getCommand(), getSeqID());
		}

		/**
		 * 
		 * @description:设置gcover
		 * @param: <gcover>gcover</gcover>
		 * @return:void
		 */
		public void setGcover(String gcover) {
			this.gcover = gcover;
		}

		/**
		 * 
		 * @description:设置gdesc
		 * @param: <gdesc>gdesc</gdesc>
		 * @return:void
		 */
		public void setGdesc(String gdesc) {
			this.gdesc = gdesc;
		}

		/**
		 * 
		 * @description:设置gname
		 * @param: <gname>gname</gname>
		 * @return:void
		 */
		public void setGname(String gname) {
			this.gname = gname;
		}

		/**
		 * 
		 * @description:设置tcover
		 * @param: <tcover>tcover</tcover>
		 * @return:void
		 */
		public void setTcover(String tcover) {
			this.tcover = tcover;
		}

	}

	public static class GroupCreateResp implements Serializable {
		private static final long serialVersionUID = -8330893889834067521L;
		private String ret;
		private String ecode;
		private String einfo;
		private GroupInfo group;
		public String getEcode() {
			return ecode;
		}
		public String getEinfo() {
			return einfo;
		}
		public GroupInfo getGroup() {
			return group;
		}
		public String getRet() {
			return ret;
		}
		public void setEcode(String ecode) {
			this.ecode = ecode;
		}
		public void setEinfo(String einfo) {
			this.einfo = einfo;
		}
		public void setGroup(GroupInfo group) {
			this.group = group;
		}
		public void setRet(String ret) {
			this.ret = ret;
		}
		
	}
}
