package cn.lorlalin.moplusand.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class TimeFormatterTest {
	@Test
	public void birthdayFromTheServerBecomesIsoDate() {
		// SnsMessageResp turns an 8-digit birthday into the profile's yyyy-MM-dd.
		assertEquals("1990-02-15", TimeFormatter.convertDateFormat("19900215", "yyyyMMdd", "yyyy-MM-dd"));
		assertNull(TimeFormatter.convertDateFormat("birthday", "yyyyMMdd", "yyyy-MM-dd"));
	}

	@Test
	public void chatTimeLabelShowsOnlyAfterMoreThanHalfAnHour() {
		assertEquals(0, TimeFormatter.isOverThirtyMinutes("1000", String.valueOf(1000 + 1800 * 1000)));
		assertEquals(1, TimeFormatter.isOverThirtyMinutes("1000", String.valueOf(1001 + 1800 * 1000)));
		assertEquals(-1, TimeFormatter.isOverThirtyMinutes(null, "1000"));
	}
}
