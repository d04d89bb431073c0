/*
 * Checks that DensityUtil.dipToPx multiplies by the test display's density scale and rounds to the
 * nearest pixel, with the app's startup having initialised it.
 */
package cn.lorlalin.moplusand.uinew.view;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DensityUtilTest {
	@Test
	public void dipToPxScalesByTheDensityThatTheAppStartSetAndRounds() {
		// MoplusApp.onCreate has run DensityUtil.init; without it every size would be 0.
		float scale = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().densityDpi / 160.0f;
		// Dividing by scale makes the product about 10.4 and 10.6, so rounding gives 10 and 11
		// where truncating would give 10 twice.
		assertEquals(10, DensityUtil.dipToPx(10.4f / scale));
		assertEquals(11, DensityUtil.dipToPx(10.6f / scale));
	}
}
