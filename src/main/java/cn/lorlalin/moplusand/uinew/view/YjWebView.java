/*
 * Extends WebView into a two-way bridge between an app web page and native code. A
 * JavaScriptInterface object registered as jscall lets page script read session data and ask for
 * native services; their string ids are mapped to SID_ numbers and passed to the YjwebviewOberver.
 * Native code answers by calling page functions through javascript: URLs in setExpandState,
 * sendEventToWeb and sendServiceResult. loadUrl appends client query parameters to http addresses,
 * and every load installs HrefLink, whose handleUrlOverride parses each link's query to open a
 * native page or decide where the link loads. setObserver and setActivityContext must be called
 * before the page needs them, and release ends the view's use.
 */
package cn.lorlalin.moplusand.uinew.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.lorlalin.moplusand.constants.DebugLog;
import cn.lorlalin.moplusand.common.entity.UserInfo;
import cn.lorlalin.moplusand.logic.AppLogicManager;
import cn.lorlalin.moplusand.logic.AppUtils;
import cn.lorlalin.moplusand.logic.LocationService;
import cn.lorlalin.moplusand.logic.ShareHelper;
import cn.lorlalin.moplusand.logic.SocialManager;
import cn.lorlalin.moplusand.logic.SoundPlayer2;
import cn.lorlalin.moplusand.protocal.ProtocolHelper;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.uinew.PageNavigator;
import cn.lorlalin.moplusand.uinew.R;
import cn.lorlalin.moplusand.uinew.dialog.DialogCallback;
import cn.lorlalin.moplusand.uinew.dialog.DialogHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class YjWebView extends WebView
{
	// 此WebView的状态, 是否收缩
	public static final int STATE_CONTRACT = 0;
	/**
	 * STATE_ values feed setExpandState and EVT_ values feed sendEventToWeb. Both ask the page to
	 * expand or contract, but they call different page functions.
	 */
	public static final int STATE_EXPEND = 1;
    // 状态更新的消息id
    public static final int EVT_EXPEND = 1;
    public static final int EVT_CONTRACT = 2;
    // 服务ID
    public static final int SID_PHOTO_1 = 1;
    /**
     * Photo ids 1 to 3 come from the "1" to "3" parameter of an S_PHOTO request. Every SID_ value
     * reaches the observer as is, and 0 stands for an id that was not recognised.
     */
    public static final int SID_PHOTO_2 = 2;
    public static final int SID_PHOTO_3 = 3;
    public static final int SID_RECORD_AUDIO = 4;
    public static final int SID_RECORD_VIDEO = 5;
    public static final int SID_ROCK = 6;
    public static final int SID_BLOW = 7;
    public static final int SID_SHARE = 8;
    // 结果字串
    public static final String RESULT_ERROR = "error";
    public static final String RESULT_CANCEL = "cancel";

    /**
     * Called from the jscall bridge and from the client and download listener installed on each
     * load.
     */
    public static interface YjwebviewOberver{
        void onNeedServiceStart(int sid, String param);
        void onNeedServiceStop(int sid);
        void onNeedServiceCancel(int sid);
        void onPageStart(String url);
        void onPageFinish(String url);
        //网页中开始下载时回调
        void Yj_onDownloadStart(String url, String mimetype);
    }

    /**
     * Used for the JS alert dialog and for sharing. It stays null until setActivityContext is
     * called, and release clears it again.
     */
    private Context activityContext;

    private YjwebviewOberver   observer = null;
    public void setObserver(YjwebviewOberver obs)
    {
        observer = obs;
    }

    public void setActivityContext(Context context)
    {
        activityContext = context;
    }

	public YjWebView(Context context)
	{
		super(context);
        initWebView();
	}

	public YjWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
        initWebView();
	}

	public YjWebView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
        initWebView();
	}

	private void initWebView()
	{
		// 保存设置
		WebSettings webSettings = getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSaveFormData(true);
		webSettings.setSavePassword(true);
		webSettings.setSupportZoom(false);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setAllowFileAccess(true);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		// 允许载入插件.
		webSettings.setPluginsEnabled(true);
        // 不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        //在UA中加入客户端标识
        String userAgent = webSettings.getUserAgentString();
        // The check keeps the marker from being appended twice to a user agent that already
        // carries it; pages can tell the client apart by this marker.
        if (!userAgent.contains("YoujiaWebView"))
        {
            userAgent = userAgent + " YoujiaWebView";
        }
        webSettings.setUserAgentString(userAgent);
        this.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);//滚动条风格，为0就是不给滚动条留空间，滚动条覆盖在网页上
		webSettings.setUseWideViewPort(true);//支持viewport
		webSettings.setLoadWithOverviewMode(true);

		// 加入js接口
		addJavascriptInterface(new JavaScriptInterface(), "jscall");

		// 截获onJsAlert事件
		setWebChromeClient(new WebChromeClient() {

			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					final JsResult result) {
				// Shows the alert as an app dialog using activityContext. Any result from the
				// dialog confirms the JS alert so page script can continue, and returning true
				// stops WebView from showing its own alert.
				DialogHelper.showYesDialog(YjWebView.this.activityContext, new DialogCallback()
                {
                    @Override
                    public void builderYesNoDialogObs(int nResult, int nBundID) {
                        result.confirm();
                    }
                    @Override
                    public void builderChooseDialogObs(int nResult, int nChooseItem, int nBundID)
                    {}
                }, R.string.hint, message, R.string.ok, 0, null);
				return true;
			}
		});
	}
	
    //web page 展开或合拢
    public void setExpandState(int state)
    {
    	// Any other state value is ignored.
    	if (state == STATE_CONTRACT)
    		super.loadUrl("javascript:sendJSEvent('webview_contract')");
    	else if (state == STATE_EXPEND)
    		super.loadUrl("javascript:sendJSEvent('webview_expend')");
    }

	//////////////////////////////////////////////////////////////////////////////////
    // 事件生成接口
    // 给web发送事件
    // evtId:                   事件
    // param
    public void sendEventToWeb(int evtId, String param)
    {
        // Only EVT_EXPEND and EVT_CONTRACT send anything; other ids are ignored, and param is not
        // part of the script call.
        switch(evtId)
        {
        case EVT_EXPEND:
            super.loadUrl("javascript:sendEventToWeb('EVT_C2S_WEBVIEW_EXPEND', '')");
            break;
        case EVT_CONTRACT:
            super.loadUrl("javascript:sendEventToWeb('EVT_C2S_WEBVIEW_CONTRACT', '')");
            break;
        }
    }
    //////////////////////////////////////////////////////////////////////////////////
    //服务生成结果返回接口
    //给web发送服务结果
    public void sendServiceResult(int sid, String param1, String param2)
    {
        // param1 and param2 are placed between single quotes in the script text as given, so a
        // quote inside them breaks the call. All three photo ids report as S_PHOTO, and unknown
        // ids send nothing.
        switch(sid)
        {
        case SID_RECORD_AUDIO:
            super.loadUrl("javascript:sendServiceResultToWeb('S_RECORD_AUDIO', '" + param1 + "', '" + param2 + "')");
            break;
        case SID_RECORD_VIDEO:
            super.loadUrl("javascript:sendServiceResultToWeb('S_RECORD_VIDEO', '" + param1 + "', '" + param2 + "')");
            break;
        case SID_ROCK:
            super.loadUrl("javascript:sendServiceResultToWeb('S_ROCK', '" + param1 + "', '" + param2 + "')");
            break;
        case SID_BLOW:
            super.loadUrl("javascript:sendServiceResultToWeb('S_BLOW', '" + param1 + "', '" + param2 + "')");
            break;
        case SID_PHOTO_1:
        case SID_PHOTO_2:
        case SID_PHOTO_3:
            super.loadUrl("javascript:sendServiceResultToWeb('S_PHOTO', '" + param1 + "', '" + param2 + "')");
            break;
        case SID_SHARE:
        	super.loadUrl("javascript:sendServiceResultToWeb('S_SHARE', '" + param1 + "', '" + param2 + "')");
            break;
        }
    }

	//////////////////////////////////////////////////////////////////////////////////

	public class JavaScriptInterface
	{
		// javascript调用告诉android，希望收到的事件
		@JavascriptInterface
		public void sendEventToClient(String evt, String param)
		{
            // Only the two audio events are handled: close blocks SoundPlayer2's looping sound and
            // open unblocks it. Other events, and param, are ignored.
            if (EVT_S2C_AUDIO_CLOSE.equals(evt) == true)
                SoundPlayer2.blockLoopSoundPlayEvent();
            else if (EVT_S2C_AUDIO_OPEN.equals(evt) == true)
                SoundPlayer2.unBlockLoopSoundPlayEvent();
		}

		// javascript调用获取数据
		@JavascriptInterface
		public String getDataFromClient(String data_id)
		{
			String str_rst = null;
            // Null is returned for a null, empty or unrecognised id.
            if (null == data_id || data_id.length() == 0)
                return str_rst;

            // Location comes back as "longitude,latitude,address". DT_ALLINFO gives
            // "session##token##userId", the same text getClientInfo returns.
            if (DATA_ID_UESRID.equals(data_id))
                str_rst = getUserId();
            else if (DATA_ID_TOKEN.equals(data_id))
                str_rst = getToken();
            else if (DATA_ID_SESSION.equals(data_id))
                str_rst = getSession();
            else if (DATA_ID_LOCATION.equals(data_id))
                str_rst = LocationService.getInstance().getLongitude() + ","
                        + LocationService.getInstance().getLatitude() + ","
                    + LocationService.getInstance().getAddress();
            else if (DATA_ID_ALLINFO.equals(data_id))
                str_rst = getSession() + "##"
                        + getToken() + "##"
                        + getUserId();
            else if (DATA_ID_CVERSION.equals(data_id)) {
                str_rst = MoplusApp.getDeviceInfo();
            }
            else if (DATA_ID_UTYPE.equals(data_id)) {
                // Matches the user_type=3 that loadUrl appends.
                str_rst = "3";
            }
            return str_rst;
		}

		// javascript调用android，启动service
		@JavascriptInterface
		public void startServiceFromClient(String s_id, String param)
		{
            // Without an observer the request is dropped.
            if (null == observer)
                return;


            // sid stays 0 for an unknown s_id, or for an S_PHOTO param other than "1" to "3", and
            // the observer is still called with 0.
            int sid = 0;
			if (S_ID_PHOTO.equals(s_id) == true)
			{
				if ("1".equals(param) == true)
					sid = SID_PHOTO_1;
				else if ("2".equals(param) == true)
					sid = SID_PHOTO_2;
				else if ("3".equals(param) == true)
					sid = SID_PHOTO_3;
			}
			else if(S_ID_RECORD_AUDIO.equals(s_id) == true)
				sid = SID_RECORD_AUDIO;
			else if(S_ID_RECORD_VIDEO.equals(s_id) == true)
				sid = SID_RECORD_VIDEO;
			else if(S_ID_ROCK.equals(s_id) == true)
				sid = SID_ROCK;
			else if(S_ID_BLOW.equals(s_id) == true)
				sid = SID_BLOW;
			else if(S_ID_SHARE.equals(s_id) == true)
				sid = SID_SHARE;
            observer.onNeedServiceStart(sid, param);
		}

		// javascript调用android，停止service
		@JavascriptInterface
		public void stopServiceFromClient(String s_id)
		{
            if (null == observer)
                return;
            int sid = 0;
			// Only audio recording, rock and blow can be stopped; any other id reaches the
			// observer as 0.
			if (S_ID_RECORD_AUDIO.equals(s_id) == true)
				sid = SID_RECORD_AUDIO;
			else if (S_ID_ROCK.equals(s_id) == true)
				sid = SID_ROCK;
			else if (S_ID_BLOW.equals(s_id) == true)
				sid = SID_BLOW;
            observer.onNeedServiceStop(sid);
		}


		// javascript调用android，取消service
		@JavascriptInterface
		public void cancelServiceFromClient(String s_id)
		{
            if (null == observer)
                return;

            int sid = 0;
            // As with stop, only audio recording, rock and blow are recognised; others give 0.
            if (S_ID_RECORD_AUDIO.equals(s_id) == true)
                sid = SID_RECORD_AUDIO;
            else if (S_ID_ROCK.equals(s_id) == true)
                sid = SID_ROCK;
            else if (S_ID_BLOW.equals(s_id) == true)
                sid = SID_BLOW;
            observer.onNeedServiceCancel(sid);
		}

        /////////////////////////////////////////////////////////
		// javascript调用获取token
		@JavascriptInterface
		public String getToken() {
			return ProtocolHelper.getTokenId();
		}

		// javascript调用获取session
		@JavascriptInterface
		public String getSession() {
			return ProtocolHelper.getUserKey();
		}

		// javascript调用获取userid
		@JavascriptInterface
		public String getUserId() {
            return "" + MoplusApp.getMyUserId();
		}

		// javascript调用获取用户信息
		@JavascriptInterface
		public String getClientInfo() {
			return ProtocolHelper.getUserKey() + "##" + ProtocolHelper.getTokenId() + "##" + MoplusApp.getMyUserId();
		}

		@JavascriptInterface
		public void setClientAudioClose() {
		}
		
		@JavascriptInterface
		public void setClientAudioOpen() {
		}
	}

	/**
	 * loadPageWithClients installs a new instance on each load. It forwards page start and finish
	 * to the observer and sends link navigation to handleUrlOverride.
	 */
	private class HrefLink extends WebViewClient{//网页跳转
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return handleUrlOverride(view,url);
		}
		@Override
		public void onPageFinished(WebView view, String url)
		{
			super.onPageFinished(view, url);
			if (observer !=null )
			{
				observer.onPageFinish(url);
			}
		}
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			super.onPageStarted(view, url, favicon);
			if (observer !=null )
			{
				observer.onPageStart(url);
			}
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode,
		        String description, String failingUrl)
		{
			super.onReceivedError(view, errorCode, description, failingUrl);
			// A failed load is reported as a finished page with the failing URL, so the observer's
			// finish handler also sees loads that fail.
			if (observer !=null )
				observer.onPageFinish(failingUrl);
		}
		
	}

	private class DownloadCB implements DownloadListener{
        //网页中下载回调接口
		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength)
		{
			// Downloads are left to the observer, which gets only the URL and MIME type.
			if (observer !=null )
				observer.Yj_onDownloadStart(url, mimetype);
		}
	}
	@Override
	public void setWebViewClient(WebViewClient client)
	{
		super.setWebViewClient(client);
	}
	public boolean isHttpUrl(String Url)
	{		
		boolean ret = false;
		try{
			String httpTag = "http";
			// Compares the first four characters, so https matches as well. A null or shorter
			// string throws inside the try and gives false. The test is case-sensitive.
			if( Url.substring(0, 4).equals(httpTag) )
				ret = true;		
		}catch(Exception ex){}
		return ret;
	}
	@Override
	public void loadUrl(String url)
	{
        // Only http(s) URLs get the parameters; null and other schemes pass to loadPageWithClients
        // unchanged.
        if (url != null && isHttpUrl(url))
        {
            //为YJWebView添加公共参数
            String UA = AppUtils.getUserAgent();
            try
            {
                // The user agent is URL-encoded. If UTF-8 is unsupported, the trimmed channel id
                // plus "-android-" is sent in its place.
                UA = URLEncoder.encode(UA, "UTF-8");
            } catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
                UA = AppUtils.getChannelId().trim()+"-android-";
            }
            String params = "user_type=3" + "&client_ver=" + MoplusApp.getDeviceInfo() + "&token=" + ProtocolHelper.getClientKey() + "&from=client" + "&ua=" + UA + "&userId=" + MoplusApp.getMyUserId();
            if (url.indexOf("?") == -1)
            {
                url = url + "?" + params;
            } else
            {
                url = url + "&" + params;
            }

        }
        this.loadPageWithClients(url);
	}
	/**
	 * Use this directly when the URL already carries its parameters.
	 */
	public void loadPageWithClients(String url)
	{
		//清除历史记录
		this.clearHistory();
		// New client and download listener objects replace the previous ones on every load issued
		// through here.
		this.setWebViewClient(new HrefLink());
		this.setDownloadListener(new DownloadCB());
		// Calling super.loadUrl bypasses this class's loadUrl, so the parameters are not appended
		// a second time.
		YjWebView.super.loadUrl(url);//直接由父类加载，不再追加参数
	}

	public void release()
	{
        DebugLog.log("webview released. ");
		removeAllViews();
		// The view must not be used after destroy; dropping activityContext means the dialog and
		// share paths no longer hold it.
		destroy();
        this.activityContext = null;
	}

	@Override
	public void goBack() {
		super.goBack();
	}
	@Override
	public void goForward() {
		super.goForward();
	}
	@Override
	public void reload() {
		super.reload();
	}

    // 始终返回 true；需要在当前页加载时由本View自行加载url
	public boolean handleUrlOverride(WebView view, String url)
	{
		// Returning true tells WebView not to load the URL itself. Each path then loads the link
		// through loadLinkUrl, opens a native page, or drops the link.
		boolean decorated = true;
        if (url == null)
            return decorated;

		// For a male user every link is dropped: nothing loads and no native page opens.
		if( AppLogicManager.getInstance().isMaleUser() )
			return decorated;
   		try
        {
   			String  destWnd = null;
   			int uid = 0;

   			urlParams.clear();
   			parseQueryString(urlParams, url, "utf-8");

   			//公共
   			String[] tmpp = urlParams.get("yjJumpClientPage");//target
   			if( tmpp != null && tmpp[0] != null)
   				destWnd = tmpp[0];
   			tmpp = urlParams.get("uid");
   			// A non-numeric uid throws NumberFormatException, which is caught below; the link then
   			// loads through loadLinkUrl.
   			if( tmpp != null && tmpp[0] != null)
   				uid = Integer.parseInt(tmpp[0]);


            // A link without the jump parameter is treated as an ordinary link.
            if (destWnd == null)
            {
                loadLinkUrl(url);
                return decorated;
            }
            if( "profile".equals(destWnd) && uid != 0 )
            {
            	// Uses the cached profile if there is one, otherwise a UserInfo with only the id
            	// set.
            	UserInfo info = SocialManager.getInstance().getUserInfo(uid);
            	if( info == null ) {
            		info = new UserInfo();
            		info.setId(uid);
            	}
            	PageNavigator.openSpacePage(info);
            	return decorated;
            }
            if( "chatroom".equals(destWnd) && uid != 0) {
	            PageNavigator.openChatRoomPage(uid);
	        	return decorated;
            }
            if( "hall".equals(destWnd) ) {
	            PageNavigator.openHallPage();
	        	return decorated;
            }
            if( "sendgift".equals(destWnd) && uid != 0 ) {
            	// uucid is optional and is passed as null when it is missing.
            	String uucid = null;

    			tmpp = urlParams.get("uucid");
    			if( tmpp != null && tmpp[0] != null)
    				uucid = tmpp[0];
            	
        		PageNavigator.openGiftPage(uid, "", uucid);
        		return decorated;
            }
            if( "grouplist".equals(destWnd) && uid != 0) {
	            PageNavigator.openGroupListPage(uid);
	        	return decorated;
            }
            // Needs both a non-zero uid and a gid. The gid and "0" go to openGroupPage, and any
            // exception there is swallowed.
            if( "groupinfo".equals(destWnd) && uid != 0) {
                try
                {
                    tmpp = urlParams.get("gid");
                    if (tmpp != null && tmpp[0] != null)
                        PageNavigator.openGroupPage(tmpp[0], "0");
                } catch(Exception ex) {}
	        	return decorated;
            }
            // A share without a source falls through to the final return and is dropped, as is a
            // known page whose uid check failed.
            if ("share".equals(destWnd))
            {
                tmpp = urlParams.get("source");
                if (tmpp != null && tmpp[0] != null)
                {
                    this.openExternalUrl(tmpp[0]);  //调用分享
                    return decorated;
                }
            }
            // 无法处理的跳转页面不加载
            return decorated;

   		} catch(Exception ex) {
   			DebugLog.log("webview  shouldOverrideUrlLoading. url=" + url, ex);
   		}

        // Reached only after an exception in parsing or navigation.
        loadLinkUrl(url);
        return decorated;
	}

	// A web link to another host than the current page's opens in the system browser, so that no
	// page the app did not load itself can call jscall (session key, token, user id).
	private void loadLinkUrl(String url)
	{
		// getHost returns null for a URL without a host, and getUrl returns null before any page
		// has loaded. In either case an http link goes to the external browser.
		String host = Uri.parse(url).getHost();
		if (!isHttpUrl(url) || (host != null && getUrl() != null && host.equals(Uri.parse(getUrl()).getHost())))
		{
			super.loadUrl(url);
			return;
		}
		// FLAG_ACTIVITY_NEW_TASK lets the view's context start the activity even when that context
		// is not an Activity.
		getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
   	
   	/**
   	 * Holds the result of the latest parse in handleUrlOverride and is reused across calls.
   	 */
   	Map<String, String[]> urlParams = new HashMap<String, String[]>();

    /**
     * A null encoding uses the platform default charset. An unsupported encoding leaves d null, so
     * nothing is parsed and the map is left unchanged.
     */
    public static void parseQueryString(Map<String, String[]> map, String data, String encoding) throws UnsupportedEncodingException  
    {
        if(data == null || data.length() <= 0)
            return;

        byte d[] = null;
        try
        {
            if(encoding == null)
                d = data.getBytes();
            else
                d = data.getBytes(encoding);
        }
        catch(UnsupportedEncodingException uee)
        {}
        parseQueryBytes(map, d, encoding);
    }
    /**
     * Decodes the caller's array in place. The bytes of the current key or value are written from
     * index 0 (i counts them) while inIndex reads ahead; decoding never lengthens the text, so the
     * write never overtakes the read. '+' becomes a space, %XX becomes one byte, the first '='
     * ends the key and later ones stay in the value, and '&' or '?' ends a pair. A value with no
     * key is discarded, and the last pair is added after the loop.
     */
    public static void parseQueryBytes(Map<String, String[]> map, byte data[], String encoding)
        throws UnsupportedEncodingException
    {
        if(data == null || data.length <= 0)
            return;
        
        String key = null;
        int iKey = 0;
        int i = 0;

        for(int inIndex = 0; inIndex < data.length;)
        {
            byte ch = data[inIndex++];
            switch((char)ch)
            {
                case 43:     // '+'
                    data[i++] = 32;
                    break;

                case 61:     // '='
                    if(key == null)
                    {
                        // Each string spans offset iKey, which is always 0, with length i of the
                        // decoded bytes.
                        key = new String(data, iKey, i, encoding);
                        i = 0;
                    } else
                    {
                        data[i++] = ch;
                    }
                    break;

                case 38:     // '&'
                case 63:     // '?'
                    {
                        String value = new String(data, iKey, i, encoding);
                        if(key != null)
                        {
                            addParamValue(map, key, value);
                            key = null;
                        }

                        i = 0;
                    }
                    break;

                case 37:     // '%'
                    // Reads the next two bytes as hex: %4A gives 4*16+10 = 74. Two bytes must
                    // follow the '%', otherwise the read throws ArrayIndexOutOfBoundsException.
                    data[i++] = (byte)((hexDigitValue(data[inIndex++]) << 4) + hexDigitValue(data[inIndex++]));
                    break;

                default:
                    data[i++] = ch;
                    break;
            }
        }

        if(key != null)
        {
            String value = new String(data, iKey, i, encoding);
            addParamValue(map, key, value);
        }
    }

    /**
     * Repeated keys keep all their values in arrival order, so a=1&a=2 gives a → [1, 2]. Each
     * addition copies the old array into a new one a slot longer.
     */
    private static void addParamValue(Map<String, String[]> map, String name, String value)
    {
        String oldValues[] = map.get(name);
        String newValues[] = null;
        if(oldValues == null)
        {
            newValues = new String[1];
            newValues[0] = value;
        } else
        {
            newValues = new String[oldValues.length + 1];
            System.arraycopy(oldValues, 0, newValues, 0, oldValues.length);
            newValues[oldValues.length] = value;
        }
        map.put(name, newValues);
    }

    /**
     * Maps an ASCII hex digit of either case to 0-15; any other byte counts as 0.
     */
    private static byte hexDigitValue(byte b)
    {
        if(b >= 48 && b <= 57)
            return (byte)(b - 48);
        if(b >= 97 && b <= 102)
            return (byte)((10 + b) - 97);
        if(b >= 65 && b <= 70)
            return (byte)((10 + b) - 65);
        else
            return 0;
    }


    public void openExternalUrl(String strValue)
    {
        // strValue is the source parameter of a share link, handed to ShareHelper as JSON along
        // with activityContext.
        ShareHelper.getInstance().shareByJson(this.activityContext, strValue);
    }
	//////////////////////////////////////////////////////////////////

	private final String EVT_S2C_AUDIO_CLOSE = "EVT_S2C_AUDIO_CLOSE";
	private final String EVT_S2C_AUDIO_OPEN = "EVT_S2C_AUDIO_OPEN";

    /**
     * The EVT_S2C_, DATA_ID_ and S_ID_ strings are the names page script passes through jscall, so
     * they must match the page's text exactly.
     */
    private final String DATA_ID_UESRID = "DT_UID";
    private final String DATA_ID_TOKEN = "DT_TOKEN";
    private final String DATA_ID_SESSION = "DT_SESSION";
    private final String DATA_ID_LOCATION = "DT_LOCATION";
    private final String DATA_ID_ALLINFO = "DT_ALLINFO";
    private final String DATA_ID_CVERSION = "DT_CVER";		//客户端程序版本，version
    private final String DATA_ID_UTYPE = "DT_UTYPE";		    //用户类型

    /**
     * startServiceFromClient maps these names to SID_ numbers; stop and cancel handle only some of
     * them.
     */
    private final String S_ID_PHOTO = "S_PHOTO";
    private final String S_ID_RECORD_AUDIO = "S_RECORD_AUDIO";
    private final String S_ID_RECORD_VIDEO = "S_RECORD_VIDEO";
    private final String S_ID_ROCK = "S_ROCK";
    private final String S_ID_BLOW = "S_BLOW";
    private final String S_ID_SHARE = "S_SHARE";
}
