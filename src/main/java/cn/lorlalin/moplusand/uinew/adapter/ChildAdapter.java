package cn.lorlalin.moplusand.uinew.adapter;

import android.content.Context;

/**
 * The users of one server group of the face wall, as ranked rows. width is the list's width,
 * which the rows fill.
 */
public class ChildAdapter extends RankingListAdapter {

	public ChildAdapter(Context context, UserSource source, int width) {
		super(context, source, false, true, 0, true);
	}
}
