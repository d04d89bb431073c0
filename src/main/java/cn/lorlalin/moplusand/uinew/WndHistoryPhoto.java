/*
 * Shows the user's history photos as a four-column grid of square thumbnails and hands the tapped
 * photo's two ids back to the calling screen. onAfterResume asks ChatRoomService to load about one
 * screenful of entries, then refreshPhotos points photoIds at the service's list. Both the adapter
 * and the click listener index into photoIds. The Clear button opens the confirm dialog only when
 * the service holds photos. Confirming clears the service's history and refreshes, which empties
 * the grid and shows the notice text.
 */
package cn.lorlalin.moplusand.uinew;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorlalin.moplusand.uinew.view.DensityUtil;
import cn.lorlalin.moplusand.logic.ChatRoomService;
import cn.lorlalin.moplusand.logic.ImageLoader;
import cn.lorlalin.moplusand.uinew.widget.CustomDialog;

import java.util.List;

public class WndHistoryPhoto extends WndBaseActivity{
	
	private GridView gridView = null;
	private PhotoGridAdapter photoAdapter = null;
	/**
	 * Entries are read from ChatRoomService; each one is split by splitPhotoIds, with index 0 used
	 * as the small image id and index 1 as the full image id.
	 */
	private List<String > photoIds = null;
	private RelativeLayout noticeLayout = null;
	private final int dialogId = 1;
	
	
	class   PhotoItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			
			// The position comes from the adapter, so it indexes the same photoIds list the grid
			// was drawn from; an entry that splitPhotoIds cannot split is ignored, and the screen
			// stays open.
			String[] ids =  ChatRoomService.splitPhotoIds(photoIds.get(position));
			if (ids != null) {
				Intent intent = new Intent();
				intent.putExtra("imageId", ids[1]);
				intent.putExtra("smallimageId", ids[0]);
				
				// Returns both ids to whichever activity started this one for a result, then
				// closes the screen.
				setResult(RESULT_OK, intent);
				finish();
			}
		}
    }
	
	public class PhotoGridAdapter extends BaseAdapter {
		 private Context context;

		    public PhotoGridAdapter(Context c) {
		        context = c;
		    }

		    @Override
		    public int getCount() {
		        // A null list reads as empty, so the grid can be attached in onPreCreate before
		        // any photos are loaded.
		        return photoIds != null ? photoIds.size() : 0;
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
		        ImageView imageView;
		        if (convertView == null) {
		        	
		        	// Each cell is a square a quarter of the screen wide, matching the four
		        	// columns set in onPreCreate; on a 1080-pixel-wide display each cell is 270 by
		        	// 270.
		        	int nWidth = getWindowManager().getDefaultDisplay().getWidth() / 4;
		        	

		            imageView = new ImageView(context);
		            
		            imageView.setLayoutParams(new AbsListView.LayoutParams(nWidth, nWidth));
		            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		            imageView.setPadding(DensityUtil.dipToPx(1),DensityUtil.dipToPx(1),DensityUtil.dipToPx(1),DensityUtil.dipToPx(1));
		            
		        } else {
		            // Recycled cells already have their size, scale type and padding, so only the
		            // image below is replaced.
		            imageView = (ImageView) convertView;
		        }
		        
		        if (photoIds != null && photoIds.size() > 0) {
		        	
		        	String[] ids =  ChatRoomService.splitPhotoIds(photoIds.get(position));
		        	if (ids != null) {
			        	String id = ids[0];
			        	// Only the small id is shown, so the grid loads thumbnails rather than
			        	// full images.
			        	ImageLoader.getInstance().displayImage(imageView, ImageLoader.buildImageUrl(101, id), 0,null, 0, 0);
		        	}
		        } 

		        return imageView;
		    }
		
	}
	
	@Override
	protected void onPreCreate() {
		initWindow(Window.FEATURE_NO_TITLE, R.layout.album_view);
		setTitleResWithClick(R.string.history_photo, null);
		ImageButton leftButton = setTitleButton(R.drawable.title_back_bg, View.VISIBLE, R.id.LeftButton);
		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// The layout's right title button is hidden, and the text button below takes its place as
		// the Clear action.
		findViewById(R.id.RightButton).setVisibility(View.GONE);
		
		Button right = (Button) findViewById(R.id.friend_send_message);
		View rightView = findViewById(R.id.friend_send_message_view);
		right.setText(R.string.clear);
		right.setVisibility(View.VISIBLE);
		rightView.setVisibility(View.VISIBLE);
		right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				List<String > temp = ChatRoomService.getInstance().getHistoryPhotos();
				// The confirm dialog is only offered when there is something to clear.
				if (temp != null && temp.size() > 0) {
					showDialog(dialogId);
				}
			}
		});
		
		gridView = (GridView)findViewById(R.id.myGridView);
		gridView.setNumColumns(4);
		
		noticeLayout = (RelativeLayout)findViewById(R.id.rl_notice);
		TextView mNoticeView = new TextView(this);
		mNoticeView.setText(R.string.history_photo_empty);
		mNoticeView.setTextColor(this.getResources().getColor(R.color.black10));
		mNoticeView.setGravity(Gravity.CENTER);
		// The notice stays hidden until refreshPhotos finds the list empty.
		noticeLayout.addView(mNoticeView,new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		noticeLayout.setVisibility(View.GONE);
		
		photoAdapter = new PhotoGridAdapter(this);
		gridView.setAdapter(photoAdapter);
		gridView.setOnItemClickListener(new PhotoItemClickListener());
		gridView.setOnScrollListener(new ListScrollListener());
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case dialogId:
			// Only dialogId is handled; any other id makes this return null.
			dialog =  createClearDialog(R.string.clear_history_photo_text);
			break;
		}

		return dialog;
	}
	
	
	/**
	 * 创建清空历史照片的确认对话框
	 */
	private Dialog createClearDialog(int mtext){
		CustomDialog.Builder builder = new CustomDialog.Builder(this);

		builder.setTitle(R.string.send_gift_title);
		builder.setMessage(mtext);

		// 确定按钮
		builder.setPositiveButton(R.string.clear, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				
				// The service is cleared first so that refreshPhotos reads an empty list, empties
				// the grid and shows the notice.
				ChatRoomService.getInstance().clearHistoryPhotos();
				refreshPhotos();
				dialog.dismiss();
			}
		})
		// 取消按钮
		.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		});

		return builder.create();

	}
	
	@Override
	protected void onAfterResume() {
		
		// Estimates how many thumbnails fit on one screen. With a 1080x1920 display, cells are 270
		// wide, 1920/270 gives 7 rows, and 28 photos are requested.
		int width = getWindowManager().getDefaultDisplay().getWidth() / 4;
		int height = getWindowManager().getDefaultDisplay().getHeight() / width;
		int count = height * 4;

		ChatRoomService.getInstance().loadHistoryPhotos(count, -1);
		refreshPhotos();
	}
	
	private void refreshPhotos() {
		List<String > temp = ChatRoomService.getInstance().getHistoryPhotos();
		if (temp != null && temp.size() > 0) {
			// photoIds holds the service's own list object, not a copy.
			photoIds = temp;
		} else if (photoIds != null) {
			// When the service returns nothing, the list held from the last refresh is emptied in
			// place so getCount drops to zero.
			photoIds.clear();
		}

		photoAdapter.notifyDataSetChanged();
		// The notice text is shown exactly when the adapter has no items.
		noticeLayout.setVisibility(photoAdapter.getCount() > 0 ? View.GONE : View.VISIBLE);
	}
	
	@Override
	protected void onTitleDoubleTap() {
		if (gridView != null) {
			// Jumps the grid back to the first photo.
			gridView.setSelection(0);
		}
	}
	
	@Override
	public void onListIdle() {
		// Rereads the service's list on each idle callback so that photos loaded since the last
		// refresh appear.
		refreshPhotos();
	}
	
}
