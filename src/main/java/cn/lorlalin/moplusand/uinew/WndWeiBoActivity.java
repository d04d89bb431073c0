/*
 * Base activity that starts account authorization through ShareAccountManager for type 1 (Sina
 * Weibo), type 4 (QQ) and type 8 (Weixin), using a weakly held SsoCallback. Results become
 * messages for a lazily built main-thread Handler, whose onMessage subclasses override. Activity
 * results go to the QQ and Weibo SDK objects, and an optional DialogCallback is told to confirm or
 * cancel. The activity unregisters from ShareAccountManager before it is destroyed.
 */
package cn.lorlalin.moplusand.uinew;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.lorlalin.moplusand.constants.DebugLog;
import cn.lorlalin.moplusand.logic.ShareAccountManager;
import cn.lorlalin.moplusand.logic.qq.QqManager;
import cn.lorlalin.moplusand.logic.qq.WeiboManager;
import cn.lorlalin.moplusand.uinew.widget.CustomDialog;

import java.lang.ref.WeakReference;

public class WndWeiBoActivity extends WndBaseActivity {

	public final int requestAuth = 2;
	final int requestSkip = 3;
	private Handler mHandler = null;
    public static interface DialogCallback{
        void onConfirm();
        void onCancel();
    }
    private DialogCallback dialogCallback;
    public void setShareObserver(DialogCallback showDialog){
        dialogCallback = showDialog;
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void loginSinaWeibo() {
		ShareAccountManager manager = ShareAccountManager.getInstance();
		manager.authorize(1, this, new SsoCallback(1, (byte)0, this));
	}

	/**
	 * Failures post empty messages with what -1 for type 1 and -6 for type 8; other types post
	 * nothing.
	 */
	private void sendFailure(int nType) {
		if (nType == 1) {
			this.getHandler().sendEmptyMessage(-1);
		} else if (nType == 8) {
			this.getHandler().sendEmptyMessage(-6);
		}
	}

	private void onUserResult(int nType, int nResult){
	}
	
	/**
	 * The message's what equals nType for 1, 4 or 8 and keeps its obtained default otherwise.
	 */
	private void sendResultMessage(String data, int nType) {
		Message msg = this.getHandler().obtainMessage();

		if (nType == 4) {
			msg.what = 4;
		} else if (nType == 1) {
			msg.what = 1;
		} else if (nType == 8) {
			msg.what = 8;
		}

		this.getHandler().sendMessage(msg);
	}

	public void loginWeixin() {
		ShareAccountManager manager = ShareAccountManager.getInstance();
		int nRet = manager.authorize(8, this, new SsoCallback(8, (byte)0, this));
		if (nRet != 0) {
			
		}
	}
	
	public void onSsoSuccess() {
		
	}
	public void loginQq(){
		ShareAccountManager manager = ShareAccountManager.getInstance();
		// A non-zero return from authorize logs the QQ session out.
		int nRet = manager.authorize(4, this, new SsoCallback(4, (byte)0, this));
		if (nRet != 0) {
			QqManager.getInstance().logout(this);
		}
	}
	public void invokeDialogCancel(){
		if (dialogCallback != null) {
			try{
				dialogCallback.onCancel();
			}catch(IllegalArgumentException ex){
				
			}
		}
	}

	protected void checkTokenValidity(){
		ShareAccountManager manager = ShareAccountManager.getInstance();
		// Binds with action 1, so a later error goes to sendFailure and success data other than
		// "0" goes to sendResultMessage; a non-zero return only shows the expired-token toast.
		int nRet = manager.bindUser(4, 0L, new SsoCallback(4, (byte)1, this), false);
		if(nRet == 0){
			if (dialogCallback != null) {
				dialogCallback.onConfirm();
			}
		}else{
			Toast.makeText(this, R.string.myaccount_qq_exprides_out, Toast.LENGTH_SHORT).show();
		}
	}

	static class SsoCallback extends BaseCallback{
		/**
		 * Held weakly so a pending callback does not keep a finished activity alive; results that
		 * arrive after the activity is collected are dropped.
		 */
		java.lang.ref.WeakReference<WndWeiBoActivity>   activityRef;
		
		public SsoCallback(int nType, byte bAction, WndWeiBoActivity act) {
			super(nType, bAction);
			activityRef = new WeakReference<WndWeiBoActivity>(act);
		}

		@Override
		public void handleData(String data) {
			super.handleData(data);
			
			WndWeiBoActivity act = (activityRef != null)? activityRef.get():null;
			if (act == null) {
				return;
			}
			
			DebugLog.log(" sso type="+action+data);
			// Only action 1, or action 0 with non-empty data, is handled. Under action 0, data "0"
			// makes the dialog callback confirm and sends no message. Any other data, even null
			// under action 1, goes to sendResultMessage.
			if(action == 1 || (action == 0 && data != null && data.length()>0)){
				DebugLog.log(" sso showDialog="+String.valueOf(act.dialogCallback)+","+data);
				if(action == 0 && act.dialogCallback != null && data.equals("0")){
					act.dialogCallback.onConfirm();
				}
				if(!"0".equals(data)){
					act.sendResultMessage(data, type);
				}
			}else if (action == 4) {
			}
		}

		@Override
		public void onError(int nResult, String data) {
			super.onError(nResult, data);
			
			WndWeiBoActivity act = (activityRef != null)? activityRef.get():null;
			if (act == null) {
				return;
			}
			
			// Under action 0 an error first cancels the dialog callback and then reaches
			// onUserResult; under action 1 it becomes a failure message.
			if (action == 0) {
				act.invokeDialogCancel();
			}
			if(action == 0){
				act.onUserResult(type, nResult);
			}else if (action == 1) {
				act.sendFailure(type);
			}else if (action == 4) {
			}
		}
	};
	
	public Handler getHandler() {
		if (mHandler == null) {
			// Built on first use and bound to the main looper, so messages sent from any thread
			// are handled on the UI thread through onMessage.
			mHandler = new Handler(getMainLooper()) {

				public void handleMessage(Message msg) {
					onMessage(msg);
				}

			};
		}

		return mHandler;
	}

	protected void onMessage(Message msg) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// requestSkip returns before the QQ SDK or any callback sees the result.
		if (requestCode == requestSkip) 
		{
			return;
		}
		
		if (QqManager.getInstance().getTencent() != null) {
			QqManager.getInstance().getTencent().onActivityResult(requestCode, resultCode, data);
		}

		// An OK result for requestAuth confirms the dialog and calls onAuthSuccess; every other
		// result goes to the Weibo SSO handler when one exists.
		if (requestCode == requestAuth && resultCode == Activity.RESULT_OK) {
			if (dialogCallback != null) {
				dialogCallback.onConfirm();
			}
			onAuthSuccess();
		} else if (WeiboManager.getInstance().getSsoHandler() != null) {
			WeiboManager.getInstance().getSsoHandler()
					.authorizeCallBack(requestCode, resultCode, data);
		}

	}
	public void onAuthSuccess(){
		
	}
	@Override
	protected void onBeforeDestroy() {
		super.onBeforeDestroy();
		ShareAccountManager.getInstance().unregister(this);
	}
	/**
	 * Type 4 picks the QQ expiry text and any other type picks the Sina text; OK re-runs
	 * loginSinaWeibo for 1 or loginQq for 4, and Cancel only dismisses.
	 */
	public Dialog createTokenExpiredDialog(final int type){
		int stringID = R.string.sinaweibotokenouttime_msg;
		
		if (type == 4) {
			stringID = R.string.qqtokenouttime_msg;
		}
		
		final CustomDialog.Builder builder = new CustomDialog.Builder(this);
		
		builder.setTitle(R.string.hint);
		builder.setMessage(getResources().getString(stringID));
		builder.setPositiveButton(getResources().getString(R.string.ok),
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						
						if (type == 1) {
							loginSinaWeibo();
						} else if (type == 4) {
							loginQq();
						}
						
					}
				});
		builder.setNegativeButton(getResources().getString(R.string.cancel),
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		Dialog dialog = builder.create();
		
		return dialog;
		
		
	}

}
