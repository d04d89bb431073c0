/*
 * Binds the user's account to third-party social platforms and shares content through them,
 * routing each platform type code to QqManager, WeiboManager or WeixinManager. Bind and unbind
 * requests go out through ProtocolManager, and the replies come back through MessageDispatcher to
 * coreHandlerObserver_responceArrived. There, info and type replies are rebuilt into a BindRequest
 * and handled by onAccountBind. onAccountBind updates the user profile, the SSO info held by
 * SocialManager and the stored account list, then reports to the single ShareResultListener. Sso
 * types 0, 1, 4 and 8 are converted to and from the sign types "11", "12", "14" and "15" used in
 * the protocol requests.
 */
package cn.lorlalin.moplusand.logic;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;

import cn.lorlalin.moplusand.common.entity.UserInfo;
import cn.lorlalin.moplusand.social.AccountBindingMessages;
import cn.lorlalin.moplusand.social.AccountBindingMessages.BindRequest;
import cn.lorlalin.moplusand.social.AccountBindingMessages.BindResponse;
import cn.lorlalin.moplusand.social.AccountBindingMessages.AccountInfo;
import cn.lorlalin.moplusand.social.AccountInfoRequests;
import cn.lorlalin.moplusand.social.AccountInfoRequests.AccountInfoRequest;
import cn.lorlalin.moplusand.social.AccountInfoRequests.AccountInfoResponse;
import cn.lorlalin.moplusand.social.AccountListMessages;
import cn.lorlalin.moplusand.social.AccountTypeMessages;
import cn.lorlalin.moplusand.social.AccountTypeMessages.AccountTypeRequest;
import cn.lorlalin.moplusand.image.AppPrefs;
import cn.lorlalin.moplusand.logic.qq.QqManager;
import cn.lorlalin.moplusand.logic.qq.SnsAccount.SnsCallback;
import cn.lorlalin.moplusand.logic.qq.WeiboManager;
import cn.lorlalin.moplusand.logic.qq.WeixinManager;
import cn.lorlalin.moplusand.protocal.ProtocolManager;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import java.util.List;

public class ShareAccountManager implements MessageDispatcher.ResponseObserver{
	
	/**
	 * Set once the singleton has been registered, so later getInstance calls skip registration.
	 */
	private static boolean registered = false;
	
	
	private static ShareAccountManager instance=new ShareAccountManager();
	
	/**
	 * Registration waits for the first getInstance call, and until then no replies reach this
	 * object. Code 383 is registered but has no case in the reply switch, so it is ignored there.
	 */
	public static ShareAccountManager getInstance(){
		if(!registered){
			MessageDispatcher.getInstance().registerMsgObservers(
					new int[]{63,
							385,
							387,
							383},	
					instance);
			registered = true;
		}
		return instance;
	}

    /**
     * onResult is used when the platform already had stored SSO info before a bind.
     * onResultWithFlag is used otherwise, with bAdd true for a bind and false for an unbind.
     */
    public interface ShareResultListener {

    	void onResult(int result, int type);
    	void onResultWithFlag(int result, int type, boolean bAdd);
    }	
	
	private ShareResultListener observer ;

	private ShareAccountManager() {
	}
	
	public void setResultListener( ShareResultListener obs){
		this.observer = obs ;
	}

	/** The screen that set the listener goes away, and its listener with it. */
	public void unregister(Activity activity) {
		// This is a reference comparison, so it only clears the listener if that same activity was
		// set as the listener.
		if (this.observer == activity)
			this.observer = null;
	}


	
	/**
	 * Type 4 goes to QQ, 1 to Weibo and 8 to Weixin. The Weixin result is not kept, so type 8 and
	 * unknown types both return 0.
	 */
	public int bindUser(int nType, long appId,
			SnsCallback listener, boolean bNew){
		int nRes = 0 ;
		if(nType == 4 ){
			nRes = QqManager.getInstance().fetchFollowers(appId, listener, bNew) ;
		}else 
		if(nType ==  1 ){
			nRes = WeiboManager.getInstance().fetchFollowers(appId, listener, bNew);
		}else 
		if(nType == 8 ){
			WeixinManager.getInstance().fetchFollowers(appId, listener, bNew);
		}
		return nRes;
	}
	
	/**
	 * Null or empty strings are left out, so readers get null for them, while mediatype is always
	 * present. The imageUrl, tagUrl and summer keys are the ones shareMedia reads.
	 */
	public Bundle buildShareBundle(String imageUrl, String tageUrl, String title, String Summer, int mediatype){
		Bundle bundle = new Bundle();
		if(imageUrl != null && imageUrl.length()  > 0){
			bundle.putString("imageUrl", imageUrl);
		}
		if( tageUrl != null && tageUrl.length() > 0){
			bundle.putString("tagUrl", tageUrl);
		}
		if(title != null && title.length() > 0){
			bundle.putString("title", title);
		}
		if(Summer != null && Summer.length() > 0){
			bundle.putString("summer", Summer);
		}
		bundle.putInt("mediatype", mediatype);
		
		return bundle;
	}
	
	/**
	 * Action 0 binds, sending the account details as an AccountInfoRequest. Any other action
	 * unbinds: an AccountTypeRequest carries the platform's sign type and, if SocialManager holds
	 * info for it, that account name. A null request returns false; otherwise the result is
	 * whatever dispatch returns.
	 */
	public boolean sendAccountRequest( AccountBindingMessages.BindRequest req ){
		boolean success = false;
		
		if( req == null ) 
			return false ;
		if( req.getAction() == 0 ){
			AccountInfoRequests.AccountInfoRequest rb = new AccountInfoRequests.AccountInfoRequest();
			rb.setAccess_token(req.getAccessToken())	;
			rb.setAu_id(req.getId());
			rb.setName(req.getName());
			rb.setNick_name(req.getNickName());
			rb.setSecurity_token(req.getAccessTokensecret());
			// The sso type is mapped to its sign type, so 4 becomes "14"; an unmapped type gives
			// null.
			rb.setType(  ssoTypeToSignType("" + req.getType()) );
			
			success = ProtocolManager.getInstance().dispatch(rb);		
		}else {
			SparseArray<AccountInfo> infos = SocialManager.getInstance().loadSsoInfos() ;
			AccountInfo tmp = infos.get(req.getType());
			AccountTypeRequest rb = new AccountTypeRequest();
			if( tmp != null )
		    	rb.setAu_id(tmp.accname );	
			rb.setAccount_type(ssoTypeToSignType("" + req.getType()));		    	
			
			success = ProtocolManager.getInstance().dispatch(rb);
		}
		return success;
	}
	
	/**
	 * 
	 * @param type //分享类型
	 * @param activity
	 * @param listener
	 * @param bundle 
	 * <br>--summer:内容
	 * <br>--imageUrl: 缩略图
	 * <br>--audioUrl 音频URl
	 * <br>--tagUrl 跳转链接
	 * 
	 */
	public void  shareMedia( int type, Activity activity, Object listener, Bundle bundle ){
		// Only types 4 and 8 are shared, both through QQ. listener must be an SnsCallback or the
		// cast throws, and a null bundle throws on the first getString.
		if( type == 4
				|| type == 8){
			QqManager.getInstance().shareToQQSimple(activity, (SnsCallback)listener, 
					bundle.getString("summer"), bundle.getString("imageUrl"), bundle.getString("audioUrl") ,
					bundle.getString("tagUrl") );
		}			
	}

	/**
	 * 
	 * @param type //分享类型
	 * @param activity
	 * @param listener
	 * @param bundle 分享内容, 为null时返回-1
	 * 
	 */
	public int share(int type, Activity activity, SnsCallback listener, Bundle bundle ){
		int ret = 0;
		if( bundle == null )
			return -1;
		// The type codes here differ from those in bindUser: 16 is Weibo and 1 or 2 is Weixin,
		// while 4 and 8 both go to QQ, with shareTo recording which. Unknown types return 0.
		if( type == 16) {
			ret = WeiboManager.getInstance().authorize(activity, bundle, listener) ;
		}else if(type == 4 
        		|| type == 8 ){
        	bundle.putInt("shareTo", type == 4 ? 4 : 8) ;        	
        	ret = QqManager.getInstance().authorize(activity, bundle, listener);        
        }else if(type == 1 || type == 2){
        	ret = WeixinManager.getInstance().authorize(activity, bundle, listener);
		}
		return ret;
	}
	
	/**
	 * Drops the local session for the given sso type; other types are ignored.
	 */
	private void stopShareByType(int weiboType) {		
		switch (weiboType) {
		case 4:			
			QqManager.getInstance().clearSession();
			break;
		case 1:
			WeiboManager.clearLocalToken() ;
			break;
		case 8:
			WeixinManager.getInstance().logout();
			break;
		}
	}
	
	/**
	 * The ifs are independent, but at most one can match. An unknown sign type gives null, and a
	 * null argument throws.
	 */
	public String signTypeToSsoType( String sign_type ){		
		String sso_type = null;
		if( sign_type.equals("11") )
			sso_type = "0" ;
		if( sign_type.equals("12") )
			sso_type = "1";
			if( sign_type.equals("14") )
				sso_type = "4";
			
			if( sign_type.equals("15") )
				sso_type = "8";			
			
		return sso_type;
	}
	
	/**
	 * The inverse mapping: "0" to "11", "1" to "12", "4" to "14" and "8" to "15"; anything else
	 * gives null.
	 */
	public String ssoTypeToSignType( String sso_type ){
		String sign_type = null;
		if( sso_type.equals("0"))
			sign_type = "11";
		
		if( sso_type.equals("1"))
			sign_type = "12";
		
		if(sso_type.equals("4") )
			sign_type = "14" ;
		
		if( sso_type.equals("8") )
			sign_type = "15";
		
		return sign_type;
	}
	
	/**
	 * Returns null, not an empty map, for a null or empty list. Entries are keyed by sso type, so
	 * sign type "14" is stored under 4. Unknown sign types are skipped, and a later entry for the
	 * same type replaces an earlier one.
	 */
	public SparseArray<AccountInfo> buildSsoInfoMap(List<AccountListMessages.AccountInfo> list){
		SparseArray<AccountInfo> info = new SparseArray<AccountInfo>() ;
		
		if( list == null || list.size() == 0  ){
			info = null;
			return info ;
		}
		for( AccountListMessages.AccountInfo i : list ){
			AccountInfo sso = new AccountInfo();
			sso.accname = i.auth_id;
			if( i.nick_name != null )
				sso.nickname = i.nick_name ;
			sso.accsecret = i.security_token	 ;
			sso.acctoken = i.access_token ;	
			sso.acctype = signTypeToSsoType(i.sign_type);

			if( sso.acctype != null ){
				info.put(Integer.parseInt(sso.acctype), sso );				
			}
		}
	
		return info ;
	}


	private void onAccountBind( int result, BindRequest req, BindResponse resp ){
		
		if( req == null )
			return ;
		boolean bUpdata = false ;
		UserInfo myProfile = AppLogicManager.getInstance().getCurrentInfo();
		// Starts an account query for the current user before the result is applied locally.
		LoginManager.getInstance().queryAccounts("" +MoplusApp.getMyUserId());
		int weiboType = req.getType() ;
		if( req.getAction() == 0 ){
			// On a bind, result 3900 drops the platform's local session instead of storing
			// anything.
			if( result != 3900 ){
				SparseArray<AccountInfo> infos = SocialManager.getInstance().loadSsoInfos() ;
				// bUpdata records whether this platform already had stored info, which decides
				// between onResult and onResultWithFlag at the end.
				if( infos != null && infos.get(req.getType() ) != null)
					bUpdata = true ;
				else
					bUpdata = false ;
				AccountInfo info = new AccountInfo() ;
				info.accname = "" ;
				if( req.getType() == 1 ){					
					if( myProfile != null ){
						myProfile.setVblogAccount( req.getId()) ;
						myProfile.setVNickName( req.getNickName()) ;
						myProfile.setAccessToken( req.getAccessToken()) ;
						myProfile.setAccessTokensecret( req.getAccessTokensecret()) ;
						myProfile.setVblogUrl( req.getBlogUrl()) ;
					}
					
					info.accsecret = req.getAccessTokensecret() ;
					info.acctoken = req.getAccessToken() ;
					info.accurl = req.getBlogUrl();
					info.nickname  = req.getNickName();
					info.accname = req.getId() ;
				}else if( req.getType() == 4 ){
					if( myProfile != null ){
						myProfile.setQqid( req.getId() );
						myProfile.setQqacctk( req.getAccessToken());
						myProfile.setQqnick( req.getNickName());
					}
					info.accsecret = req.getAccessTokensecret() ;
					info.acctoken = req.getAccessToken() ;
					info.accurl = req.getBlogUrl();
					info.nickname  = req.getNickName();
					
					info.accname = req.getId() ;
				}else if( req.getType() == 8 ){
					info.nickname = req.getNickName() ;
					info.acctoken = req.getAccessToken() ;
					info.accsecret = req.getAccessTokensecret() ;                    
                    info.accname = req.getId() ;
                    info.accurl = "";
				}else if( req.getType() == 0 ){			
					info.accname = req.getId() ;					
				}
				
				// acctype takes the same string form that buildSsoInfoMap produces, for example
				// "4".
				info.acctype = "" + req.getType();
				if( myProfile != null )
					SocialManager.getInstance().setSelfInfo( myProfile) ;
				
				SocialManager.getInstance().addSsoInfo(info) ;
			}else{
            	stopShareByType(weiboType);
			}								
		}else{
			// An unbind changes local state only when result is 1; other results just reach the
			// listener.
			if( result == 1 ){

				stopShareByType(weiboType);
				List<AccountListMessages.AccountInfo> list = LoginManager.getInstance().getAccounts("" +MoplusApp.getMyUserId()) ;
				// Each removal inside the for-each is followed at once by break, so iteration
				// never continues after the list has changed.
				for (  AccountListMessages.AccountInfo account:list ){					
					if( ssoTypeToSignType( ""+req.getType() ).equalsIgnoreCase(account.sign_type)){
						list.remove(account);
						break ;
					}
					
				}
				
				SparseArray<AccountInfo> infos = SocialManager.getInstance().loadSsoInfos() ;
				if( infos != null && infos.get(req.getType() ) != null){
					infos.remove(req.getType()) ;					
				}
				
				
				if( weiboType == 1 && myProfile != null ){
					myProfile.setVblogAccount( null) ;
					myProfile.setVNickName( null) ;
					myProfile.setAccessToken(null ) ;
					myProfile.setAccessTokensecret( null) ;
					myProfile.setVblogUrl( null) ;					
				}
				else if( weiboType == 4 && myProfile != null ){
					myProfile.setQqacctk(null);
					myProfile.setQqid(null);
					myProfile.setQqnick(null); 
				}
				// setSelfInfo is called even when myProfile is null.
				SocialManager.getInstance().setSelfInfo( myProfile) ;
								
				SocialManager.getInstance().removeSsoInfo( weiboType) ;
				
				boolean autoLogin = false ;
		        
		        AppPrefs.SignInData data = AppPrefs.getSignInData() ;
		        // If the unbound platform matches the sso type saved in the sign-in data, an SSO
		        // auto-login is started.
		        if( ssoTypeToSignType(""+weiboType).equals(data.ssoType))
		        	autoLogin = true ;
		        
		        if( autoLogin )
		        	LoginManager.getInstance().autoLoginWithSso() ;
			}
		}
		
		if( observer != null ){
			if( !bUpdata )
				observer.onResultWithFlag(result, weiboType, req.getAction() == 0) ;
			else
				observer.onResult(result, weiboType);
		}
	}

	@Override
	public void coreHandlerObserver_responceArrived(int what, int result,
			Object request, Object response) {
		switch(what){
		case 63:
			onAccountBind(result,(BindRequest) request, (BindResponse) response ) ;
			break ;
		case 385:
			onAccountInfoResult( result, (AccountInfoRequests.AccountInfoRequest) request, (AccountInfoRequests.AccountInfoResponse) response) ;
			break ;
		case 387:
			onAccountTypeResult( result, (AccountTypeRequest) request, (AccountTypeMessages.EmptyResponse) response ) ;
			break;
		}
	}
	
	/**
	 * Rebuilds an unbind BindRequest from the type reply. An unknown sign type makes parseInt
	 * receive null and throw NumberFormatException.
	 */
	private void onAccountTypeResult( int result , AccountTypeRequest req, AccountTypeMessages.EmptyResponse resp) {

		BindRequest rb = new BindRequest() ;
		rb.setId(req.getAu_id()) ;
		rb.setAction(1) ;
		rb.setType(Integer.parseInt( signTypeToSsoType(req.getAccount_type())));
		BindResponse rp = new BindResponse() ;
		rp.setType( (byte)rb.getType()) ;
		onAccountBind(result,rb , rp );
		
	}

	/**
	 * Rebuilds a bind request from the info reply, turning sign type "14" back into 4, for
	 * example. It is passed on with a response carrying that type.
	 */
	private void onAccountInfoResult(int result, AccountInfoRequest req,
			AccountInfoResponse resp) {

		BindRequest rb = new BindRequest();
		rb.setAction(0) ;
		rb.setAccessToken(req.getAccess_token()) ;
		rb.setId(req.getAu_id()) ;
		rb.setNickName(req.getNick_name());
		rb.setName(req.getName());
		rb.setAccessTokensecret(req.getSecurity_token());
		rb.setType(Integer.parseInt( signTypeToSsoType(req.getType())));
		BindResponse rp = new BindResponse() ;
		rp.setType( (byte)rb.getType()) ;
		onAccountBind(result,rb , rp  );
	}

	public int authorize(int nType, Activity activity, SnsCallback listener) {
		// -1 is returned for any type other than 4, 1 and 8.
		int nRes =  -1;
		if(nType == 4 ){
			nRes = QqManager.getInstance().login(activity, listener) ;
		}else 
		if(nType == 1){
			nRes =  WeiboManager.getInstance().loginSso(activity, listener) ;		
		}
		else  if( nType == 8 ){			
			nRes = WeixinManager.getInstance().login(activity, listener) ;
		}
	
		return nRes ;		
	}

	/**
	 * 设置share变化的侦听器
	 * @param listener	侦听器
	 */
	public void setShareListener(int nType,  SnsCallback listener) {
		// Only type 1 acts, passing the listener to WeiboManager.logout; other types do nothing.
		if(nType == 1){
			WeiboManager.getInstance().logout(listener);
		}
	}

	/**
	 * 根据制定的类型,获取platform的object
	 * @param nType
	 * @return
	 */
	public Object getPlatformObject(int nType) {
		// null is returned for types other than 1, 4 and 8.
		Object obj = null;
		if(nType == 1){
			obj = WeiboManager.getInstance().getSinaUser() ;
			return obj ;
		}
		else  if( nType == 4 ){			
			obj = QqManager.getInstance().getUserInfo();
			return obj ;
		}
		else  if( nType == 8){
			obj =  WeixinManager.getInstance().getUserInfo();
			return obj;
		}
		return obj;
	}

	/**
	 * 获取制定platform当前登录状态
	 * @param nType
	 * @return 未知类型时为0
	 */
	public int getPlatformState(int nType) {
		int iRet = 0 ;
		if(nType == 1){
			iRet = WeiboManager.getInstance().getPlatform() ;
			return iRet;
		}
		else  if( nType == 4 ){					
			return QqManager.getInstance().getPlatform();
		}
		else  if( nType == 8){
			return WeixinManager.getInstance().getPlatform();
		}
		return iRet;
	}
	
	public void init( Context context ){
		// Only the QQ and Weibo managers are initialised here.
		QqManager.getInstance().init(context) ;
		WeiboManager.getInstance().init(context) ;
		
	}

}
