/*
 * Lists menu entries from a MoreDataSource, each row an uilist_more_item showing the entry's name
 * and an icon loaded from its icon value. Child views are cached in a MoreHolder kept as the
 * view's tag. getItem and getItemId carry no data, so entries are known only by their position.
 */
package cn.lorlalin.moplusand.uinew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lorlalin.moplusand.model.MenuItem2;
import cn.lorlalin.moplusand.logic.ImageLoader;
import cn.lorlalin.moplusand.uinew.R;

public class MoreListAdapter extends BaseAdapter {
    MoreDataSource dataSource;
    private Context context;

    public MoreListAdapter(MoreDataSource obs, Context context) {
        dataSource = obs;
        this.context = context;
    }

    @Override
    public int getCount() {
        return dataSource == null ? 0 : dataSource.getItemCount();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The returned view is set only when a data source exists; without one getCount is 0.
        View view = null;
        MoreHolder holder = null;
        if (convertView == null) {
            holder = new MoreHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.uilist_more_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (MoreHolder) convertView.getTag();
        }

        if (dataSource != null) {
            MenuItem2 listItem = dataSource.getMenuItem(position);
            holder.name.setText(listItem.name);

            // Placeholder 0 means no default drawable is shown while the icon loads.
            ImageLoader.getInstance().displayImage(holder.icon, listItem.icon, 0, null, 0, 0);
            view = convertView;
        }
        return view;

    }

    class MoreHolder {
        ImageView icon;
        TextView name;
    }

    /**
     * Supplies the number of menu entries and each entry by position.
     */
    public interface MoreDataSource {
        /**
         * 获取列表数目
         *
         * @return 数目
         */
        public int getItemCount();

        public MenuItem2 getMenuItem(int position);

    }
}
