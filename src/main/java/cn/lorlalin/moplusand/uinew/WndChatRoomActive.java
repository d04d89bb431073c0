/*
 * Lists a chat room's albums, held by the AlbumManager singleton. Each read or load first tells
 * the manager the room id. loadAlbums(true) reloads from the start. loadAlbums(false) asks for the
 * page after the last album held. AlbumObserver is installed on start and removed on stop. When
 * albums change it ends the pull spinner and the next-page marker, then refreshAlbums redraws the
 * list and its empty image. The refreshing flag is shared between the load and the observer, so
 * the spinner is completed once per reload.
 */
package cn.lorlalin.moplusand.uinew;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import cn.lorlalin.moplusand.data.net.items.Album;
import cn.lorlalin.moplusand.logic.album.AlbumManager;
import cn.lorlalin.moplusand.model.ActivityDetail;
import cn.lorlalin.moplusand.model.ActivityInfo2;
import cn.lorlalin.moplusand.uinew.adapter.AlbumAdapter;
import cn.lorlalin.moplusand.uinew.widget.PullToRefreshListView2;
import cn.lorlalin.moplusand.uinew.widget.PullToRefreshView;
import cn.lorlalin.moplusand.image.AppPrefs;

import java.util.ArrayList;

public class WndChatRoomActive extends WndBaseActivity {

	/**
	 * Stays null if the extras lack cr_id.
	 */
	private String crId;
	private PullToRefreshListView2 albumList;
	View progressView;
	AlbumAdapter albumAdapter;
	private AlbumObserver albumObserver;
	/**
	 * Set only by a full reload and cleared by the observer, so onRefreshComplete runs once per
	 * reload.
	 */
	private boolean refreshing = false;
	
	final void refreshAlbums() {
		String crId = this.crId;
		// Sets the room again before reading, so getAlbums answers for this room.
		AlbumManager.getInstance().setChatRoomId(crId);
		ArrayList<Album> albums = AlbumManager.getInstance().getAlbums();
		if(albums != null && albums.size() > 0){
			albumList.setRefreshEanble(AlbumManager.getInstance().canRefresh());
			albumList.setNextPageExsits(AlbumManager.getInstance().canLoadMore());
			((ImageView) findViewById(R.id.noalbumlist)).setVisibility(View.GONE);
		}
		else{
			// 没有数据的时候关闭即有向上翻页按钮，也有向下翻页按钮。
			albumList.setRefreshEanble(false);
			albumList.setNextPageExsits(false);
			((ImageView) findViewById(R.id.noalbumlist)).setVisibility(View.VISIBLE);
		}
		
		// While a load is still running, the spinner is kept up. Otherwise only the update time is
		// shown.
		if(AlbumManager.getInstance().isLoading()){
			albumList.startRefresh();
		}else{
			albumList.setLastUpdated(getString(R.string.last_update_time) + AppPrefs.getRefreshTime(9));
		}
		albumAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Runs on create and on each new intent. Each run builds a new adapter and starts a full
	 * reload. The bundle must not be null.
	 */
	private void initFromBundle(Bundle bundle) {
		
		if (bundle.containsKey("cr_id")) {
			crId = bundle.getString("cr_id");
		}
		
		setTitleTextRes(R.string.active_str, R.id.TitleText);
		
		progressView = findViewById(R.id.progressbar_view);
		
		albumList = (PullToRefreshListView2) findViewById(R.id.cr_album_list);
		albumList.createHeader(10);
		
		int width = this.getWindowManager().getDefaultDisplay().getWidth();
		
		// The adapter gets the display width in pixels.
		albumAdapter = new AlbumAdapter(this,new OperateListener(this),width);
		
		bindAdapter(albumAdapter);
		
		loadAlbums(true);
	}
	
	private void bindAdapter(BaseAdapter ad) {
		albumList.setAdapter(ad);
		albumList.setOnNextPageListener(new onMoreViewListener(this));
		albumList.setOnRefreshListener(new onRefreshListener(this));
		albumList.setOnScrollUpOrDownListener(new onScrollerListener(this));
		albumList.setOnScrollListener(new onScrollListenerImp2(this));
		albumList.setLastUpdated(getString(R.string.last_update_time) + AppPrefs.getRefreshTime(9));
	}
	
	/**
	 * Hides the empty image first. A reload scrolls to the top, shows the spinner and loads with a
	 * null cursor. A next page uses the last album's actid as cursor: with albums a1, a2, a3 it
	 * loads after a3. With no albums it shows the empty image and requests nothing.
	 */
	private void loadAlbums(boolean reload) {
		String crId = this.crId;
		AlbumManager.getInstance().setChatRoomId(crId);
		ImageView noalbum = (ImageView) findViewById(R.id.noalbumlist);
		noalbum.setVisibility(View.GONE);
		if (reload) {
			refreshing = true;
			albumList.setSelection(0);
			albumList.startRefresh();
			AlbumManager.getInstance().loadAlbums(null);
		} else {
			ArrayList<Album> albums = AlbumManager.getInstance().getAlbums();
			if (albums != null && albums.size() > 0) {
				Album lastAlbum = albums.get(albums.size() - 1);
				AlbumManager.getInstance().loadAlbums(lastAlbum.actid);
			} else {
				noalbum.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void handleNewIntent(Intent intent) {
		super.handleNewIntent(intent);
		initFromBundle(intent.getExtras());
	}

	public void onDataChanged() {
		refreshAlbums();
	}
	
	@Override
	protected void onPreCreate() {
		super.onPreCreate();
		setContentView(R.layout.uichatroom_album);
		ImageButton btnBack = (ImageButton) this.setTitleButton(R.drawable.title_back_bg,
				View.VISIBLE, R.id.LeftButton);
		setTitleButton(R.drawable.title_seedetail_bg, View.INVISIBLE,R.id.RightButton);
		
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		initFromBundle(this.getIntent().getExtras());
	}

	@Override
	public void onStart() {
		super.onStart();
		// Reused across start/stop cycles, since onAfterStop clears the field.
		if (albumObserver == null) {
			albumObserver = new AlbumObserver(this);
		}
		AlbumManager.getInstance().setObserver(albumObserver);
	}

	@Override
	public void onAfterStop() {
		super.onAfterStop();
		albumObserver = null;
		// Sets the manager's observer to null, so changes stop reaching a stopped window.
		AlbumManager.getInstance().setObserver(albumObserver);
	}

	@Override
	protected void onAfterResume() {
		super.onAfterResume();
		refreshAlbums();
	}

	@Override
	protected void onBeforePause() {
		super.onBeforePause();
	}

	@Override
	protected void onBeforeDestroy() {
		super.onBeforeDestroy();
	}
	
	@Override
	protected void onPageVisible() {
		super.onPageVisible();
		// The + "" turns a missing id into the text "null".
		pageArgs.put("crid", crId + "");
	}
	
	/** Redraws the list when the room's albums arrive, ending the pull or the next-page load. */
	static class AlbumObserver implements AlbumManager.Observer {
		private final WndChatRoomActive wnd;

		AlbumObserver(WndChatRoomActive wnd) {
			this.wnd = wnd;
		}

		@Override
		public void onAlbumsChanged(int result) {
			// Only a full reload set this flag.
			if (wnd.refreshing) {
				wnd.refreshing = false;
				wnd.albumList.onRefreshComplete(wnd.getString(R.string.last_update_time) + AppPrefs.getRefreshTime(9));
			}
			// Cleared after any load, ending the next-page state set by onMoreViewListener.
			wnd.albumList.setNextPageIsLoad(false);
			wnd.onDataChanged();
		}
	}

	/** Feeds the adapter from the room's albums: a title opens the activity's page, a picture its media. */
	static class OperateListener implements AlbumAdapter.AlbumCallback {
		private final WndChatRoomActive wnd;

		OperateListener(WndChatRoomActive wnd) {
			this.wnd = wnd;
		}

		@Override
		public void onTitleClick(ActivityDetail actionContents) {
			PageNavigator.openWebPage(actionContents.actname, actionContents.acturl, null, false);
		}

		@Override
		public void onPictureClick(ActivityInfo2 contentInfo, ArrayList<ActivityInfo2> items) {
			PageNavigator.openPhotoChatByType(contentInfo.getMsgTime(), contentInfo.getMsgId(), (byte) 2, items, wnd.crId, null);
		}

		@Override
		public void onLoadMore(ActivityDetail actionContents) {
			// The argument is not used. The page always continues after the last album held.
			wnd.loadAlbums(false);
		}

		@Override
		public void refresh() {
			wnd.loadAlbums(true);
		}

		@Override
		public int getItemCount() {
			ArrayList<Album> albums = AlbumManager.getInstance().getAlbums();
			return albums == null ? 0 : albums.size();
		}

		@Override
		public boolean canLoadMore() {
			return AlbumManager.getInstance().canLoadMore();
		}

		@Override
		public ActivityDetail getActionContents(int position) {
			// The position must lie below getItemCount.
			return AlbumManager.getInstance().getAlbums().get(position);
		}
	}

	static class onMoreViewListener implements PullToRefreshView.OnNextPageListener {
		private final WndChatRoomActive wnd;

		onMoreViewListener(WndChatRoomActive wnd) {
			this.wnd = wnd;
		}

		@Override
		public void onNextPage() {
			// Marked before the request. AlbumObserver clears it when the albums arrive.
			wnd.albumList.setNextPageIsLoad(true);
			wnd.loadAlbums(false);
		}
	}

	static class onRefreshListener implements PullToRefreshView.OnRefreshListener {
		private final WndChatRoomActive wnd;

		onRefreshListener(WndChatRoomActive wnd) {
			this.wnd = wnd;
		}

		@Override
		public void onRefresh() {
			wnd.loadAlbums(true);
		}
	}

	/** The title stays put while the list scrolls either way. */
	static class onScrollerListener implements PullToRefreshView.OnScrollUpOrDownListener {
		onScrollerListener(WndChatRoomActive wnd) {
		}

		@Override
		public void onScrollUpOrDown(Boolean isUP) {
		}
	}

	/** Pauses image loading while the list moves and resumes it once it settles. */
	class onScrollListenerImp2 extends ListScrollListener {
		onScrollListenerImp2(WndChatRoomActive wnd) {
		}
	}
}
