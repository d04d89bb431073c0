/*
 * Uploads a local file through DownloadPacket and reports the server's answer to DataCenter.
 * makeClientToServerData picks a query string by resource type, fills ApiUrls.resourceTypeUrl, and
 * sets method code 2, the HEAD_TOKEN_SID header mode and a JPEG content type. It then stores an
 * UpYunData wrapping resPath as the packet's JSON before serialising. makeServerToClientData reads
 * a CommonResponse and, when ret is 0, decodes its msg text into an UploadResponse. Before
 * sending, callers must set the resource type, resPath and whatever fields that type's query
 * reads.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.channel.protocol.DownloadPacket;
import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.core.model.CommonResponse;
import cn.lorlalin.moplusand.logic.message.UMessage;
import cn.lorlalin.moplusand.model.GroupInfo;
import cn.lorlalin.moplusand.net.upyun.UpYunData;
import cn.lorlalin.moplusand.protocal.DataCenter;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 发送上传请求类
 */
public class UploadMessages {
	/**
	 * 上传请求包
	 */
	public static class UploadRequest extends DownloadPacket implements Serializable {

		public UploadRequest() {
			setCommandId(306);
		}

		private static final long serialVersionUID = -6186755040121792731L;
		
		int resource_type;
		public int getResource_Type() {
			return resource_type;
		}

		public void setResource_Type(int type) {
			this.resource_type = type;
	
		}
		int albumid;
		int frameid;
		String desc;

		/**
		 * Transient, so neither Java serialization nor Gson carries the attached message.
		 */
		transient UMessage newMsg;
		public UMessage getNewMsg() {
			return newMsg;
		}

		public void setNewMsg(UMessage newMsg) {
			this.newMsg = newMsg;
		}

		/**
		 * Required for resource type 401, where makeClientToServerData reads its gid.
		 */
		GroupInfo info;
		public GroupInfo getGroupInfo() {
			return info;
		}

		public void setGroupInfo(GroupInfo info) {
			this.info = info;
		}

		public int getAlbumid() {
			return albumid;
		}

		public void setAlbumid(int albumid) {
			this.albumid = albumid;
		}

		public int getFrameid() {
			return frameid;
		}

		public void setFrameid(int frameid) {
			this.frameid = frameid;
		}

		public String getDesc() {
			return desc;
		}

		public void setDesc(String desc) {
			this.desc = desc;
		}

		public int getOptype() {
			return optype;
		}

		public void setOptype(int optype) {
			this.optype = optype;
		}

		int optype;
		
		String receiver_id;
		public String getReceiver_id() {
			return receiver_id;
		}

		public void setReceiver_id(String receiver_id) {
			this.receiver_id = receiver_id;
		}

		int code;
		public int getCode() {
			return code;
		}

		public void setCode(int code) {
			this.code = code;
		}

		/**
		 * resPath names the file handed to UpYunData. The other three are plain holders that
		 * default to null and 0.
		 */
		String resPath = null;
		String thumbResPath = null;
		String contentForMsgRequest = null;
		int target = 0;
		
		public String getContentForMsgRequest() {
			return contentForMsgRequest;
		}

		public void setContentForMsgRequest(String contentForMsgRequest) {
			this.contentForMsgRequest = contentForMsgRequest;
		}

		public int getTarget() {
			return target;
		}

		public void setTarget(int target) {
			this.target = target;
		}

		public String getResPath() {
			return resPath;
		}

		public void setResPath(String resPath) {
			this.resPath = resPath;
		}

		public String getThumbResPath() {
			return thumbResPath;
		}

		public void setThumbResPath(String thumbResPath) {
			this.thumbResPath = thumbResPath;
		}
		
		/**
		 * The type is always the first format argument, followed by the values the appended query
		 * needs. For example, type 105 with code 7 yields "?receiverid=0&code=7" after the filled
		 * base. Type 101 adds albumid, frameid, desc and optype, the listed receiver types add
		 * receiverid, and any other type gets the bare base.
		 */
		@Override
		public byte[] makeClientToServerData() {
			byte[] bs = null;
			String url = "";
			switch (getResource_Type()) {
			case 101:
				url = ApiUrls.resourceTypeUrl;
				url += "?albumid=%d&frameid=%d&desc=%s&optype=%d";
				url = String.format(url,getResource_Type(),getAlbumid(),getFrameid(),getDesc(),getOptype());
				break;
			case 105:
				url = ApiUrls.resourceTypeUrl;
				url += "?receiverid=0&code=%d";
				url = String.format(url,getResource_Type(),getCode());
				break;
			case 103:
			case 104:
			case 107:
			case 108:
			case 109:
			case 110:
			case 203:	
			case 205:
			case 206:
			case 207:
			case 303:
			case 304:
			case 305:
				url = ApiUrls.resourceTypeUrl;
				url += "?receiverid=%s";
				url = String.format(url,getResource_Type(),getReceiver_id());
				break;
			case 401:
				url = ApiUrls.resourceTypeUrl;
				url += "?gid=%s";
				// Throws if no GroupInfo was set, before any request state has been stored.
				url = String.format(url,getResource_Type(),getGroupInfo().gid);
				break;
			default:
				url = String.format(ApiUrls.resourceTypeUrl,getResource_Type());
				break;
			}
			// URL, method and header mode are stored first, so they are in place when
			// super.makeClientToServerData runs below.
			setRequestUrl(url);
			setRequestMethod(2);
			super.setMarkUrlHeadType(HEAD_TOKEN_SID);	
			// If setting the content type throws, a null reply is reported, which
			// makeServerToClientData turns into result 0, and null is returned.
			try {
				setContentType("image/jpeg;charset=UTF-8");
			} catch (Exception e) {
				makeServerToClientData(null);
				return bs;
			}
			// Only the file path goes into UpYunData. Its JSON form is stored with setGson before
			// the parent builds the packet.
			UpYunData uploadData = new UpYunData();
			uploadData.setFile(getResPath());
			// Any exception here leaves bs null. Unlike a content-type failure, nothing is
			// reported to DataCenter in this case.
			try {
				Gson gson = new Gson();
				String strInfo = gson.toJson(uploadData);
				setGson(strInfo);
				super.makeClientToServerData();
				bs = getBytes(this);
			} catch (Exception e) {
			}
			return bs;
		}
		
		/**
		 * A null reply or a nonzero ret gives 0 with a null response. Only ret 0 gives 1 and
		 * decodes msg into an UploadResponse, whereas DownloadRequest decodes msg on failure.
		 */
		@Override
		public void makeServerToClientData(String xml) {
			super.makeServerToClientData(xml);
			UploadResponse resp = null;
			int nResult = 0;
			if (xml != null) {
				Gson gson = new Gson();
				CommonResponse commonResp = gson.fromJson(xml, CommonResponse.class);
				if (commonResp.getRet() != 0) {
					nResult = 0;
				} else {
					nResult = 1;
					resp = gson.fromJson(commonResp.getMsg(), UploadResponse.class);
				}
			}
			DataCenter.getInstance().onResult(nResult, resp, this,
					getCommand(), getSeqID());
					
		}


	}
	
	/**
	 * 上传响应包
	 */
	public static class UploadResponse extends ResponseModels.BaseResponse implements Serializable{	
	
		private static final long serialVersionUID = 1762501346159442034L;


		/**
		 * Gson matches these fields to keys in the msg text, so their names must stay in step with
		 * the server's keys.
		 */
		int callback;
		public int getCallback() {
			return callback;
		}

		public void setCallback(int callback) {
			this.callback = callback;
		}

		/**
		 * 上传资源类型
		 */
		String resource_type;

		/**
		 * Here the resource type is a string, while UploadRequest holds it as an int.
		 */
		public String getResource_type() {
			return resource_type;
		}

		public void setResource_type(String resource_type) {
			this.resource_type = resource_type;
		}

		/**
		 * 资源ID
		 */
		String resource_id;
		public String getResource_id() {
			return resource_id;
		}

		public void setResource_id(String resource_id) {
			this.resource_id = resource_id;
		}

		/**
		 * 缩略图ID
		 */
		String thumbnails_id;
		public String getThumbnails_id() {
			return thumbnails_id;
		}

		public void setThumbnails_id(String thumbnails_id) {
			this.thumbnails_id = thumbnails_id;
		}

		/** 
		 * 缩略图下载地址
		 */
		String thumbnails_url;
		public String getThumbnails_url() {
			return thumbnails_url;
		}

		public void setThumbnails_url(String thumbnails_url) {
			this.thumbnails_url = thumbnails_url;
		};
		
		String download_url;	
		public String getDownload_url() {
			return download_url;
		}
		public void setDownload_url(String download_url) {
			this.download_url = download_url;
		}
		
		
	
		
	}
	
}
