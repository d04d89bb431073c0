/*
 * Base for third-party social account adapters. Subclasses implement login, logout, authorization
 * and follower fetching, while this class keeps a paged follower list, a more-pages flag and an
 * observer. Follower results arrive as message 114 on a main-looper handler whose Bundle carries a
 * result code, a type and a serialized page. Each page becomes WeiboItem entries appended to the
 * same list, the flag is updated and the observer gets the result code on the main thread.
 */
package cn.lorlalin.moplusand.logic.qq;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import cn.lorlalin.moplusand.core.model.FollowerList;
import cn.lorlalin.moplusand.core.model.QQFollowerList;
import cn.lorlalin.moplusand.core.model.WeiboItem;
import cn.lorlalin.moplusand.logic.ShareAccountManager;
import cn.lorlalin.moplusand.logic.SocialManager;
import cn.lorlalin.moplusand.social.AccountBindingMessages.AccountInfo;
import cn.lorlalin.moplusand.social.AccountBindingMessages.BindRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 第三方帐号抽象类
 */
public abstract class SnsAccount {

	/**
	 * Bundle keys that the handler reads for the payload type and the serialized follower page.
	 */
	public static String TYPE_KEY = "type";
	public static String DATA_KEY = "data";
	
	public static interface SnsCallback {
		public void onSuccess(String date);
		public void onError(int code, String error);
	}

	protected Handler getHandler() {
		// A new handler replaces the old one when none exists or its weak owner has been cleared.
		if (handler == null || !handler.isOwnerAlive()) {
			handler = new SnsHandler(this);
		}
		return handler;
	}

	public abstract void init(Context context);
	
	public abstract void setDebug(boolean isDebug);
	
	public abstract int login(Activity activity, SnsCallback callback);
	
	public abstract void logout(SnsCallback callback);
	
	public abstract int getPlatform();
	
	public abstract int authorize(Activity activity,
			Bundle params, SnsCallback callback);
	
	public abstract int fetchFollowers(long cursor, SnsCallback callback, boolean isfanslist);

	
	/**
	 * Binds the account signed in here to the user (385) when the user's account list lacks its
	 * type, as QqManager's getPlatform does for QQ; -1 when there is nothing to bind.
	 */
	protected int bindSignedIn(int type, String id, String token, String nickname) {
		SparseArray<AccountInfo> infos = SocialManager.getInstance().loadSsoInfos();
		// Returns -1 when id or token is null, or when the stored SSO infos already hold an entry
		// for this type; a null infos map counts as none stored. Otherwise it sends the request
		// and returns 0.
		if (id == null || token == null || (infos != null && infos.get(type) != null)) {
			return -1;
		}
		BindRequest req = new BindRequest();
		req.setAccessToken(token);
		req.setId(id);
		req.setNickName(nickname);
		req.setType(type);
		ShareAccountManager.getInstance().sendAccountRequest(req);
		return 0;
	}

	public void setObserver(SnsResultObserver obs) {
		this.observer = obs;
	}

	public SnsResultObserver getObserver() {
		return this.observer;
	}

	public boolean isHasMore() {
		return hasMore;
	}
	
	public void setHasMore(boolean more) {
		hasMore = more;
	}
	
    public ArrayList<WeiboItem> getUsers() {
		return users;
	}

	private boolean hasMore = false;
	private SnsResultObserver observer = null;
	private SnsHandler handler = null;
	public boolean active = false;
	/**
	 * Pages accumulate here and nothing in this class clears the list; getUsers hands out this
	 * same live list.
	 */
	private ArrayList<WeiboItem> users = new ArrayList<WeiboItem>();
	
	private static class SnsHandler extends Handler {
		/**
		 * Weak, so queued results do not keep the account alive; results for a collected account
		 * are skipped.
		 */
		private WeakReference<SnsAccount> owner;

		public SnsHandler(SnsAccount sso) {
			super(Looper.getMainLooper());
			this.owner = new WeakReference<SnsAccount>(sso);
		}

		boolean isOwnerAlive() {
			return owner != null && owner.get() != null;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			SnsAccount sso = null;
			if (owner != null) {
				sso = owner.get();
			}
			if (sso != null) {
				// Any exception, such as a missing payload or one of the wrong class, is swallowed
				// before the observer call, so a bad page produces no callback.
				try {
					switch (msg.what) {
					case 114: { // 关注列表获取结果
						ArrayList<WeiboItem> wblist = null;
						Bundle bundle = msg.getData();
						// Bundle.getInt returns 0 for an absent key, so a message with no type
						// takes the type 0 branch.
						int result = bundle.getInt("result");
						int type = bundle.getInt(SnsAccount.TYPE_KEY);
						if(type == 0){
							// Type 0 expects a QQFollowerList; each entry's openid, name, nick and
							// head fill a new WeiboItem.
							QQFollowerList data = (QQFollowerList)bundle.getSerializable(SnsAccount.DATA_KEY);
							QQFollowerList.UserItem[] list = data.getData().getInfo();
							wblist = sso.getUsers();
							for (QQFollowerList.UserItem td:list){
								WeiboItem info = new WeiboItem();
								info.setId(td.getOpenid());
								info.setName(td.getName());
								info.setNickName(td.getNick());
								info.setHeadurl(td.getHead() + "/50");
								wblist.add(info);
							}
							if(data.getData().hasnext == 1){
								sso.setHasMore(false);
							}else {
								sso.setHasMore(true);
							}
						}else if(type == 1){
							// Type 1 expects a FollowerList; the screen name fills both the name
							// and the nickname.
							FollowerList list = (FollowerList)bundle.getSerializable(SnsAccount.DATA_KEY);
							wblist = sso.getUsers();
							for (FollowerList.UserItem data:list.getUsers()){
								WeiboItem info = new WeiboItem();
								info.setId(data.getIdstr());
								info.setName(data.getScreen_name());
								info.setNickName(data.getScreen_name());
								info.setHeadurl(data.getProfile_image_url());
								wblist.add(info);
							}
							// More pages remain while the total exceeds the entries held: a total
							// of 120 with 50 held gives true, and 120 held gives false.
							if(list.getTotal_number() > wblist.size()){
								sso.setHasMore(true);
							}else{
								sso.setHasMore(false);
							}
						}
						
						// A type other than 0 or 1 still gets here, with nothing appended and the
						// flag unchanged.
						if (sso.observer != null) {
							sso.observer.onResult(result);
						}
					}
						break;
					default:
						break;
					}
				} catch (Exception ex) {
					// 数据异常时忽略
				}
			}
		}
	}
}
