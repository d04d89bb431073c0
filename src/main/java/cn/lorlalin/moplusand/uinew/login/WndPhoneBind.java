package cn.lorlalin.moplusand.uinew.login;

import android.view.KeyEvent;
import android.view.View;

import cn.lorlalin.moplusand.logic.LoginManager;
import cn.lorlalin.moplusand.uinew.PageNavigator;
import cn.lorlalin.moplusand.uinew.R;
import cn.lorlalin.moplusand.uinew.WndBaseActivity;

/**
 * Asks a new user to bind a phone number and opens the phone page for it. With "enforce" it
 * can't be left by back; once a number is bound the new-user flag is cleared and it closes.
 */
public class WndPhoneBind extends WndBaseActivity {

	private boolean enforce = false;

	@Override
	protected void onPreCreate() {
		setContentView(R.layout.uiphone_bind_dialog);
		enforce = getIntent().getBooleanExtra("enforce", false);
		findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				PageNavigator.openPageById(PageNavigator.PAGE_PHONE_VALIDATE);
			}
		});
		findViewById(R.id.cancel).setVisibility(enforce ? View.GONE : View.VISIBLE);
		findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onAfterResume() {
		if (LoginManager.getInstance().isBindMobile()) {
			LoginManager.getInstance().setNewUserFlag(0);
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (enforce && keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
