/*
 * Composes an SMS invitation to the phone contacts passed in by the previous page and sends it
 * through ContactSmsManager. The text is prefilled with the invite notice, built from the current
 * user id and the main page URL. The send button validates the text, shows a blocking dialog and
 * starts the send. SendSmsListener, registered in onPrepare and cleared in onFinish, closes the
 * dialog, shows success or failure in a toast and closes the window.
 */
package cn.lorlalin.moplusand.uinew;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.lorlalin.moplusand.model.PhoneContact;
import cn.lorlalin.moplusand.image.StringUtil;
import cn.lorlalin.moplusand.logic.ContactSmsManager;
import cn.lorlalin.moplusand.logic.ShareUrlManager;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import java.util.List;

public class WndSendSMS extends WndBaseActivity {
	private TextView titleText;
	private TextView recipientsText				 = null;
	private EditText contentInput				 = null;
	private Dialog progressDialog 				 = null;
	private List<PhoneContact> contacts			 = null;
	private Button sendButton;
	private View sendButtonView;
	private SendSmsListener resultListener		 = null;
	@Override
	protected void onPreCreate() {
		
		initWindow(Window.FEATURE_NO_TITLE, R.layout.webshare);
		setTitleTextRes(R.string.sendsms_title, R.id.TitleText);
		setTitleButton(R.drawable.title_back_bg, View.VISIBLE, R.id.LeftButton);

		titleText = (TextView)findViewById(R.id.TitleText);
		// Replaces the sendsms_title text set just above, so send_invite is what the title shows.
		titleText.setText(R.string.send_invite);
		
		sendButton = (Button) findViewById(R.id.friend_send_message);
		sendButton.setVisibility(View.VISIBLE);
		sendButtonView = findViewById(R.id.friend_send_message_view);
		sendButtonView.setVisibility(View.VISIBLE);
		setTitleButton(R.drawable.title_back_bg,  View.GONE, R.id.RightButton);
		
		recipientsText = (TextView) findViewById(R.id.sendto_text);
		contentInput = (EditText) findViewById(R.id.share_content);
		progressDialog = createBlockDialog(R.string.share, false);
		
		int userId= MoplusApp.getMyUserId();
		contentInput.setText(String.format(getString(R.string.invate_notice), userId, ShareUrlManager.getInstance().getMainPageUrl(true)));
		

		//从上一个页面中取得姓名与电话号码
		Bundle bundle = getIntent().getExtras();
		// Joins the contact names with semicolons for display, e.g. A, B and C become "A;B;C".
		// With a missing or empty list the text is set to null.
		if(bundle != null){
			contacts = (List<PhoneContact>) bundle.getSerializable("send_list");
			String name = null;
			if(contacts != null && contacts.size() > 0){
				name = contacts.get(0).getPhoneName();
				for(int i = 1; i < contacts.size(); i++){
					name = name + ";" + contacts.get(i).getPhoneName();
				}
			}
			recipientsText.setText(name);			
		}
		
		sendButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//检验输入的内容
				if(checkInput()){
					//发送短信
					progressDialog.show();
					ContactSmsManager.getInstance().sendSms(contentInput.getText().toString(), contacts);
				}
			}
		});

		findViewById(R.id.LeftButton).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		

	}
	
	public void showToast(String str,boolean isLong){
		if(isLong)
		{  
		 Toast.makeText(this, str, Toast.LENGTH_LONG).show();
		}
		else
		{
		 Toast.makeText(this, str, Toast.LENGTH_SHORT).show();	
		}
	}

	@Override
	public void onPrepare() 
	{
		super.onPrepare();
		if(resultListener == null)
			resultListener = new SendSmsListener();
		ContactSmsManager.getInstance().setObserver(resultListener);
	}
	
	@Override
	public void onFinish()
	{
		super.onFinish();
		resultListener = null;
		ContactSmsManager.getInstance().setObserver(resultListener);
	}
	/**
	 * Rejects blank text and anything over 140 characters. The overflow hint gets the excess
	 * count: for example, 150 characters show 10.
	 */
	private boolean checkInput(){
		boolean result = true;
		boolean isContent = StringUtil.isBlank(contentInput.getText().toString());
		if(true == isContent){
			Toast.makeText(this, getString(R.string.say_something_str), Toast.LENGTH_SHORT).show();
			result = false;
		}
		else if(contentInput.getText().toString().length() > 140){
			int length = contentInput.getText().toString().length();
			String contentStr = String.format(getString(R.string.sms_text_length_max_hint), length - 140 + "");
			Toast.makeText(this, contentStr, Toast.LENGTH_SHORT).show();
			result = false;
		}
		return result;
	}
	class SendSmsListener implements ContactSmsManager.SmsSendObserver
	{
		
		@Override
		public void onSendResult(int result) {
			if(progressDialog!=null && progressDialog.isShowing())
				progressDialog.dismiss();
			// Any result other than 1 shows the failure text; either way the window closes after
			// the toast.
			if(1 == result)
			{
				showToast(getResources().getText(R.string.sendsms_success).toString(), true);
			}
			else{
				showToast(getResources().getText(R.string.sendgiftfailed).toString(), true);
			}
			finish();
		}

		@Override
		public void onContactsLoaded(int type, List<PhoneContact> contacts) {
		}
		
	}

}
