/*
 * Lists theme packages, reading the current list from ThemeCallback on every count and bind. Each
 * row shows the name, a VIP icon when permissions is "1", a status line and an action button.
 * is_buy and is_used choose one of three states. A used theme is shown as in use, with a grey stop
 * button. A bought theme gets a green use button, and any other theme gets a yellow button with
 * its price. Button taps pass the row's package to onThemeClick, and the thumbnail loads through
 * ImageLoader.
 */
package cn.lorlalin.moplusand.uinew.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.lorlalin.moplusand.model.EmotionPackage;
import cn.lorlalin.moplusand.uinew.view.DensityUtil;
import cn.lorlalin.moplusand.logic.ImageLoader;
import cn.lorlalin.moplusand.uinew.R;
import cn.lorlalin.moplusand.uinew.widget.TextProgressBar;

import java.util.ArrayList;

public class ThemeListAdapter extends BaseAdapter  {
	public interface ThemeCallback
	{
		ArrayList<EmotionPackage> getThemes();
		void onThemeClick(EmotionPackage theme);
	}
	
	private LayoutInflater inflater;
	private Context context;
	private ThemeCallback callback = null;
	
	public ThemeListAdapter(Context context, ThemeCallback emojStoreCallBack) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.callback = emojStoreCallBack;
	}

	@Override
	public int getCount() {
		// A null list from the callback counts as empty.
		ArrayList<EmotionPackage> list = callback.getThemes();
		return list != null ? list.size() : 0 ;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the package; the package is read from the callback's list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View converView, ViewGroup parant) {
		ThemeViewHolder holder = null;
		if(converView == null){
			holder = new ThemeViewHolder();
			converView = inflater.inflate(R.layout.uthemeitem, null);
			holder.titleView = (TextView) converView.findViewById(R.id.title);
			holder.contentView = (TextView) converView.findViewById(R.id.content);
			holder.actionButton = (TextProgressBar) converView.findViewById(R.id.button);
			holder.imageView = (ImageView) converView.findViewById(R.id.image);
			// The 70 dp square is written straight into the existing layout params once, at
			// inflation.
			holder.imageView.getLayoutParams().height = DensityUtil.dipToPx(70.0F);
			holder.imageView.getLayoutParams().width = DensityUtil.dipToPx(70.0F);
			converView.setTag(holder);
		}else{
			holder = (ThemeViewHolder) converView.getTag();
		}
		
		//set data
		ArrayList<EmotionPackage> list = callback.getThemes();
		
		// Position must still be inside the callback's list at bind time, since the list is
		// fetched again here.
		final EmotionPackage item = list.get(position);
		holder.titleView.setText(item.name);
		// The flag fields are compared by calling equals on them, so each must be non-null;
		// resource 0 removes the VIP icon left by a recycled row.
		holder.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, item.permissions.equals("1") ? R.drawable.vipflag : 0, 0);
		// Reset first because only the in-use branch changes the color, and a recycled row would
		// otherwise keep it.
		holder.contentView.setTextColor(context.getResources().getColor(R.color.app_normal_fontcolor2));
		if(item.is_buy.equals("1")){
			if(item.is_used.equals("1")){
				holder.contentView.setText(R.string.theme_using);
				holder.contentView.setTextColor(context.getResources().getColor(R.color.theme_status_color));
				holder.contentView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.using, 0, 0, 0);
				holder.actionButton.setText(context.getResources().getString(R.string.pause_using));
				setButtonBackground(holder.actionButton, R.drawable.theme_grey_button);
				holder.actionButton.setTextStyle(context.getResources().getColor(R.color.app_normal_fontcolor3), DensityUtil.dipToPx(14.0F));
			}else{
				holder.contentView.setText(R.string.theme_buyed);
				// Clears the "using" icon a recycled row may still show; the unbought branch does
				// the same.
				holder.contentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				holder.actionButton.setText(context.getResources().getString(R.string.use));
				setButtonBackground(holder.actionButton, R.drawable.theme_green_button);
				holder.actionButton.setTextStyle(context.getResources().getColor(R.color.white), DensityUtil.dipToPx(14.0F));
			}
		}else{
			holder.contentView.setText(R.string.theme_unbuy);
			holder.contentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			holder.actionButton.setText(item.show_price);
			setButtonBackground(holder.actionButton, R.drawable.theme_yellow_button);
			holder.actionButton.setTextStyle(context.getResources().getColor(R.color.white), DensityUtil.dipToPx(14.0F));
		}
		// A new listener each bind captures this row's final item, so a recycled button reports
		// the package it now shows.
		holder.actionButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				callback.onThemeClick(item);
			}
		});
		ImageLoader.getInstance().displayImage(holder.imageView, item.thumbnail_url, 0, null, 0, 0);
		
		return converView;
	}

	class ThemeViewHolder{
		public TextView titleView;
		public TextView contentView;
		public TextProgressBar actionButton;
		public ImageView imageView;
	}
	
	/**
	 * The button's background is its progress drawable, so the colored shape is swapped through
	 * setProgressDrawable.
	 */
	private void setButtonBackground(ProgressBar view, int nImgID){
		Drawable progressDrawable = context.getResources().getDrawable(nImgID);
        view.setProgressDrawable(progressDrawable);
	}
}
