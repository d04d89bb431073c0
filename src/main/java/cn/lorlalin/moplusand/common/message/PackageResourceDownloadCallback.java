/*
 * Reports a set of resource ids to the server's download callback. makeClientToServerData joins
 * the ids into one path segment, selects request method 1 with token and sid headers, sets the
 * form content type, runs the base preparation and serializes with getBytes.
 * makeServerToClientData counts any non-null reply as success, parses it with Gson into
 * ResourceDownloadCallbackResp and dispatches the result.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ResponseDispatcher;

import com.google.gson.Gson;

import java.io.Serializable;

public class PackageResourceDownloadCallback extends PackageBase {
	private static final long serialVersionUID = -3665002107732505861L;
	ResourceDownloadCallbackReq req;


	@Override
	public Req getReq() {
		return req;
	}
	@Override
	public void setReq(Req req) {
		this.req = (ResourceDownloadCallbackReq)req;
	}

	public static class ResourceDownloadCallbackReq extends ReqHttpHead implements Serializable{
		  private static final long serialVersionUID = -6186755040121792731L;
		    
		    int resource_type;
		    String[] idArrays = null;
		    int dataId ;
		    
		    public ResourceDownloadCallbackReq() {
		        // Command id 285 is set at construction.
		        super.setCommandId(285);
		    }
		    
		    
		    public int getDataId() {
	            return dataId;
	        }
		    
		    public String[] getResourceIds() {
	            return idArrays;
	        }
		    public int getResource_type() {
		        return resource_type;
		    }

		    @Override
		    public byte[] makeClientToServerData() {
		        final byte [] bodyBytes = null;
		        String signId=  "";
	            // setResourceIds must be called before this, because the loop reads
	            // idArrays.length. Each id is followed by a comma, so {"a","b"} gives "a,b," with
	            // a trailing comma, and an empty array leaves the URL ending in "resource_ids/".
	            for(int i = 0; i < idArrays.length; i++ ){
	                signId = signId+idArrays[i]+",";
	            }
		        
		   // The joined ids are put into the path without URL encoding, so ids should not contain
		   // characters that are special in a path.
		   String url = String.format("http://resource.app.example/callback/resource_type/%d/resource_ids/%s",getResource_type(),signId);
		    
		        setRequestUrl(url);
		        setRequestMethod(1);
		        setMarkUrlHeadType(HEAD_TOKEN_SID);
		        
				// If the content type can't be set, makeServerToClientData(null) dispatches code 0
				// with a null response, and the method returns null instead of a body.
				try {
					setContentType("application/x-www-form-urlencoded");
				} catch (Exception e) {
					e.printStackTrace();
					makeServerToClientData(null);
					return bodyBytes;
				}
		    
		        super.makeClientToServerData();
		        
		        return getBytes(ResourceDownloadCallbackReq.this);
		    }

		    @Override
		    public void makeServerToClientData(String response){
		        super.makeServerToClientData(response);

		        boolean result = false;
		        ResourceDownloadCallbackResp resp = null;

		        if(response != null) {
		            // Success is set before parsing and no field of the reply is checked, so any
		            // non-null text is reported as code 1.
		            result = true;
		            Gson gs = new Gson();
		            resp = gs.fromJson(response, ResourceDownloadCallbackResp.class);
		        }

		        // resp is null when the reply text was null, and the code is then 0.
		        ResponseDispatcher.getInstance().dispatch(result? 1: 0, resp, this, getCommand(), getSeqID());
		    }


		    public void setDataId(int dataId) {
	            this.dataId = dataId;
	        }
		    public void setResourceIds(String[] idArrays) {
	            this.idArrays = idArrays;
	        }


		    public void setResource_type(int resource_type) {
		        this.resource_type = resource_type;
		    }
	}

	public static class ResourceDownloadCallbackResp implements Serializable{
	    private static final long serialVersionUID = 1762501346159442034L;

	    /**
	     * Gson fills these fields by matching JSON keys to field names, so renaming a field stops
	     * it being read from the reply.
	     */
	    int callback;
	    String[] download_urls ;
	    String[] resource_ids ;
	    int resource_type;
	    String[] thumbnails_ids;

	    public int getCallback() {
	        return callback;
	    }

	    public String[] getDownload_urls() {
	        return download_urls;
	    }

	    public String[] getResource_ids() {
	        return resource_ids;
	    }

	    public int getResource_type() {
	        return resource_type;
	    }

	    public String[] getThumbnails_ids() {
	        return thumbnails_ids;
	    }

	 
	    public void setCallback(int callback) {
	        this.callback = callback;
	    }

	    public void setDownload_urls(String[] download_urls) {
	        this.download_urls = download_urls;
	    }

	    public void setResource_ids(String[] resource_ids) {
	        this.resource_ids = resource_ids;
	    }


	    public void setResource_type(int resource_type) {
	        this.resource_type = resource_type;
	    }


	    public void setThumbnails_ids(String[] thumbnails_ids) {
	        this.thumbnails_ids = thumbnails_ids;
	    }


	   }
}
