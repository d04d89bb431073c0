/*
 * Manages the QQ session, user-info lookup, account binding and sharing to QQ and Qzone through
 * the Tencent SDK, behind the SnsAccount interface. A single shared instance holds the Tencent
 * handle, cached credentials and the Activity of the flow in progress. Login runs authorize, whose
 * success path saves credentials to preferences and memory, then fetches user info through
 * RequestCallback, which fills userInfo. Credentials are read back first from SocialManager's
 * stored account infos, then from the in-memory fields. Each UI or request callback clears the
 * shared activity when it finishes.
 */
package cn.lorlalin.moplusand.logic.qq;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;

import cn.lorlalin.moplusand.common.entity.UserInfo;
import cn.lorlalin.moplusand.social.AccountBindingMessages.AccountInfo;
import cn.lorlalin.moplusand.social.AccountBindingMessages.BindRequest;
import cn.lorlalin.moplusand.image.AppPrefs;
import cn.lorlalin.moplusand.image.StringUtil;
import cn.lorlalin.moplusand.logic.LogicFileUtilsImpl;
import cn.lorlalin.moplusand.logic.AppUtils;
import cn.lorlalin.moplusand.logic.CacheDirManager;
import cn.lorlalin.moplusand.logic.ImageLoader;
import cn.lorlalin.moplusand.logic.SocialManager;
import cn.lorlalin.moplusand.logic.ShareAccountManager;
import cn.lorlalin.moplusand.logic.AppLogicManager;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.uinew.R;

import com.tencent.open.utils.HttpUtils;
import com.tencent.tauth.IRequestListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

public class QqManager extends SnsAccount {
	
	public static final String ADD_SHARE_PATH = "share/add_share";
	private static final String SCOPE_ALL = "all";
	private static final String APP_ID="YOUR_QQ_APP_ID";// qq
	/**
	 * Lazily created by getInstance and dropped by init, so the next getInstance call builds a
	 * fresh manager with no session, credentials or user info.
	 */
	private static QqManager instance;
	private Tencent tencent = null;
	private String openId = "";
	private String accessToken = "";
	private String expiresIn;
	private SnsUserInfo userInfo;
	private static final String USERINFO_PATH = "user/get_simple_userinfo";
	public static String PREF_NAME = "qqinfo_store";
	/**
	 * Activity of the login, re-auth or share flow in progress; RequestCallback uses it to post a
	 * re-authorization on the UI thread, and every listener callback resets it to null.
	 */
	private Activity activity = null;
	public SnsUserInfo getUserInfo() {
		return userInfo;
	}
	

	/**
	 * The first response builds the SnsUserInfo; later ones overwrite only nickname, gender and
	 * msg. A missing key throws and is swallowed, and any setters that ran before it stay applied.
	 */
	public void updateUserInfo(JSONObject response)
	{
		try{
			if(userInfo==null)
			{
				userInfo=new SnsUserInfo(response);
			}
			else
			{
				userInfo.setNickname(response.getString("nickname"));
				userInfo.setGender(response.getString("gender"));
				userInfo.setMsg(response.getString("msg"));
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Synchronized so concurrent first calls cannot create two managers.
	 */
	public static synchronized QqManager getInstance()
	{
		if (instance == null) {
			
			instance = new QqManager();
		
		}
		return instance;
	}
	
	/**
	 * Creates the Tencent handle once; later calls keep the existing handle even if a different
	 * context is passed.
	 */
	public void initTencent(Context context)
	{
		if (tencent == null) {
			tencent = Tencent.createInstance(APP_ID, context);
		}
	}
	public Tencent getTencent()
	{
		return tencent;
	}


	/**
	 * Reports false rather than throwing when no handle exists yet.
	 */
	public Boolean isSessionValid() {
		return tencent == null?false:tencent.isSessionValid();
	}

	public void logout(Context context)
	{
		if (tencent != null) {
			tencent.logout(context);
		}
		activity = null;
	}
	
	/**
	 * Does nothing when no Tencent handle exists, so the listener is never called in that case.
	 */
	public void reAuth(Activity activity,final String scope,final SnsCallback listener)
	{
		if (tencent != null ) {
			this.activity = activity;
			IUiListener uiListener = createListener(listener);
			tencent.reAuth(activity, scope, uiListener);
		}
	}
	

	/**
	 * Returns 0 only when the login screen was started; every other path returns -1 and the
	 * listener hears nothing from this call.
	 */
	private int authorize(final Context context,Activity activity, final SnsCallback listener) {
		int result = -1;
		
		try{
			this.activity = activity;
			initTencent(context);
			// With a still-valid session no login is shown: the session is logged out and -1
			// returned, so the caller must call again to get a fresh login.
			if (!tencent.isSessionValid()) {
				IUiListener uiListener = new IUiListener() {

					@Override
					public void onCancel() {
						listener.onError(-1, "");
						QqManager.this.activity = null;
					}

					@Override
					public void onComplete(Object arg0) {
						if (null != arg0) {
							try {
							
								// Success is reported before the JSON is saved, so the listener
								// can receive a second callback later from requestUserInfo's
								// RequestCallback, either with the user info or with an error.
								listener.onSuccess("0");
								JSONObject json = new JSONObject(arg0.toString());
								saveSession(json);
								storeCredentials(json);
								requestUserInfo(listener);
							} catch (JSONException e) {
								QqManager.this.activity = null;
							}

						}	

					}

					@Override
					public void onError(UiError arg0) {
						
						QqManager.this.activity = null;
						listener
								.onError(-1, arg0 != null ? arg0.errorMessage : "");

					}

				};
				
				// SCOPE_ALL requests every permission in one login.
				tencent.login(activity, SCOPE_ALL, uiListener);
				result = 0;
			} else {
				// 清空原有登录，重新登录
				tencent.logout(activity);
				this.activity = null;
			}
		}
		catch(Exception e)
		{
			
			e.printStackTrace();
			this.activity = null;
		}
		
		return result;
	}

	/**
	 * Restores an openid and token into the SDK when it has none. SSO infos are tried first unless
	 * sign-in data was cleared, then the in-memory fields. The result is true whether or not
	 * anything was restored.
	 */
	public boolean ensureSession() {
		if (tencent == null) {
			tencent = Tencent.createInstance(APP_ID, AppUtils.getContext());
		}

		if (tencent.getOpenId() == null) {
			// Default expiry is the current epoch time in seconds as a string; a non-empty stored
			// expiry in ss[2] replaces it.
			String expride_in = System.currentTimeMillis() / 1000 + "";
			String[] ss = null;
			if (AppPrefs.isSignInDataCleared() == false) {
				ss = getSsoCredentials();
			}
			
			if (ss == null)
				ss = getCachedCredentials();
			// A restore needs a non-empty openid; an empty token or a null expiry still passes
			// through to setAccessToken.
			if (ss != null && !StringUtil.isEmpty(ss[0])) {
				// It has logined before
				
				if (!StringUtil.isEmpty(ss[2]))
					expride_in = "" + ss[2];
				tencent.setOpenId(ss[0]);
				tencent.setAccessToken(ss[1], expride_in);
			}
			
		}

		return true;
	}

	/**
	 * Only images larger than 160 in both width and height are shrunk, to 30 percent; smaller ones
	 * come back unchanged.
	 */
	private Bitmap scaleBitmap(Bitmap bitmap) {
		Bitmap source = bitmap;
		// Example: a 400x400 bitmap is re-encoded as PNG, decoded again and scaled by 0.3 to
		// 120x120. A 400x100 bitmap is left as is because its height is not over 160.
		if (source.getWidth() > 160 && source.getHeight() > 160) {
			 ByteArrayOutputStream baos = new ByteArrayOutputStream();   
			 source.compress(Bitmap.CompressFormat.PNG, 80, baos);   
			 ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
			 Bitmap bmp = BitmapFactory.decodeStream(isBm, null, null);
			 Matrix matrix = new Matrix();
			 matrix.postScale(0.3f, 0.3f);
			 source = Bitmap.createBitmap(bmp, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			
		}
		return source;
	}
	
	
	// Draws the video or music play button over the image and saves it to a file.
	private String makeShareImage(Bitmap bt, int shareType)
	{
		// Stays null when bt is null or any drawing or saving step throws, and callers then fall
		// back to sending the remote image URL.
		String imagePath = null;
		try{
			
			int bgWidth =bt.getWidth();
			int bgHeight = bt.getHeight();
			
			// shareType 2 overlays the video button; every other value overlays the music button.
			Bitmap foreground = BitmapFactory.decodeResource(MoplusApp.getAppContext().
					getResources(), shareType == 2 ? R.drawable.cr_picture_btn_video :R.drawable.cr_picture_btn_music );
			
			Bitmap newbmp = Bitmap.createBitmap(bgWidth, bgHeight, Bitmap.Config.ARGB_4444);
            Canvas cv = new Canvas(newbmp);
    		cv.drawBitmap(bt, 0, 0, null);
    		// The button is drawn at half its size and centred. Example: a 120x120 image with an
    		// 80x80 button gives w=h=40, left=top=60-20=40, so the rect spans 40 to 80 on each
    		// axis.
    		int w = foreground.getWidth()/2;
    		int h = foreground.getHeight()/2;
    		int left = bgWidth/2 - w/2;
    		int top = bgHeight/2 - h/2;
    		int right = left + w;
    		int bottom = top + h;
    		Rect rect = new Rect(left,top,right,bottom);
    		cv.drawBitmap(foreground, null, rect, null);
    		cv.save(Canvas.ALL_SAVE_FLAG);  
            cv.restore(); 
            File file = LogicFileUtilsImpl.getInstance().saveMergedImage(newbmp);
    		// Renames the saved file to the current time in milliseconds; if the rename fails the
    		// original path is returned.
    		File filetmp = new File(file.getParent(), "" + System.currentTimeMillis() );
    		imagePath= file.renameTo(filetmp) ? filetmp.getPath() : file.getPath();
		}catch(Exception e)
		{
			
		}
		return imagePath;
	}
	
	/**
	 * Returns 0 when the share screen was started and -1 otherwise. The session is restored from
	 * stored credentials first, and the listener gets the SDK's result through createListener.
	 */
	private int shareToQzone(Activity activity,int shareType,String title, String strSum, String imgUrl, String tagUrl,int mediatype,final SnsCallback listener) {
		int result = -1;

		if (ensureSession()) {
			if (tencent != null) {
				Bundle params = new Bundle();
				
				params.putInt("req_type", shareType);
				params.putString("title", title);
				params.putString("summary", strSum);
				params.putString("targetUrl",tagUrl);
				
			    // A null or empty imgUrl sends no image key at all.
			    if(imgUrl!=null && imgUrl.length()>0){
			    	ArrayList<String> imageUrls = new ArrayList<String>();
					imageUrls.add(imgUrl);
			    	// For mediatype 1 and 2 a local copy of the image with a play button is
			    	// preferred, sent as imageLocalUrl; Qzone takes remote images as a one-element
			    	// imageUrl list.
			    	if(mediatype == 2 || mediatype  == 1)
			    	{
			    		
			    		Bitmap bt = null;
			    		if(imgUrl != null)
			    		{
			    			// Looks up the in-memory cached bitmap first, then decodes the copy in
			    			// the image cache directory.
			    			bt = ImageLoader.getInstance().getCachedBitmap(ImageLoader.buildImageUrl(101 ,imgUrl), 0);
			    			if(bt == null)
			    				bt = BitmapFactory.decodeFile(CacheDirManager.getFilePath(CacheDirManager.TYPE_IMG, imgUrl+""));
			    			if(bt != null)
			    				bt = scaleBitmap(bt);
			    		}
			    	
			    		String path = makeShareImage(bt,mediatype);
			    		if(path != null)
			    		{
			    			params.putString("imageLocalUrl", path);
			    		}
			    		else
			    			params.putStringArrayList("imageUrl",imageUrls);
			    	}
			    	else
			    		params.putStringArrayList("imageUrl",imageUrls);
				}
			   
				params.putString("appName", MoplusApp.getAppContext().getResources().getString(R.string.app_name));
				params.putString("site", "http://www.sample-app.example");
				
				params.putString("oauth_consumer_key",APP_ID);
				params.putInt("cflag", 1);
				IUiListener uiListener = createListener(listener);
				tencent.shareToQzone(activity, params, uiListener);
				result = 0;
	
			}
		}

		
		return result;

	}

	
	
	// 分享到朋友
	private int shareToQQ(Activity activity,int shareType,String title, String strSum, String imgUrl, String tagUrl, int mediatype,final SnsCallback listener) {
		// Same flow as shareToQzone, but QQ takes imageUrl as a single string, and credentials
		// come from getAccessToken and getOpenId rather than from ensureSession.
		int result = -1;
		Bundle parm = new Bundle();
		
		parm.putString("title", title);
		parm.putString("targetUrl", tagUrl);
		parm.putString("summary", strSum);
		
	    if(imgUrl!=null && imgUrl.length()>0){
	    	if(mediatype == 2 || mediatype == 1)
	    	{
	    		Bitmap bt = null;
	    		if(imgUrl != null)
	    		{
	    			bt = ImageLoader.getInstance().getCachedBitmap(ImageLoader.buildImageUrl(101 ,imgUrl), 0);
	    			if(bt == null)
	    				bt = BitmapFactory.decodeFile(CacheDirManager.getFilePath(CacheDirManager.TYPE_IMG, imgUrl+""));
	    			if(bt != null)
	    				bt = scaleBitmap(bt);
	    		}
	    	
	    		String path = makeShareImage(bt,mediatype);
	    		if(path != null)
	    		{
	    			parm.putString("imageLocalUrl", path);
	    		}
	    		else
	    			parm.putString("imageUrl",imgUrl);
	    	}
	    	else
	    		parm.putString("imageUrl",imgUrl);
		}
		
		parm.putString("appName", MoplusApp.getAppContext().getResources().getString(R.string.app_name));
		parm.putString("site", "http://www.sample-app.example");
		parm.putInt("req_type", shareType);
		if (tencent == null) {
			initTencent(MoplusApp.getAppContext());
		}
		if (tencent != null) {
			// Both token and openid must be non-empty; otherwise the share goes out without them
			// and the SDK works from its own session.
			String token = getAccessToken(4);
			String openId =  getOpenId(4);
			if (!StringUtil.isEmpty(token) && !StringUtil.isEmpty(openId)) {
				parm.putString("access_token", token);
				parm.putString("openid", openId);
			}
			
			parm.putString("oauth_consumer_key",APP_ID);
			IUiListener uiListener = createListener(listener);
			tencent.shareToQQ(activity, parm, uiListener);
			result = 0;
		}
		return result;
	}

	/**
	 * Adapts an SDK listener to SnsCallback. The callback may be null, a cancel maps to
	 * onError(-1, ""), a null UiError maps to code 0 with an empty message, and every outcome
	 * clears the shared activity.
	 */
	private IUiListener createListener(final SnsCallback listener)
	{
		IUiListener uilistener = new IUiListener() {

			@Override
			public void onCancel() {
				if (listener != null) {
					listener.onError(-1, "");
				}
				
				activity = null;
			}

			@Override
			public void onComplete(Object arg0) {
				if (listener != null) {
					// The SDK result object is passed on as its string form, or "" when the SDK
					// gives null.
					listener.onSuccess(arg0 != null ? arg0.toString() : "");
				}
				
				activity = null;

			}

			@Override
			public void onError(UiError arg0) {
				String error = arg0 != null ? arg0.errorMessage : "";
				int errorCode = arg0 != null ? arg0.errorCode : 0;
				if (listener != null) {
					listener.onError(errorCode, error);
				}
				
				activity = null;

			}

		};
		
		return uilistener;
	}
	// 分享到朋友
	public int shareToQQSimple( Activity activity,final SnsCallback listener,String strSum, String imgUrl, String audioUrl,
			String tagUrl) {
		// Unlike shareToQQ, the title comes from a fixed string resource, req_type is always 1,
		// and imageUrl is sent even when null or empty.
		int result = -1;
		Bundle parm = new Bundle();
		parm.putInt("req_type", 1);
		parm.putString("title", MoplusApp.getAppContext().getResources().getString( R.string.share_content_title));
		parm.putString("summary", strSum);
		parm.putString("targetUrl", tagUrl);
		parm.putString("imageUrl", imgUrl);
		parm.putString("appName", MoplusApp.getAppContext().getResources().getString(R.string.app_name));
		
		if (tencent == null) {
			initTencent(MoplusApp.getAppContext());
		}
		if (tencent != null) {
			String token = getAccessToken(4);
			String openId = getOpenId(4);
			if (!StringUtil.isEmpty(token) && !StringUtil.isEmpty(openId)) {
				parm.putString("access_token", token);
				parm.putString("openid", openId);
			}
			
			parm.putString("oauth_consumer_key", APP_ID);
			
			IUiListener listner = createListener(listener);
			tencent.shareToQQ(activity, parm, listner);
			result = 0;
		}
		return result;
	}
	

	/**
	 * Reads the same "expride_in" key that saveSession writes, so the key spelling must match in
	 * both places.
	 */
	private String getSavedExpiresIn() {
		SharedPreferences savedCredentials = AppUtils.getContext().getSharedPreferences(
				PREF_NAME, Context.MODE_APPEND);
		return savedCredentials.getString("expride_in", "");
	}
	
	
	

	/**
	 * Builds the common query parameters for SDK requests; token, app id and openid are added only
	 * while the session is valid.
	 */
	private Bundle buildRequestParams() {
		Bundle bundle = new Bundle();
		bundle.putString("format", "json");
		bundle.putString("status_os", android.os.Build.VERSION.RELEASE);
		bundle.putString("status_machine", android.os.Build.MODEL);
		bundle.putString("status_version", android.os.Build.VERSION.SDK);
		bundle.putString("sdkv", "2.9.1.lite");
		bundle.putString("sdkp", "a");

		if (tencent != null && tencent.isSessionValid()) {
			bundle.putString("access_token", tencent
					.getAccessToken());
			bundle.putString("oauth_consumer_key", tencent
					.getAppId());
			bundle.putString("openid", tencent.getOpenId());
		}

		// Reads tencent without a null check, so callers must create the handle first, as
		// requestUserInfo does with initTencent.
		bundle.putString("appid_for_getting_config", tencent.getAppId());

		SharedPreferences pref_pf = AppUtils.getContext().getSharedPreferences(
				"pfStore", Context.MODE_PRIVATE);
		// The pf value comes from the "pfStore" preferences and defaults to "openmobile_android".
		String pf = pref_pf.getString("pf", "openmobile_android");
		bundle.putString("pf", pf);
		return bundle;
	}

	/**
	 * Returns 0 once the request has been queued; the result arrives later in RequestCallback,
	 * which passes false for needReAuth.
	 */
	private int requestUserInfo(final SnsCallback listener) {
		int result = -1;
		initTencent(AppUtils.getContext());
		if (ensureSession()) {
			tencent.requestAsync(USERINFO_PATH,
					buildRequestParams(), "GET", new RequestCallback(
							"get_simple_userinfo", false, listener), null);
			result = 0;
		}
		return result;
	}
	
	// Store all needed credentials in preferences.
	public void saveSession(final JSONObject json) {
		// Written keys: openid, access_token and expride_in, the last taken from the response's
		// expires_in.
		SharedPreferences settings = AppUtils.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = settings.edit();

		// If a key is missing, the puts made before it are still committed, so a partial set of
		// credentials can be stored.
		if (null != json) {
			try {
				editor.putString("openid", json.getString("openid"));
				editor.putString("access_token", json.getString("access_token"));
				editor.putString("expride_in", json.getString("expires_in"));
			} catch (JSONException e) {

			}
			editor.commit();
		}
	}

	// Load values from saved preferences... If there are none, set empty
	// values.
	public String[] loadSavedCredentials() {
		// Missing values come back as "", so the array always has three non-null entries: openid,
		// token, expiry.
		SharedPreferences pref = AppUtils.getContext().getSharedPreferences(PREF_NAME,
				Context.MODE_APPEND);

		String openid = pref.getString("openid", "");
		String access_token = pref.getString("access_token", "");
		String expride_in = pref.getString("expride_in", "");
		return new String[] { openid, access_token, expride_in };
	}

	// Clear all saved preferences and the cached session.
	public void clearSession() {
		SharedPreferences pref = AppUtils.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.clear();
		editor.commit();

		// Nulling openId makes getCachedCredentials return null from now on, so lookups see no
		// cached login until storeCredentials runs again.
		openId = null;
		accessToken = null;
		expiresIn = null;
		userInfo = null;
		
		if (tencent != null && tencent.isSessionValid()) {
			tencent.logout(MoplusApp.getAppContext());
		}
	}

	/**
	 * Returns null unless SocialManager holds an account info under key 4. The expiry is taken
	 * from this manager's preferences, not from the account info.
	 */
	public String[] getSsoCredentials() {
		SparseArray<AccountInfo> infos = SocialManager.getInstance()
				.loadSsoInfos();
		
		String[] ss = null;
		if (infos != null && infos.get(4) != null) {
			AccountInfo ssoInfo = infos.get(4);
			ss = new String[] { ssoInfo.accname, ssoInfo.acctoken ,getSavedExpiresIn()};
		}
		return ss;
	}

	/**
	 * Before any login openId is still "", so this returns {"", "", null}; callers reject it by
	 * checking that the first element is non-empty.
	 */
	public String[] getCachedCredentials() {
		String ss[] = null;
		if (openId != null) {
			ss = new String[] { openId, accessToken,expiresIn };
		}
		
		return ss;
	}

	/**
	 * Keeps in-memory copies that getCachedCredentials serves; a missing key stops the updates,
	 * leaving the later fields with their old values.
	 */
	public void storeCredentials(JSONObject response) {
			// Update the instance variables.
			try {
				openId = response.getString("openid");
				accessToken = response.getString("access_token");
				expiresIn = response.getString("expires_in");
				
			} catch (JSONException e) {
				e.printStackTrace();
			}

	}

	@Override
	public void setDebug(boolean isNext) {

	}

	
	/**
	 * Handles the JSON reply and every SDK request failure. Failures clear the shared activity and
	 * report -1 with the exception message, or "" when the exception is null.
	 */
	class RequestCallback implements IRequestListener {
		private String scope = SCOPE_ALL;
		private Boolean needReAuth = false;
		private SnsCallback uiListener = null;

		public RequestCallback(String scope, boolean needReAuth,
				SnsCallback uiListener) {
			this.scope = scope;
			this.needReAuth = needReAuth;
			this.uiListener = uiListener;
		}

		@Override
		public void onComplete(JSONObject response) {
			handleResponse(response);
		}

		protected void handleResponse(JSONObject response) {
			try {
				// A reply without an int "ret" field goes to the JSONException branch below and
				// reaches no listener.
				int ret = response.getInt("ret");
				// These result codes trigger re-authorization when needReAuth is set.
				if (ret == 100030 || ret == 100014) {
					// When needReAuth is false these two codes fall through with no callback at
					// all.
					if (needReAuth) {

						Runnable r = new Runnable() {
							@Override
							public void run() {
								QqManager.getInstance().reAuth(activity, scope,
									new SnsCallback() {
									@Override
									public void onError(int nResult,
										String data) {
										uiListener
											.onError(nResult,data);
									}

									@Override
									public void onSuccess(String data) {
									}

								});
							}
						};

						// The re-authorization needs an activity on screen; if none is recorded it
						// is silently skipped.
						try {
							if (activity != null) {
								activity.runOnUiThread(r);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				} else if (ret != 0) {
					// Any other non-zero ret is passed through as the error code with an empty
					// message.
					uiListener.onError(ret, "");
				} else if (ret == 0 && response != null) {
					getInstance().updateUserInfo(response);
					uiListener.onSuccess(response.toString());
				}

				// Cleared after the reAuth runnable was posted, so the runnable reads the shared
				// field only when it runs on the UI thread.
				activity = null;
			} catch (JSONException e) {
				e.printStackTrace();
				Log.e("devtest", response.toString());
				activity = null;
			}
		}

		@Override
		public void onIOException(IOException e) {
			// Cleared before notifying, so a new flow started from inside the callback keeps the
			// activity it sets.
			activity = null;
			if (uiListener != null) {
				uiListener.onError(-1, e != null ? e.getMessage() : "");
			}
		}

		@Override
		public void onMalformedURLException(MalformedURLException e) {
			activity = null;
			if (uiListener != null) {
				uiListener.onError(-1, e != null ? e.getMessage() : "");
			}
		}

		@Override
		public void onJSONException(JSONException e) {
			activity = null;
			if (uiListener != null) {
				uiListener.onError(-1, e != null ? e.getMessage() : "");
			}
		}

		@Override
		public void onConnectTimeoutException(ConnectTimeoutException arg0) {
			activity = null;
			if (uiListener != null) {
				uiListener.onError(-1, arg0 != null ? arg0.getMessage() : "");
			}
		}

		@Override
		public void onSocketTimeoutException(SocketTimeoutException arg0) {
			activity = null;
			if (uiListener != null) {
				uiListener.onError(-1, arg0 != null ? arg0.getMessage() : "");
			}
		}

		@Override
		public void onUnknowException(Exception arg0) {
			activity = null;
			if (uiListener != null) {
				uiListener.onError(-1, arg0 != null ? arg0.getMessage() : "");
			}
		}

		@Override
		public void onHttpStatusException(HttpUtils.HttpStatusException arg0) {
			activity = null;
			if (uiListener != null) {
				uiListener.onError(-1, arg0 != null ? arg0.getMessage() : "");
			}
		}

		@Override
		public void onNetworkUnavailableException(
				HttpUtils.NetworkUnavailableException arg0) {
			activity = null;
			if (uiListener != null) {
				uiListener.onError(-1, arg0 != null ? arg0.getMessage() : "");
			}
		}
	}

	
	/**
	 * SSO credentials are tried only when SocialManager holds an info under the given type;
	 * otherwise the cached fields are used. The result is "" when neither source has a non-empty
	 * openid.
	 */
	private String getOpenId(int type) {
		String openid = "";
		String[] ary = null;
		SparseArray<AccountInfo> infos = SocialManager.getInstance()
				.loadSsoInfos();
		if (infos != null && infos.get(type) != null) {
			ary = getInstance().getSsoCredentials();
		}
		if(ary == null)
			ary = getInstance().getCachedCredentials();
		if (ary != null && !StringUtil.isEmpty(ary[0])) {
			openid = ary[0];
		}
		return openid;
	}
	
	/**
	 * Same lookup as getOpenId; the token is returned only if the openid in the same array is
	 * non-empty, and it can still be null when it comes from the cached fields.
	 */
	private String getAccessToken(int type)
	{
		String accessToken = "";
		String[] ary = null;
		SparseArray<AccountInfo> infos = SocialManager.getInstance()
				.loadSsoInfos();
		if (infos != null && infos.get(type) != null) {
			ary = getInstance().getSsoCredentials();
		}
		if(ary == null)
			ary = getInstance().getCachedCredentials();
		if (ary != null && !StringUtil.isEmpty(ary[0])) {
			accessToken = ary[1];
		}
		return accessToken;
	}
	
	
	/**
	 * Sends a bind request when the user has no stored account info under type 4, or has one whose
	 * stored QQ nickname differs from the fetched one after trimming. Needs user info from an
	 * earlier fetch, and returns 0 once the check has run.
	 */
	private int syncQqBinding() {
		int result = -1;
		SnsUserInfo user = QqManager.getInstance().getUserInfo();
		if (user != null) {
			int nType = 4;
			try {
				UserInfo localUser = AppLogicManager.getInstance()
						.getCurrentInfo();
				boolean bBindQQ = false;
                     
				SparseArray<AccountInfo> infos = SocialManager.getInstance().
						loadSsoInfos();
				if (infos != null && infos.get(nType) != null) {
					bBindQQ = true;
				}
				// Example: stored nick "Lee " and fetched nick "Lee" trim to the same text, so no
				// request is sent; "Lee" against "Li" sends one.
				if ((localUser != null && bBindQQ == false)
						|| (bBindQQ && localUser.getQqnick() != null
								&& !localUser.getQqnick().trim()
										.equals(user.getNickname().trim()))) {
					String openid = getOpenId(nType);
					String accessToken = getAccessToken(nType);
					if (StringUtil.isEmpty(openid) || StringUtil.isEmpty(accessToken)) {
						return result;
					}
					BindRequest req = new BindRequest();
					req.setAccessToken(accessToken);
					req.setId(openid);
					req.setNickName(user.getNickname());
					req.setType(nType);
					ShareAccountManager.getInstance().sendAccountRequest(req);
				}
				
				// Exceptions are swallowed and leave result at -1.
				result = 0;
			} catch (Exception e) {
			}
		}
		return result;

	}

	@Override
	public int authorize(Activity activity, Bundle bundle,SnsAccount.SnsCallback listener) {
		// A null bundle returns -1 at once. Both targets use share type 1, and the summary is read
		// from the bundle key "summer".
		int result = -1;
		
		if(bundle == null)
			return result;
		// shareTo 8 goes to Qzone; any other value, including a missing key read as 0, goes to QQ.
		if(bundle.getInt("shareTo") == 8)
		{
			result = shareToQzone(activity,1,bundle.getString("title"),
														bundle.getString("summer"), 
														bundle.getString("imageUrl"),
														bundle.getString("tagUrl"),
														bundle.getInt("mediatype"), listener);
		}
		else
		{
			result = getInstance().shareToQQ(activity,
											1,
											bundle.getString("title"),
											bundle.getString("summer"), 
											bundle.getString("imageUrl"),
											bundle.getString("tagUrl"),
											bundle.getInt("mediatype"),listener);
		}
		
		return result;
	}

	@Override
	public int fetchFollowers(long userID, SnsCallback listener, boolean bNew) {
		// userID and bNew are ignored; this only fetches the current user's info.
		return requestUserInfo(listener);
	}

	@Override
	public int login(Activity activity, SnsCallback listener) {
		// Uses the application context to create the SDK handle and the given activity to show the
		// login screen.
		return authorize(AppUtils.getContext(), activity, listener);
	}

	@Override
	public void logout(SnsCallback listener) {
	}

	@Override
	public int getPlatform() {
		// Runs the binding sync and returns its result code.
		return syncQqBinding();
	}


	@Override
	public void init(Context context) {
		// Logs out of the SDK and drops the singleton, so state held by the old instance is no
		// longer reached through getInstance.
		activity = null;
		logout(AppUtils.getContext());
		instance = null;
		
		
	}
	
}
