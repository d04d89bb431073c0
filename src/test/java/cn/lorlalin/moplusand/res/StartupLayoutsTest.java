/*
 * Inflates three start-up layouts with the inflater of a bare Activity and checks each listed view
 * id. Each id must be found under the layout's root and must be an instance of the class paired
 * with it. A plain Application is configured, so the app's own application class does not run for
 * this test.
 */
package cn.lorlalin.moplusand.res;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.lorlalin.moplusand.uinew.R;

/**
 * The start-up screens' layouts inflate, and each view that the screens look up is there with
 * the type that they cast it to (WndBaseActivity's title bar, WndLoginBase's sign-in form,
 * WndMainTab's tab host).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StartupLayoutsTest {

	/**
	 * Each row pairs a view id with a class; isInstance lets subclasses pass, and a missing view
	 * is reported by its resource entry name.
	 */
	private static void assertViews(View root, Object[][] idsAndTypes) {
		for (Object[] e : idsAndTypes) {
			View v = root.findViewById((Integer) e[0]);
			assertNotNull("missing view " + root.getResources().getResourceEntryName((Integer) e[0]), v);
			assertTrue(v.getClass().getName() + " is no " + e[1], ((Class<?>) e[1]).isInstance(v));
		}
	}

	/**
	 * The title bar's views, checked in both the uilogin and the uilogin_base layouts.
	 */
	private static final Object[][] TITLE = { { R.id.mytitle, View.class }, { R.id.TitleText, TextView.class },
			{ R.id.TitleTopView, View.class }, { R.id.TitleTabView, LinearLayout.class },
			{ R.id.LeftButton, ImageButton.class }, { R.id.RightButton, ImageButton.class } };

	@Test
	public void startupLayoutsHoldTheViewsTheScreensLookUp() {
		// setup() takes the activity through its start-up lifecycle, so the inflater uses a
		// created activity's context.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LayoutInflater inflater = LayoutInflater.from(activity);

		View login = inflater.inflate(R.layout.uilogin, null);
		assertViews(login, TITLE);

		View base = inflater.inflate(R.layout.uilogin_base, null);
		assertViews(base, TITLE);
		assertViews(base, new Object[][] { { R.id.login_content_view, LinearLayout.class },
				{ R.id.lbl_id_view, LinearLayout.class }, { R.id.lbl_id, TextView.class },
				{ R.id.image_id_icon, ImageView.class }, { R.id.txt_id_view, LinearLayout.class },
				{ R.id.txt_id, EditText.class }, { R.id.txt_pwd_view, LinearLayout.class },
				{ R.id.txt_pwd, EditText.class }, { R.id.txt_tel_view, LinearLayout.class },
				{ R.id.txt_tel_code, TextView.class }, { R.id.txt_tel, EditText.class },
				{ R.id.txt_validate_view, LinearLayout.class }, { R.id.txt_validate, EditText.class },
				{ R.id.btn_validate, Button.class }, { R.id.button_view, LinearLayout.class },
				{ R.id.btn_login, RelativeLayout.class }, { R.id.btn_login_text, TextView.class },
				{ R.id.txt_role, TextView.class }, { R.id.login_button_view, LinearLayout.class },
				{ R.id.lbl_other_login, TextView.class }, { R.id.btn_other_login, TextView.class },
				{ R.id.sso_button_view, LinearLayout.class }, { R.id.login_help, RelativeLayout.class },
				{ R.id.btn_help, TextView.class }, { R.id.login_empty_list, RelativeLayout.class },
				{ R.id.icon, ImageView.class }, { R.id.name, TextView.class } });

		// The tab host is finally set up, which TabHost does only when it finds its tabs widget
		// and tab content under the ids checked here.
		View tabs = inflater.inflate(R.layout.uimaintab, null);
		assertViews(tabs, new Object[][] { { R.id.tabhost, TabHost.class },
				{ android.R.id.tabs, View.class }, { android.R.id.tabcontent, View.class },
				{ R.id.maintab_chatroom_icon, ImageView.class } });
		((TabHost) tabs.findViewById(R.id.tabhost)).setup();
	}
}
