package cn.lorlalin.moplusand.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.protocal.net.service.MoplusService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Start: the manifest's application is created, sets itself up and starts the message service. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
	@Test
	public void applicationStartsTheMessageService() {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof MoplusApp);
		assertSame(app, MoplusApp.getInstance());

		Intent started = Shadows.shadowOf(app).getNextStartedService();
		assertEquals(MoplusService.class.getName(), started.getComponent().getClassName());
	}
}
