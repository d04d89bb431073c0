/*
 * Asks the server to delete one resource and reports whether it worked. makeClientToServerData
 * builds the URL from the resource type and id, selects request method 3 with token and sid
 * headers, sets the form content type, runs the base preparation and serializes the request with
 * getBytes. makeServerToClientData parses the JSON reply with Gson into a ResourceDeleteResp and
 * dispatches code 1 only when its result is "0", otherwise code 0.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackageResourceDelete extends PackageBase {
	private static final long serialVersionUID = -3665002107732505861L;
	ResourceDeleteReq req;


	@Override
	public Req getReq() {
		return req;
	}
	@Override
	public void setReq(Req req) {
		this.req = (ResourceDeleteReq)req;
	}

	public static class ResourceDeleteReq extends ReqHttpHead implements Serializable{
		  private static final long serialVersionUID = -6186755040121792731L;
		    
		    int resource_type;
		    String resource_id;
		    
		    public ResourceDeleteReq() {
		        // Command id 286 is set at construction.
		        super.setCommandId(286);
		    }
		    

		    public String getResource_id() {
		        return resource_id;
		    }
		    public int getResource_type() {
		        return resource_type;
		    }

		    @Override
		    public byte[] makeClientToServerData() {
		        final byte [] bodyBytes = null;
		        // The id is used twice, in the path and as a query value. For example, type 2 and
		        // id "ab" give .../resource_type/2/resource_id/ab?recource_id=ab. The id is not
		        // URL-encoded, and a null id is written as "null".
		        String url = String.format("http://resource.app.example/resource_type/%d/resource_id/%s?recource_id=%s",getResource_type(),getResource_id(),getResource_id());

		    
		        setRequestUrl(url);
		        setRequestMethod(3);
		        setMarkUrlHeadType(HEAD_TOKEN_SID);
		        
				// If the content type can't be set, the failure is reported through
				// makeServerToClientData(null), which dispatches code 0 with a null response, and
				// the method returns null instead of a body.
				try {
					setContentType("application/x-www-form-urlencoded");
				} catch (Exception e) {
					e.printStackTrace();
					makeServerToClientData(null);
					return bodyBytes;
				}
		    
		        super.makeClientToServerData();
		        
		        return getBytes(ResourceDeleteReq.this);
		    }

		    @Override
		    public void makeServerToClientData(String response){
		        super.makeServerToClientData(response);

		        boolean result = false;
		        ResourceDeleteResp resp = null;

		        if(response != null) {
		            Gson gs = new Gson();
		            resp = gs.fromJson(response, ResourceDeleteResp.class);
		            // Only the exact string "0" counts as success; any other value dispatches code
		            // 0 along with the parsed object.
		            if(resp.getResult().equals("0")){
		                result = true;
		            }
		        }
		        // Code 1 means success and 0 means failure. resp is null whenever the reply text
		        // was null.
		        ResponseDispatcher.getInstance().dispatch(result? 1: 0, resp, this, getCommand(), getSeqID());
		    }


		    public void setResource_id(String resource_id) {
		        this.resource_id = resource_id;
		    }


		    public void setResource_type(int resource_type) {
		        this.resource_type = resource_type;
		    }
	}

	public static class ResourceDeleteResp implements Serializable{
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
