package cn.lorlalin.moplusand.logic;

import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MemoryBitmapCacheTest {
	/** A small bitmap put under an id that held a large one is the one read back. */
	@Test
	public void newerBitmapUnderTheSameIdWins() {
		MemoryBitmapCache cache = new MemoryBitmapCache();
		Bitmap large = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		Bitmap small = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		cache.put("img", large);
		cache.put("img", small);
		assertSame(small, cache.get("img"));
	}
}
