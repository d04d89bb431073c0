/*
 * In-app browser page: adds the base class's webView to the layout and loads a URL taken from the
 * intent extras. The back button steps back through the web history and closes the screen only
 * when none is left.
 */
package cn.lorlalin.moplusand.uinew;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * In-app browser of the "web" page: shows "title" and loads "url" with the target user id added
 * to its query, or "url_no_add" as it is.
 */
public class WndWebview extends WndBaseWebActivity {

	@Override
	protected void onPreCreate() {
		super.onPreCreate();
		initWindow(Window.FEATURE_NO_TITLE, R.layout.webview);
		setTitleButton(R.drawable.title_back_bg, View.VISIBLE, R.id.LeftButton)
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (webView != null && webView.canGoBack()) {
							webView.goBack();
						} else {
							finish();
						}
					}
				});
		((ViewGroup) findViewById(R.id.webview)).addView(webView,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
		Bundle extras = getIntent().getExtras();
		if (extras == null) {
			return;
		}
		if (extras.getString("title") != null) {
			setTitleText(extras.getString("title"), R.id.TitleText);
		}
		String url = extras.getString("url");
		if (url != null) {
			// "url" wins over "url_no_add" when both are given. For example, "p?a=1" with
			// target_user_id "7" becomes "p?a=1&target_user_id=7", and "p" becomes
			// "p?target_user_id=7".
			if (extras.getString("target_user_id") != null) {
				url += (url.contains("?") ? "&" : "?") + "target_user_id="
						+ extras.getString("target_user_id");
			}
			webView.loadUrl(url);
		} else if (extras.getString("url_no_add") != null) {
			webView.loadUrl(extras.getString("url_no_add"));
		}
	}
}
