/*
 * Uploads an image file and reports where the server stored it. makeClientToServerData chooses
 * query parameters by resource type, selects request method 2 with token and sid headers and a
 * JPEG content type, then puts the file path into an UpYunData. That object is stored as JSON
 * through setGson before the base preparation and getBytes run. The reply is a ResultInfo
 * envelope. When its ret is 0, its msg is parsed again as a ResourceUploadResp and dispatched with
 * code 1; otherwise code 0 is dispatched with a null response.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.entity.ResultInfo;
import cn.lorlalin.moplusand.common.message.iteminfo.GroupInfo;
import cn.lorlalin.moplusand.logic.message.UMessage;
import cn.lorlalin.moplusand.net.upyun.UpYunData;
import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PackageResourceUpload extends PackageBase {
	private static final long serialVersionUID = -3665002107732505861L;
	ResourceUploadReq req;


	@Override
	public Req getReq() {
		return req;
	}
	@Override
	public void setReq(Req req) {
		this.req = (ResourceUploadReq)req;
	}

	public static class ResourceUploadReq extends ReqHttpConHead implements Serializable {
	    private static final long serialVersionUID = -6186755040121792731L;

	    /**
	     * resPath is the file that goes into the upload data, so it must be set before the request
	     * is built.
	     */
	    String resPath = null;
	    String thumbResPath = null;
	    String contentForMsgRequest = null;
	    int resource_type;
	    int receiver_id;
	    int code;
	    UMessage msg;
	    int target = 0;
	    // for group image
	    GroupInfo info;
	    
	    int albumid; // ：头像所在的相册id
	    int frameid;
	    String desc; // ：头像描述
	    int optype;

	    public ResourceUploadReq() {
	        // Command id 284 is set at construction.
	        super.setCommandId(284);
	    }

	    public int getAlbumid() {
	        return albumid;
	    }

	    public int getCode() {
	        return code;
	    }
	    
	    public String getContentForMsgRequest() {
	        return contentForMsgRequest;
	    }
	    
	    public String getDesc() {
	        return desc;
	    }

	    public int getFrameid() {
	        return frameid;
	    }

	    public GroupInfo getGroupInfo() {
	        return info;
	    }

	    public UMessage getMsg() {
	        return msg;
	    }

	    public int getOptype() {
	        return optype;
	    }

	    public int getReceiver_id() {
	        return receiver_id;
	    }

	    public String getResPath() {
	        return resPath;
	    }

	    public int getResource_Type() {
	        return resource_type;
	    }

	    public int getTarget() {
	        return target;
	    }

	    public String getThumbResPath() {
	        return thumbResPath;
	    }

	    @Override
	    public byte[] makeClientToServerData() {
	        String url = "";
	        // The type decides the query. 101 sends album, frame, description and operation
	        // values; 103, 104, 107, 203 and 303 send the receiver id; 105 sends the code; 401
	        // sends the group id; any other type sends no query. For example, type 104 with
	        // receiver 7 gives .../resource_type/104?receiverid=7.
	        switch (getResource_Type()) {
	        case 101:
	            // desc is URL-encoded into the query, and a null desc becomes the text
	            // "null".
	            url = String
	                    .format("http://resource.app.example/resource_type/%d?albumid=%d&frameid=%d&desc=%s&optype=%d",
	                            getResource_Type(), getAlbumid(), getFrameid(), encodeParam(getDesc()), getOptype());
	            break;
	        case 103:
	        case 104:
	        case 107:
	        case 203:
	        case 303:
	            url = String.format("http://resource.app.example/resource_type/%d?receiverid=%d", getResource_Type(),
	                    getReceiver_id());
	            break;
	        case 105:
	            url = String.format("http://resource.app.example/resource_type/%d?code=%d", getResource_Type(),
	                    getCode());
	            break;
	        case 401:
	            // Type 401 needs setGroupInfo to have been called first, because gid is read
	            // straight from the stored group.
	            url = String.format("http://resource.app.example/resource_type/%d?gid=%s", getResource_Type(),
	                    getGroupInfo().gid);
	            break;
	        default:
	            url = String.format("http://resource.app.example/resource_type/%d", getResource_Type());
	            break;

	        }

	        setRequestUrl(url);
	        setRequestMethod(2);
	        setMarkUrlHeadType(HEAD_TOKEN_SID);

	        try {
	            setContentType("image/jpeg;charset=UTF-8");// 标记为图片格式
	        } catch (Exception e) {
	            e.printStackTrace();
	            // A content-type failure is reported as a failed reply, with code 0 and a null
	            // response, and no body is returned.
	            makeServerToClientData(null);
	            return null;
	        }

	        UpYunData data = new UpYunData();
	        // Only resPath goes into the upload data.
	        data.setFile(getResPath());
	        byte[] bytes = null;
	        try {
	            Gson gs = new Gson();
	            setGson(gs.toJson(data));
	            
	            super.makeClientToServerData();
	            
	            
	            bytes = getBytes(ResourceUploadReq.this);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	        return bytes;
	    }

	    private static String encodeParam(String value) {
	        try {
	            // String.valueOf turns null into "null" before encoding. Spaces become "+", so "my
	            // pic" is sent as "my+pic". Every Java platform supports UTF-8, so the raw-text
	            // fallback does not run in practice.
	            return URLEncoder.encode(String.valueOf(value), "UTF-8");
	        } catch (UnsupportedEncodingException e) {
	            return String.valueOf(value);
	        }
	    }

	    public void makeServerToClientData(String response) {
	        super.makeServerToClientData(response);
	        boolean result = false;
	        ResourceUploadResp resp = null;

	        if (response != null) {
	            Gson gs = new Gson();
	            ResultInfo ret = gs.fromJson(response, ResultInfo.class);
	            // A non-zero ret leaves result false and resp null, so the failure is dispatched
	            // without any server data.
	            if (ret.getRet() == 0) {
	                result = true;
	                // The envelope's msg holds the upload details as JSON text of their own, so it
	                // is parsed in a second step.
	                resp = gs.fromJson(ret.getMsg(), ResourceUploadResp.class);
	            }
	        }
	        
	        ResponseDispatcher.getInstance().dispatch(result ? 1 : 0, resp, this, getCommand(), getSeqID());
	    }

	    public void setAlbumid(int albumid) {
	        this.albumid = albumid;
	    }

	    public void setCode(int code) {
	        this.code = code;
	    }

	    public void setContentForMsgRequest(String contentForMsgRequest) {
	        this.contentForMsgRequest = contentForMsgRequest;
	    }
	    
	    public void setDesc(String desc) {
	        this.desc = desc;
	    }

	    public void setFrameid(int frameid) {
	        this.frameid = frameid;
	    }

	    public void setGroupInfo(GroupInfo group) {
	        this.info = group;
	    }

	    public void setMsg(UMessage msg) {
	        this.msg = msg;
	    }

	    public void setOptype(int optype) {
	        this.optype = optype;
	    }

	    public void setReceiver_id(int receiver_id) {
	        this.receiver_id = receiver_id;
	    }

	    public void setResPath(String resPath) {
	        this.resPath = resPath;
	    }

	    public void setResource_Type(int resource_type) {
	        this.resource_type = resource_type;
	    }

	    public void setTarget(int target) {
	        this.target = target;
	    }

	    public void setThumbResPath(String thumbResPath) {
	        this.thumbResPath = thumbResPath;
	    }

	}

	/**
	 * Gson fills these fields from the inner msg JSON by matching keys to field names.
	 */
	public static class ResourceUploadResp implements Serializable{
	    private static final long serialVersionUID = 1762501346159442034L;
	    
	    int resource_type;
	    String resource_id;
	    int callback;
	    String download_url ;
	    String thumbnails_id;
	    String thumbnails_url;
	    public int getCallback() {
	        return callback;
	    }
	    public String getDownload_url() {
	        return download_url;
	    }
	    public String getResource_id() {
	        return resource_id;
	    }
	    public int getResource_type() {
	        return resource_type;
	    }
	    public String getThumbnails_id() {
	        return thumbnails_id;
	    }
	    public String getThumbnails_url() {
	        return thumbnails_url;
	    }
	    public void setCallback(int callback) {
	        this.callback = callback;
	    }
	    public void setDownload_url(String download_url) {
	        this.download_url = download_url;
	    }
	    public void setResource_id(String resource_id) {
	        this.resource_id = resource_id;
	    }
	    public void setResource_type(int resource_type) {
	        this.resource_type = resource_type;
	    }
	    public void setThumbnails_id(String thumbnails_id) {
	        this.thumbnails_id = thumbnails_id;
	    }
	    public void setThumbnails_url(String thumbnails_url) {
	        this.thumbnails_url = thumbnails_url;
	    }
	    
	    
	}
}
