/*
 * Shows views from a BannerContentLoader as a swipeable ViewPager carousel inside an inflated
 * RelativeLayout, with a dot indicator and timed auto-advance. loadContent clears the previous
 * state, asks the loader to fill the view list, creates the pager on first use and, when there are
 * two or more views, creates the indicator and starts a main-looper Handler that advances a page
 * every timerDistance milliseconds. currentIndex is shared by the timer and the page-change
 * listener, so swipes and auto-advance stay in step. release tears everything down and nulls the
 * fields.
 */
package cn.lorlalin.moplusand.uinew.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.lorlalin.moplusand.constants.DebugLog;
import cn.lorlalin.moplusand.uinew.view.DensityUtil;
import cn.lorlalin.moplusand.uinew.R;
import cn.lorlalin.moplusand.uinew.widget.CustomIndicator;

import java.util.ArrayList;
import java.util.List;

public class BannerView {
	private BannerContentLoader loader;
	private Context context;
	private ViewPager pager;
	BannerPagerAdapter adapter;
	private CustomIndicator indicator;
	private BannerViewRelativeLayoutNeedTouch rootLayout;
	/**
	 * Page shown now; the timer advances it and onPageSelected overwrites it after a swipe, and
	 * clearContent resets it to 0.
	 */
	int currentIndex = 0;
	private List<View> views = null;
	/**
	 * Height returned by the loader, used for the pager's layout height; 0 means WRAP_CONTENT.
	 */
	private int contentHeight = 0;
	/**
	 * Delay in milliseconds between auto-advance steps.
	 */
	private int timerDistance = 3000;
	private Handler handler = null;

	/**
	 * Implementations add their pages to the given list and return the pager height for
	 * RelativeLayout params, or 0 to wrap content.
	 */
	public interface BannerContentLoader {
		public int loadViews(Context context, List<View> views);
	}

	public BannerView(Context context, BannerContentLoader p) {
		init(context, p, 3000);
	}

	public BannerView(Context context, BannerContentLoader p, int timerDistance) {
		init(context, p, timerDistance);
	}

	/**
	 * Inflation happens here, so getRootLayout is usable right after construction; the root stays
	 * GONE until loadContent finds at least one view.
	 */
	private void init(Context context, BannerContentLoader p, int timerDistance) {
		this.context = context;
		this.loader = p;
		this.timerDistance = timerDistance;
		inflateLayout();
	}

	public View getRootLayout() {
		return rootLayout;
	}

	public void hide() {
		if (indicator != null) {
			indicator.setVisibility(View.GONE);
		}
		if (pager != null) {
			pager.setVisibility(View.GONE);
		}
		// rootLayout is null after release, so hide, makeInvisible and show must be called before
		// it.
		rootLayout.setVisibility(View.GONE);
	}
	
	public void makeInvisible(){
		if (indicator != null) {
			indicator.setVisibility(View.INVISIBLE);
		}
		if (pager != null) {
			pager.setVisibility(View.INVISIBLE);
		}
		rootLayout.setVisibility(View.INVISIBLE);
	}

	public void show() {
		if (indicator != null) {
			indicator.setVisibility(View.VISIBLE);
		}
		if (pager != null) {
			pager.setVisibility(View.VISIBLE);
		}
		rootLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * The timer is stopped first so that no pending message advances a pager whose adapter is
	 * being removed.
	 */
	private void clearContent() {
		stopAutoScroll();
		if (views != null) {
			for (View view : views) {
				view.setOnClickListener(null);
			}
			views.clear();
		}

		if (indicator != null) {
			indicator.setCount(0);
			indicator.removeAllViews();
		}
		if (pager != null) {
			pager.setAdapter(null);
			this.adapter = null;
		}

		currentIndex = 0;
		DebugLog.log("BannerView clearContent end");
	}

	public void setLoader(BannerContentLoader p) {
		this.loader = p;
	}

	/**
	 * Always rebuilds from scratch: clearContent empties the list, so the loader is asked again on
	 * every call.
	 */
	public void loadContent(Context context) {

		this.clearContent();
		if (loader != null) {
			if (views == null)
				views = new ArrayList<View>(10);

			if (views.size() == 0) {
				contentHeight = loader.loadViews(context, views);
				DebugLog.log("BannerView loadContent listView.size="
						+ views.size());
			}
			// With no views the method returns before anything is built or shown, so the root
			// keeps the visibility it already had.
			if (views.size() == 0)
				return;

			if (pager == null) {
				pager = new ViewPager(context);
				// A fixed id lets the indicator's ALIGN_BOTTOM rule anchor to the pager.
				pager.setId(12345);
				pager.setOnPageChangeListener(pageChangeListener);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						contentHeight == 0 ? RelativeLayout.LayoutParams.WRAP_CONTENT
								: contentHeight);
				pager.setLayoutParams(params);
				DebugLog.log("BannerView pager.setAdapter pager.childCount="
						+ pager.getChildCount());
				rootLayout.addView(pager);
			}

			// A new adapter is needed on each load because clearContent set it to null.
			adapter = new BannerPagerAdapter();
			pager.setAdapter(adapter);

			// The indicator and auto-scroll are used only with two or more pages; a single page
			// gets neither.
			if (views.size() > 1) {
				if (indicator == null) {
					indicator = new CustomIndicator(this.context);
					indicator.setGravity(Gravity.CENTER);
					indicator.setOrientation(LinearLayout.HORIZONTAL);
					indicator.setNormalDrawable(this.context.getResources()
							.getDrawable(R.drawable.indicator_icon));
					indicator.setSelectedDrawable(this.context.getResources()
							.getDrawable(R.drawable.indicator_icon_down));
					indicator.setMargin(DensityUtil.dipToPx(5));
					indicator
							.setIndicatorHeight(DensityUtil.dipToPx(4));
					indicator.setIndicatorWidth(DensityUtil.dipToPx(4));

					RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					rl.addRule(RelativeLayout.CENTER_HORIZONTAL);
					rl.addRule(RelativeLayout.ALIGN_BOTTOM, pager.getId());
					rl.setMargins(0, 0, 0, DensityUtil.dipToPx(5));

					rootLayout.addView(indicator, rl);
				}
				indicator.setCount(views.size());
				indicator.refresh();
				// add auto scroll
				startAutoScroll();

				indicator.setVisibility(View.VISIBLE);
			} else {
				if (indicator != null)
					indicator.setVisibility(View.INVISIBLE);
			}

			// currentIndex was reset to 0 by clearContent, so both branches select the first page
			// here.
			pager.setCurrentItem(views.size() == 1 ? 0 : currentIndex);
			rootLayout.setVisibility(View.VISIBLE);
			pager.setVisibility(View.VISIBLE);
		}
	}

	public void release() {
		this.clearContent();
		if (pager != null) {
			pager.removeAllViews();
			pager.removeAllViewsInLayout();
		}
		this.pager = null;
		this.indicator = null;
		this.rootLayout = null;
		this.context = null;
		this.contentHeight = 0;
		this.loader = null;
		handler = null;
	}

	class BannerPagerAdapter extends PagerAdapter {
		public BannerPagerAdapter() {
		}

		@Override
		public int getCount() {
			// Yields 0 for a null or empty list, otherwise the list size; for example 3 views give
			// 3 and 1 view gives 1.
			return views == null || views.size() == 0 ? 0 : views.size() > 1 ? views
					.size() : 1;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(View view, int position, Object object) {
		}

		@Override
		public Object instantiateItem(View view, int position) {
			// The same View objects are reused, so a view may already be a child of the pager;
			// removing it before adding avoids adding a child that already has a parent.
			int pos = position % views.size();
			View v = views.get(pos);

			((ViewPager) view).removeView(v);
			((ViewPager) view).addView(v);

			return v;
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}

	}

	/**
	 * Only the pending advance message is dropped; the handler is kept so that startAutoScroll can
	 * reuse it.
	 */
	public void stopAutoScroll() {
		if (handler != null) {
			handler.removeMessages(1);
		}
	}

	/**
	 * Each message advances one page and reposts itself; for example with 3 pages and currentIndex
	 * 2, (2+1)%3 wraps to 0.
	 */
	private void startAutoScroll() {
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper()) {

				@Override
				public void handleMessage(Message msg) {
					if (pager != null) {
						if (adapter != null && adapter.getCount() > 1
								&& indicator != null) {
							currentIndex = (currentIndex + 1)
									% adapter.getCount();
							int id = views.get(currentIndex).getId();
							DebugLog.log("handleMessage curIndex="
									+ currentIndex + "   image id=" + id);
							pager.setCurrentItem(currentIndex);
						}
					}
					// It reposts even when it did not advance, so the loop runs until
					// stopAutoScroll removes the message.
					handler.sendEmptyMessageDelayed(1, timerDistance);
				}
			};
		}
		handler.sendEmptyMessageDelayed(1, timerDistance);
	}

	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			// The listener keeps currentIndex equal to the swiped page, so the next timer step
			// continues from there.
			int index = arg0 % views.size();
			currentIndex = index;
			indicator.setCurrentPosition(index);
		}
	};

	/**
	 * The root of R.layout.banner must be a BannerViewRelativeLayoutNeedTouch for this cast, and
	 * it receives this BannerView through setParent.
	 */
	private void inflateLayout() {
		this.rootLayout = (BannerViewRelativeLayoutNeedTouch) LayoutInflater.from(context).inflate(
				R.layout.banner, null);
		rootLayout.setParent(this);
		rootLayout.setVisibility(View.GONE);
	}
}
