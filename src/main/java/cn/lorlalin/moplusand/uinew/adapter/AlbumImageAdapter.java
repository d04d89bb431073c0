/*
 * Grid adapter that shows one thumbnail per image path, loaded through AlbumManager with the
 * default_album placeholder; the list given to setImagePaths drives both the cell count and each
 * cell's image.
 */
package cn.lorlalin.moplusand.uinew.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.lorlalin.moplusand.logic.AlbumManager;
import cn.lorlalin.moplusand.logic.AppUtils;
import cn.lorlalin.moplusand.uinew.R;

import java.util.ArrayList;

public class AlbumImageAdapter extends BaseAdapter {

	/**
	 * Null until setImagePaths runs, which makes getCount return 0.
	 */
	private ArrayList<String> imagePaths;

	@Override
	public int getCount() {
		return imagePaths==null?0:imagePaths.size();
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
		ImageViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ImageViewHolder();
			convertView = LayoutInflater.from(AppUtils.getContext()).inflate(R.layout.album_image_item, parent, false);
			viewHolder.image = (ImageView)convertView.findViewById(R.id.image_view);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ImageViewHolder)convertView.getTag();
		}

        // Position is bounded by getCount, which reads this same list, so only emptiness needs
        // checking here.
        if (imagePaths != null && imagePaths.size() > 0) {
            String bmpPath = imagePaths.get(position);
        	AlbumManager.getInstance().loadImage(viewHolder.image, R.drawable.default_album, null, bmpPath);
        }

		return convertView;
	}

	/**
	 * Keeps the caller's list reference without notifying the view.
	 */
	public void setImagePaths(ArrayList<String> listImage) {
		imagePaths = listImage;
	}

	private class ImageViewHolder {
		public ImageView image;
	}
}
