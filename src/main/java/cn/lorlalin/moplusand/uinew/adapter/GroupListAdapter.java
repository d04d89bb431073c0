/*
 * Shows groups from a GroupDataSource, one space_group_list_item row each, with child views cached
 * in a GroupHolder kept as the view's tag. Each row shows the group's name, description and member
 * count against its limit, a master marker when the owner id matches the user id given at
 * construction, and a cover image whose click is passed back to the data source. The last row
 * swaps its top divider for a bottom one.
 */
package cn.lorlalin.moplusand.uinew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lorlalin.moplusand.constants.DebugLog;
import cn.lorlalin.moplusand.model.GroupInfo;
import cn.lorlalin.moplusand.logic.ImageLoader;
import cn.lorlalin.moplusand.uinew.R;

public class GroupListAdapter extends BaseAdapter {
    private Context context;
    private GroupDataSource dataSource;
    /**
     * Compared as a string with each group's ownid to decide whether the master marker shows.
     */
    private int userId;

    public GroupListAdapter(Context context, GroupDataSource obs, int userId) {
        this.context = context;
        this.dataSource = obs;
        this.userId = userId;
    }

    @Override
    public int getCount() {
        return dataSource != null ? dataSource.getGroupCount() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Items are not exposed through the adapter; getView reads each group straight from the
        // data source.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DebugLog.log("ListViewGroupAdapter getview " + position);
        GroupHolder holder = null;
        if (convertView == null) {
            holder = new GroupHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.space_group_list_item, null);
            holder.header = (ImageView) convertView.findViewById(R.id.header);
            holder.groupName = (TextView) convertView.findViewById(R.id.groupname);
            holder.groupMaster = (TextView) convertView.findViewById(R.id.groupmaster);
            holder.groupMember = (TextView) convertView.findViewById(R.id.groupmember);
            holder.bottomText = (TextView) convertView.findViewById(R.id.bottomText);
            holder.headerLine = convertView.findViewById(R.id.line_header);
            holder.bottomLine = convertView.findViewById(R.id.group_bottom_line);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        if (dataSource != null) {
            // The last position, count − 1, hides the header line and shows the bottom line, and
            // every other row does the reverse; with 3 groups only row 2 gets the bottom line.
            // Both lines are set each time because views are recycled.
            if (getCount() - 1 == position) {
                holder.headerLine.setVisibility(View.GONE);
                holder.bottomLine.setVisibility(View.VISIBLE);
            } else {
                holder.headerLine.setVisibility(View.VISIBLE);
                holder.bottomLine.setVisibility(View.GONE);
            }
            final GroupInfo gInfo = dataSource.getGroup(position);
            holder.groupName.setText(gInfo.gname);

            holder.bottomText.setText(gInfo.gdesc);

            // The member string is formatted with the member count first and the limit second.
            String member = String.format(context.getResources().getString(R.string.uigroup_member_str), gInfo.mcount,
                    gInfo.mlimit);
            holder.groupMember.setText(member);
            // The marker shows only on an exact string match, e.g. userId 42 against ownid "42".
            holder.groupMaster.setVisibility(gInfo.ownid.equals(userId + "") ? View.VISIBLE : View.GONE);
            // The cover URL is built from image type 401 and tcover; group_header_def is the
            // placeholder image.
            ImageLoader.getInstance().displayImage(holder.header,
                    ImageLoader.buildImageUrl(401, gInfo.tcover), R.drawable.group_header_def, null, 0, 0);
            // A new listener is set on each bind, capturing this row's group so a recycled header
            // reports the right one.
            holder.header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dataSource != null) {
                        dataSource.onGroupClick(gInfo);
                    }
                }
            });
        }
        return convertView;
    }

    class GroupHolder {
        ImageView header;
        TextView groupName;
        TextView groupMaster;
        TextView groupMember;
        TextView bottomText;
        View headerLine;
        View bottomLine;
    }

    /**
     * Supplies groups by position and receives header clicks; the adapter calls only
     * getGroupCount, getGroup and onGroupClick.
     */
    public interface GroupDataSource {
        public int getGroupCount();

        public GroupInfo getGroup(int position);

        public void onGroupClick(GroupInfo gInfo);
        public boolean hasMore();

        void reload();
    }
}
