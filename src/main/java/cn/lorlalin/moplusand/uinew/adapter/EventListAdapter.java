/*
 * Skeleton list adapter for event rows: getView inflates event_item once per recycled view, caches
 * its widgets in an EventViewHolder, and hands the holder to bindViewHolder to fill. As written
 * bindViewHolder returns at once and getCount returns 0, so the list shows no rows unless those
 * two methods are overridden.
 */
package cn.lorlalin.moplusand.uinew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorlalin.moplusand.uinew.R;

public class EventListAdapter extends BaseAdapter {

	public Context context = null;
	private LayoutInflater inflater;
	
	public EventListAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	public LayoutInflater getInflater() {
		return inflater;
	}

	/**
	 * A new inflater only affects rows inflated afterwards; recycled rows keep the views they were
	 * built with.
	 */
	public void setInflater(LayoutInflater mInflater) {
		this.inflater = mInflater;
	}
	
	public Object getItem(int arg0) {
		return null;
	}

	public long getItemId(int arg0) {
		return 0;
	}

    /**
     * Called by getView for every row, new or recycled, after the holder is ready.
     */
    public void bindViewHolder(int position,final EventViewHolder holder) {
        return;
    }
    
	public View getView(int position, View convertView, ViewGroup parent) {
		EventViewHolder holder = null;
		if(convertView == null){
			holder = new EventViewHolder();
			// Inflating with a null parent means layout params on the item's root in XML are not
			// applied against the list.
			convertView = this.getInflater().inflate(R.layout.event_item, null);
			holder.avatar = (ImageView)convertView.findViewById(R.id.UserImage);
			holder.title = (TextView)convertView.findViewById(R.id.eventtilte);
			
			holder.rightLayout = (RelativeLayout)convertView.findViewById(R.id.rightimage);
			holder.eventImage = (ImageView)convertView.findViewById(R.id.eventimage);
			holder.multiPlayIcon = (ImageView)convertView.findViewById(R.id.msgMultiPlay);
			holder.timer = (TextView)convertView.findViewById(R.id.timer);
			// Set once at inflation; nothing here hides it again, so recycled rows keep it
			// visible.
			holder.timer.setVisibility(View.VISIBLE);
			
			convertView.setTag(holder);
		}else{
		    holder = (EventViewHolder)convertView.getTag();
		}
		bindViewHolder(position, holder);
		return convertView;
	}
	
	public final class EventViewHolder{
		public ImageView avatar;
		public TextView title;
		public ImageView eventImage;
		public TextView timer;
		public RelativeLayout rightLayout;
		public ImageView multiPlayIcon;
	}

	@Override
	public int getCount() {
		return 0;
	}
}
