package cn.lorlalin.moplusand.image;

import static org.junit.Assert.assertEquals;

import cn.lorlalin.moplusand.core.model.SearchCondition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppPrefsTest {
	/** The face wall's filter comes back as it was chosen, its city included. */
	@Test
	public void facewallConditionKeepsItsCity() {
		SearchCondition chosen = new SearchCondition();
		chosen.setCondtion(2, 1, "110000");
		AppPrefs.saveFacewallCondition(chosen);
		SearchCondition loaded = AppPrefs.loadFacewallCondition();
		assertEquals(2, loaded.getGender());
		assertEquals(1, loaded.getInterval());
		assertEquals("110000", loaded.getCityCode());
	}
}
