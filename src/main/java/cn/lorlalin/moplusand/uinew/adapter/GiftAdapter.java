/*
 * Shows up to 20 gift history entries for the user id given at construction, reading the list from
 * SocialManager on every call instead of keeping a copy. bindCell draws each gift image and, for
 * entries whose status is not 1, the sender's avatar in the cell's small icon. It also maintains
 * avatarViews, which maps each sender id to the small icons currently bound to that sender, so
 * loadAvatar can redraw every icon of one sender at once. clear empties that map.
 */
package cn.lorlalin.moplusand.uinew.adapter;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.lorlalin.moplusand.constants.DebugLog;
import cn.lorlalin.moplusand.common.message.iteminfo.GiftHistory;
import cn.lorlalin.moplusand.uinew.view.DensityUtil;
import cn.lorlalin.moplusand.logic.CacheDirManager;
import cn.lorlalin.moplusand.logic.ImageLoader;
import cn.lorlalin.moplusand.logic.SocialManager;
import cn.lorlalin.moplusand.uinew.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GiftAdapter extends ListItemAdapter {
	/**
	 * Because bindCell first removes a cell's small icon from every list, each icon sits in at
	 * most one sender's list.
	 */
	private HashMap<Integer, List<ImageView>> avatarViews = new HashMap<Integer, List<ImageView>>(); 
	private int userId;
	/**
	 * Read once at construction. Gift images are drawn as squares a sixth of this width, so a
	 * width of 1080 px gives 180 px.
	 */
	int screenWidth = 0;
	public GiftAdapter(Context ctx,int uid) {
		super(ctx,ListItemAdapter.smallIconType);
		userId = uid;
		WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth() ;
	}
	/**
	 * Builds a map from sender id to avatar URL out of the current history, where a later entry
	 * for the same sender overwrites an earlier one. It then redraws each icon registered for uid
	 * at 20 dp with the stroke flag. A uid of 0, an empty history, no registered icons or no URL
	 * for uid does nothing.
	 */
	public void loadAvatar(int uid){
		if(uid!=0){
			List<GiftHistory> mgiftList = SocialManager.getInstance().getGiftHistory(userId);
			HashMap<Integer,String> avatarUrls = new HashMap<Integer,String>();
			if(mgiftList!=null && mgiftList.size()>0){
				for(int i=0,size=mgiftList.size();i<size;i++){
					// Entries with sender id 0 are left out of the URL map.
					if(mgiftList.get(i).getSenderId()!=0)
						avatarUrls.put(mgiftList.get(i).getSenderId(),mgiftList.get(i).getSenderavatarurl());
				}
				List<ImageView> imageviews = avatarViews.get(uid);
		        int headW = DensityUtil.dipToPx(20);
				if(imageviews!=null&&avatarUrls.containsKey(uid)){
				 	for(int j=0;j<imageviews.size();j++){
				 		ImageLoader.getInstance().displaySizedImage(imageviews.get(j), ImageLoader.buildImageUrl(101, avatarUrls.get(uid)), R.drawable.def_headicon, null, ImageLoader.FLAG_STROKE, 0, headW, headW);
				 	}
				 }
			}
		}
	}
	
	public void clear(){
		avatarViews.clear();
	}
	
	@Override
	public int getCount() {
		// The count is min(size, 20): 35 entries give 20, 7 entries give 7, and a null or empty
		// list gives 0.
		int count = 0;
		List<GiftHistory> mgiftList = SocialManager.getInstance().getGiftHistory(
				userId);
		if (mgiftList != null && mgiftList.size() > 0) {
			if (mgiftList.size() > 20) {
				count = 20;
			} else {
				count = mgiftList.size();
			}
		}
		return count;
	}
	//位置是否在前20条之内
	private boolean isPositionVisible(int position) {
		// True when position is below min(size, 20). For example, with 12 entries, positions 0 to
		// 11 are true. A null list gives false.
		List<GiftHistory> mgiftList = SocialManager.getInstance()
				.getGiftHistory(userId);
		if (mgiftList != null) {
			int cnt = 20;
			if (mgiftList.size() < 20) {
				cnt = mgiftList.size();
			}
			return position <= cnt - 1;
		}
		return false;
	}
	@Override
	public void bindCell(ListCell itemView, int position) {
		DebugLog.log("GiftAdapter setListViewData " +position );
		List<GiftHistory> listGH  = SocialManager.getInstance().getGiftHistory(userId);
		// The sender is read before the bounds check below, so position must already index listGH
		// here.
		int sendUid = listGH.get(position).getSenderId();
		final int gW =  screenWidth/6;
		List<ImageView> imageviews;
		// Every bind moves this row's small icon to the sender's list. The entries stay until
		// clear() is called.
		for(List<ImageView> views : avatarViews.values()){
			if(views!=null)
				views.remove(itemView.smallIcon);
		}
		// Files this cell's small icon under its current sender, creating the list on first use.
		if(avatarViews.containsKey(sendUid)){
			imageviews = avatarViews.get(sendUid);
			if(imageviews!=null)
				imageviews.add(itemView.smallIcon);
		}else{
			imageviews = new ArrayList<ImageView>();
			imageviews.add(itemView.smallIcon);
			avatarViews.put(sendUid, imageviews);
		}
		// Rows outside the list or past the first 20 are made INVISIBLE, keeping their space, and
		// their click listener is cleared.
		if(listGH!=null &&position<listGH.size()
				&& isPositionVisible(position)){
			itemView.root.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displaySizedImage(itemView.icon,
					ImageLoader.buildImageUrl(102, ""
							+ listGH.get(position)
									.getResourceId()), 0, null, 0, CacheDirManager.TYPE_GIFT, gW, gW);
			// Status 1 hides the sender avatar and clears the row's click listener. Any other
			// status shows a 20 dp stroked avatar.
			if(listGH.get(position).getStatus() != 1){
				itemView.smallIcon.setVisibility(View.VISIBLE);
		        int headW = DensityUtil.dipToPx(20);
				ImageLoader.getInstance().displaySizedImage(itemView.smallIcon, ImageLoader.buildImageUrl(101, listGH.get(position).getSenderavatarurl()), R.drawable.def_headicon, null, ImageLoader.FLAG_STROKE, 0, headW, headW);
			}else{
				if(itemView.smallIcon != null){
		            itemView.smallIcon.setVisibility(View.GONE);
				}
				itemView.root.setOnClickListener(null);
			}
		}else{
			itemView.root.setVisibility(View.INVISIBLE);
			itemView.root.setOnClickListener(null);
		}
	}

	
}
