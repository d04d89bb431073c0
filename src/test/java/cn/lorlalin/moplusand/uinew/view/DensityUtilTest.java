package cn.lorlalin.moplusand.uinew.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "xhdpi")
public class DensityUtilTest {
	@Test
	public void dipToPxScalesByTheScreenDensityAndRounds() {
		DensityUtil.init(RuntimeEnvironment.getApplication());
		// xhdpi is 320 dpi: scale 2.0, and 10.2 dip is 20.9 px, rounded to 21 only past .5
		assertEquals(20, DensityUtil.dipToPx(10.2f));
		assertEquals(21, DensityUtil.dipToPx(10.3f));
	}
}
