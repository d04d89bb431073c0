package cn.lorlalin.moplusand.uinew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.lorlalin.moplusand.image.AppPrefs;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.uinew.login.WndLoginAccount;
import cn.lorlalin.moplusand.uinew.login.WndLoginProfile;

/**
 * A1: the launcher opens and goes where LaunchIntentFactory says.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private String launch() {
		WndLogin login = Robolectric.buildActivity(WndLogin.class).setup().get();
		assertTrue(login.isFinishing());
		return shadowOf(login).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void launcherRoutesBySignInState() {
		// No saved sign-in: the sign-in page.
		assertEquals(WndLoginAccount.class.getName(), launch());

		// Signed in, but the own profile is not there yet: profile completion.
		AppPrefs.SignInData data = new AppPrefs.SignInData();
		data.ssoType = "11";
		data.phoneNumber = "13800000000";
		AppPrefs.setSignInData(data);
		MoplusApp.setLoginSuccess(1);
		assertEquals(WndLoginProfile.class.getName(), launch());
	}
}
