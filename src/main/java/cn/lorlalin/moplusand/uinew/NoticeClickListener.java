package cn.lorlalin.moplusand.uinew;

import android.app.Activity;
import android.view.View;

/**
 * The hall notice above a list opens the hall, where its messages stand.
 */
class NoticeClickListener implements View.OnClickListener {
	NoticeClickListener(Activity activity) {
	}

	@Override
	public void onClick(View v) {
		PageNavigator.openPageById(PageNavigator.PAGE_HALL);
	}
}
