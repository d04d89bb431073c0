package cn.lorlalin.moplusand.uinew.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.lorlalin.moplusand.constants.ApiUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class YjWebViewTest {
	@Test
	public void linkToAnotherHostOpensInTheBrowserAndOneOnThePagesHostInTheView() {
		YjWebView view = new YjWebView(RuntimeEnvironment.getApplication());
		view.loadUrl(ApiUrls.faqUrl);
		String faq = shadowOf(view).getLastLoadedUrl();
		assertTrue(faq, faq.startsWith(ApiUrls.faqUrl + "?"));
		// a link of the page to a third-party site stays out of the view, whose jscall gives the session
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://elsewhere.example/a.html?x=1");
		assertEquals(faq, shadowOf(view).getLastLoadedUrl());
		Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://elsewhere.example/a.html?x=1", browser.getDataString());
		// a link to the app's own page on the same host loads in the view
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, ApiUrls.termsUrl);
		assertEquals(ApiUrls.termsUrl, shadowOf(view).getLastLoadedUrl());
	}
}
