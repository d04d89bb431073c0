/*
 * Single-cell counterpart of the grid adapter: each list row is one ListCell built from
 * list_list_item, with a square icon, a medal count and type-specific extras, while subclasses
 * supply getCount and bindCell. getView inflates and sets up a row view once, keeps it in a
 * ListHolder tag, and bindRow passes the row position unchanged to bindCell.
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

public class ListItemAdapter extends BaseAdapter {
    public static int smallIconType=1;
    public static int textType=2;
    public static int medalType=3;
    /**
     * Here columns sets only the icon size, as screen width divided by columns; it does not group
     * items into rows.
     */
    private int columns=4;
    protected Context context;
    private int itemType;
    
    public ListItemAdapter(Context ctx,int itemtype){
        super();
        this.context=ctx;
        this.itemType=itemtype;
        if(itemType==medalType){
            columns=5;
        }
    }

    protected int getColumns() {
        return columns;
    }

    /**
     * Takes effect only for views inflated after the call, since recycled views keep their icon
     * params; a value of 0 would divide by zero when the next view is inflated.
     */
    public void setColumns(int columns) {
        this.columns = columns;
    }

    public int getCount() {
        return 0;
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View converView, ViewGroup parant) {
        ListHolder holder = null;
        if (converView == null) {

            holder = new ListHolder();
            
            holder.cell=new ListCell(0);

            // With 1080 px and 4 columns the icon is 270 px; the medal type below divides by
            // columns + 1, giving 216 px for the default 5 medal columns.
            int nWidth = context.getResources().getDisplayMetrics().widthPixels / columns;
            
                converView = LayoutInflater.from(context).inflate(R.layout.list_list_item, null);
                holder.cell.root=converView;
                
                holder.cell.icon = (ImageView) converView.findViewById(R.id.layout1_item_icon1);
                if(itemType==medalType){
                    nWidth = context.getResources().getDisplayMetrics().widthPixels / (columns+1);
                }
                // Unlike the grid cells, the icon gets no centring rule.
                RelativeLayout.LayoutParams prams = new RelativeLayout.LayoutParams(nWidth, nWidth);
                holder.cell.icon.setLayoutParams(prams);
                
                // The medal count is shown for every type, not only the medal type.
                holder.cell.medalNum = (TextView) converView.findViewById(R.id.medal_num);
                holder.cell.medalNum.setVisibility(View.VISIBLE);
                
                // Only the chosen type's extra view is looked up; the others stay null in the
                // cell.
                if (itemType == smallIconType) {
                    holder.cell.smallIcon = (ImageView) converView.findViewById(R.id.layout1_small_icon1);
                    holder.cell.smallIcon.setVisibility(View.VISIBLE);
                }else if(itemType == textType){
                    holder.cell.text = (TextView) converView.findViewById(R.id.layout1_text);
                    holder.cell.text.setVisibility(View.VISIBLE);
                }else if(itemType == medalType){
                    holder.cell.hiddenText = (TextView) converView.findViewById(R.id.layout1_text0);
                    holder.cell.hiddenText.setVisibility(View.GONE);
                }
                converView.setTag(holder);
        } else {
            holder = (ListHolder) converView.getTag();
        }

        this.bindRow(holder, position);

        return converView;
    }
    
    private void bindRow(ListHolder holder, int position) {
        bindCell(holder.cell, position);
    }

    /**
     * Subclass hook; the base version does nothing.
     */
    public void bindCell(ListCell itemView, int position) {

    }

    class ListHolder {
        ListCell cell;
    }
    
    /**
     * root is the whole row view; index is always 0, as each row has one cell.
     */
    public final class ListCell {
        public View root;
        public int index;
        public ImageView icon;
        public ImageView smallIcon;
        public TextView text;
        public TextView hiddenText;
        public TextView medalNum;
        public ListCell(int p) {
            index = p;
        }
    }
}
