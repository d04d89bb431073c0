package cn.lorlalin.moplusand.uinew.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.FrameLayout;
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
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	/** The filter's left list shows the provinces in city mode and the tag groups in tag mode, however often the two alternate. */
	@Test
	public void filterLeftListFollowsTheMode() {
		City city = new City();
		city.setCcode("21");
		city.setCname("Shanghai");
		Province province = new Province();
		province.setPname("Shanghai");
		province.setCitys(new City[] { city });
		ChatLabelItem label = new ChatLabelItem();
		label.lid = "3";
		label.lname = "Games";
		CrTypeGroup group = new CrTypeGroup();
		group.typename = "Hobbies";
		group.labels = new ChatLabelItem[] { label };
		FilterPopup popup = new FilterPopup(activity);
		ListView left = (ListView) popup.createPopup(null, null).getContentView().findViewById(R.id.left_pop_list);
		for (String filter : new String[] { "2", "4", "2", "4" }) {
			popup.show(0, 0, Arrays.asList(province), Arrays.asList(group), "", filter);
			TextView row = (TextView) left.getAdapter().getView(0, null, left).findViewById(R.id.image_text_tv);
			assertEquals(filter.equals("2") ? "Shanghai" : "Hobbies", row.getText().toString());
		}
	}

	/** New text on the bar is drawn though the progress stays the same. */
	@Test
	public void progressBarRedrawsForNewText() {
		TextProgressBar bar = new TextProgressBar(activity);
		activity.setContentView(bar);
		shadowOf(bar).clearWasInvalidated();
		bar.setText("Use");
		assertTrue(shadowOf(bar).wasInvalidated());
	}

	/** The crop frame is drawn when the overlay comes from a layout, with no background. */
	@Test
	public void cropFrameIsDrawnInALayout() {
		boolean[] drawn = { false };
		CropView crop = new CropView(activity, null) {
			@Override
			protected void onDraw(Canvas canvas) {
				super.onDraw(canvas);
				drawn[0] = true;
			}
		};
		FrameLayout frame = new FrameLayout(activity);
		frame.addView(crop);
		frame.measure(400, 400);
		frame.layout(0, 0, 400, 400);
		frame.draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)));
		assertTrue(drawn[0]);
	}
}
