/*
 * Lists store themes supplied by a ThemeStoreCallback, which also receives button taps, and keeps
 * no copy of its own. Each row shows the name with an optional VIP flag, a status line, a
 * TextProgressBar used as the action button and a thumbnail. The button's text, drawable and
 * colors follow the theme's state: unpurchased shows the price, downloading shows progress,
 * downloaded shows pause or use depending on whether it is in use, and purchased but not
 * downloaded offers download.
 */
package cn.lorlalin.moplusand.uinew.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.lorlalin.moplusand.social.ThemeList;
import cn.lorlalin.moplusand.uinew.view.DensityUtil;
import cn.lorlalin.moplusand.logic.ImageLoader;
import cn.lorlalin.moplusand.logic.ThemeManager;
import cn.lorlalin.moplusand.uinew.R;
import cn.lorlalin.moplusand.uinew.widget.TextProgressBar;

import java.util.ArrayList;

public class ThemeStoreAdapter extends BaseAdapter {

    /**
     * getThemes is called on every getCount and getView, and onThemeClick receives the theme bound
     * to the row whose button was tapped.
     */
    public interface ThemeStoreCallback {
        public void onThemeClick(ThemeList.Theme theme);
        public ArrayList<ThemeList.Theme> getThemes();
    }

    private LayoutInflater inflater;
    private Context context;  
    private ThemeStoreCallback callback;

    public ThemeStoreAdapter(Context context, ThemeStoreCallback themeStoreCallBack) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        callback = themeStoreCallBack;
    }
    
    @Override
    public int getCount() {
        ArrayList<ThemeList.Theme> list =  callback.getThemes();
        // A null theme list counts as zero rows.
        return (list!=null)?list.size():0;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ThemeViewHolder holder = null;
        if (convertView == null) {
            holder = new ThemeViewHolder();
            convertView = inflater.inflate(R.layout.uthemeitem, null);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.button = (TextProgressBar) convertView.findViewById(R.id.button);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            convertView.setTag(holder);
        } else {
            holder = (ThemeViewHolder) convertView.getTag();
        }
        // Read again rather than cached, so position indexes the list getCount measured only if
        // the callback returns the same contents both times.
        ArrayList<ThemeList.Theme> list =  callback.getThemes();
        final ThemeList.Theme item = list.get(position);
        holder.title.setText(item.name);
        // The VIP flag sits right of the title only when permissions is "1"; passing 0 clears it
        // on recycled rows.
        holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, item.permissions.equals("1")?R.drawable.vipflag:0, 0);
        // Reset on every bind because the in-use branch switches to the status color, which a
        // recycled row would otherwise keep.
        holder.content.setTextColor(context.getResources().getColor(R.color.app_normal_fontcolor2));
        // Purchase is checked first, then an active download takes priority over an already
        // downloaded theme.
        if (item.purchased.equals("1")) {
            if (item.isdownloading) {
            	int percent = item.percent;
                holder.content.setText(item.size);
                // Left icons are cleared in every branch but in-use, which alone sets the using
                // icon.
                holder.content.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.button.setText(context.getResources().getString(R.string.downloading_text));
                holder.button.setTextStyle(context.getResources().getColor(R.color.white), DensityUtil.dipToPx(14.0F));
                setButtonBackground(holder.button, R.drawable.progress_bar_theme_btn);
                // percent is passed straight to setProgress; the other branches do not call it.
                holder.button.setProgress(percent);
            } else if (ThemeManager.getInstance().isThemeDownloaded(item.id)) {
                if (item.used.equals("1")) {
                    holder.content.setText(R.string.theme_using);
                    holder.content.setTextColor(context.getResources().getColor(R.color.theme_status_color));
                    holder.content.setCompoundDrawablesWithIntrinsicBounds(R.drawable.using, 0, 0, 0);
                    holder.button.setText(context.getResources().getString(R.string.pause_using));
                    setButtonBackground(holder.button, R.drawable.theme_grey_button);
                    holder.button.setTextStyle(context.getResources().getColor(R.color.app_normal_fontcolor3),DensityUtil.dipToPx(14.0F));
                } else {
                    holder.content.setText(R.string.theme_buyed);
                    holder.content.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    holder.button.setText(context.getResources().getString(R.string.use));
                    setButtonBackground(holder.button, R.drawable.theme_green_button);
                    holder.button.setTextStyle(context.getResources().getColor(R.color.white), DensityUtil.dipToPx(14.0F));
                }
            } else {
                holder.content.setText(item.size);
                holder.content.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.button.setText(context.getResources().getString(R.string.download_text));
                setButtonBackground(holder.button, R.drawable.theme_yellow_button);
                holder.button.setTextStyle(context.getResources().getColor(R.color.white), DensityUtil.dipToPx(14.0F));
            }
        } else {
            holder.content.setText(R.string.theme_unbuy);
            holder.content.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            // Unpurchased themes show their price as the button text, on the same yellow drawable
            // the download state uses.
            holder.button.setText(item.show_price);
            setButtonBackground(holder.button, R.drawable.theme_yellow_button);
            holder.button.setTextStyle(context.getResources().getColor(R.color.white),DensityUtil.dipToPx(14.0F));
        }
        // A new listener is set on each bind capturing the final item, so a recycled button
        // reports the theme it now shows.
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onThemeClick(item);
            }
        });
        // Thumbnail loaded from the theme's thumbnail_url through ImageLoader on every bind.
        ImageLoader.getInstance().displayImage(holder.image, item.thumbnail_url, 0, null,0, 0);
        return convertView;
    }

    /**
     * Sets the ProgressBar's progress drawable, not its view background, so the button image is
     * drawn as the progress layer.
     */
    private void setButtonBackground(final ProgressBar view, int nImgID) {
    	Drawable progressDrawable = context.getResources().getDrawable(nImgID);
    	view.setProgressDrawable(progressDrawable);
    }
    
    class ThemeViewHolder {
        public TextView title;
        public TextView content;
        public TextProgressBar button;
        public ImageView image;
    }
}
