/*
 * Base adapter that places several cells side by side in each list row and leaves their content to
 * subclasses, which override getCount and bindCell. getView inflates list_grid_item once per row
 * view, builds a GridRowHolder of five GridCell slots, sizes each icon as a square from the screen
 * width, and shows the extra widgets that the item type needs. bindRow then turns the row position
 * into consecutive item positions and calls bindCell once per cell. The medal type uses five
 * columns and the fifth cell; the other types use four.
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

public class GridItemAdapter extends BaseAdapter {
    /**
     * Item types passed to the constructor; they choose which extra widgets the cells show: small
     * icon, text, or medal count with a hidden text. plainType adds none.
     */
    public static int smallIconType=1;
    public static int textType=2;
    public static int medalType=3;
    public static int plainType=4;
    /**
     * Cells per row: 4 by default and 5 for the medal type; it sets both the icon width and the
     * mapping from a row to item positions.
     */
    private int columns=4;
    protected Context context;
    private int itemType;
    
    public GridItemAdapter(Context ctx,int itemtype){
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
     * The base count is 0, so nothing shows until a subclass overrides it; each list position is
     * one row of up to columns items.
     */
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
        GridRowHolder holder = null;
        if (converView == null) {

            holder = new GridRowHolder();

            // Each cell records its column index 0 to 4; cell5 is created for every type but is
            // wired to views only for the medal type.
            holder.cell1=new GridCell(0);
            holder.cell2=new GridCell(1);
            holder.cell3=new GridCell(2);
            holder.cell4=new GridCell(3);
            holder.cell5=new GridCell(4);

            // Icon side length is screen width over columns, e.g. 1080 px over 4 gives 270 px; the
            // medal type divides by columns + 1 = 6, giving 180 px.
            int nWidth = context.getResources().getDisplayMetrics().widthPixels / columns;
            if(itemType==medalType){
                nWidth = context.getResources().getDisplayMetrics().widthPixels / (columns+1);
            }
            
                converView = LayoutInflater.from(context).inflate(R.layout.list_grid_item, null);
                holder.cell1.layout = (RelativeLayout) converView.findViewById(R.id.layout1);
                holder.cell1.icon = (ImageView) converView.findViewById(R.id.layout1_item_icon1);
                // Each icon gets its own square nWidth by nWidth params, centred horizontally in
                // its cell layout.
                RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(nWidth, nWidth);
                parms.addRule(RelativeLayout.CENTER_HORIZONTAL);
                holder.cell1.icon.setLayoutParams(parms);

                
                holder.cell2.layout = (RelativeLayout) converView.findViewById(R.id.layout2);
                holder.cell2.icon = (ImageView) converView.findViewById(R.id.layout2_item_icon2);
                RelativeLayout.LayoutParams parms1 = new RelativeLayout.LayoutParams(nWidth, nWidth);
                parms1.addRule(RelativeLayout.CENTER_HORIZONTAL);
                holder.cell2.icon.setLayoutParams(parms1);
                
                holder.cell3.layout = (RelativeLayout) converView.findViewById(R.id.layout3);
                holder.cell3.icon = (ImageView) converView.findViewById(R.id.layout3_item_icon3);
                RelativeLayout.LayoutParams parms2 = new RelativeLayout.LayoutParams(nWidth, nWidth);
                parms2.addRule(RelativeLayout.CENTER_HORIZONTAL);
                holder.cell3.icon.setLayoutParams(parms2);
                
                holder.cell4.layout = (RelativeLayout) converView.findViewById(R.id.layout4);
                holder.cell4.icon = (ImageView) converView.findViewById(R.id.layout4_item_icon4);
                RelativeLayout.LayoutParams parms3 = new RelativeLayout.LayoutParams(nWidth, nWidth);
                parms3.addRule(RelativeLayout.CENTER_HORIZONTAL);
                holder.cell4.icon.setLayoutParams(parms3);
                // Only the medal type looks up and shows layout5; for other types cell5's views
                // stay null, and bindRow never binds cell5 for them.
                if(itemType==medalType){
                    holder.cell5.layout = (RelativeLayout) converView.findViewById(R.id.layout5);
                    holder.cell5.icon = (ImageView) converView.findViewById(R.id.layout5_item_icon5);
                    RelativeLayout.LayoutParams parms4 = new RelativeLayout.LayoutParams(nWidth, nWidth);
                    holder.cell5.layout.setVisibility(View.VISIBLE);
                    parms4.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    holder.cell5.icon.setLayoutParams(parms4);
                }

                // Only the widgets of the chosen type are looked up; the others stay null in every
                // cell, so bindCell may only use fields matching the type.
                if (itemType == smallIconType) {
                    holder.cell1.smallIcon = (ImageView) converView.findViewById(R.id.layout1_small_icon1);
                    holder.cell1.smallIcon.setVisibility(View.VISIBLE);
                    holder.cell2.smallIcon = (ImageView) converView.findViewById(R.id.layout2_small_icon2);
                    holder.cell2.smallIcon.setVisibility(View.VISIBLE);
                    holder.cell3.smallIcon = (ImageView) converView.findViewById(R.id.layout3_small_icon3);
                    holder.cell3.smallIcon.setVisibility(View.VISIBLE);
                    holder.cell4.smallIcon = (ImageView) converView.findViewById(R.id.layout4_small_icon4);
                    holder.cell4.smallIcon.setVisibility(View.VISIBLE);
                }else if(itemType == textType){
                    holder.cell1.text = (TextView) converView.findViewById(R.id.layout1_text);
                    holder.cell1.text.setVisibility(View.VISIBLE);
                    holder.cell2.text = (TextView) converView.findViewById(R.id.layout2_text);
                    holder.cell2.text.setVisibility(View.VISIBLE);
                    holder.cell3.text = (TextView) converView.findViewById(R.id.layout3_text);
                    holder.cell3.text.setVisibility(View.VISIBLE);
                    holder.cell4.text = (TextView) converView.findViewById(R.id.layout4_text);
                    holder.cell4.text.setVisibility(View.VISIBLE);
                }else if(itemType == medalType){
                    // Medal cells hide the extra text, show the medal count, and make view1 to
                    // view5 visible.
                    holder.cell1.hiddenText = (TextView) converView.findViewById(R.id.layout1_text0);
                    holder.cell1.hiddenText.setVisibility(View.GONE);
                    holder.cell2.hiddenText = (TextView) converView.findViewById(R.id.layout2_text0);
                    holder.cell2.hiddenText.setVisibility(View.GONE);
                    holder.cell3.hiddenText = (TextView) converView.findViewById(R.id.layout3_text0);
                    holder.cell3.hiddenText.setVisibility(View.GONE);
                    holder.cell4.hiddenText = (TextView) converView.findViewById(R.id.layout4_text0);
                    holder.cell4.hiddenText.setVisibility(View.GONE);
                    holder.cell5.hiddenText = (TextView) converView.findViewById(R.id.layout5_text0);
                    holder.cell5.hiddenText.setVisibility(View.GONE);
                    
                    holder.cell1.medalNum = (TextView) converView.findViewById(R.id.medal_num1);
                    holder.cell1.medalNum.setVisibility(View.VISIBLE);
                    holder.cell2.medalNum = (TextView) converView.findViewById(R.id.medal_num2);
                    holder.cell2.medalNum.setVisibility(View.VISIBLE);
                    holder.cell3.medalNum = (TextView) converView.findViewById(R.id.medal_num3);
                    holder.cell3.medalNum.setVisibility(View.VISIBLE);
                    holder.cell4.medalNum = (TextView) converView.findViewById(R.id.medal_num4);
                    holder.cell4.medalNum.setVisibility(View.VISIBLE);
                    holder.cell5.medalNum = (TextView) converView.findViewById(R.id.medal_num5);
                    holder.cell5.medalNum.setVisibility(View.VISIBLE);
                    converView.findViewById(R.id.view1).setVisibility(View.VISIBLE);
                    converView.findViewById(R.id.view2).setVisibility(View.VISIBLE);
                    converView.findViewById(R.id.view3).setVisibility(View.VISIBLE);
                    converView.findViewById(R.id.view4).setVisibility(View.VISIBLE);
                    converView.findViewById(R.id.view5).setVisibility(View.VISIBLE);
                }
                // The holder is tied to the type fixed at construction, so recycled views already
                // carry the setup for that type.
                converView.setTag(holder);
        } else {
            holder = (GridRowHolder) converView.getTag();
        }

        this.bindRow(holder, position);

        return converView;
    }
    
    private void bindRow(GridRowHolder holder, int position) {
        // Row r binds items r × columns up to r × columns + columns − 1: with 4 columns, row 2
        // binds items 8, 9, 10 and 11; for medals, row 2 binds 10 to 14.
        int p = position*columns;
        bindCell(holder.cell1, p );
        bindCell(holder.cell2, p + 1);
        bindCell(holder.cell3, p + 2);
        bindCell(holder.cell4, p + 3);
        if(itemType==medalType){
            bindCell(holder.cell5, p + 4);
        }
    }

    /**
     * Subclass hook; the base version does nothing. Positions are passed without checking any item
     * count, so on the last row they can run past the final item.
     */
    public void bindCell(GridCell itemView, int position) {

    }

    class GridRowHolder {
        GridCell cell1;
        GridCell cell2;
        GridCell cell3;
        GridCell cell4;
        GridCell cell5;
    }
    
    /**
     * Public widget set for one cell: layout and icon are set for each cell in use, the other
     * views only for the matching type; index is the column, not the item position.
     */
    public final class GridCell {
        public RelativeLayout layout;
        public int index;
        public ImageView icon;
        public ImageView smallIcon;
        public TextView text;
        public TextView hiddenText;
        public TextView medalNum;
        public GridCell(int p) {
            index = p;
        }
    }
}
