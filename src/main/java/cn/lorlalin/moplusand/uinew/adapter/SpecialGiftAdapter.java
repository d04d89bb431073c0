/*
 * Fills four cells of a ListItemAdapter text layout with a user's big gifts, each showing the gift
 * icon at one sixth of the screen width and its formatted count; slots with no gift are made
 * invisible.
 */
package cn.lorlalin.moplusand.uinew.adapter;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import cn.lorlalin.moplusand.constants.DebugLog;
import cn.lorlalin.moplusand.logic.CacheDirManager;
import cn.lorlalin.moplusand.logic.ImageLoader;
import cn.lorlalin.moplusand.logic.SocialManager;
import cn.lorlalin.moplusand.uinew.R;

import java.util.List;

public class SpecialGiftAdapter extends ListItemAdapter {
	private Context context2;
	private int userId;
	int screenWidth = 0;
	public SpecialGiftAdapter(Context context, int userId) {
		super(context, ListItemAdapter.textType);
		this.userId = userId;
		this.context2 = context;
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE); 
		// Read once here, so icon size stays fixed for the adapter's life.
		screenWidth = wm.getDefaultDisplay().getWidth();
	}
	
	@Override
	public int getCount() {
		// Always four slots: fewer gifts leave hidden slots, and gifts past the fourth are never
		// shown.
		return 4;
	}

	@Override
	public void bindCell(ListCell itemView, int position) {
		DebugLog.log("SpecialGiftAdapter setListViewData " + position);
	    List<SocialManager.GiftRecord> specialGifts = SocialManager.getInstance().getBigGifts(userId);
	    // Square icon side, e.g. a 720px wide screen gives 120px.
	    int gW = screenWidth/6;
	    if (specialGifts != null && specialGifts.size() > 0 && position<specialGifts.size()) {
	    	int sumNumber = specialGifts.get(position).getSum();
	    	int flags = 0;
	    	// A gift with sum 0 is drawn with FLAG_GRAY, any other with no flags.
	    	if (sumNumber==0)
	    	    flags = ImageLoader.FLAG_GRAY;
            String iconUrl = ImageLoader.buildImageUrl(102, specialGifts.get(position).getResId()+"");
            ImageLoader.getInstance().displaySizedImage(itemView.icon, iconUrl, 0, null, flags, CacheDirManager.TYPE_GIFT, gW, gW);
            String sumStr = String.format(context2.getResources().getString(R.string.special_gift_size), specialGifts.get(position).getSum());
	    	itemView.text.setText(sumStr);
	    	itemView.root.setVisibility(View.VISIBLE);
	    }else{
	    	// INVISIBLE rather than GONE, so empty slots keep their place.
	    	itemView.root.setVisibility(View.INVISIBLE);
	    }
	}
}
