/*
 * Invites friends after sign-up by sharing a link to the signed-in user's main page to QQ or
 * WeChat. When a Sina or Tencent Weibo account is bound, it also lists that account's users.
 * onPreCreate builds the layout and picks the Weibo branch from getBoundPlatform. onAfterResume
 * registers a share observer and a bind observer, and onBeforePause clears both, so the listeners
 * are registered only between resume and pause. QQ shares go through shareInvite to
 * ShareAccountManager.share; WeChat shares show uploadDialog, which ShareUserDataListener closes
 * when the share finishes, and ShareUserBindListener fills the lazily built InviteAdapter.
 */
package cn.lorlalin.moplusand.uinew;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.lorlalin.moplusand.social.AccountBindingMessages.AccountInfo;
import cn.lorlalin.moplusand.common.entity.UserInfo;
import cn.lorlalin.moplusand.logic.ShareAccountManager;
import cn.lorlalin.moplusand.logic.ShareUrlManager;
import cn.lorlalin.moplusand.logic.SocialManager;
import cn.lorlalin.moplusand.logic.qq.QqManager;
import cn.lorlalin.moplusand.logic.qq.SnsAccount;
import cn.lorlalin.moplusand.logic.qq.SnsResultObserver;
import cn.lorlalin.moplusand.logic.qq.WeiboManager;
import cn.lorlalin.moplusand.core.model.WeiboItem;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.uinew.widget.CustomDialog;
import cn.lorlalin.moplusand.uinew.widget.MyListView;
import cn.lorlalin.moplusand.uinew.widget.MyScollView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 注册并绑定好微博之后，转向该activity,做邀请好友的操作
 */
public class WndShareUser extends WndWeiBoActivity implements View.OnClickListener{
	
	MyListView inviteListView;
	InviteAdapter inviteAdapter;

	/**
	 * Dialog ids for onCreateDialog: 1, 2 and 3 map to the Tencent, Sina and QQ bind prompts, and
	 * any other id, DIALOG_OTHER included, yields null.
	 */
	public final int DIALOG_TENCENT = 1;	
	public final int DIALOG_SINA = 2;	
	public final int DIALOG_QQ = 3;
	private final int DIALOG_OTHER = 4;
	/**
	 * Blocking dialog built once in onPreCreate, shown when a WeChat share starts and closed
	 * through dismissUploadDialog.
	 */
	Dialog uploadDialog = null;
	private ShareUserDataListener dataListener;
	SnsResultObserver bindStateListener = null;
	/**
	 * Cleared by ShareUserBindListener as soon as any bind result arrives.
	 */
	boolean pendingRequest = false;	//true表示点击了下一步，正在请求同步通讯录
	Button skipButton = null;
	MyScollView myScollView = null;

	/**
	 * 返回已绑定的微博平台：1 新浪微博，2 腾讯微博，-1 未绑定
	 */
	final int getBoundPlatform(){
		// Key 1 is checked before key 2, so with both Sina and Tencent bound the result is 1. A
		// map holding only other keys, such as the 4 checked in shareInviteWithBind, gives -1.
		SparseArray<AccountInfo> platforms = SocialManager.getInstance().loadSsoInfos();
		if(platforms == null || platforms.size() == 0)
			return -1;
		else if(platforms.get(1) != null)
			return 1;
		else if(platforms.get(2) != null)
			return 2;
		else
			return -1;
	}

	/**
	 * Every row click shares the same invite about the signed-in user. The clicked item is only
	 * checked for null, and nothing is sent while getSelfInfo returns null.
	 */
	private void initListListener(){
		//分享给qq好友
		inviteListView.setOnItemClickListener(new OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(inviteAdapter != null)
				{
					Object item = inviteAdapter.getItem(position);
					if(item != null)
					{
						UserInfo userInfo = SocialManager.getInstance().getSelfInfo();
						if(userInfo != null)
						{
							String value = String.format(getString(R.string.invate_notice),userInfo.getId(),ShareUrlManager.getInstance().getMainPageUrl(false)); 
							// A non-zero bphotoId is passed as its decimal string, which
							// shareInviteWithBind turns into a resource URL; for example bphotoId
							// 512 gives "512". With 0 the avatar URL is passed instead.
							shareInvite(
									getString(R.string.notice_share_title), 
									value, 
									userInfo.getBphotoId() == 0?userInfo.getAvatorUrl():""+userInfo.getBphotoId(),
									userInfo.getId());
						}
					}
				}
			}    		
    	});
	}
	
	

	/**
	 * Shares under site id 4, or 8 when isbind is true. With isbind false, an SSO entry under key
	 * 4 must exist; otherwise a toast is shown and nothing is shared.
	 */
	private void shareInviteWithBind(String shareTitle,String shareText,
			boolean isbind, String imageUrl,int priFUserID){
		int softWareId = 4;
		if (isbind == false && SocialManager.getInstance().loadSsoInfos().get(softWareId) == null) //如果用户没绑定，直接提示分享失败
		{
			showShareError(softWareId, MoplusApp.getAppContext().getResources().getString(R.string.share_text));
			return;
		}

		if(isbind == true)
			softWareId = 8;		

		QqShareCallback sendCallBack = new QqShareCallback(this);

		// A value that is not an http URL is taken as a photo id and formatted together with the
		// user id into resourceType101Url. An avatar URL that already is http passes through
		// unchanged.
		if(!cn.lorlalin.moplusand.logic.AppUtils.isHttpUrl(imageUrl))
		{
			imageUrl = String.format(cn.lorlalin.moplusand.constants.ApiUrls.resourceType101Url, imageUrl,priFUserID);
		}
		Bundle msgBody = ShareAccountManager.getInstance().buildShareBundle(imageUrl,
				ShareUrlManager.getInstance().getMainPageUrl(false),
				shareTitle, 
				shareText, 0);

		// A non-zero return means the share did not start and is reported with the expired-account
		// text; errors after it starts come back through QqShareCallback.onError.
		int ret = ShareAccountManager.getInstance().share(softWareId,this,sendCallBack,msgBody);
		if(ret != 0){
			Toast.makeText(WndShareUser.this, R.string.myaccount_qq_exprides_out, Toast.LENGTH_LONG).show();
		}
	}


	/**
	 * Always passes isbind true, so the invite goes out under site 8 and the key-4 binding check
	 * is skipped.
	 */
	private void shareInvite(String shareTitle,String shareText,
			String imageUrl,int priFUserID){
		shareInviteWithBind(shareTitle,shareText, true,imageUrl,priFUserID);
	}
	
	/**
	 * Built at most once and reused, so each bind result replaces the items on the same adapter.
	 */
	public void initInviteAdapter(){
		if(inviteAdapter == null){
			inviteAdapter = new InviteAdapter(this,this);
		}
	}

	/**
	 * QQ提示绑定对话框
	 */
	public Dialog createQqBindFailDialog() {
		// OK dismisses and opens WndMyAccount with param1 "36", and Cancel only dismisses. The
		// dialog is shown here and then made non-cancelable, so neither the back key nor an
		// outside touch closes it.
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setMessage(getResources().getString(R.string.weibodialog_qq_bind_fail_content));
		builder.setTitle(getResources().getString(R.string.hint));
		builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(final DialogInterface dialog,final int which) {
				dialog.dismiss();
				Intent intent = new Intent(WndShareUser.this, WndMyAccount.class);
				intent.putExtra("param1","36");
				startActivity(intent);
			
			}});
		builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(final DialogInterface dialog,final int which) {
				dialog.dismiss();
			}
		});

		Dialog dialog = builder.create();
		dialog.show();
		dialog.setCancelable(false);  //设置点击其他地方不关闭dialog
		return dialog;
	}
	

	/**
	 * 腾讯微博提示绑定对话框
	 */
	public Dialog createTencentBindFailDialog() {
		// Same flow as the QQ prompt, with the Tencent message.
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setMessage(getResources().getString(R.string.weibodialog_tencent_bind_fail_content));
		builder.setTitle(getResources().getString(R.string.hint));
		builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(final DialogInterface dialog,final int which) {
				dialog.dismiss();
				Intent intent = new Intent(WndShareUser.this, WndMyAccount.class);
				intent.putExtra("param1","36");
				startActivity(intent);
			}});
		builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(final DialogInterface dialog,final int which) {
				dialog.dismiss();
			}
		});

		Dialog dialog = builder.create();
		dialog.show();
		dialog.setCancelable(false);  //设置点击其他地方不关闭dialog
		return dialog;
	}


	/**
	 * 新浪微博提示绑定对话框
	 */
	public Dialog createSinaBindFailDialog() {
		// Same flow as the QQ prompt, with the Sina message.
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setMessage(getResources().getString(R.string.weibodialog_sina_bind_fail_content));
		builder.setTitle(getResources().getString(R.string.hint));
		builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(final DialogInterface dialog,final int which) {
				dialog.dismiss();
				Intent intent = new Intent(WndShareUser.this, WndMyAccount.class);
				intent.putExtra("param1","36");
				startActivity(intent);
			}});
		builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(final DialogInterface dialog,final int which) {
				dialog.dismiss();
			}
		});

		Dialog dialog = builder.create();
		dialog.show();
		dialog.setCancelable(false);  //设置点击其他地方不关闭dialog
		return dialog;
	}


	@Override
	protected void handleNewIntent(Intent intent) {
		super.handleNewIntent(intent);
	}

	@Override
	protected void onPreCreate(){
		super.onPreCreate();
		
		// The layout must be set before any findViewById below. Both title buttons are hidden, so
		// leaving goes through the skip button or the back key, and both open "tab".
		initWindow(Window.FEATURE_NO_TITLE, R.layout.uishareuser);
		setTitleResWithClick(R.string.share_friends, (View.OnClickListener) null);
		setTitleButton(R.drawable.title_back_bg, View.GONE, R.id.LeftButton);
		setTitleButton(R.drawable.title_back_bg, View.GONE, R.id.RightButton);
		
		// The bottom message button is reused as a skip button; onClick routes its id to the "tab"
		// page.
		Button bt = (Button)findViewById(R.id.friend_send_message);
		View v = findViewById(R.id.friend_send_message_view);
		bt.setText(R.string.skip);
		bt.setVisibility(View.VISIBLE);
		bt.setOnClickListener(this);		
		v.setVisibility(View.VISIBLE);
		
		// Requests the current user's profile; the share actions read it back through getSelfInfo.
		SocialManager.getInstance().requestProfileById(MoplusApp.getMyUserId());
		inviteListView = (MyListView)findViewById(R.id.list_view_invite);
		initListListener();
		
		// Built once here and reused for every WeChat share.
		uploadDialog = createBlockDialog(R.string.picture_uping, false);
		((RelativeLayout)findViewById(R.id.qqlayout)).setOnClickListener(this);
		((RelativeLayout)findViewById(R.id.weixinlayout)).setOnClickListener(this);

		
		TextView title = (TextView)findViewById(R.id.regsuc_title);
		// setCompoundDrawables draws with the drawable's own bounds, so a 30dp square is set
		// first.
		Drawable d = getResources().getDrawable(R.drawable.regdeit_suc_ico);
		d.setBounds(0, 0, cn.lorlalin.moplusand.uinew.view.DensityUtil.dipToPx(30.0F), cn.lorlalin.moplusand.uinew.view.DensityUtil.dipToPx(30.0F));
		title.setCompoundDrawables(d, null, null, null);
		
		ImageView iv = (ImageView)findViewById(R.id.img_ico);
		TextView desc = (TextView)findViewById(R.id.desc);
		//绑定了新浪或腾讯微博时显示通讯录，否则隐藏通讯录这一项。
		if (getBoundPlatform() == 1){
			// Platform 1 switches the row to the Sina icon and text; platform 2 keeps the layout's
			// defaults. Each branch calls bindUser with false, using 1 for Sina and 4 for Tencent.
			// getBoundPlatform reloads the SSO map on every call.
			iv.setImageResource(R.drawable.helpview_weibo_sina_ico);
			desc.setText(R.string.invate_sina_contact);
			ShareAccountManager.getInstance().bindUser(1, 0, null, false);
		}else if (getBoundPlatform() == 2){
			ShareAccountManager.getInstance().bindUser(4, 0, null, false);
		}else{	//没有绑定新浪和腾讯
			RelativeLayout rl = (RelativeLayout)findViewById(R.id.ssolist);
			rl.setVisibility(View.GONE);
		}
		
		myScollView = (MyScollView)findViewById(R.id.scrollview);
		// Posted rather than run directly, so the reset to the top happens after the current setup
		// pass.
		myScollView.post(new Runnable(){

			@Override
			public void run() {
				myScollView.scrollTo(0, 0);
			}
		});
	}

	@Override
	public void onAfterResume(){
		super.onAfterResume();
		
		// The end of a share closes the upload dialog.
		dataListener = new ShareUserDataListener(this);
		setShareObserver(dataListener);
		 
		bindStateListener = new ShareUserBindListener(this);
		// The manager is chosen by the binding at this moment. onBeforePause makes the same
		// choice again to clear it.
		if(getBoundPlatform() == 1)
		{
			WeiboManager.getInstance().setObserver(bindStateListener);
		}else if (getBoundPlatform() == 2){
			QqManager.getInstance().setObserver(bindStateListener);
		}
	}

	@Override
	public void onBeforePause(){		
		super.onBeforePause();

		// Passing the now-null field clears the share listener.
		dataListener = null;
		setShareObserver(dataListener);
		 
		bindStateListener = null;
		if(getBoundPlatform() == 1)
		{
			WeiboManager.getInstance().setObserver(bindStateListener);
		}else if (getBoundPlatform() == 2){
			QqManager.getInstance().setObserver(bindStateListener);
		}
	}

	/**
	 * 停止对本窗口控件的操作
	 */
	final void dismissUploadDialog(){
		// Dismisses only a dialog that is showing, so calling it both from the share observer and
		// from onBeforeDestroy does no harm.
		if(uploadDialog != null && uploadDialog.isShowing()){
			uploadDialog.dismiss();
		}
	}
	@Override
	protected void onBeforeDestroy() {
		super.onBeforeDestroy();
		dismissUploadDialog();
	}

	/**
	 * Bound to the main looper; ShareUserHandler keeps no reference to the window.
	 */
	Handler handler = new ShareUserHandler(this);
	
	/**
	 * 
	 * onclick事件
	 */
	@Override
	public void onClick(View v) {
		// Clicks are routed by view id. The QQ and WeChat rows need a non-null getSelfInfo and do
		// nothing otherwise.
		if(v != null)
		{
			if(v.getId() == R.id.qqlayout ||
					v.getId() == R.id.weixinlayout){
				UserInfo userInfo = SocialManager.getInstance().getSelfInfo();
				if(userInfo != null)
				{
					String value = String.format(getString(R.string.invate_notice),userInfo.getId(),ShareUrlManager.getInstance().getMainPageUrl(false)); 
					/**
					 * 分享到qq好友
					 */
					if(v.getId() == R.id.qqlayout){
						shareInvite(
								getString(R.string.notice_share_title), 
								value, 
								userInfo.getBphotoId() == 0?userInfo.getAvatorUrl():""+userInfo.getBphotoId(),
								userInfo.getId());
						
					}else if(v.getId() == R.id.weixinlayout){
						// WeChat gets the user's home page URL with no photo and media type 0. The
						// upload dialog shown next is closed by ShareUserDataListener when the
						// share reports finished.
						shareToWeixin(userInfo.getId(), null, 
								getString(R.string.notice_share_title),
								value, 0, false);
						if(uploadDialog != null){
							uploadDialog.show();
						}
					}
				}
			}
			else if(v.getId() == R.id.friend_send_message || v.getId() == R.id.RightButton){
				PageNavigator.openPageById("tab");
			}
			else if (v == skipButton){ //从我的联系人，点击了下一步
				// Marks a contact sync as running and relabels the button. bindUser is called with
				// true, using the same platform ids as onPreCreate, and ShareUserBindListener
				// clears the flag on the result.
				pendingRequest = true;
				skipButton.setText(R.string.getting_text);
				if(getBoundPlatform() == 1)
				{
					ShareAccountManager.getInstance().bindUser(1, 0, null, true);
				}else if (getBoundPlatform() == 2){
					ShareAccountManager.getInstance().bindUser(4, 0, null, true);
				}
			}
		}

	}

	
	/**
	 * 
	 * 创建绑定失败提示对话框
	 */
	@Override
	protected Dialog onCreateDialog(final int id) {
		Dialog dialog = null;
		switch (id) {
		case DIALOG_TENCENT:
			 dialog = createTencentBindFailDialog();
			break;
		case DIALOG_SINA:
			 dialog = createSinaBindFailDialog();
			break;
		case DIALOG_QQ:
			 dialog = createQqBindFailDialog();
			break;
		default:
			break;
		}
		return dialog;
		
	}

	
	/**
	 * 监听按键抬起事件
	 */
	  @Override
	  public boolean onKeyUp(int keyCode, KeyEvent msg){
		  // Releasing back opens "tab" before the default handling runs.
		  if(keyCode == KeyEvent.KEYCODE_BACK){
			  PageNavigator.openPageById("tab");
		  }
		  return super.onKeyUp(keyCode, msg);
	  }

	/** The older form: shares the given user's home page to WeChat. */
	private int shareToWeixin(int userId, String photoId, String title, String description, int mediatype, boolean isShareFriends) {
		// Turns the user id into the home page URL and forwards, with isShareFriends and mediatype
		// moved into the order the other overload takes.
		return shareToWeixin(ShareUrlManager.getInstance().getIndexUrl(userId, ShareUrlManager.PAGE_HOMEPAGE), photoId, title,
				description, isShareFriends, mediatype);
	}

	final void showShareError(int siteId, String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	/** The followed accounts of the bound Weibo account, one row each. */
	static class InviteAdapter extends BaseAdapter {
		private final Context context;
		/**
		 * Replaced wholesale by ShareUserBindListener; getCount and getView read whichever list is
		 * current.
		 */
		ArrayList<WeiboItem> items = new ArrayList<WeiboItem>();

		InviteAdapter(Context context, View.OnClickListener listener) {
			this.context = context;
		}

		public int getCount() {
			return items.size();
		}

		/**
		 * The position must lie within items; ArrayList.get throws for any index outside.
		 */
		public Object getItem(int position) {
			return items.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycles convertView only when it is a TextView; each row shows just the nickname.
			TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
			row.setText(items.get(position).getNickName());
			return row;
		}
	}

	/** The end of a share (QQ or WeChat) closes the upload dialog. */
	static class ShareUserDataListener implements ShareObserver {
		private final WeakReference<WndShareUser> window;

		ShareUserDataListener(WndShareUser window) {
			// Held weakly so the registered observer does not keep a destroyed window alive.
			this.window = new WeakReference<WndShareUser>(window);
		}

		public void onShareFinished(int siteId, int ret) {
			if (window.get() != null) {
				window.get().dismissUploadDialog();
			}
		}
	}

	/** A page of followers from the bound Weibo account fills the invite list. */
	static class ShareUserBindListener implements SnsResultObserver {
		private final WeakReference<WndShareUser> window;

		ShareUserBindListener(WndShareUser window) {
			this.window = new WeakReference<WndShareUser>(window);
		}

		/**
		 * The result code is ignored: any result clears pendingRequest. Users are then read from
		 * WeiboManager for platform 1 and from QqManager otherwise, and the adapter is set again
		 * so the list redraws.
		 */
		public void onResult(int code) {
			WndShareUser act = window.get();
			if (act == null) {
				return;
			}
			act.pendingRequest = false;
			act.initInviteAdapter();
			SnsAccount account = act.getBoundPlatform() == 1 ? WeiboManager.getInstance() : QqManager.getInstance();
			act.inviteAdapter.items = account.getUsers();
			act.inviteListView.setAdapter(act.inviteAdapter);
		}
	}

	/**
	 * Error callback for the share started in shareInviteWithBind; it holds the window weakly and
	 * turns any error into the share_text toast.
	 */
	static class QqShareCallback extends BaseCallback {
		private final WeakReference<WndShareUser> window;

		QqShareCallback(WndShareUser window) {
			// The type passed to showShareError in onError is inherited from BaseCallback.
			super(4, (byte) 0);
			this.window = new WeakReference<WndShareUser>(window);
		}

		@Override
		public void onError(int nResult, String data) {
			if (window.get() != null) {
				window.get().showShareError(type, window.get().getString(R.string.share_text));
			}
		}
	}

	static class ShareUserHandler extends Handler {
		ShareUserHandler(WndShareUser window) {
			super(Looper.getMainLooper());
		}
	}
}
