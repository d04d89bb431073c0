/*
 * Dialog that spans the screen width and wraps its height. Its Builder inflates the share layout,
 * shows a grid of ShareItems and forwards grid clicks to the caller's listener before dismissing.
 * Call setItems before create(), because create() reads the list size and the adapter reads the
 * list. setTitle can be called any time after the Builder is constructed. create() returns the
 * same dialog instance the Builder made in its constructor.
 */
package cn.lorlalin.moplusand.uinew.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lorlalin.moplusand.logic.ImageLoader;
import cn.lorlalin.moplusand.uinew.R;

import java.util.ArrayList;

public class ShareDialog extends Dialog {

	public static class Builder implements AdapterView.OnItemClickListener{
		
		private Context context;
		private ArrayList<ShareItem> items;
		private GridAdapter adapter;
		
		private TextView titleView;	/** 标题 */
		private GridView gridView;	/** 列表 */
		private ImageView cancelView;
		private ShareDialog dialog;	/** 对话框  */
		private View contentView;  /** 对话框内容视图 */
		private AdapterView.OnItemClickListener itemClickListener;	/** item点击监听 */
	
		public Builder(Context context) {
			this.context = context;
			
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        
	        //创建对话框
	        dialog = new ShareDialog(context, R.style.Dialog);
	        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				public void onDismiss(DialogInterface dialog) {
					dialog.dismiss();
				}
			});
	        //设置整个Item
			contentView = inflater.inflate(R.layout.sharedialog, null);
			titleView = (TextView)contentView.findViewById(R.id.share);
		    gridView = (GridView) contentView.findViewById(R.id.gridview);
		    cancelView = (ImageView) contentView.findViewById(R.id.cancel); 
		    // The cancel image only dismisses; it does not notify the item click listener.
		    cancelView.setOnClickListener(new View.OnClickListener() {public void onClick(View v) {
		    	dialog.dismiss();
		    }});
		}
		
		/**
		 * Set a list of items to be displayed in the dialog as the content, you
		 * will be notified of the selected item via the supplied listener.
		 * 
		 * @return This Builder object to allow for chaining of calls to set
		 *         methods
		 */
		public Builder setItems(ArrayList<ShareItem> items , AdapterView.OnItemClickListener listener) {
			// The list is kept by reference, so later changes to it reach the grid adapter.
			this.itemClickListener = listener;
			this.items = items;
			return this;
		}
		
		public ShareDialog create() {	
			//Adapter 对象
			adapter = new GridAdapter(context);
			gridView.setAdapter(adapter);
			// Columns are the item count capped at three, e.g. 2 items give 2 columns and 5 items
			// give 3 columns in two rows.
			if(items.size() < 3)
		    	gridView.setNumColumns(items.size());
		    else
		    	gridView.setNumColumns(3);
		    // The Builder itself listens to the grid so it can dismiss after forwarding the click.
		    gridView.setOnItemClickListener(this);
		    // A transparent selector hides the grid's pressed highlight.
		    gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			
			//设置contentView
			dialog.setContentView(contentView);
			return dialog;
		}

		class GridAdapter extends BaseAdapter {
			public GridAdapter(Context ctx) {
			}

			public int getCount() {
				return items.size();
			}

			/**
			 * Returns the position rather than the ShareItem; callers read items by position
			 * themselves.
			 */
			public Object getItem(int position) {
				return position;
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				ViewHolder holder;
				// Rows are inflated only when no recycled view is given; the ViewHolder stored as
				// the tag saves repeated findViewById calls.
				if(convertView == null){
					holder = new ViewHolder();
					convertView = LayoutInflater.from(context).inflate(R.layout.grid_itemdialog, null);
					holder.iconView = (ImageView)convertView.findViewById(R.id.ItemImage);
					holder.iconView.setVisibility(View.VISIBLE);
					holder.titleText = (TextView)convertView.findViewById(R.id.ItemTitle);
					holder.titleText.setVisibility(View.VISIBLE);
					convertView.setTag(holder);
				}else{
					holder = (ViewHolder) convertView.getTag();
				}
				// Passes a null URL with iconRes in the fallback-image argument, so each cell
				// shows its local drawable resource.
				ImageLoader.getInstance().displayImage(holder.iconView, null,
                		items.get(position).iconRes, null, 0, 0);
				holder.titleText.setText(items.get(position).title);
				return convertView;
			}
		}
		
		public class ViewHolder{
			TextView titleText;
			ImageView iconView;
		}

		/**
		 * item点击事件
		 */
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			
			// Only clicks from this Builder's grid are forwarded; setItems must have supplied a
			// listener before a click arrives.
			if(arg0 != null){
				if(arg0 == gridView){
					itemClickListener.onItemClick(arg0, arg1, arg2, arg3);
					dialog.dismiss();
				}
			}
		}
		
		/**
		 * set dialog title 
		 * 
		 * @param nTitleID 字符资源索引标识
		 * @return
		 */
		public Builder setTitle(int nTitleID) {
			// Sets the title on the already inflated title view, so it can be called before or
			// after create().
			titleView.setText(nTitleID);
	        return this ;
	    }
	}
	
	/**
	 * 窗口宽度铺满屏幕，高度自适应
	 */
	private void applyWindowLayout() {
		Window win = getWindow();
		win.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = win.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		win.setAttributes(lp);
	}
	
	protected ShareDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		applyWindowLayout();
	}

	public ShareDialog(Context context, int theme) {
		super(context, theme);
		applyWindowLayout();
	}

	public ShareDialog(Context context) {
		super(context);
		applyWindowLayout();
	}
	
	/**
	 * iconRes is a drawable resource id shown through ImageLoader, and title is the text under the
	 * icon.
	 */
	public static class ShareItem{
		public int iconRes;
		public String title;
	}
}
