/*
 * Shows one user's badges in a grid that the user can pull to refresh and page through, with data
 * fetched and cached by SocialManager under the user id. Pull-to-refresh asks for the first page
 * and reaching the end asks for the next one. Results come back through DataObserver, which calls
 * refreshBadges to copy the cached page list into badges. badges is shared with BadgeAdapter for
 * drawing and with showBadgeDialog for clicks. The observer is registered in onPrepare and cleared
 * in onFinish, so results only reach this screen between those calls.
 */
package cn.lorlalin.moplusand.uinew;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import cn.lorlalin.moplusand.common.entity.BadgeItem;
import cn.lorlalin.moplusand.common.entity.UserInfo;
import cn.lorlalin.moplusand.image.AppPrefs;
import cn.lorlalin.moplusand.uinew.view.DensityUtil;
import cn.lorlalin.moplusand.image.StringUtil;
import cn.lorlalin.moplusand.logic.CacheDirManager;
import cn.lorlalin.moplusand.logic.ImageLoader;
import cn.lorlalin.moplusand.logic.ShareHelper;
import cn.lorlalin.moplusand.logic.SocialManager;
import cn.lorlalin.moplusand.uinew.adapter.GridItemAdapter;
import cn.lorlalin.moplusand.uinew.dialog.DialogCallback;
import cn.lorlalin.moplusand.uinew.dialog.DialogHelper;
import cn.lorlalin.moplusand.uinew.widget.PullToRefreshListView2;
import cn.lorlalin.moplusand.uinew.widget.PullToRefreshView;

import java.util.List;

public class WndMetal extends WndBaseActivity {
	
	private PullToRefreshListView2 listView;
	private BadgeAdapter adapter;
	
	private List<BadgeItem> badges = null;
	/**
	 * Key for every SocialManager badge call; it stays 0 when no user id is supplied.
	 */
	private int userId = 0;
	private DataObserver dataListener = null;
	public final int columnCount = 2;
	
	@Override
	public void onPreCreate() {
		initWindow(Window.FEATURE_NO_TITLE, R.layout.uimetal); 
		setTitleButton(R.drawable.title_back_bg, View.VISIBLE, R.id.LeftButton);		
		setTitleButton(R.drawable.title_back_bg, View.INVISIBLE, R.id.RightButton);
		
		Bundle xBundle = getIntent().getExtras();
		if (xBundle != null) {
			// The id arrives as a string extra; when it is absent or empty, userId keeps its
			// previous value.
			if (xBundle.getString("user_id") != null && xBundle.getString("user_id").length() > 0)
				userId = Integer.parseInt(xBundle.getString("user_id"));
		}
		
		setTitleResWithClick(R.string.accept_metal, null);
		
		listView = (PullToRefreshListView2) findViewById(R.id.uimetal_gridview);
		listView.createHeader(10);
		// A pull reloads only the first page; the answer arrives later in
		// DataObserver.onCateResult, not in this callback.
		listView.setOnRefreshListener(new PullToRefreshView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				SocialManager.getInstance().requestFirstBadgePage(userId);
			}
		});
		
		// Fired by the list when more rows are wanted; refreshBadges decides through
		// setNextPageExsits whether a next page is offered at all.
		listView.setOnNextPageListener(new PullToRefreshView.OnNextPageListener(){
			@Override
			public void onNextPage() {
				SocialManager.getInstance().requestNextBadgePage(userId);
			}
		});
		
		adapter = new BadgeAdapter(this);
		listView.setAdapter(adapter);
		
		initListeners();
		
		// The list enters the refreshing state before the first request. refreshBadges ends
		// that state once neither page load is running.
		listView.startRefresh();
		SocialManager.getInstance().requestFirstBadgePage(userId);
		
		listView.setBackgroundColor(getResources().getColor(R.color.white));
		
		
	}
	
	@Override
	protected void onPageVisible() {
		super.onPageVisible();
		// Adds the viewed user's id, as text, to the page's extras under "uid".
		pageExtras.put("uid", userId + "");
	}

	
	@Override
	protected void onAfterResume() {
		// Rereads the cached badges on resume, so results that arrived while paused are shown.
		refreshBadges();
	}

	@Override
	protected void handleNewIntent(Intent intent) {
		super.handleNewIntent(intent);
		// Reads the id as an int extra under "userID", default 0, then reloads the first page for
		// that user.
		userId = intent.getIntExtra("userID", 0);
		
		listView.setBackgroundColor(getResources().getColor(R.color.badge_bg_color));
		
		SocialManager.getInstance().requestFirstBadgePage(userId);
	}

	
	private void initListeners(){
		findViewById(R.id.LeftButton).setOnClickListener(leftClickListener);
	}
	
	private View.OnClickListener leftClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.LeftButton:
				finish();
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		// Only id 2 is handled. It hands the whole args bundle to ShareHelper and always returns
		// null, so the framework gets no Dialog to show.
		Dialog mDialog = null;
		switch(id){
			case 2:
			{
				if (args == null)
					break;
				Bundle xBundle = args;
				
				int m_nUserId = xBundle.getInt("userid");
				String photoID = xBundle.getString("photoid");
				String strText = xBundle.getString("sharetitle");
				String strComment = xBundle.getString("sharecontent");
				String strUrl = xBundle.getString("shareurl");
				
				UserInfo m_sUsreInfo = SocialManager.getInstance().getUserInfo(m_nUserId);
				if (photoID.equals("") && m_sUsreInfo != null){
					if (m_sUsreInfo.getPhotoId()==0){
						photoID = m_sUsreInfo.getOriginalUrl();
					}else{
						photoID += m_sUsreInfo.getPhotoId() + "";
					}
					
					Bitmap bt = ImageLoader.getInstance().getCachedBitmap(m_sUsreInfo.getOriginalUrl(), 0);
					if (bt == null && !CacheDirManager.hasCacheFile(CacheDirManager.TYPE_IMG, photoID)) {
						if (m_sUsreInfo.getBphotoId() == 0) {
							photoID = m_sUsreInfo.getAvatorUrl();
						} else {
							photoID = m_sUsreInfo.getBphotoId() + "";
						}
					}	
				}
				
				ShareHelper.getInstance().shareFromBundle(this, xBundle);
				
			} break;
		default:
				break;
		}
		return mDialog;
	}
	
	@Override
	public void onPrepare() {
		super.onPrepare();
		// A new observer replaces any listener SocialManager held; onFinish sets it back to null.
		dataListener = new DataObserver();
		SocialManager.getInstance().setListener(dataListener);
	}
	
	@Override
	public void onFinish() {
		super.onFinish();
		dataListener = null;
		SocialManager.getInstance().setListener(dataListener);
	}
	
	class NoOpDialogObserver implements DialogCallback {
		@Override
		public void builderYesNoDialogObs(int nResult, int bundleID) {

		}

		@Override
		public void builderChooseDialogObs(int nResult, int nChooseItem, int bundleID) {

		}
	}
	
	private void showBadgeDialog(final int nPosion) {
		// Guards against a click whose position is past the current list, for example after a
		// refresh returned fewer badges.
		if (badges == null || nPosion >= badges.size())
			return;
		
		final BadgeItem badgeItem = badges.get(nPosion);
		// A badge with a link gets a dialog whose button opens that link with the badge name and
		// user id. Without a link, a plain OK dialog is shown only if the badge has a name; with
		// neither, nothing is shown.
		if (!StringUtil.isEmpty(badgeItem.getLurl())) {
			DialogHelper.showYesDialogTitled(this, new DialogCallback(){
				@Override
				public void builderYesNoDialogObs(int nResult, int bundleID) {
					PageNavigator.openWebPage(badgeItem.getName(), badgeItem.getLurl(), userId+"",false);
				}

				@Override
				public void builderChooseDialogObs(int nResult, int nChooseItem, int bundleID) {
				}}, badgeItem.getName(), badgeItem.getDesc(), R.string.goto_newuser_task, 2, null);
		} else if(!StringUtil.isEmpty(badges.get(nPosion).getName())) {
			DialogHelper.showYesDialogTitled(this, null, badges.get(nPosion).getName(), badges.get(nPosion).getDesc(), R.string.ok, 2, null);
		}
	}
	
	private void refreshBadges() {

		SocialManager.BadgeList data = SocialManager.getInstance().getPagedBadges(userId);
		// No cached list gives null badges, which makes the adapter report zero rows.
		badges = data == null ? null : data.items;
		adapter.notifyDataSetChanged();
		// While the first page loads, the list stays in refresh state. It is completed with the
		// last update time only when neither page load is running, so a running next-page load
		// leaves the state untouched.
		if (SocialManager.getInstance().isBadgeFirstPageLoading(userId)) {
			listView.startRefresh();
		} else if (!SocialManager.getInstance().isBadgeNextPageLoading(userId)){
			listView.onRefreshComplete(getString(R.string.last_update_time) + AppPrefs.getRefreshTime(1));
		}
		// A next page is offered only when data exists and is not marked complete.
		listView.setNextPageExsits(data != null && (!data.complete));
	}
	
	class DataObserver implements SocialManager.OnRequestListener {
		@Override
		public void onUserResult(int nUserId, int nErrno) {
		}
		@Override
		public void onAlbumResult(int nUserId, int nErrno) {
		}
		@Override
		public void onGiftHistoryResult(int nUserId, int nErrno) {
		}
		@Override
		public void onFollowResult(int nUserId, int nErrno) {
		}
		/**
		 * Only badge results are handled here, and the error code is ignored. The next-page
		 * loading flag is cleared after the view is refreshed.
		 */
		@Override
		public void onCateResult(int nUserId, int nErrno, String gpid) {
			refreshBadges();
			listView.setNextPageIsLoad(false);
		}
		@Override
		public void onBigGiftResult(int nUserId, int nErrno) {
		}
		@Override
		public void onMoreResult(int nUserId, int nErrno, boolean isRefresh) {
		}
	}
	
	/**
	 * Binds badges two-dimensionally: each adapter row holds getColumns() cells, and bindCell
	 * receives a flat badge index.
	 */
	class BadgeAdapter extends GridItemAdapter {
		public BadgeAdapter(Context context) {
			super(context, GridItemAdapter.medalType);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = super.getView(position, convertView, parent);
			// Adds 4dp of top spacing, converted to pixels, to every row the base adapter builds.
			view.setPadding(0, DensityUtil.dipToPx(4.0F), 0, 0);
			return view;
		}

		@Override
		public int getCount() {
			if (badges == null || badges.size() <= 0) {
				return 0;
			}
			int count = badges.size();
			// Row count is the badge count divided by columns, rounded up; for example 5 badges in
			// 2 columns gives 2 + 1 = 3 rows.
			return count / getColumns() + (count % getColumns() > 0 ? 1 : 0);
		}

		@Override
		public void bindCell(GridCell itemView, final int position) {
			// Cells past the last badge, such as the sixth cell of 3 rows holding 5 badges, get
			// hidden icon and count and are made unclickable.
			if (badges == null || position >= badges.size()) {
				itemView.medalNum.setVisibility(View.INVISIBLE);
				itemView.icon.setVisibility(View.INVISIBLE);
				itemView.layout.setClickable(false);
			} else {
				itemView.layout.setVisibility(View.VISIBLE);
				itemView.layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showBadgeDialog(position);
					}
				});
				itemView.icon.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(itemView.icon, badges.get(position).getPurl(), 0, null, 0, 0);
				String desc = badges.get(position).getCountDesc();
				// A null count description hides the count label; any other value is drawn on the
				// medal background.
				if (desc == null) {
					itemView.medalNum.setVisibility(View.INVISIBLE);
				} else {
					itemView.medalNum.setVisibility(View.VISIBLE);
					itemView.medalNum.setBackgroundResource(R.drawable.medal);
					itemView.medalNum.setText(desc);
				}
				itemView.layout.setClickable(true);
			}

		}
		
	};
}
