/*
 * Opens the address passed in the "url" extra in a JavaScript-enabled WebView that keeps followed
 * links inside itself. Loading progress is shown in the window title and progress bar, and the
 * back key steps through page history.
 */
package cn.lorlalin.moplusand.uinew;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebActivity extends WndBaseActivity {
	
	private WebView webView = null;
	private Intent intent = null;	
	
	@Override	
	protected void onPreCreate() {
		
	    this.requestWindowFeature(Window.FEATURE_PROGRESS); 
		setContentView(R.layout.web);
		setTitle(R.string.app_name);

		webView = (WebView) findViewById(R.id.web);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		WebSettings webSettings = webView.getSettings();
		
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSaveFormData(true);
		webSettings.setSavePassword(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// Loading each requested address in this same view and returning true keeps navigation
		// inside the activity instead of handing it to another app.
		webView.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		
		webView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false after requesting focus lets the WebView still process the touch,
                // so taps and scrolling work and text fields can take input.
                webView.requestFocus();
                return false;
            }
        });
		
		intent = this.getIntent(); 
		if (!intent.equals(null)) {  
	        Bundle b = intent.getExtras();    
	        if (b != null) {  
	            if (b.containsKey("url")) {
					webView.loadUrl(b.getString("url"));
					// The progress client is installed only when a url is present. Activity
					// progress runs from 0 to 10000, hence progress times 100: 45 percent becomes
					// 4500. At 100 the title goes back to the app name.
					webView.setWebChromeClient(new WebChromeClient() {
						public void onProgressChanged(WebView view, int progress) {
							WebActivity.this.setTitle(String.format(
									WebActivity.this.getString(R.string.wating_for_loading),
									progress));
							WebActivity.this.setProgress(progress * 100);
							if (progress == 100) {
								WebActivity.this.setTitle(R.string.app_name);
							}
						}
					});
				}
	        }
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The inherited backPressed flag is read and reset on every key-up. A back key-up goes
		// back in history only when that flag was set and the view has history; otherwise the base
		// class handles the key.
		boolean backed = this.backPressed;
		this.backPressed = false;
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()
				&& backed) {
			webView.goBack();
			return true;
		} else
			return super.onKeyUp(keyCode, event);
	}	 
}
