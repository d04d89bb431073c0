/*
 * Runs the invite-friends screen: a list of six share channels, a field for entering an inviter's
 * account, and a panel showing who invited the user. InviteStatusListener is registered with
 * RecommendManager and SocialManager in onPrepare and detached in onFinish. Its callbacks
 * re-render the status panel or consume the latest invite result. A blocking uploading dialog is
 * shown when an invite is submitted or the phone-contact option is chosen, and it is hidden from
 * those callbacks or from SocialBindCallback. Bind failures reach the main thread through
 * bindFailHandler, which either shows a dialog via showDialog or shows a toast.
 */
package cn.lorlalin.moplusand.uinew;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.common.entity.UserInfo;
import cn.lorlalin.moplusand.social.ResponseModels;
import cn.lorlalin.moplusand.image.StringUtil;
import cn.lorlalin.moplusand.logic.ImageLoader;
import cn.lorlalin.moplusand.logic.RecommendManager;
import cn.lorlalin.moplusand.logic.ShareHelper;
import cn.lorlalin.moplusand.logic.ShareUrlManager;
import cn.lorlalin.moplusand.logic.SocialManager;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.uinew.dialog.DialogHelper;
import cn.lorlalin.moplusand.uinew.widget.CustomDialog;
import cn.lorlalin.moplusand.uinew.widget.MyListView;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * 
 * 功能说明：邀请好友WND。
 *
 */
public class WndInviteUser extends WndWeiBoActivity {

	private MyListView						listView;
	private Button							inviteButton;
	private InviteTypeAdapter				inviteAdapter;
	/**
	 * Row text ids; index order matches setShareIcon's cases and the item-click switch in
	 * bindClickListeners, so all three must change together.
	 */
	private int						        shareTextIds[];
	private InviteStatusListener			statusListener;
	
	/**
	 * These are the message codes for bindFailHandler. All except msgQqToast also serve as dialog ids for
	 * showDialog.
	 */
	public final int bindTypeSina = 1;
	public final int msgSinaDialog=2;
	public final int msgQqDialog=3;
	private final int msgQqToast=4;
	
	/**
	 * Created once in onPreCreate and reused; showUploadingDialog and hideUploadingDialog only
	 * toggle its visibility.
	 */
	Dialog		         uploadingDialog 		  = null;
	class InviteStatusListener implements RecommendManager.RecommendObserver,SocialManager.OnRequestListener{

		@Override
		public void onRecommendInfoResult(int requestType) {
			if (requestType == 1) {
				// Only request type 1 triggers a re-render of the status panel.
				showInviteStatus();
			}
			
		}
		
		@Override
		public void onRecommendResult(int requestType) {
			// Consumes the latest invite result and closes the uploading dialog.
			checkInviteState();
		}

		
		@Override
		public void onInviteResult(int requestType, String errorText) {
			hideUploadingDialog();
			// A non-empty error text is shown as is; an empty text with request type 0 gets the
			// generic failure message, and any other empty-text result shows nothing beyond hiding
			// the dialog.
			if (!StringUtil.isEmpty(errorText)) {
				DialogHelper.showYesDialog(WndInviteUser.this, null, R.string.hint, errorText, R.string.beinviteuser_notice_btn, 0, null);
			} else if (StringUtil.isEmpty(errorText) && requestType == 0) {
				DialogHelper.showYesDialog(WndInviteUser.this, null, R.string.hint, getString(R.string.task_endfail), R.string.beinviteuser_notice_btn, 0, null);
			}
		}

		@Override
		public void onUserResult(int callerId, int requestType) {
			if (requestType == 1) {
				// A type-1 user result re-renders the status panel, which fills in the inviter's
				// name and avatar once the profile requested in showInviteStatus is available.
				showInviteStatus();
			}
		}
		
		@Override
		public void onCateResult(int callerId, int requestType, String desc) {
			
		}
		
		@Override
		public void onAlbumResult(int callerId, int requestType) {
		
		}
		
		@Override
		public void onGiftHistoryResult(int callerId, int requestType) {
			
		}
		
		@Override
		public void onFollowResult(int callerId, int requestType) {
			
		}
		
		@Override
		public void onMoreResult(int callerId, int requestType, boolean isMore) {
			
		}
		
		@Override
		public void onBigGiftResult(int callerId, int requestType) {
		
		}

	}

	public class InviteTypeAdapter extends BaseAdapter
	{
		private LayoutInflater			inflater;
		
		public InviteTypeAdapter(Context ctx)
		{
			inflater = LayoutInflater.from(ctx);
		}
	 
		@Override
		public int getCount() {
			// Returns 0 until onPreCreate allocates shareTextIds, because the adapter is attached
			// before the array exists.
			return shareTextIds != null ? shareTextIds.length : 0;
		}
		
		@Override
		public Object getItem(int position) {
			return null;
		}
		
		@Override
		public long getItemId(int position) {
			return 0;
		}
		
		private void setShareIcon(ImageView v,int position) {
			// Positions 0 to 5 follow the same channel order as initShareTextIds; any other
			// position leaves the icon unchanged.
			switch (position) {
			case 0:
				v.setImageResource(R.drawable.helpview_weixin_ico);
				break;
			case 1:
				v.setImageResource(R.drawable.helpview_qq_ico);
				break;
			case 2:
				v.setImageResource(R.drawable.helpview_weixin_friend_ico);
				break;
			case 3:
				v.setImageResource(R.drawable.helpview_qq_space_ico);
				break;
			case 4:
				v.setImageResource(R.drawable.helpview_weibo_sina_ico);
				break;
			case 5:
				v.setImageResource(R.drawable.helpview_telphone_ico);
				break;
			default:
				break;
			}
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			InviteItemHolder holder  = null;
			if (convertView == null)
			{
				holder = new InviteItemHolder();
				convertView 	  = inflater.inflate(R.layout.invite_user_listitem, null);
				holder.icon		  = (ImageView)convertView.findViewById(R.id.invite_user_img);
				holder.content	  = (TextView) convertView.findViewById(R.id.invite_user_content);
				convertView.setTag(holder);
			}
			else
			{
				holder = (InviteItemHolder) convertView.getTag();
			}

			setShareIcon(holder.icon,position);
			// Setting the text for every row, recycled or not, keeps a reused view from showing a
			// stale label.
			holder.content.setText(shareTextIds[position]);
			return convertView;
		}
	}
	
	public final class InviteItemHolder
	{
		ImageView 					icon;
		TextView					content;
	}
		
	@Override
	public void onPrepare() {
		super.onPrepare();
		statusListener = new InviteStatusListener();
		// The same listener object serves both managers, so both kinds of result reach this
		// screen.
		RecommendManager.getInstance().setListener(statusListener);
		SocialManager.getInstance().setListener(statusListener);
	}
	
	@Override
	public void onFinish() {
		super.onFinish();
		statusListener = null;
		// Passing null detaches this screen from both managers, so no callback touches its views
		// after finish.
		RecommendManager.getInstance().setListener(statusListener);
		SocialManager.getInstance().setListener(statusListener);
	}
	
	@Override
	protected void onPreCreate() {
		super.onPreCreate();
		initWindow(Window.FEATURE_NO_TITLE, R.layout.uiinvideuser);
		setTitleResWithClick(R.string.freeub_inviteuser_label, null);
		setTitleButton(R.drawable.title_back_bg, View.VISIBLE, R.id.LeftButton);
		setTitleButton(R.drawable.title_back_bg, View.GONE, R.id.RightButton);
		
		Button right = (Button) findViewById(R.id.friend_send_message);
		View rightView = findViewById(R.id.friend_send_message_view);
		right.setText(R.string.help);
		right.setVisibility(View.VISIBLE);
		rightView.setVisibility(View.VISIBLE);
		
		inviteButton = (Button)findViewById(R.id.get_invite_coin_btn);
		listView 	 = (MyListView)findViewById(R.id.list_view_invite);
		inviteAdapter= new InviteTypeAdapter(this);
		listView.setAdapter(inviteAdapter);
		
		//绑定事件
		bindClickListeners();
		
		// Allocated with six slots, one per channel handled by setShareIcon and the click switch;
		// initShareTextIds writes into this array, so it must be created first.
		shareTextIds	 = new int[6];
		initShareTextIds();
		
		 // Passing false to createBlockDialog is intended to keep the user from dismissing the
		 // dialog, so only hideUploadingDialog closes it.
		 uploadingDialog = createBlockDialog(R.string.picture_uping, false); 
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case msgSinaDialog:
			// Reached from bindFailHandler when a Sina bind error arrives.
			dialog = createSinaBindFailDialog();
			break;
		case msgQqDialog:
			// createQqBindFailDialog builds and already shows the QQ dialog, then hands it to onCreateDialog.
			dialog =  createQqBindFailDialog();
			break;
		}
		return dialog;
	}
	
	@Override
	protected void onAfterResume() {
		super.onAfterResume();
		// The status panel and the pending invite result are rechecked each time the screen
		// returns to the foreground.
		showInviteStatus();
		checkInviteState();
		
		// Prefetches the share URL for the current user; the item-click handler later reads it
		// through getMainPageUrl.
		ShareUrlManager.getInstance().prefetchUrl(MoplusApp.getMyUserId(), 0);
	}

	private void showInviteStatus() {
		RecommendManager.RecommendInfo showStatus = RecommendManager.getInstance().getRecommendInfo();
		RelativeLayout inviteuserView = (RelativeLayout) findViewById(R.id.inviteuser_view);
		LinearLayout beinvitedView = (LinearLayout)findViewById(R.id.beinvited_layout);
		LinearLayout inviteyouView = (LinearLayout)findViewById(R.id.inviteyou_layout);
		// Both panels start hidden, so each branch below only has to reveal the one that applies.
		beinvitedView.setVisibility(View.GONE);
		inviteyouView.setVisibility(View.GONE);
		
	
		if ((showStatus != null) && (showStatus.showFlag)) {
			beinvitedView.setVisibility(View.VISIBLE);
			// The manager supplies the invite button's label whenever showFlag is set; otherwise
			// the label is cleared in the else branch.
			inviteButton.setText(showStatus.text);
			
			// An empty id or "0" means no inviter is recorded, so the plain invite panel stays.
			if (!StringUtil.isEmpty(showStatus.recommendId) && !showStatus.recommendId.equals("0")) {
				beinvitedView.setVisibility(View.GONE);
				inviteyouView.setVisibility(View.VISIBLE);
				
				//获取用户信息
				UserInfo info = SocialManager.getInstance().getUserInfo(Integer.parseInt(showStatus.recommendId));
				//设置用户昵称
				TextView name = (TextView) findViewById(R.id.inviteyou_nickname_tv);
				name.setText(info != null ? info.getNickname() : "");

				//设置用户id
				TextView id = (TextView) findViewById(R.id.inviteyou_id_tv);
				// Fills the id format string with the raw recommend id.
				String text = String.format(getString(R.string.uicompleteinfo_uplusnum), showStatus.recommendId);
				id.setText(text);
				ImageView userImage = (ImageView) findViewById(R.id.inviteuser_img);
				if (info != null) {
					ImageLoader.getInstance().displayImage(userImage, info.getAvatorUrl(), R.drawable.def_headicon, null, 0, 0);
					inviteuserView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							PageNavigator.openSpacePage(info);
						}
					});
				} else {
					userImage.setImageResource(R.drawable.def_headicon);
					// When no profile is cached, a default head is shown and a profile fetch is
					// started; onUserResult then re-runs this method to fill the panel.
					SocialManager.getInstance().requestProfile(showStatus.recommendId);
				}
			} else {
				inviteyouView.setVisibility(View.GONE);
			}
		} else {
			inviteButton.setText("");
		}
	}

	@Override
	protected void handleNewIntent(Intent intent) {
		super.handleNewIntent(intent);
		//update UI
		showInviteStatus();
	}

	private void initShareTextIds() {
		shareTextIds[0] = R.string.invate_weixin_assignedcontact;
		shareTextIds[1] = R.string.invate_qq_assignedcontact;
		shareTextIds[2] = R.string.invate_weixin_fiend;
		shareTextIds[3] = R.string.invate_qq_space;
		shareTextIds[4] = R.string.invate_sina_contact;
		shareTextIds[5] = R.string.invate_phone_contact;
	}


	public Dialog createQqBindFailDialog(){
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setMessage(getResources().getString(R.string.weibodialog_qq_bind_fail_content));
		builder.setTitle(getResources().getString(R.string.hint));
		builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

				ResponseModels.JumpUiInfo jumpInfo = new ResponseModels.JumpUiInfo();
				jumpInfo.page_id = "myaccount";

				HashMap<String, String> uiArguments = new HashMap<String, String>();
				uiArguments.put("tab_name", "tab_setting");
				// The QQ dialog passes vblog_type "4" to the account settings page, while the Sina
				// dialog passes "1"; otherwise both jumps are the same.
				uiArguments.put("vblog_type", "4");
				uiArguments.put("intent_action", "cn.lorlalin.receiver.action.update_vblog");
				jumpInfo.arguments = uiArguments;
				PageNavigator.openPage(jumpInfo);
			}
		});
		builder.setNegativeButton(getResources().getString(R.string.cancel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		Dialog dialog = builder.create();
	    dialog.show();
	    // Once shown, the dialog can only be closed with one of its two buttons.
	    dialog.setCancelable(false);
	    return dialog;
	}

	/**
	 * 创建sina微博绑定失败提示对话框
	 */
	public Dialog createSinaBindFailDialog() {
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setMessage(getResources().getString(R.string.weibodialog_sina_bind_fail_content));
		builder.setTitle(getResources().getString(R.string.hint));
		builder.setPositiveButton(getResources().getString(R.string.ok),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

						ResponseModels.JumpUiInfo jumpInfo = new ResponseModels.JumpUiInfo();
						jumpInfo.page_id = "myaccount";

						HashMap<String, String> uiArguments = new HashMap<String, String>();
						uiArguments.put("tab_name", "tab_setting");
						// Opens the account settings tab with the Sina type so the user can bind
						// again.
						uiArguments.put("vblog_type", "1");
						uiArguments.put("intent_action", "cn.lorlalin.receiver.action.update_vblog");
						jumpInfo.arguments = uiArguments;
						PageNavigator.openPage(jumpInfo);
					}
				});
		builder.setNegativeButton(getResources().getString(R.string.cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		Dialog dialog = builder.create();
	    dialog.show();
	    // The back key does not dismiss it; the user must pick OK or Cancel.
	    dialog.setCancelable(false);
	    return dialog;
	}

	/**
	 * 把分享头图写入缓存目录，返回文件路径，失败时返回null。
	 */
	private String writeShareHeadImage()
	{
		// Always the same file in the app's cache directory, so each call overwrites the previous
		// image.
		String imgPath = getCacheDir()+"/share_image_head.jpg";
		try
		{
			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(imgPath));
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.share_image_head);
			// Quality 100 writes the drawable at the highest JPEG quality.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			bos.flush();
			bos.close();
		}
		catch (FileNotFoundException e)
		{
			// On any write failure the method reports null instead of a path.
			imgPath = null;
		}
		catch (IOException e)
		{
			imgPath = null;
		}
		
		return imgPath;
	}
	
	

	private void showUploadingDialog()
	{
		try
		{
			// Posted to the UI thread because invite and bind callbacks may run elsewhere; the
			// isShowing check avoids showing the dialog twice.
			runOnUiThread(new Runnable() {
				public void run() {
					try {
						if(uploadingDialog != null){
							if(uploadingDialog != null&& !uploadingDialog.isShowing())
							{
								uploadingDialog.show();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void hideUploadingDialog()
	{
		try
		{
			// Also runs on the UI thread; dismissing only when shown makes repeated hide calls
			// from several callbacks harmless.
			runOnUiThread(new Runnable() {
				public void run() {
					try {
						if(uploadingDialog != null){
							if(uploadingDialog != null&& uploadingDialog.isShowing())
							{
								uploadingDialog.dismiss();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	
	private void bindClickListeners(){		
	
		findViewById(R.id.friend_send_message).setOnClickListener(clickListener);
		findViewById(R.id.LeftButton).setOnClickListener(clickListener);
		inviteButton.setOnClickListener(clickListener);
		//设置listview点击事件
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Without the user's own profile, a tap does nothing.
				UserInfo user = SocialManager.getInstance().getSelfInfo();

				if (user != null){
					String s =  String.format(getString(R.string.invate_notice), user.getId(), ShareUrlManager.getInstance().getMainPageUrl(false));
					switch (position) {
					case 0:
						ShareHelper.getInstance().shareSelf(ShareHelper.INSTANCE_FLAG_WEIXIN_FRIENDS);
						break;
					case 1:
						ShareHelper.getInstance().shareSelf(ShareHelper.SHARE_FLAG_QQ_FRIEND);
						break;
					case 2:
						ShareHelper.getInstance().shareSelf(ShareHelper.SHARE_FLAG_WEIXIN_TIMELINE);
						break;
					case 3:
						ShareHelper.getInstance().shareSelf(ShareHelper.SHARE_FLAG_QQ_ZONE);
						break;
					case 4:
						ShareHelper.getInstance().shareSelf(ShareHelper.SHARE_FLAG_SINA_WEIBO);
						break;
					case 5:
						// The phone-contact choice opens the contact-invite page with the blocking
						// dialog showing; a later invite or bind callback hides it.
						showUploadingDialog();
						PageNavigator.openContactInvite();
						break;
					}
				}
			}
		});
	}
	
	/**
	 * 读取邀请结果并关闭上传提示框。
	 */
	private void checkInviteState()
	{	
		// consumeLastResult is read here from onAfterResume and onRecommendResult; result 1 takes
		// an empty branch, and every path hides the dialog.
		int result = RecommendManager.getInstance().consumeLastResult();
		if (result == 1) {
			//邀请成功
		}
		hideUploadingDialog();
	}
	
	@Override
	protected void onBeforeDestroy() {
		super.onBeforeDestroy();
		
		// Pending messages are removed before bindFailHandler is nulled, so none of them runs after
		// destroy.
		bindFailHandler.removeMessages(bindTypeSina);
		bindFailHandler.removeMessages(msgSinaDialog);
		bindFailHandler.removeMessages(msgQqDialog);
		bindFailHandler.removeMessages(msgQqToast);
		
		bindFailHandler = null;
	}
	
	class SocialBindCallback extends BaseCallback
	{
		public SocialBindCallback(int type,byte action)
		{
			super(type, action);
		}

		@Override
		public void handleData(String responseData)
		{
			super.handleData(responseData);
			// Bind types 4 and 8 do not trigger a silent recommend refresh; every other type does.
			if(type != 4 && type != 8) {
				RecommendManager.getInstance().requestRecommendSilently();
			}
			hideUploadingDialog();
		}

		@Override
		public void onError(int errorCode,String msg){
			super.onError(errorCode, msg);
			hideUploadingDialog();
			if (type == 1)
			{
				// Only these Sina error codes lead to the rebind dialog; any other Sina error
				// shows a short toast.
				if(errorCode == 21315 || errorCode == 21301 ||errorCode == 21316 || errorCode == 10006 || errorCode == 403){
					bindFailHandler.sendEmptyMessage(msgSinaDialog);
				}else{
					Toast.makeText(WndInviteUser.this, R.string.invitedialog_sina_bind_fail_content,Toast.LENGTH_SHORT).show();
				}
			}else if(type == 4){
				if(errorCode == 100030 || errorCode == 100014){
					hideUploadingDialog();
					// QQ errors go through the handler either way: two codes lead to the rebind
					// dialog and the rest to a toast.
					bindFailHandler.sendEmptyMessage(msgQqDialog);
				}else{				
					hideUploadingDialog();
					bindFailHandler.sendEmptyMessage(msgQqToast);
				}
			}
		}

	}
	
	/**
	 * Bound to the main looper so showDialog and Toast run on the UI thread whichever thread sends
	 * the message; what is the dialog id.
	 */
	Handler bindFailHandler = new Handler(Looper.getMainLooper()){  
		@Override  
		public void handleMessage(Message msg) {  
			// msgQqToast is the only code shown as a toast rather than passed to showDialog.
			if(msg.what != msgQqToast){
				showDialog(msg.what);			       				
			}else{
				Toast.makeText(WndInviteUser.this, R.string.invitedialog_qq_bind_fail_content, Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	private android.view.View.OnClickListener clickListener = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.LeftButton:
				finish();
				break;
			case R.id.RightButton:
			case R.id.friend_send_message:
				// Opens the help page with the FAQ URL and the current user id as a string.
				PageNavigator.openWebPage(getResources().
						getString(R.string.help),ApiUrls.faqUrl,MoplusApp.getMyUserId()+"",false);
				break;
			case R.id.get_invite_coin_btn:
				EditText input = (EditText)findViewById(R.id.input_account);

				// An empty account shows a hint toast; otherwise the invite is submitted and the
				// blocking dialog waits for onInviteResult or checkInviteState to close it.
				if (!StringUtil.isEmpty(input.getText().toString())) {
					RecommendManager.getInstance().submitInvite(input.getText().toString());

					showUploadingDialog();
				} else {
					Toast.makeText(WndInviteUser.this,R.string.inviteuser_edit_hint, Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
		}
	};
	
}
