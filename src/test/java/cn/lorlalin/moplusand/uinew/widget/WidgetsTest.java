/*
 * Robolectric checks of three widgets on one set-up Activity: FilterPopup's left list follows the
 * filter mode and lists that are reloaded, TextProgressBar invalidates on new text, and CropView's
 * onDraw runs inside a layout. The province and labelGroup helpers build one-item model objects so
 * that a row's text and a pick's result can be predicted.
 */
package cn.lorlalin.moplusand.uinew.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.FrameLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.lorlalin.moplusand.core.model.City;
import cn.lorlalin.moplusand.core.model.Province;
import cn.lorlalin.moplusand.social.ChatLabelList.ChatLabelItem;
import cn.lorlalin.moplusand.social.CrTopList.CrTypeGroup;
import cn.lorlalin.moplusand.uinew.R;
import cn.lorlalin.moplusand.uinew.widget.crop.CropView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
	/**
	 * setup() gives the views a real context and window, and JUnit builds a new test object for
	 * each method, so every test gets its own activity.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	/** The filter's left list shows the provinces in city mode and the tag groups in tag mode, however often the two alternate. */
	@Test
	public void filterLeftListFollowsTheMode() {
		Province province = province("Shanghai", "21");
		CrTypeGroup group = labelGroup("Hobbies", "3", "Games");
		FilterPopup popup = new FilterPopup(activity);
		// createPopup must run before show so the content view exists; the left ListView is looked
		// up once and reused, so the test sees the same list being refilled.
		ListView left = (ListView) popup.createPopup(null, null).getContentView().findViewById(R.id.left_pop_list);
		// Going by the assertion, "2" shows provinces and "4" shows tag groups; switching twice
		// catches an adapter that sticks to the first mode.
		for (String filter : new String[] { "2", "4", "2", "4" }) {
			popup.show(0, 0, Arrays.asList(province), Arrays.asList(group), "", filter);
			// Row 0 is built through the adapter with no convertView, so the check does not depend
			// on the list having been laid out.
			TextView row = (TextView) left.getAdapter().getView(0, null, left).findViewById(R.id.image_text_tv);
			assertEquals(filter.equals("2") ? "Shanghai" : "Hobbies", row.getText().toString());
		}
	}

	/** New text on the bar is drawn though the progress stays the same. */
	@Test
	public void progressBarRedrawsForNewText() {
		TextProgressBar bar = new TextProgressBar(activity);
		activity.setContentView(bar);
		// Clearing the flag after setContentView drops the invalidations from attaching, so only
		// setText can set it again.
		shadowOf(bar).clearWasInvalidated();
		bar.setText("Use");
		assertTrue(shadowOf(bar).wasInvalidated());
	}

	/** The crop frame is drawn when the overlay comes from a layout, with no background. */
	@Test
	public void cropFrameIsDrawnInALayout() {
		// A one-element array lets the anonymous subclass record the call, since a captured local
		// must be effectively final.
		boolean[] drawn = { false };
		// With no background, the framework skips onDraw for a view that is flagged will-not-draw,
		// so this override records whether CropView's drawing really runs.
		CropView crop = new CropView(activity, null) {
			@Override
			protected void onDraw(Canvas canvas) {
				super.onDraw(canvas);
				drawn[0] = true;
			}
		};
		FrameLayout frame = new FrameLayout(activity);
		frame.addView(crop);
		// Raw 400 as a MeasureSpec has mode bits 0 (UNSPECIFIED) and size 400; layout then fixes
		// the 400x400 bounds.
		frame.measure(400, 400);
		frame.layout(0, 0, 400, 400);
		// Drawing the parent into a bitmap canvas runs the normal draw dispatch down to the child.
		frame.draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)));
		assertTrue(drawn[0]);
	}

	/** Shown again with lists that have changed (labels or cities reloaded), the filter's left list shows the new ones and a pick returns from them. */
	@Test
	public void filterFollowsNewLists() {
		CrTypeGroup hobbies = labelGroup("Hobbies", "3", "Games");
		CrTypeGroup sports = labelGroup("Sports", "7", "Football");
		// Holds the cityName that the listener reports, for reading after the click.
		final String[] picked = new String[1];
		FilterPopup popup = new FilterPopup(activity);
		View content = popup.createPopup(null, new FilterPopup.FilterListener() {
			@Override
			public void onFilterSelected(byte sex, String cityCode, String cityName, int nRangeIndex) {
				picked[0] = cityName;
			}

			@Override
			public void onPopupDismissed() {
			}
		}).getContentView();
		ListView left = (ListView) content.findViewById(R.id.left_pop_list);
		ListView right = (ListView) content.findViewById(R.id.right_pop_list);
		// The second show moves Hobbies to index 1 and selects "3", its lid, so an adapter that
		// kept the old list would have one row with Hobbies at 0.
		popup.show(0, 0, null, Arrays.asList(hobbies), "", "4");
		popup.show(0, 0, null, Arrays.asList(sports, hobbies), "3", "4");
		assertEquals(2, left.getAdapter().getCount());
		TextView row = (TextView) left.getAdapter().getView(1, null, left).findViewById(R.id.image_text_tv);
		assertEquals("Hobbies", row.getText().toString());
		// With "3" selected, the right list holds Hobbies' labels, so position 0 is Games, which
		// comes back as the cityName argument.
		right.performItemClick(null, 0, 0);
		assertEquals("Games", picked[0]);

		Province shanghai = province("Shanghai", "21");
		// The city half repeats this: Beijing goes before Shanghai, and the selected code "21"
		// must lead the right list to Shanghai's one city.
		popup.show(0, 0, Arrays.asList(shanghai), null, "21", "2");
		popup.show(0, 0, Arrays.asList(province("Beijing", "10"), shanghai), null, "21", "2");
		row = (TextView) left.getAdapter().getView(1, null, left).findViewById(R.id.image_text_tv);
		assertEquals("Shanghai", row.getText().toString());
		right.performItemClick(null, 0, 0);
		assertEquals("Shanghai", picked[0]);
	}

	/**
	 * The only city shares the province's name and code, so a pick reports the same name that the
	 * left row shows.
	 */
	private static Province province(String name, String code) {
		City city = new City();
		city.setCcode(code);
		city.setCname(name);
		Province province = new Province();
		province.setPname(name);
		province.setCitys(new City[] { city });
		return province;
	}

	/** a label group holding one label */
	private static CrTypeGroup labelGroup(String typename, String lid, String lname) {
		ChatLabelItem label = new ChatLabelItem();
		label.lid = lid;
		label.lname = lname;
		CrTypeGroup group = new CrTypeGroup();
		group.typename = typename;
		group.labels = new ChatLabelItem[] { label };
		return group;
	}
}
