/*
 * Shows the detail page of one theme whose id comes from the "theme_id" intent extra. The id is
 * looked up in ThemeManager's online, recommended and local lists in that order, and the activity
 * finishes when none match. It fills the title, thumbnail, description and a swipeable preview
 * strip. It also fills a status line and an action button, whose look and click action
 * updateThemeStatus derives from the theme's purchased, downloading, downloaded and used state.
 * ThemeContentListener is registered in onPrepare and cleared in onFinish, and it re-runs
 * updateThemeStatus on use, purchase and download events so the button tracks the current state.
 */
package cn.lorlalin.moplusand.uinew;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorlalin.moplusand.social.ThemeList;
import cn.lorlalin.moplusand.uinew.view.DensityUtil;
import cn.lorlalin.moplusand.image.ThemeResources;
import cn.lorlalin.moplusand.logic.ImageLoader;
import cn.lorlalin.moplusand.logic.ThemeManager;
import cn.lorlalin.moplusand.uinew.adapter.ChatViewFlowAdapter;
import cn.lorlalin.moplusand.uinew.widget.CircleFlowIndicator;
import cn.lorlalin.moplusand.uinew.widget.TextProgressBar;
import cn.lorlalin.moplusand.uinew.widget.ViewFlow;

import java.util.ArrayList;

public class WndThemeContent extends WndBaseActivity implements View.OnClickListener
{
	ImageButton				backButton			= null;
	/**
	 * Filled from the "theme_id" extra and compared case-insensitively against each list's theme
	 * ids.
	 */
	String					themeId				= "";
	/**
	 * The matched theme; if it stays null, onPreCreate finishes the activity, and
	 * updateThemeStatus does nothing while it is null.
	 */
	ThemeList.Theme			theme				= null;
	TextView 				statusText 			= null;
	TextProgressBar 		actionButton 		= null;
	public ThemeContentListener	themeListener		= null;

	@Override
	public void onPrepare()
	{
		super.onPrepare();
		themeListener = new ThemeContentListener();
		ThemeManager.getInstance().setListener(themeListener);
	}

	@Override
	public void onFinish()
	{
		super.onFinish();
		themeListener = null;
		ThemeManager.getInstance().setListener(themeListener);
	}

	@Override
	protected void onPreCreate()
	{
		super.onPreCreate();
		initWindow(Window.FEATURE_NO_TITLE, R.layout.uithemecontent);
		backButton = setTitleButton(R.drawable.title_back_bg, View.VISIBLE, R.id.LeftButton);
		setTitleButton(R.drawable.title_back_bg, View.GONE, R.id.RightButton);
		setTitleResWithClick(R.string.theme_detail, null);
		backButton.setOnClickListener(this);
		Bundle bundle = this.getIntent().getExtras();
		if (bundle.containsKey("theme_id") == true) {
			themeId = bundle.getString("theme_id");
		}
		// The first match wins: a theme present in both the online and local lists is shown with
		// its online entry's fields.
		ArrayList<ThemeList.Theme> list = ThemeManager.getInstance().getOnlineThemes();
		if (list != null) {
			for (int i=0; i<list.size(); i++) {
				ThemeList.Theme item = list.get(i);
				if(item.id.equalsIgnoreCase(themeId))
				{
					theme = item;
					break;
				}
			}
		}
		if(theme == null)
		{
			list = ThemeManager.getInstance().getRecommendedThemes();
			if (list != null) {
				for (int i=0; i<list.size(); i++) {
					ThemeList.Theme item = list.get(i);
					if(item.id.equalsIgnoreCase(themeId))
					{
						theme = item;
						break;
					}
				}
			}
		}
		if(theme == null)
		{
			list = ThemeManager.getInstance().getLocalThemes();
			if (list != null) {
				for (int i=0; i<list.size(); i++) {
					ThemeList.Theme item = list.get(i);
					if(item.id.equalsIgnoreCase(themeId))
					{
						theme = item;
						break;
					}
				}
			}
		}
		if(theme==null)
		{
			finish();
			return;
		}
		View conentView = findViewById(R.id.info);
		TextView title = (TextView) conentView.findViewById(R.id.title);
		statusText = (TextView) conentView.findViewById(R.id.content);
		actionButton = (TextProgressBar) conentView.findViewById(R.id.button);
		ImageView image = (ImageView) conentView.findViewById(R.id.image);
		RelativeLayout.LayoutParams lparams = (RelativeLayout.LayoutParams)image.getLayoutParams();
		lparams.width = 0;
		lparams.setMargins(0, 0, 0, 0);
		image.setLayoutParams(lparams);
		ImageLoader.getInstance().displayImage(image, theme.thumbnail_url, 0, null, 0, 0);
		title.setText(theme.name);
		// The VIP flag appears at the right end of the title only when permissions is "1";
		// resource 0 leaves no drawable.
		title.setCompoundDrawablesWithIntrinsicBounds(0, 0, (theme.permissions.equals("1") ? R.drawable.vipflag : 0), 0);
		updateThemeStatus();
		TextView desc = (TextView) findViewById(R.id.desc);
		desc.setText(theme.desc);
		LinearLayout flowContainer = (LinearLayout)findViewById(R.id.prvwnd);
		flowContainer.removeAllViews();
		// inflate with a root attaches the layout into flowContainer and returns that root, so the
		// lookups below search inside flowContainer.
		View tabView = LayoutInflater.from(this).inflate(R.layout.viewflow, flowContainer);
		ViewFlow previewFlow = (ViewFlow) tabView.findViewById(R.id.uviewflow);
		ChatViewFlowAdapter previewAdapter = new ChatViewFlowAdapter();
		CircleFlowIndicator indic = (CircleFlowIndicator) tabView.findViewById(R.id.ucircle_viewflowindic);
		indic.setRadius(2.5f);
		indic.setSelfSeparation(2);
		previewFlow.setFlowIndicator(indic);
		previewFlow.setAdapter(previewAdapter);
		if (theme != null)
		{
			if (theme.theme_preview != null)
			{
				// Each preview URL becomes one page: an ImageView centred with 5-pixel margins
				// inside its own RelativeLayout. The adapter is notified once, after all pages are
				// added.
				for (int j = 0; j < theme.theme_preview.length; j++)
				{
					RelativeLayout relayout = new RelativeLayout(flowContainer.getContext());
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
					lp.weight = 0;
					lp.gravity = Gravity.CENTER;
					relayout.setLayoutParams(lp);
					ImageView imageview = new ImageView(relayout.getContext());
					RelativeLayout.LayoutParams lpimage = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
					lpimage.addRule(RelativeLayout.CENTER_IN_PARENT);
					lpimage.setMargins(5, 5, 5, 5);
					imageview.setLayoutParams(lpimage);
					imageview.setScaleType(ScaleType.CENTER_INSIDE);
					imageview.setAdjustViewBounds(true);
					ImageLoader.getInstance().displayImage(imageview, theme.theme_preview[j], 0, null, 0, 0);
					relayout.addView(imageview);
					previewAdapter.addView(relayout);
				}
				previewAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Picks one of five looks. A purchased theme that is downloading shows its size and the
	 * progress percent. A downloaded theme in use shows the using status and a grey stop button. A
	 * downloaded theme not in use shows the bought status and a green use button. A purchased
	 * theme not yet downloaded shows its size and a yellow download button. An unpurchased theme
	 * shows the unbought status and its price on a yellow button.
	 */
	public void updateThemeStatus()
	{
		if (theme != null)
		{
			// The colour is reset on every call so the highlight colour of the in-use state does
			// not persist after the state changes.
			statusText.setTextColor(getResources().getColor(R.color.app_normal_fontcolor2));
			if (theme.purchased.equals("1"))
			{
				if (theme.isdownloading)
				{
					int percent = theme.percent;
					statusText.setText(theme.size);
					statusText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					actionButton.setText(getResources().getString(R.string.downloading_text));
					actionButton.setTextStyle(getResources().getColor(R.color.white), DensityUtil.dipToPx(14));
					setProgressStyle(actionButton, R.drawable.progress_bar_theme_btn);
					actionButton.setProgress(percent);
				}
				else if (ThemeManager.getInstance().isThemeDownloaded(theme.id))
				{
					if (theme.used.equals("1"))
					{
						statusText.setText(R.string.theme_using);
						statusText.setTextColor(getResources().getColor(R.color.theme_status_color));
						statusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.using, 0, 0, 0);
						actionButton.setText(getResources().getString(R.string.pause_using));
						setProgressStyle(actionButton, R.drawable.theme_grey_button);
						actionButton.setTextStyle(getResources().getColor(R.color.app_normal_fontcolor3), DensityUtil.dipToPx(14));
					}
					else
					{
						statusText.setText(R.string.theme_buyed);
						statusText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
						actionButton.setText(getResources().getString(R.string.use));
						setProgressStyle(actionButton, R.drawable.theme_green_button);
						actionButton.setTextStyle(getResources().getColor(R.color.white), DensityUtil.dipToPx(14));
					}
				}
				else
				{
					statusText.setText(theme.size);
					statusText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					actionButton.setText(getResources().getString(R.string.download_text));
					setProgressStyle(actionButton, R.drawable.theme_yellow_button);
					actionButton.setTextStyle(getResources().getColor(R.color.white), DensityUtil.dipToPx(14));
				}
			}
			else
			{
				statusText.setText(R.string.theme_unbuy);
				statusText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				actionButton.setText(theme.show_price);
				setProgressStyle(actionButton, R.drawable.theme_yellow_button);
				actionButton.setTextStyle(getResources().getColor(R.color.white), DensityUtil.dipToPx(14));
			}
			// A new listener replaces the old one on every call. It reads the theme's fields when
			// tapped: a purchased and downloaded theme flips used between "1" and "0", a purchased
			// theme that is not yet downloaded starts a download from theme_url, and anything else
			// starts a purchase. Results arrive through ThemeContentListener.
			actionButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (theme.purchased.equals("1"))
					{
						if (ThemeManager.getInstance().isThemeDownloaded(theme.id))
						{
							String newUsed = theme.used.equals("1") ? "0" : "1";
							ThemeManager.getInstance().useTheme(theme.id, newUsed);
						}
						else
						{
							ThemeManager.getInstance().downloadTheme(theme.id, theme.theme_url);
						}
					}
					else
					{
						ThemeManager.getInstance().purchaseTheme(theme.id);
					}
				}
			});
		}
	}

	/**
	 * Swaps the button's progress drawable by resource id; this is how each state recolours the
	 * action button.
	 */
	private void setProgressStyle(ProgressBar view, int id)
	{
		Drawable progressDrawable = getResources().getDrawable(id);
		view.setProgressDrawable(progressDrawable);
	}

	@Override
	protected void onAfterResume()
	{
		super.onAfterResume();
	}

	@Override
	public void onClick(View sender)
	{
		if (sender != null)
		{
			if (sender == backButton)
			{
				this.finish();
			}
		}
	}

	public class ThemeContentListener implements ThemeManager.ThemeListener
	{
		@Override
		public void onOnlineLoaded(int retError, boolean isNext)
		{
		}

		@Override
		public void onLocalLoaded(int retError)
		{
		}

		@Override
		public void onDetailLoaded(int retError)
		{
		}

		@Override
		public void onThemeUsed(int retError, String isUsed)
		{
			// A retError of 1 is the only result that refreshes the page. When the theme was
			// switched to used ("1"), the ThemeResources cache is also cleared.
			if (retError == 1)
			{
				updateThemeStatus();
				if(isUsed!=null && isUsed.equals("1"))
					ThemeResources.getInstance().clearCache();
			}
		}

		@Override
		public void onThemePurchased(int retError)
		{
			if (retError == 1)
			{
				updateThemeStatus();
			}
		}

		@Override
		public void onDownloadFinished(int retError, String themeId)
		{
			// Download events refresh the page whatever their retError or themeId, so the button
			// follows the shown theme's current fields.
			updateThemeStatus();
		}

		@Override
		public void onDownloadProgress(int retError, int percent, String themeId)
		{
			updateThemeStatus();
		}
	}
}
