package cn.lorlalin.moplusand.protocal.net.service;

import android.app.Activity;
import android.app.Dialog;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * The host's activity, as robolectric.properties names it for the tests and the README's start: removeDialog
 * closes the dialog before it forgets it, as Android's does (Robolectric's own only forgets it, so a progress
 * dialog that a screen removes on an answer stayed on screen).
 */
@Implements(Activity.class)
public class ShadowHostActivity extends ShadowActivity {
	@Implementation
	@Override
	protected void removeDialog(int id) {
		Dialog dialog = getDialogById(id);
		if (dialog != null)
			dialog.dismiss();
		super.removeDialog(id);
	}
}
