/*
 * Shows the signed-in user's account page and keeps its phone, weibo, QQ and weixin binding rows
 * in step with the SSO binding list loaded from SocialManager. Each row's view tag drives its
 * click handler: tag 1 means unbound and starts a login or bind, and tag 0 means bound and opens
 * an unbind dialog, or a notice instead when getBadgesNumber is 1. onPreCreate builds the views
 * and fills the rows, onPrepare hands listeners to the share, social and login managers, and
 * onFinish clears them again. Those listeners, onMessage and onProgress refill rows as results
 * arrive, and sign-out runs through a confirm dialog, a device check and onStatusChanged.
 */
package cn.lorlalin.moplusand.uinew;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;
import android.view.Window;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.lorlalin.moplusand.common.entity.UserInfo;
import cn.lorlalin.moplusand.social.AccountBindingMessages;
import cn.lorlalin.moplusand.social.AccountListMessages;
import cn.lorlalin.moplusand.image.RoundedImageHelper;
import cn.lorlalin.moplusand.logic.AppUtils;
import cn.lorlalin.moplusand.logic.AppLogicManager;
import cn.lorlalin.moplusand.logic.LoginManager;
import cn.lorlalin.moplusand.logic.ShareAccountManager;
import cn.lorlalin.moplusand.logic.ShareUrlManager;
import cn.lorlalin.moplusand.logic.SocialManager;
import cn.lorlalin.moplusand.logic.qq.QqManager;
import cn.lorlalin.moplusand.logic.qq.SnsUserInfo;
import cn.lorlalin.moplusand.logic.qq.WeiboManager;
import cn.lorlalin.moplusand.logic.qq.WeixinManager;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.uinew.dialog.DialogCallback;
import cn.lorlalin.moplusand.uinew.dialog.DialogHelper;
import cn.lorlalin.moplusand.uinew.widget.CustomDialog;

import com.sina.weibo.sdk.openapi.models.User;

import java.util.List;

/**
 * 我的账号管理
 */
public class WndMyAccount extends WndWeiBoActivity {
	/**
	 * Built in onPreCreate and dismissed at the start of every onMessage call.
	 */
	private ProgressDialog progressDialog = null;
	private Dialog pendingDialog = null;

	private Toast toast =null;
	private ImageButton backButton;

	/**
	 * Current user snapshot from AppLogicManager, reloaded in onPreCreate, fillBindRows and
	 * onAfterResume; the row click handlers read its badge count, and a null value makes clicks on
	 * bound rows do nothing.
	 */
	private UserInfo account = null;

	private Context appContext;

	private TextView bindLabel;
	private TextView bindContent;
	private RelativeLayout bindRow;

	private TextView weiboContent;
	private View weiboRow;

	private TextView qqContent;
	private View qqRow;

	private View weixinRow;
	private TextView weixinContent;

	/**
	 * Kept as fields so onFinish can drop them and hand null to each manager in the same order
	 * onPrepare registered them.
	 */
	ShareAccountManager.ShareResultListener weiboBindListener = null;
	AccountListener accountListener = null;

	private VblogListener vblogListener = null;
	VblogUpdateReceiver vblogReceiver = null;

	/**
	 * Ids for showDialog, mapped to builders in onCreateDialog; the Activity caches the dialog per
	 * id after first creation, so each builder runs once per id for the life of the page.
	 */
	private final int phoneUnbindDialogId = 1;
	private final int dialogIdTwo = 2;
	private final int sinaUnbindDialogId = 3;
	private final int logoutDialogId = 4;
	private final int qqUnbindDialogId = 5;
	private final int lastBindUnbindDialogId = 6;
	private final int noBindLogoutDialogId = 7;
	private final int pictureUploadDialogId = 8;
	private final int weixinUnbindDialogId = 9;

	private Dialog uploadDialog;

	/**
	 * Posts to the UI thread so result callbacks can call it from any thread; the isShowing check
	 * keeps a second call from showing the dialog twice.
	 */
	private void showUploadDialog() {
		runOnUiThread(new Runnable() {
			public void run() {
				if (uploadDialog != null && !uploadDialog.isShowing()) {
					uploadDialog.show();
				}
			}
		});
	}

	@Override
	public void invokeDialogCancel() {
		runOnUiThread(new Runnable() {
			public void run() {
				if (uploadDialog != null && uploadDialog.isShowing()) {
					uploadDialog.dismiss();
				}
			}
		});
	}

	/**
	 * Sets one binding row from a type code: 1 drives the weibo row, 4 the QQ row, 8 the weixin
	 * row. Result 1 shows a name and tags the row 0 (bound); any other result shows the unbind
	 * text and tags it 1. The name comes from the SSO entry for that type, then for weibo and QQ
	 * from the account's stored nickname, then a default string. Example: onUserResult(4, 1) with
	 * no SSO entry 4 and a null getQqnick shows bindqq_title. Other type codes change nothing.
	 */
	private void onUserResult(int type, int result) {
		SparseArray<AccountBindingMessages.AccountInfo> infos = SocialManager.getInstance().loadSsoInfos();

		if ((type == 1)
				&& (account != null || infos != null)) {
			if (result == 1) {
				String nickname = null;
				if(infos != null && infos.get(type) != null){
					nickname = infos.get(type).nickname;
				}else{
					nickname = account.getVNickName();
				}
				weiboContent.setText(nickname == null ? this
						.getString(R.string.bindweibo_title) : nickname);
				weiboRow.setTag(0);
			} else {
				weiboContent.setText(R.string.unbind);
				weiboRow.setTag(1);
			}
		} else if ((type == 4)
				&& (account != null || infos != null)) {
			if (result == 1) {
				String name = null;
				if(infos != null && infos.get(type) != null){
					name = infos.get(type).nickname;
				}else{
					name = account.getQqnick();
				}
				qqContent.setText(name == null ? this
						.getString(R.string.bindqq_title) : name);
				qqRow.setTag(0);
			} else {
				qqContent.setText(R.string.unbind);
				qqRow.setTag(1);
			}
		}else if ((type == 8)
				&& (account != null || infos != null)) {
			if (result == 1) {
				String name = null;
				// The weixin row has no stored-nickname fallback, so an entry without a nickname
				// shows bindweibo_hased.
				if(infos != null && infos.get(type) != null){
					name = infos.get(type).nickname;
				}
				weixinContent.setText(name == null ? this
						.getString(R.string.bindweibo_hased) : name);
				weixinRow.setTag(0);
			} else {
				weixinContent.setText(R.string.unbind);
				weixinRow.setTag(1);
			}
		}

	}

	@Override
	public void onPreCreate() {
		// 设置界面的相关属性
		initWindow(Window.FEATURE_NO_TITLE, R.layout.uimyaccount);
		setTitleResWithClick(R.string.myaccount_title, (OnClickListener)null);

		// Non-cancelable wait dialog shown by showUploadDialog and hidden by invokeDialogCancel.
		uploadDialog = this.createBlockDialog(R.string.picture_uping, false);

		// A vblog_type extra of "4", "1" or "8" starts the matching login immediately; any other
		// value, or no extras, just opens the page.
		Bundle bundle = this.getIntent().getExtras();

		if(bundle != null){
			String type = bundle.getString("vblog_type");
			if(type != null){
				if(type.equalsIgnoreCase("4")){
					loginQq();
				}else if(type.equalsIgnoreCase("1")){
					loginSinaWeibo();
				}else if(type.equalsIgnoreCase("8")){
					loginWeixin();
				}

			}
		}
		backButton = (ImageButton) setTitleButton(R.drawable.title_back_bg, View.VISIBLE,
				R.id.LeftButton);
		setTitleButton(R.drawable.wndtitle_back, View.INVISIBLE,
				R.id.RightButton);
		TextView uisetting_uplusid_content = (TextView)findViewById(R.id.uisetting_uplusid_content);
		uisetting_uplusid_content.setText(MoplusApp.getMyUserId() + " ");/* 账号id */

		backButton.setOnClickListener(buttonClickListener);
		account = AppLogicManager.getInstance().getCurrentInfo();
		appContext = this.getApplicationContext();
		bindLabel = (TextView) this.findViewById(R.id.bind_label);
		bindContent = (TextView) this.findViewById(R.id.bind_content);
		bindContent.setText(R.string.bind_content);
		bindRow = (RelativeLayout)this.findViewById(R.id.bind_row);
		// Every row starts tagged 1 (unbound) and stays so until fillBindRows or refreshBindState
		// finds a binding, since fillBindRows returns early when no SSO data is loaded yet.
		bindRow.setTag(1);
		bindRow.setOnClickListener(new PhoneBindClickListener());
		Button btn_changeruserid = (Button)findViewById(R.id.btn_changeruserid);
		btn_changeruserid.setOnClickListener(buttonClickListener);
		weiboContent = (TextView) this.findViewById(R.id.bindweibo_content);
		weiboRow = this.findViewById(R.id.bindweibo_row);
		weiboRow.setTag(1);
		weiboRow.setOnClickListener(new SinaBindClickListener());

		qqContent = (TextView) this.findViewById(R.id.bindqq_content);
		weixinRow = this.findViewById(R.id.bindweixin_row);
		weixinContent = (TextView) this.findViewById(R.id.bindweixin_content);
		weixinRow.setTag(1);
		weixinRow.setOnClickListener(new WeixinBindClickListener());

		qqRow = this.findViewById(R.id.bindqq_row);
		qqRow.setTag(1);
		qqRow.setOnClickListener(new QqBindClickListener());
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.share));
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(true);
		weiboContent.setVisibility(View.VISIBLE);
		qqContent.setVisibility(View.VISIBLE);
		weixinContent.setVisibility(View.VISIBLE);
		fillBindRows();
		vblogReceiver = new VblogUpdateReceiver();
		// Unregistered in onBeforeDestroy.
		registerReceiver(vblogReceiver, new IntentFilter(
				"cn.lorlalin.receiver.action.update_vblog"));

		// Re-broadcasts the launching intent's action with its extras, so a launch carrying the
		// update_vblog action reaches vblogReceiver, which was registered just above.
		String action = this.getIntent().getAction();
		if (action != null) {
			Intent intentAction = new Intent();
			intentAction.setAction(action);
			if (this.getIntent().getExtras() != null) {
				intentAction.putExtras(this.getIntent().getExtras());
			}
			sendBroadcast(intentAction);
		}
	}

	/**
	 * 绑定处理handle
	 */
	@Override
	public void onPrepare() {
		// weiboBindListener is created once and reused across calls, while the other two listeners
		// are rebuilt each time; onFinish hands null to the same three managers.
		super.onPrepare();
		if(weiboBindListener == null){

			weiboBindListener = new WeiboBindListener();

		}
		ShareAccountManager.getInstance().setResultListener(weiboBindListener);
		accountListener = new AccountListener();
		SocialManager.getInstance().setSsoDoneListener(accountListener);
		vblogListener = new VblogListener();
		LoginManager.getInstance().setLoginObserver(vblogListener);
	}


	/**
	 * 退出处理
	 */
	@Override
	public void onFinish() {
		super.onFinish();
		weiboBindListener = null;
		ShareAccountManager.getInstance().setResultListener(weiboBindListener);
		accountListener = null;
		SocialManager.getInstance().setSsoDoneListener(accountListener);
		vblogListener = null;
		LoginManager.getInstance().setLoginObserver(vblogListener);
	}

	/**
	 * Rebuilds the weibo, QQ and weixin rows from the SSO list keyed by type (0 phone, 1, 4, 8)
	 * and rewrites account's mobile and vblog status from it; a null or empty list leaves
	 * everything unchanged.
	 */
	private void fillBindRows() {
		SparseArray<AccountBindingMessages.AccountInfo> infos = SocialManager.getInstance().loadSsoInfos();
		if (infos == null || infos.size() == 0) {
			return;
		}
		// getBadgesNumber counts what the list holds: the phone, and Sina, QQ and WeChat as
		// vblogStatus bits 1, 2 and 4 (bits 1 and 2 as UserItem's badges read them), on the copy
		// that the sign-out check reads
		account = AppLogicManager.getInstance().getCurrentInfo();
		if (account != null) {
			// Example: SSO entries for 1 and 8 only give mobile status 0 and vblogStatus 1 | 4 =
			// 5.
			account.setMobileStatus((byte) (infos.get(0) != null ? 1 : 0));
			account.setVblogStatus((short) ((infos.get(1) != null ? 1 : 0) | (infos.get(4) != null ? 2 : 0) | (infos.get(8) != null ? 4 : 0)));
		}

		if (infos.get(1) != null) {
			onUserResult(1, 1);
			// With a weibo binding and a non-empty stored vblog account, bindUser is called with
			// that account parsed as a long; a parse failure or any other exception is swallowed,
			// leaving the row as onUserResult just set it.
			try {
				if (account.getVblogAccount() != null &&
						account.getVblogAccount().length() > 0) {
						ShareAccountManager.getInstance().bindUser(1,
								Long.parseLong(account.getVblogAccount()),
								new SsoCallback(1, (byte) 1, this), false);
				}
			} catch (Exception e) {
			}

		} else {
			onUserResult(1, 0);
		}
		if (infos.get(4) != null) {
			onUserResult(4, 1);
			// A QQ entry with no nickname triggers a token check instead of a name lookup.
			if(infos.get(4).nickname == null){
				checkTokenValidity();
			}
		} else {
			onUserResult(4, 0);
		}

		if (infos.get(8) != null) {

			// A weixin entry with no nickname calls bindUser with id 0L; the row is marked bound
			// afterwards whether or not that call throws.
			try {
				if (infos.get(8).nickname == null) {
					ShareAccountManager.getInstance().bindUser(8,
							0L,
							new SsoCallback(8, (byte) 1, this), false);
				}
			} catch (Exception e) {
			}
			onUserResult(8, 1);
		} else {
			onUserResult(8, 0);
		}
	}

	@Override
	protected void onAfterResume() {
		// Reloads account and the phone row, prefetches this user's homepage share URL, then asks
		// SocialManager for SSO data; the other rows are only refilled by fillBindRows from the
		// listener callbacks.
		account = AppLogicManager.getInstance().getCurrentInfo();
		refreshBindState();

		ShareUrlManager.getInstance().prefetchUrl(
				MoplusApp.getMyUserId(),
				ShareUrlManager.PAGE_HOMEPAGE);
		SocialManager.getInstance().ensureSsoInfos();
	}

	/*
	 * 刷新绑定状态
	 */
	private void refreshBindState() {
		SparseArray<AccountBindingMessages.AccountInfo> infos = SocialManager.getInstance().loadSsoInfos();
		if ((infos == null) || (infos.size() == 0)) {
			return;
		}

		// Only the phone row is updated here; starting from an empty string makes a missing entry
		// 0 and an empty account name take the same path below.
		String mIphone = "";
		if(infos.get(0) != null){
			mIphone = infos.get(0).accname;
		}
			// With no default binding, the row prompts to bind (tag 1) and the label is made
			// invisible. Otherwise it shows the number, falling back to LoginManager's
			// number when the SSO entry has none.
			if (!AppLogicManager.getInstance().isBoundToDefault()) {
				bindLabel.setText(mIphone == null
						|| mIphone.length() == 0 ? getResources().getString(R.string.bind_label) : mIphone);
				bindLabel.setVisibility(View.INVISIBLE);
				bindContent.setText(R.string.bind_content);
				bindRow.setTag(1);
			} else {
				if(mIphone == null || mIphone.length() == 0){
					mIphone = LoginManager.getInstance().getBoundPhoneNumber();
				}
				bindContent.setText(mIphone);
				bindContent.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.arrow_blank, 0);
				bindRow.setTag(0);
			}
	}

	@Override
	public void loginQq() {
		QqManager.getInstance().initTencent(getApplicationContext());
		authorizeQq();
	}

	public void authorizeQq() {
		// The wait dialog goes up before authorize; a nonzero return logs QQ out and hides it
		// here, while zero leaves it up until a result callback calls invokeDialogCancel.
		showUploadDialog();
		int nRes = ShareAccountManager.getInstance().authorize(4, this, new SsoCallback(4, (byte) 0, this));
		if (nRes != 0) {
			QqManager.getInstance().logout(this);
			invokeDialogCancel();
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		// Ids with no case here, such as dialogIdTwo, leave dialog null.
		switch (id) {
		case phoneUnbindDialogId:
			dialog = createUnbindDialog(0);
			break;
		case sinaUnbindDialogId:
			dialog = createUnbindDialog(1);
			break;
		case qqUnbindDialogId:
			dialog = createUnbindDialog(4);
			break;
		case logoutDialogId:
			dialog = createLogoutDialog(R.string.myaccount_logout_notice);
			break;
		case lastBindUnbindDialogId:
			dialog = createNoticeDialog(R.string.myaccout_unbind_lastone_notice);
			break;
		case noBindLogoutDialogId:
			dialog = createNoticeDialog(R.string.myaccount_logout_nobind_dialog); //退出登录弹出dialog
			break;
		case pictureUploadDialogId:
			dialog = createBlockDialog(R.string.picture_uping, true);
			break;
		case weixinUnbindDialogId:
			dialog = createUnbindDialog(8);
			break;
		}
		return dialog;
	}

	/**
	 * For type 0 (phone) the positive button reads rebund and opens the phone page instead of
	 * sending anything. Other types show the wait dialog and send a BindRequest with action 1 for
	 * that type; onProgress with type 2 hides the dialog again.
	 */
	private Dialog createUnbindDialog(final int nType) {
		CustomDialog.Builder b = new CustomDialog.Builder(this);
		int nStringID = R.string.unbund;
		switch (nType) {
		case 0:
			nStringID = R.string.unbund_phone;
			break;
		case 1:
			nStringID = R.string.unbund_sina;
			break;
		case 4:
			nStringID = R.string.unbund_qq;
			break;
		case 8:
			nStringID = R.string.unbund_weixin;
			break;
		}
		b.setTitle(R.string.hint);
		b.setMessage(nStringID);
		b.setPositiveButton(nType == 0 ? R.string.rebund : R.string.unbund,
				new DialogInterface.OnClickListener() {
					public void onClick(
							DialogInterface dialog,
							int whichButton) {
						dialog.dismiss();
						if (nType != 0) {
							showUploadDialog();
							AccountBindingMessages.BindRequest req = new AccountBindingMessages.BindRequest();
							req.setType(nType);
							req.setAction(1);
							ShareAccountManager.getInstance().sendAccountRequest(req);
						} else {
							PageNavigator.openPageById("phone");
						}
					}
				});
		b.setNegativeButton(R.string.cancel,
				new DialogInterface.OnClickListener() {
					public void onClick(
							DialogInterface dialog,
							int whichButton) {
						dialog.dismiss();
					}
				});
		return b.create();
	}

	/**
	 * One-button notice used for the last-binding and no-binding messages.
	 */
	private Dialog createNoticeDialog(int nStringID) {
		CustomDialog.Builder b = new CustomDialog.Builder(this);
		b.setMessage(nStringID);
		b.setTitle(R.string.hint);
		b.setPositiveButton(R.string.ok,
				new DialogInterface.OnClickListener() {
					public void onClick(
							DialogInterface dialog,
							int whichButton) {
						dialog.dismiss();
					}
				});
		return b.create();
	}

	/**
	 * OK shows the pictureUploadDialogId wait dialog and then runs checkDevice. A false return
	 * dismisses it, ignoring any exception from dismissDialog, and shows a logout_fail message
	 * whose callbacks do nothing. A true return leaves the wait dialog to onStatusChanged, which
	 * VblogListener.onDeviceCheckResult calls.
	 */
	private Dialog createLogoutDialog(int nStringID) {
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setMessage(nStringID);
		builder.setTitle(R.string.hint);
		builder.setPositiveButton(R.string.ok,
				new DialogInterface.OnClickListener() {
					public void onClick(
							DialogInterface dialog,
							int which) {
						dialog.dismiss();
						showDialog(pictureUploadDialogId);//退出登录时显示等待窗口

						if(!LoginManager.getInstance().checkDevice()) {
							try{
								WndMyAccount.this.dismissDialog(pictureUploadDialogId);
							}catch (Exception e){}

							DialogHelper.showYesDialog(WndMyAccount.this,new cn.lorlalin.moplusand.uinew.dialog.DialogCallback() {
								@Override
								public void builderYesNoDialogObs(int nResult, int nBundID) {
								}
								@Override
								public void builderChooseDialogObs(int nResult, int nChooseItem, int nBundID) {
								}
							},R.string.hint, getString(R.string.logout_fail), R.string.ok, 0,null);
						}
					}
				});
		builder.setNegativeButton(R.string.cancel,
				new DialogInterface.OnClickListener() {
					public void onClick(
							DialogInterface dialog,
							int which) {
						dialog.dismiss();
					}
				});
		return builder.create();
	}

	@Override
	public void onProgress(int result, int type) {
		// Only type 2 is handled: hide the wait dialog, refresh the phone row, and toast
		// unbound_fail when result is not 1.
		if (type == 2) {
			invokeDialogCancel();
			refreshBindState();
			if (result != 1) {
				Toast.makeText(AppUtils.getContext(),
						R.string.unbound_fail, Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onStatusChanged(int result) {
		// dismissDialog throws when pictureUploadDialogId was never shown on this page, which
		// happens when a device check result arrives that this page's logout did not start; the
		// catch ignores that.
		try{
			dismissDialog(pictureUploadDialogId);
		}catch (Exception e){}

		if (result == 1) {// 登出成功
			PageNavigator.openPageById("login");
			finish();
		}
	}

	@Override
	protected void onBeforeDestroy() {
		// vblogReceiver is always set in onPreCreate, so the null check only matters if that
		// method did not run.
		super.onBeforeDestroy();

		if(toast != null){
			toast.cancel();
			toast = null;
		}
		if(pendingDialog != null){
			pendingDialog = null;
		}

		if (vblogReceiver != null) {
			this.unregisterReceiver(vblogReceiver);
		}
	}

	@Override
	protected void onMessage(Message msg) {
		// Dispatches on msg.what: 4, 1 and 8 read that platform's user object and mark the row
		// bound with its name; -1 resets the weibo row, clears the local weibo token and toasts;
		// -2 and -3 do nothing; -4 and -5 show a token-expired dialog for type 1 or 4.
		if (progressDialog != null){
			progressDialog.dismiss();
		}
		if (msg.what > 0) {
			if (msg.what == 4) {
				SnsUserInfo user = (SnsUserInfo) ShareAccountManager.getInstance().getPlatformObject(4);
				// A null platform object leaves the row unchanged.
				if (user != null) {
					ShareAccountManager.getInstance().getPlatformState(
							msg.what);
					qqRow.setTag(0);
					qqContent.setVisibility(View.VISIBLE);
					qqContent.setText(user.getNickname());
				}
			} else if (msg.what == 1) {
				User user = (User) ShareAccountManager
						.getInstance().getPlatformObject(
								1);
				if (user != null) {
					try{
						ShareAccountManager.getInstance().getPlatformState(msg.what);
					}catch(Exception e){

					}
					// 显示weibo名字
					weiboContent.setText(user.screen_name);
					weiboContent.setVisibility(View.VISIBLE);
					weiboRow.setTag(0);
					weiboContent.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							R.drawable.arrow_blank, 0);
				}
			} else if (msg.what == 8) {
				WeixinManager.WeixinUser user = (WeixinManager.WeixinUser) ShareAccountManager
						.getInstance().getPlatformObject(
								8);
				if (user != null) {
					try{
						ShareAccountManager.getInstance().getPlatformState(msg.what);
					}catch(Exception e){

					}
					// 显示微信名字
					weixinContent.setText(user.nickname);
					weixinContent.setVisibility(View.VISIBLE);
					weixinRow.setTag(0);
				}
			}
		} else if (msg.what == -1) {
			onUserResult(1, 0);
			WeiboManager.clearLocalToken();
			Toast.makeText(appContext,
					R.string.vblog_bind_fail,
					Toast.LENGTH_SHORT).show();
		} else if (msg.what == -2 || msg.what == -3) {
		} else if (msg.what == -4) {
			// Built and shown on the UI thread; a null from createTokenExpiredDialog shows
			// nothing.
			runOnUiThread(new Runnable() {
				public void run() {
					Dialog tokenError = createTokenExpiredDialog(1);
					if (tokenError != null) {
						tokenError.show();
					}
				}
			});

		} else if (msg.what == -5) {
			// Clears the QQ session and resets the QQ row to unbound before the expiry dialog
			// appears.
			QqManager.getInstance().clearSession();
			onUserResult(4, 0);
			runOnUiThread(new Runnable() {
				public void run() {
					Dialog tokenError = createTokenExpiredDialog(4);
					if (tokenError != null) {
						tokenError.show();
					}
				}
			});

		}
	}

	/**
	 * Login observer: a loaded account list refreshes the phone row and then the other rows, and a
	 * device check result goes to onStatusChanged, so result 1 opens the login page and finishes;
	 * the other events are ignored.
	 */
	private class VblogListener implements LoginManager.LoginObserver{

		@Override
		public void onAccountsLoaded(int result, List<AccountListMessages.AccountInfo> accountInfos) {
			refreshBindState();
			fillBindRows();
		}

		@Override
		public void onResetPasswordResult(int result) {

		}

		@Override
		public void onDeviceCheckResult(int result) {
			onStatusChanged(result);
		}

		@Override
		public void onPhoneLoginResult(int result) {

		}

		@Override
		public void onOpenLoginResult(int result) {

		}
	}

	/**
	 * Refills the binding rows when SocialManager reports its SSO work done.
	 */
	private class AccountListener implements SocialManager.OnDoneListener{
		@Override
		public void onDone() {
			fillBindRows();
		}
	}

	/**
	 * Every result first hides the wait dialog. Result 1 with isBound false resets that type's
	 * row; with isBound true and a nonzero type it opens WndWeiboBind with the type in the "type"
	 * extra. Result 3900 with isBound true also resets the row; any other result only hides the
	 * dialog.
	 */
	class WeiboBindListener implements ShareAccountManager.ShareResultListener{

		@Override
		public void onResultWithFlag(int result, int weiboType,boolean isBound) {
			WndMyAccount.this.invokeDialogCancel();
			if (result == 1) {
				if (!isBound) {
					onUserResult(weiboType, 0);
				} else if(weiboType != 0) {
					Intent intent = new Intent();
					intent.setClass(WndMyAccount.this, WndWeiboBind.class);
					intent.putExtra("type", weiboType);
					WndMyAccount.this.startActivity(intent);
				}
			} else if (isBound && result == 3900) {
				onUserResult(weiboType, 0);
			}

		}

		@Override
		public void onResult(int result, int weiboType) {
			WndMyAccount.this.invokeDialogCancel();
		}

	}

	/**
	 * Tag 1 opens the phone page to bind; tag 0 opens the phone dialog, whose button also leads to
	 * the phone page. A null view or tag does nothing.
	 */
	class PhoneBindClickListener implements OnClickListener{
		@Override
		public void onClick(View v) {
			if (v != null) {
				Integer tag = (Integer) v.getTag();
				if (tag != null) {
					if (tag == 1) {
						PageNavigator.openPageById("phone");
					} else {
						showDialog(phoneUnbindDialogId);
					}
				}
			}
		}
	}


	/**
	 * When the account's badge count is 1 the notice dialog replaces the unbind dialog, so a sole
	 * binding is not offered for unbinding. Any exception, such as a null view or a non-Integer
	 * tag, is swallowed.
	 */
	class QqBindClickListener implements OnClickListener{
		@Override
		public void onClick(View v) {
			try{
				Integer tag = (Integer) v.getTag();
				if (tag != null) {
					if (tag == 1) {
						loginQq();
					} else {
						if (account != null) {
							// 如果badges_number == 1
							if (account.getBadgesNumber() == 1) {
								showDialog(lastBindUnbindDialogId);
							} else {
								showDialog(qqUnbindDialogId);
							}
						}
					}
				}
			}catch(Exception e){}

		}
	}

	/**
	 * Same tag and badge-count rule as QqBindClickListener, for the weibo row, without the catch.
	 */
	class SinaBindClickListener implements OnClickListener{
		public void onClick(View v) {
			Integer tag = (Integer) v.getTag();
			if (tag != null) {
				if (tag == 1) {
					loginSinaWeibo();
				} else {
					if (account != null) {
						// 如果badges_number == 1
						if (account.getBadgesNumber() == 1) {
							showDialog(lastBindUnbindDialogId);
						} else {
							showDialog(sinaUnbindDialogId);
						}
					}
				}
			}
		}
	}

	/**
	 * Same tag and badge-count rule as QqBindClickListener, for the weixin row, without the catch.
	 */
	class WeixinBindClickListener implements OnClickListener{
		public void onClick(View v) {
			Integer tag = (Integer) v.getTag();
			if (tag != null) {
				if (tag == 1) {
					loginWeixin();
				} else {
					if (account != null) {
						// 如果badges_number == 1
						if (account.getBadgesNumber() == 1) {
							showDialog(lastBindUnbindDialogId);
						} else {

							showDialog(weixinUnbindDialogId);
						}
					}
				}
			}
		}
	}



	/**
	 * The back button finishes the page. Sign-out shows the no-binding notice when the current
	 * info has zero badges, and otherwise the logout confirmation, which is also what a null
	 * current info gets.
	 */
	OnClickListener buttonClickListener = new OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.LeftButton:
					finish();
					break;
				case R.id.btn_changeruserid: {
					if(AppLogicManager.getInstance().getCurrentInfo()!=null && AppLogicManager.getInstance().getCurrentInfo().getBadgesNumber() == 0 )
					{

						showDialog(noBindLogoutDialogId);
						return;
					}else{
						showDialog(logoutDialogId); //退出登录弹出dialog
					}
				}
			}
		}
	};


	class FinishClickListener implements OnClickListener {
		@Override
		public void onClick(View arg0) {
			WndMyAccount.this.finish();
		}

	}

	/**
	 * Receives the update_vblog action registered in onPreCreate and reads its vblog_type string
	 * extra.
	 */
	class VblogUpdateReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action != null) {
				if (action.equals("cn.lorlalin.receiver.action.update_vblog")) {
					String t = intent.getStringExtra("vblog_type");
					if (t.equals(1)) {
						loginSinaWeibo();
					}
				}
			}

		}
	}

	RoundedImageHelper accountTask = null;

	@Override
	protected void onTitleDoubleTap() {
		ScrollView v = (ScrollView)findViewById(R.id.scroll);
		if (v != null) {
			if (!v.fullScroll(ScrollView.FOCUS_UP)) {
				v.smoothScrollTo(0, 0);
			}
		}
	}
}
