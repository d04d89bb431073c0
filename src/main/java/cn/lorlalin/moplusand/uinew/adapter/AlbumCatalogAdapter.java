/*
 * Binds a list of album catalogs to rows showing the catalog name, how many images it holds and a
 * thumbnail of its first image. Row count and order come from the names list, while counts and
 * thumbnails come from looking each name up in the catalog-to-paths map, so both setters need to
 * have been called before rows are drawn.
 */
package cn.lorlalin.moplusand.uinew.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lorlalin.moplusand.logic.AlbumManager;
import cn.lorlalin.moplusand.logic.AppUtils;
import cn.lorlalin.moplusand.uinew.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AlbumCatalogAdapter extends BaseAdapter {

	/**
	 * Null until setCatalogNames is called, in which case getCount reports no rows.
	 */
	List<String> catalogNames = null;
	HashMap<String, ArrayList<String>> imagesByCatalog = null;

	@Override
	public int getCount() {
		return catalogNames == null ? 0 : catalogNames.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CatalogViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new CatalogViewHolder();
			convertView = LayoutInflater.from(AppUtils.getContext()).inflate(R.layout.album_catalog_item, parent, false);
			viewHolder.thumb = (ImageView)convertView.findViewById(R.id.image_view);
			viewHolder.countView = (TextView)convertView.findViewById(R.id.image_count);
			viewHolder.titleView = (TextView)convertView.findViewById(R.id.image_text);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CatalogViewHolder)convertView.getTag();
		}
		String catalog = catalogNames.get(position);
		viewHolder.titleView.setText(catalog);

        List<String> list = imagesByCatalog.get(catalog);
        // A name with no map entry counts as 0 images and falls to the default thumbnail below.
        int imageCount = list == null?0:list.size();
        viewHolder.countView.setText(imageCount + "");

        if (list != null && list.size() > 0) {
            String bmpPath = list.get(0);
            AlbumManager.getInstance().loadImage(viewHolder.thumb, R.drawable.default_album, null, bmpPath);
        } else {
            // An empty path is still passed to loadImage, so every row, recycled or not, goes
            // through it with the default_album placeholder.
            AlbumManager.getInstance().loadImage(viewHolder.thumb, R.drawable.default_album, null, "");
        }
		return convertView;
	}

	/**
	 * Both setters keep the caller's reference and do not notify, so the list redraws only when
	 * the caller calls notifyDataSetChanged.
	 */
	public void setCatalogNames(List<String> catalogs) {
		catalogNames = catalogs;
	}

	public void setCatalogImages(HashMap<String, ArrayList<String>> mapCatalog) {
		imagesByCatalog = mapCatalog;
	}

	private class CatalogViewHolder {
		public ImageView thumb;
		public TextView titleView;
		public TextView countView;
	}
}
