package cn.lorlalin.moplusand.uinew;

import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * Location screen. No map engine is in the build, so the place is shown as its coordinates;
 * with "forShare" the right button hands them back to the caller.
 */
public class WndMapView extends WndBaseActivity {

	@Override
	protected void onPreCreate() {
		initWindow(Window.FEATURE_NO_TITLE, R.layout.uimapview);
		final String latitude = getIntent().getStringExtra("latitude");
		final String longitude = getIntent().getStringExtra("longitude");
		((TextView) findViewById(R.id.mapView)).setText(latitude + ", " + longitude);
		setTitleButton(R.drawable.title_back_bg, View.VISIBLE, R.id.LeftButton)
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						finish();
					}
				});
		boolean forShare = getIntent().getBooleanExtra("forShare", false);
		findViewById(R.id.RightButton).setVisibility(forShare ? View.VISIBLE : View.GONE);
		findViewById(R.id.RightButton).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent data = new Intent();
				data.putExtra("latitude", latitude);
				data.putExtra("longitude", longitude);
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}
}
