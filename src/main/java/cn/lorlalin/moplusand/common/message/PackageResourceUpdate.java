/*
 * Sends an update for one resource's properties and reports whether it worked.
 * makeClientToServerData puts the resource type and id in the URL, selects request method 1 with
 * token and sid headers, sets the form content type, runs the base preparation and serializes with
 * getBytes. Setting resourcePath raises the CacheDirManager "do not change" flag. Each call to
 * makeServerToClientData clears it again after dispatching, including the call made when the
 * content type can't be set.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.logic.CacheDirManager;
import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackageResourceUpdate extends PackageBase {
	private static final long serialVersionUID = -3665002107732505861L;
	ResourceUpdateReq req;


	@Override
	public Req getReq() {
		return req;
	}
	@Override
	public void setReq(Req req) {
		this.req = (ResourceUpdateReq)req;
	}

	public static class ResourceUpdateReq extends ReqHttpHead implements Serializable {
	    private static final long serialVersionUID = -6186755040121792731L;

	    String resourcePath;

	    int resource_type;
	    String resource_id;
	    int albumid; // ：头像所在的相册id
	    int frameid;
	    String thumb_id; // ：头像对应的小图id
	    String desc; // ：头像描述
	    int optype;

	    public ResourceUpdateReq() {
	        // Command id 287 is set at construction.
	        super.setCommandId(287);
	    }


	    public int getAlbumid() {
	        return albumid;
	    }


	    public String getDesc() {
	        return desc;
	    }


	    public int getFrameid() {
	        return frameid;
	    }


	    public int getOptype() {
	        return optype;
	    }


	    public String getResourcePath() {
	        return resourcePath;
	    }


	    public String getResource_id() {
	        return resource_id;
	    }


	    public int getResource_type() {
	        return resource_type;
	    }


	    public String getThumb_id() {
	        return thumb_id;
	    }


	    @Override
	    public byte[] makeClientToServerData() {
	        final byte[] bodyBytes = null;
	        // For example, type 3 and id "x9" give .../resource_type/3/resource_id/x9. A null id
	        // is written as "null", and the id is not URL-encoded.
	        String url = String.format("http://resource.app.example/resource_type/%d/resource_id/%s", getResource_type(),
	                getResource_id());
	        setRequestUrl(url);
	        setRequestMethod(1);
	        setMarkUrlHeadType(HEAD_TOKEN_SID);
	        
	        try {
				setContentType("application/x-www-form-urlencoded");
			} catch (Exception e) {
				e.printStackTrace();
				// This failure path also goes through makeServerToClientData, so the cache flag is
				// cleared here as well, and null is returned.
				makeServerToClientData(null);
				return bodyBytes;
			}
	        

	        super.makeClientToServerData();
	        
	        return getBytes(ResourceUpdateReq.this);
	    }

	    public void makeServerToClientData(String response) {
	        super.makeServerToClientData(response);
	        boolean result = false;
	        ResourceUpdateResp resp = null;

	        if (response != null) {
	            Gson gs = new Gson();
	            resp = gs.fromJson(response, ResourceUpdateResp.class);
	            // Only the exact string "0" counts as success; any other value dispatches code 0
	            // with the parsed object.
	            if (resp.getResult().equals("0")) {
	                result = true;
	            }
	        }

	        ResponseDispatcher.getInstance().dispatch(result ? 1 : 0, resp, this,
	                getCommand(), getSeqID());
	        // The flag is cleared after dispatch on every reply, whatever its result, so listeners
	        // called by dispatch still see it raised.
	        CacheDirManager.setDoNotChange(false);
	    }

	    public void setAlbumid(int albumid) {
	        this.albumid = albumid;
	    }


	    public void setDesc(String desc) {
	        this.desc = desc;
	    }


	    public void setFrameid(int frameid) {
	        this.frameid = frameid;
	    }


	    public void setOptype(int optype) {
	        this.optype = optype;
	    }

	    public void setResourcePath(String resourcePath) {
	        // The flag is raised whenever a path is set, even a null one. It stays raised until a
	        // reply is handled, so a path set without a later request leaves it on.
	        CacheDirManager.setDoNotChange(true);
	        this.resourcePath = resourcePath;
	    }

	    public void setResource_id(String resource_id) {
	        this.resource_id = resource_id;
	    }


	    public void setResource_type(int resource_type) {
	        this.resource_type = resource_type;
	    }


	    public void setThumb_id(String thumb_id) {
	        this.thumb_id = thumb_id;
	    }


	}

	public static class ResourceUpdateResp implements Serializable{
	    private static final long serialVersionUID = 1762501346159442034L;
	    
	    String result;

	    public String getResult() {
	        return result;
	    }

	    public void setResult(String result) {
	        this.result = result;
	    }
	    
	}
}
