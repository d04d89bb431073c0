/*
 * Lets the user edit the remark attached to one uid and save it through ProfileManager. The uid
 * and current remark arrive as intent extras; the text is put into the input with the cursor at
 * its end, and the keyboard is raised. The screen registers as the remark listener in onPrepare
 * and clears it in onFinish. Save shows a blocking dialog and calls updateRemark, and
 * onUpdateMarkResult then dismisses that dialog and closes the screen only on success.
 */
package cn.lorlalin.moplusand.uinew;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import cn.lorlalin.moplusand.logic.ProfileManager;

public class WndUpdateMark extends WndBaseActivity implements ProfileManager.RemarkListener {
	
	private ImageButton leftButton = null;
	private Button confirmButton = null;
	
	private EditText markInput = null;
	
	/**
	 * Both come from the intent extras; remarkUid stays 0 when the "uid" extra is absent.
	 */
	private String remarkText;
	private long remarkUid;
	
	// progress dialog shown while the remark is saved
	private final int uploadDialogId=1;
	
	// focuses the input and shows the soft keyboard
	private void showKeyboard(){
        if(markInput != null) {
            markInput.requestFocus();
            // The toggle runs 100 ms after focus is requested, posted to the handler of the thread
            // that called showKeyboard.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    InputMethodManager inputManager =
                            (InputMethodManager) WndUpdateMark.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // toggleSoftInput flips the keyboard state rather than forcing it open, so it
                    // is called only once, here.
                    inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }, 100);
        }
    }
	
	@Override
	public void onPrepare() {
		super.onPrepare();
		// Registering here routes updateRemark results to onUpdateMarkResult; onFinish passes null
		// so the manager no longer calls back into this finished window.
		ProfileManager.getInstance().setRemarkListener(this);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		ProfileManager.getInstance().setRemarkListener(null);
	}

	@Override
	public void onPreCreate() {
		initWindow(Window.FEATURE_NO_TITLE, R.layout.uiupdatemark_view);
		setTitleResWithClick(R.string.update_mark_str, (View.OnClickListener) null);
		
		leftButton = setTitleButton(R.drawable.title_back_bg, View.VISIBLE,
				R.id.LeftButton);
		setTitleButton(R.drawable.title_back_bg, View.INVISIBLE,
				R.id.RightButton);
		
		Bundle bundle = getIntent().getExtras();
		// The uid extra is a string, so a non-numeric value makes parseLong throw.
		if(bundle.containsKey("uid")){
			remarkUid = Long.parseLong(bundle.getString("uid"));
		}
		remarkText = bundle.getString("remark");
		// A missing uid or the uid "0" both leave remarkUid at 0 and close the screen.
		if (remarkUid == 0) {
			finish();
		}
		markInput = (EditText) this.findViewById(R.id.input_mark);
		markInput.setText(remarkText);
		// Puts the cursor after the existing text, e.g. at index 3 for "abc".
		if(remarkText !=null && remarkText.length() > 0)
			markInput.setSelection(remarkText.length());

		leftButton.setOnClickListener(new BackClickListener());
		findViewById(R.id.RightButton).setVisibility(View.GONE);
		
		Button send = (Button) this.findViewById(R.id.friend_send_message);
		View sendBar = this.findViewById(R.id.friend_send_message_view);
		
		send.setVisibility(View.VISIBLE);
		sendBar.setVisibility(View.VISIBLE);
		send.setText(R.string.save);
		send.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		send.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				
				try{
					// The first showDialog call builds the dialog through onCreateDialog; any
					// exception is swallowed so the save request is still sent.
					showDialog(uploadDialogId);
				}catch (Exception e) {
				}
				
				String mark = markInput.getText().toString();
				if(mark==null) {
					mark = "";
				}
				// The outcome is delivered to onUpdateMarkResult through the listener registered
				// in onPrepare.
				ProfileManager.getInstance().updateRemark(remarkUid, mark);
			}

		});
		showKeyboard();
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// The id is ignored, so every dialog id gets the same blocking upload dialog.
		return createBlockDialog(R.string.picture_uping, false);
	}

	@Override
	protected void onBeforeDestroy() {

	}

	class BackClickListener implements View.OnClickListener {
		@Override
		public void onClick(View arg0) {
			hideKeyboard();
			finish();
		}

	}

	@Override
	public void onRemarkUpdating(int resultCode, long uid, String remark) {
		
	}

	@Override
	public void onUpdateMarkResult(int resultCode, long uid, String remark) {
		try{
			// dismissDialog throws if the dialog was never shown, hence the empty catch.
			dismissDialog(uploadDialogId);
		}catch (Exception e) {
		}
		
		// Only result code 1 closes the screen; any other code leaves the edited text in place so
		// the user can save again.
		if(resultCode == 1)
			finish();
	}
}
