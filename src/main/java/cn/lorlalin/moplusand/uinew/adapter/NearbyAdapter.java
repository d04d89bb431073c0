package cn.lorlalin.moplusand.uinew.adapter;

import android.content.Context;

/**
 * The hot list of the face wall, as rows with the distance. width is the list's width, which
 * the rows fill.
 */
public class NearbyAdapter extends RankingListAdapter {

	public NearbyAdapter(Context context, UserSource source, int width) {
		super(context, source, true, false, 1, true);
	}
}
