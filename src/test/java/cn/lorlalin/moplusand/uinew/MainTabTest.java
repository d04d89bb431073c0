/*
 * A Robolectric test that drives one WndMainTab instance through three steps in order, checking
 * the TabHost's current tag after each, with each broadcast followed by a main-looper idle before
 * its check.
 */
package cn.lorlalin.moplusand.uinew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * B1: the main tabs open on the tab that is asked for, follow update_tab_index and close on
 * close_homeguest.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabTest {

	@Test
	public void tabsFollowTheirBroadcasts() {
		// The tab_name extra is matched against the TabHost's tab tags, so the same string is read
		// back through getCurrentTabTag below.
		Intent open = new Intent();
		open.putExtra("tab_name", "tab_message");
		WndMainTab tabs = Robolectric.buildActivity(WndMainTab.class, open).setup().get();
		TabHost host = (TabHost) tabs.findViewById(R.id.tabhost);
		assertEquals("tab_message", host.getCurrentTabTag());

		Intent switchTab = new Intent("cn.lorlalin.receiver.action.update_tab_index");
		switchTab.putExtra("tab_name", "tab_setting");
		tabs.sendBroadcast(switchTab);
		// Broadcasts are delivered through the main looper, so idling it lets the receiver switch
		// tabs before the assertion reads the tag.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("tab_setting", host.getCurrentTabTag());

		// This broadcast needs no extra; the check is isFinishing, because the activity is only
		// marked finishing and is not destroyed here.
		tabs.sendBroadcast(new Intent("cn.lorlalin.receiver.action.close_homeguest"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(tabs.isFinishing());
	}
}
