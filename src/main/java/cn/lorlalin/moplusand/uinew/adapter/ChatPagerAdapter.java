/*
 * Pager adapter that hands the ViewPager page views from a list the caller keeps. instantiateItem
 * attaches the list's view and returns it as the page key, so isViewFromObject compares by
 * identity, and destroyItem detaches it again.
 */
package cn.lorlalin.moplusand.uinew.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * ViewPager adapter over a list of page views that the screen builds; the list may grow, and
 * notifyDataSetChanged shows the new pages.
 */
public class ChatPagerAdapter extends PagerAdapter {

	private List<View> views;

	public ChatPagerAdapter(List<View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		// The view is removed before it is added, since a View can have only one parent and adding
		// one that is still attached throws.
		View v = views.get(position);
		((ViewPager) container).removeView(v);
		((ViewPager) container).addView(v);
		return v;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}
}
