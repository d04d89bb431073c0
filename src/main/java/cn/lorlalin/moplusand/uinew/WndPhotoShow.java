/*
 * Full-screen viewer for one user's album. onPreCreate builds the title bar, gallery and bottom
 * menu, then readArguments parses the intent extras and loads the cached album from SocialManager
 * into PhotoAdapter. currentIndex and photoUrl are shared state. Gallery taps, the position
 * callback, onItemSelected and getView write them; the "n/total" title, rank label, menu cells,
 * share, report and delete actions and the progress bar read them. onAfterResume puts the gallery
 * on the requested photo, or shows a one-photo placeholder and requests the album, which
 * PhotoListListener installs when it arrives. onPrepare registers the listeners with SocialManager
 * and ReportManager, and onFinish detaches them by passing null.
 */
package cn.lorlalin.moplusand.uinew;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.lorlalin.moplusand.common.entity.UserInfo;
import cn.lorlalin.moplusand.model.PhotoInfo;
import cn.lorlalin.moplusand.image.ActionListener2;
import cn.lorlalin.moplusand.uinew.view.DensityUtil;
import cn.lorlalin.moplusand.image.StringUtil;
import cn.lorlalin.moplusand.logic.AppLogicManager;
import cn.lorlalin.moplusand.logic.ImageLoader;
import cn.lorlalin.moplusand.logic.ReportManager;
import cn.lorlalin.moplusand.logic.ShareHelper;
import cn.lorlalin.moplusand.logic.ShareUrlManager;
import cn.lorlalin.moplusand.logic.SocialManager;
import cn.lorlalin.moplusand.logic.UserActionManager;
import cn.lorlalin.moplusand.logic.message.MessageCenter;
import cn.lorlalin.moplusand.logic.message.UMessage;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.uinew.widget.CustomDialog;
import cn.lorlalin.moplusand.uinew.widget.MyGalleryView;
import cn.lorlalin.moplusand.uinew.widget.PopupCancelWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 照片简单预览
 */
public class WndPhotoShow extends WndBaseCameraActivity implements
		AdapterView.OnItemSelectedListener {

	// UI元素
	private MyGalleryView photoGallery;
	/**
	 * Bottom menu cells. readArguments tags them 0 to 4 (rank, header, delete, share, more), and
	 * MenuClickListener switches on that tag.
	 */
	private RelativeLayout rankItemLayout, headerItemLayout, deleteItemLayout,
			moreItemLayout;
	/**
	 * Tag 3. For the viewer's own album it shares the photo; for anyone else it opens the owner's
	 * space page.
	 */
	private RelativeLayout shareItemLayout = null; // 分享
	
	// 本地数据
	private int userId = 0;// 用户ID
	private String userName = null;
	/**
	 * Id or URL of the photo being shown. It starts from the intent extras, follows the current
	 * cell afterwards, is compared as-is with photoid and bphotoid strings, and is what sharing
	 * and the progress bar key on.
	 */
	private String photoUrl = "";
	/**
	 * Parsed from the optional "gender" extra; only passed on in the UserInfo used to open the
	 * space page.
	 */
	private byte gender = 0; // 性别

	/**
	 * Zero-based position in photoAdapter.photos. The title shows it one-based, so index 2 of 5
	 * photos reads "3/5".
	 */
	private int currentIndex = 0; // 当前图片
	
	// 网路数据
	private PhotoAdapter photoAdapter = null;
	/**
	 * Both listeners are created lazily in onPrepare and nulled in onFinish, so a later onPrepare
	 * builds fresh ones.
	 */
	private PhotoListListener photoListListener = null;
	private PhotoActionListener photoActionListener = null;
	
	// 底部操作层
	private LinearLayout menuLayout = null;
	private RelativeLayout titleLayout = null;


	/**
	 * Created on the first set-head confirmation and reused. It is dismissed when onPhotoAdded
	 * arrives or in onBeforeDestroy.
	 */
	private Dialog progressDialog = null;
	private Toast toast = null;
	/**
	 * Driven by onProgress and onLoaded, but only for the image whose URL equals photoUrl.
	 */
	private ProgressBar progressBar = null;
	/**
	 * Id passed to showDialog by the "more" cell (tag 4) and matched in onCreateDialog.
	 */
	private final int menuDialogId = 2;
	/**
	 * Built on first use in showMorePopup. onBeforePause dismisses and nulls it, so it is rebuilt
	 * next time.
	 */
	PopupCancelWindow morePopup = null;
	
	/**
	 * 初始化布局，绑定事件
	 */
	@Override
	protected void onPreCreate() {
		// Android requires window features to be requested before setContentView adds the content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.uiphotoshow);
		shouldShowTips = false;
		setTitleButton(R.drawable.title_back_bg, View.VISIBLE, R.id.LeftButton);
		setTitleButton(R.drawable.title_album_bg,View.VISIBLE, R.id.RightButton);
		setTitleResWithClick(R.string.photo_hint_text, (View.OnClickListener) null);

		// 关闭页面
		ImageButton ib = (ImageButton)findViewById(R.id.LeftButton);
		ib.setOnClickListener(new CloseClickListener());
		// 空间
		ib = (ImageButton) findViewById(R.id.RightButton);
		ib.setOnClickListener(new SpaceClickListener());
		
		// The adapter starts with null photos, so the gallery shows nothing until readArguments or
		// an album result fills the list.
		photoGallery = (MyGalleryView) findViewById(R.id.gallery);
		photoAdapter = new PhotoAdapter(this);
		photoGallery.setAdapter(photoAdapter);
		titleLayout = (RelativeLayout) findViewById(R.id.mytitle);

		menuLayout = (LinearLayout) findViewById(R.id.photoshow_menu);
		// 初始化布局
		TextView tv = (TextView) findViewById(R.id.chatroom_master_subject_event);
		tv.setVisibility(View.GONE);
		// Must run after photoAdapter exists, because readArguments writes its list. Missing
		// extras or a non-numeric "user_id" throw, and the page then closes.
		try {
			readArguments(getIntent().getExtras());
		} catch (Exception ex) {
			finish();
		}

		// The bar stays hidden until onProgress reports the current photo. Its container is pinned
		// above the bottom menu.
		progressBar = (ProgressBar)findViewById(R.id.loadprogress);
		progressBar.setVisibility(View.GONE);
		progressBar.setProgress(0);
		RelativeLayout ll = (RelativeLayout)findViewById(R.id.rl_progress);
		RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams)ll.getLayoutParams();
		rlp.addRule(RelativeLayout.ABOVE, R.id.photoshow_menu);

		// A tap updates index, title, header cell and rank, then toggles the chrome. The menu
		// switches between VISIBLE and INVISIBLE, so it keeps its space; the title switches
		// between VISIBLE and GONE.
		photoGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				if(arg2>=0){
					currentIndex=arg2;
					setTitleText(String.valueOf(currentIndex+1)+"/"+photoAdapter.photos.size(), R.id.TitleText);
					// Reset-head mode needs the viewer's own album and photoUrl being one of the
					// user's images. photoUrl here is the value getView last set for the current
					// cell.
					if (photoAdapter.photos != null
							&& photoAdapter.photos.size() > 0
							&& MoplusApp.getMyUserId() == userId
							&& SocialManager.getInstance().isImageOfUser(photoUrl, userId)) {
						updateHeadMenu(true);
					} else {
						updateHeadMenu(false);
					}
					if (photoAdapter.photos != null && currentIndex >= 0
							&& currentIndex < photoAdapter.photos.size()) {
						updateRankText(photoAdapter.photos.get(currentIndex).getRank());
					}
					menuLayout
							.setVisibility(menuLayout.getVisibility() == View.VISIBLE ? View.INVISIBLE
									: View.VISIBLE);
					titleLayout
							.setVisibility(titleLayout.getVisibility() == View.VISIBLE ? View.GONE
									: View.VISIBLE);
				}
			}
		});
		
		// The gallery reports position changes through onProgress. The handler syncs index, title,
		// rank and header cell, moves photoUrl to that photo, prefetches its share URL and resets
		// the loading bar.
		photoGallery.setPositionCallBack(new ActionListener2() {
			
			@Override
			public void onProgress(int position) {
				currentIndex = position;
				// Positions outside the current list are ignored.
				if (photoAdapter.photos!=null&&currentIndex<photoAdapter.photos.size()) {
					setTitleText(String.valueOf(currentIndex+1)+"/"+photoAdapter.photos.size(), R.id.TitleText);
					updateRankText(photoAdapter.photos.get(currentIndex).getRank());
					if (photoAdapter.photos != null
							&& photoAdapter.photos.size() > 0
							&& MoplusApp.getMyUserId() == userId
							&& SocialManager.getInstance().isImageOfUser( photoAdapter.photos.get(currentIndex).getPhotoidStr(), userId)) {
						updateHeadMenu(true);
					} else {
						updateHeadMenu(false);
					}
					// Set after the header check, which already read the same id straight from the
					// list.
					photoUrl=photoAdapter.photos.get(currentIndex).getPhotoidStr();
					if(photoAdapter!=null&&photoAdapter.photos!=null){
						ShareUrlManager.getInstance().prefetchPhotoUrl(userId, ShareUrlManager.PAGE_ALBUMS, photoUrl);
					}
				
					progressBar.setVisibility(View.GONE);
					progressBar.setProgress(0);
				}
			}
			
			@Override
			public void onFinish() {
				// Fires only on the last photo: with 5 photos, index 4 gives 4+1 == 5.
				// showMorePopup then acts only for other users' albums.
				if (currentIndex+1==photoAdapter.getCount()) {
					showMorePopup();
				}
			}
		});
		// The activity itself handles selection changes in onItemSelected.
		photoGallery.setOnItemSelectedListener(this);
		photoListListener = new PhotoListListener();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case menuDialogId: {
			dialog = createMoreDialog();
		}
			break;

		default:
			break;
		}
		return dialog;
	}

	/**
	 * 分享照片
	 * @param nUserID
	 * @param Content
	 * @param photoID
	 */
	public void sharePhoto(int nUserID, String Content, String photoID) {
		// ShareHelper takes the photo id before the user id, the reverse of this method's
		// parameter order.
		ShareHelper.getInstance().sharePhoto(this, photoID, nUserID, Content);
	}

	/**
	 * Item 0 shares photoUrl, item 1 requests the owner's status, item 2 reports the photo at
	 * currentIndex.
	 */
	public Dialog createMoreDialog() {

		String[] items = new String[3];
		items[0] = getString(R.string.share_text);
		items[1] = getString(R.string.make_more_photo);
		items[2] = getString(R.string.report_photo);

		CustomDialog operateDialog = new CustomDialog.Builder(this)
				.setTitle(R.string.choose)
				.setItems(items, new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int item, long arg3) {
						if (item == 0) {
							sharePhoto(userId, getResources().getString(
									R.string.share_space_img), photoUrl);
						} else if (item == 1) {
							UserActionManager.getInstance().requestUserStatus(
									userId);
						}else if (item==2) {
							// The report wraps the current photo id as the single image media of a
							// UMessage. The album owner is the sender and the message type is
							// image.
							String m_nImageID="";
							//举报此照片
							m_nImageID=photoAdapter.photos.get(currentIndex).getPhotoidStr();
							UMessage msg = new UMessage(); 
					        UMessage.UMedia[] medias = new UMessage.UMedia[1];
					        UMessage.UMedia media = new UMessage.UMedia();
					        media.imgUrl = m_nImageID+"";
					        medias[0] = media;
					        msg.setMedias(medias);
					        UMessage.UMember menber = new UMessage.UMember();
					        menber.userId=""+userId;
					        msg.setSender(menber);
					        msg.setMsgType(MessageCenter.MSGTYPE_IMAGE);
					        
					        ReportManager.ReportProfile prof = new ReportManager.ReportProfile();
					        UserInfo info = SocialManager.getInstance().getUserInfo(userId);
					        // The owner id fills both mid and oid. Name and intro are added only
					        // when a profile is cached, which onAfterResume requests if missing.
					        prof.mid = prof.oid = ""+userId;
					        
					        if(info!=null) {
					            prof.name = info.getNickname();
					            prof.desc = info.getIntroSelf();
					        }
					        
					        ReportManager.getInstance().reportMessage(15, prof, msg);
						}
					}
				})
				.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create();
		operateDialog.show();
		return operateDialog;
	}

	/**
	 * "user_id" is required. A non-empty "photo_url" wins over "image_id", "gender" is optional,
	 * and photoUrl ends up "" rather than null. The cached album page 0 is then loaded, which may
	 * be null and shows as empty, and the menu cells are configured for own or other albums.
	 */
	void readArguments(Bundle bundle) {
		userId = Integer.parseInt(bundle.getString("user_id"));
		if (bundle.getString("photo_url") != null
				&& bundle.getString("photo_url").length() > 0) {
			photoUrl = bundle.getString("photo_url");
		} else {
			photoUrl = bundle.getString("image_id");
		}
		userName = bundle.getString("user_name");
		String retGender = bundle.getString("gender");
		if (retGender != null) {
			gender = (byte) Integer.parseInt(retGender);
		}
		if (photoUrl == null) {
			photoUrl = "";
		}
		List<PhotoInfo> list = SocialManager.getInstance().getAlbumPhotos(userId, 0);
	  	if (photoAdapter != null) {
			photoAdapter.photos = list;
		}
		photoAdapter.notifyDataSetChanged();

		// One listener serves every cell and tells them apart by the Integer tag set below.
		MenuClickListener mOptionClick = new MenuClickListener();
		int nMyUserID = MoplusApp.getMyUserId();
		rankItemLayout = (RelativeLayout) findViewById(R.id.menuitem0_layout);
		setupMenuItem(R.drawable.rank_bg, R.string.uiphotoshow_make_a_rank,
				rankItemLayout, View.VISIBLE);
		rankItemLayout.setVisibility(View.VISIBLE);
		rankItemLayout.setTag(Integer.valueOf(0));

		headerItemLayout = (RelativeLayout) findViewById(R.id.menuitem1_layout);
		// Only the viewer's own album gets the header cell. Otherwise it is hidden and gets no
		// click listener, unlike the other cells attached at the end.
		if (nMyUserID == userId) {
			setupMenuItem(R.drawable.set_hearder_bg, R.string.app_menu_setheader,
					headerItemLayout, View.VISIBLE);
			headerItemLayout.setVisibility(View.VISIBLE);
			headerItemLayout.setTag(Integer.valueOf(1));
			headerItemLayout.setOnClickListener(mOptionClick);
		} else {
			headerItemLayout.setVisibility(View.GONE);
		}

		deleteItemLayout = (RelativeLayout) findViewById(R.id.menuitem2_layout);
		if (nMyUserID == userId) {
		}
		// Delete is shown only for the viewer's own album.
		setupMenuItem(R.drawable.del_picture_bg, R.string.app_menu_delphoto,
				deleteItemLayout, nMyUserID == userId ? View.VISIBLE : View.GONE);
		deleteItemLayout.setVisibility(nMyUserID == userId ? View.VISIBLE : View.GONE);
		deleteItemLayout.setTag(Integer.valueOf(2));
		
		// 分享
		shareItemLayout = (RelativeLayout) findViewById(R.id.menuitem3_layout);
		// The share cell changes meaning: share icon and text for one's own album, "see other
		// information" otherwise. MenuClickListener case 3 follows the same split.
		setupMenuItem(nMyUserID == userId?R.drawable.menu_share:R.drawable.see_detail_normal,
				nMyUserID == userId?R.string.share_text:R.string.see_other_information, shareItemLayout,View.VISIBLE);
		shareItemLayout.setVisibility(View.VISIBLE);
		shareItemLayout.setTag(Integer.valueOf(3));

		moreItemLayout = (RelativeLayout) findViewById(R.id.menuitem4_layout);
		// "More" is the opposite of delete: shown only for other users' albums.
		setupMenuItem(R.drawable.set_photoshow_more,
				R.string.more_str, moreItemLayout, nMyUserID == userId?View.GONE:View.VISIBLE);
		moreItemLayout.setVisibility(nMyUserID == userId? View.GONE : View.VISIBLE);
		moreItemLayout.setTag(Integer.valueOf(4));
		
		rankItemLayout.setOnClickListener(mOptionClick);
		deleteItemLayout.setOnClickListener(mOptionClick);
		moreItemLayout.setOnClickListener(mOptionClick);
		shareItemLayout.setOnClickListener(mOptionClick);
	}

	@Override
	protected void onPageVisible() {
		super.onPageVisible();
		// Records the album owner and current photo in pageExtras each time the page becomes
		// visible.
		pageExtras.put("uid", "" + userId);
		pageExtras.put("img_url", photoUrl);
	}
	
    /**
     * 更新菜单
     * 
     * @param isReSetHead true的话菜单为重置头像，否则为设置头像
     */
	private void updateHeadMenu(boolean isReSetHead) {
		// true shows the reset-head icon and text and hides delete. false restores the set-head
		// icon and text and shows delete only on the viewer's own album. The false branch leaves
		// the header cell's visibility as readArguments set it.
		if (isReSetHead) {
			setupMenuItem(R.drawable.menu_reset_head,
					R.string.app_menu_resetheader, headerItemLayout,
					View.VISIBLE);
			headerItemLayout.setVisibility(View.VISIBLE);
			if (MoplusApp.getMyUserId() == userId) {
				deleteItemLayout.setVisibility(View.GONE);
			} else {
				deleteItemLayout.setVisibility(MoplusApp.getMyUserId() != userId ? View.GONE
						: View.VISIBLE);
			}
		} else{
			if (headerItemLayout != null) {
				((ImageView) headerItemLayout.findViewById(R.id.icon))
						.setImageResource(R.drawable.set_hearder_bg);
				((TextView) headerItemLayout.findViewById(R.id.name))
						.setText(R.string.app_menu_setheader);
			}
			deleteItemLayout.setVisibility(MoplusApp.getMyUserId() != userId ? View.GONE
					: View.VISIBLE);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		try {
			// A reused activity re-reads the new extras, reloading the cached album and rebuilding
			// the menu cells. Failure closes the page as in onPreCreate.
			readArguments(intent.getExtras());
		} catch (Exception ex) {
			finish();
		}
	}

	@Override
	public void onPrepare() {
		super.onPrepare();
		if (photoListListener == null) {
			photoListListener = new PhotoListListener();
		}
		// Album results reach PhotoListListener. Report, photo-action and callback events reach
		// PhotoActionListener.
		SocialManager.getInstance().setListener(photoListListener);
		if (photoActionListener == null) {
			photoActionListener = new PhotoActionListener();
		}
		ReportManager.getInstance().setObserver(photoActionListener);
		setCallback(photoActionListener);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		photoListListener = null;
		// Passing null to each setter stops the singletons from calling into a finished page.
		SocialManager.getInstance().setListener(photoListListener);
		photoActionListener = null;
		ReportManager.getInstance().setObserver(photoActionListener);
		setCallback(photoActionListener);
	}

	@Override
	protected void onAfterResume() {
		if (MoplusApp.getMyUserId() == userId
				&& SocialManager.getInstance().isImageOfUser(photoUrl, userId)) {
			updateHeadMenu(true);
		} else {
			updateHeadMenu(false);
		}
		// When no album is cached, one placeholder PhotoInfo is built from photoUrl. A value
		// containing "http" is used as both string ids, other non-empty text is parsed as an int
		// (for example "12345" becomes 12345), and empty gives 0. The real album is then
		// requested.
		if (!locateCurrentPhoto()) {
			if (photoUrl != null) {
				List<PhotoInfo> photoList = new ArrayList<PhotoInfo>();
				PhotoInfo photo = new PhotoInfo();
				if(photoUrl.contains("http")){
					photo.setPhotoidStr(photoUrl);
					photo.setBphotoidStr(photoUrl);
				}else if(!StringUtil.isEmpty(photoUrl)){
					photo.setPhotoid(Integer.parseInt(photoUrl));
					photo.setBphotoid(Integer.parseInt(photoUrl));
				}else{
					photo.setPhotoid(0);
					photo.setBphotoid(0);
				}
				photo.setRank(0);
				photoList.add(photo);
				photoAdapter.photos = photoList;
				currentIndex = 0;
				photoGallery.setSelection(currentIndex);
				photoAdapter.notifyDataSetChanged();
				// 更新排行
				updateRankForCurrent();
				// 更新当前位置
				setTitleText(String.valueOf(currentIndex + 1) + "/"
						+ photoAdapter.photos.size(), R.id.TitleText);// 显示当前位置

			}
			// Reached only when nothing was cached. The result replaces the placeholder in
			// onAlbumResult.
			refreshPhotoList();
		}
		if (photoAdapter != null && photoAdapter.photos != null) {
			// Prefetches the share URL for the photo now at currentIndex, after any relocation
			// above.
			String pUrl = photoAdapter.photos.get(currentIndex).getPhotoidStr();
			ShareUrlManager.getInstance().prefetchPhotoUrl(userId,ShareUrlManager.PAGE_ALBUMS,pUrl);
		}
		
		if (SocialManager.getInstance().getUserInfo(userId) == null) {
			// Fetched so the report flow can fill name and intro from the cached profile.
			SocialManager.getInstance().requestProfileById(userId);
		}
	}
	
	@Override
	protected void onAfterStop() {
		// Clears the gallery's ItemImage views when the page stops. getView binds images again
		// when cells are redrawn.
		clearGalleryImages(photoGallery, R.id.ItemImage);
	}

	@Override
	protected void onBeforePause() {
		// Dismissed and dropped so the next showMorePopup builds a fresh window.
		if (morePopup != null && morePopup.isShowing()) {
			morePopup.dismiss();
			morePopup = null;
		}
	}

	@Override
	protected void onBeforeDestroy() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = null;
		if (toast != null) {
			toast.cancel();
			toast = null;
		}
	}

	private void onSetHeadResult(int result) {
	}


	private void updateRankForCurrent() {
		// Does nothing on an empty or missing list.
		if (photoAdapter.photos == null || photoAdapter.photos.size() == 0) {
			return;
		}
		int nSize = photoAdapter.photos.size();
		String m_nImageID = null;
		if (currentIndex < nSize && currentIndex >= 0) {
			m_nImageID = photoAdapter.photos.get(currentIndex).getPhotoidStr();
		}
		// Scans for an entry whose original id equals the current id or whose id string contains
		// it, then shows the rank of the current photo. The current entry contains its own id, so
		// any non-null current id finds a match.
		for (int i = 0; i < nSize; i++) {
			PhotoInfo info = photoAdapter.photos.get(i);
			if (m_nImageID != null
					&& (m_nImageID
							.equals(info.getOriginalPhotoid()) || info
							.getPhotoidStr().contains(m_nImageID))) {
				updateRankText(photoAdapter.photos.get(currentIndex).getRank());
				break;
			}
		}
	}

	private void refreshPhotoList() {
		// Requests page 0 of the owner's album. The answer arrives in
		// PhotoListListener.onAlbumResult.
		SocialManager.getInstance().requestAlbum(userId,0);
	}

	// 定位图片到中间位置
	private boolean locateCurrentPhoto() {
		// Returns true when the cached album is non-empty. The cell whose photoid or bphotoid
		// equals photoUrl becomes current; for a match at 3 of 10 the title reads "4/10". With no
		// match the loop ends with i == size and index 0 is used. An empty or missing album shows
		// "0/0" and the unranked label, and returns false.
		List<PhotoInfo> list = SocialManager.getInstance().getAlbumPhotos(userId, 0);
		if (list != null && list.size() > 0) {
			int i = 0;
			for (i = 0; i < list.size(); i++) {
				if (photoUrl != null
						&& (photoUrl.equals(list.get(i).getPhotoidStr()) || photoUrl
								.equals(list.get(i).getBphotoidStr()))) {
					currentIndex = i;
					break;
				}
			}
			if (i == list.size()) {
				currentIndex = 0;

			}
			photoAdapter.photos = list;
			photoGallery.setSelection(currentIndex);
			photoAdapter.notifyDataSetChanged();
			// 更新排行
			updateRankForCurrent();
			// 更新当前位置
			setTitleText(String.valueOf(currentIndex + 1) + "/"
					+ photoAdapter.photos.size(), R.id.TitleText);// 显示当前位置
			updateRankText(photoAdapter.photos.get(currentIndex).getRank());

			return true;
		} else {
			// 更新索引
			setTitleText("0/" + "0", R.id.TitleText);// 显示当前位置
			updateRankText(0);
		}
		return false;
	}

	private void updateRankText(int nCount) {
		TextView rankView = (TextView) rankItemLayout.findViewById(R.id.name);
		// 0 shows the "make a rank" prompt. Any other count is formatted into the rank string, so
		// 7 fills the string's placeholder with 7.
		if (nCount == 0) {
			rankView.setText(R.string.uiphotoshow_make_a_rank);
		} else {
			rankView.setText(String.format(
					getString(R.string.uiphotoshow_make_rank), nCount));
		}
	}
	
	/**
	 * 删除之前确定
	 */
	public void confirmDeletePhoto() {
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setMessage(getResources().getString(R.string.delImg));
		builder.setTitle(getResources().getString(R.string.hint));
		builder.setPositiveButton(getResources().getString(R.string.ok),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The id is read when OK is pressed, so the photo at currentIndex at that
						// moment is deleted. The outcome arrives in onPhotoDeleted.
						dialog.dismiss();
						String m_nImageID = "";
						m_nImageID = photoAdapter.photos.get(currentIndex).getPhotoidStr();
						UserActionManager.getInstance().deletePhoto(
								m_nImageID);
					}

				});

		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	private void showMorePopup() {
		// Only other users' albums get the popup. The first call builds a 300dp square window
		// centred on the gallery. Later calls just re-show it if it is hidden.
		if (userId != MoplusApp.getMyUserId()) {
			if (morePopup == null) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
				View v = inflater.inflate(R.layout.photo_show_more, null);
				Button btnMore = (Button) v.findViewById(R.id.ps_btn_more);
				ImageView imgClose = (ImageView)v.findViewById(R.id.ps_close);

				int width = DensityUtil.dipToPx(300.0F);
				int height = DensityUtil.dipToPx(300.0F);
				morePopup = new PopupCancelWindow(v, width, height);
				
				morePopup.setAnimationStyle(R.style.photo_show_more_animation);
				morePopup.setOutsideTouchable(true);
				morePopup.setFocusable(true);
				morePopup.showAtLocation(photoGallery, Gravity.CENTER, 0, 0);
				imgClose.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						morePopup.dismiss();
					}
				});
				
				btnMore.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Asks for the owner's status, the same action as item 1 of the more
						// dialog, then closes the popup.
						UserActionManager.getInstance().requestUserStatus(userId);
						morePopup.dismiss();
					}
				});
			} else {
				if (!morePopup.isShowing()) {
					morePopup.showAtLocation(photoGallery, Gravity.CENTER, 0, 0);
				}
			}
		}
	}

	
	/**
	 * 设头像确定
	 * */
	protected void showSetHeadConfirm(String message, 
			String bltn, String brtn,
			String m_nImgID, String m_nSmallImgID) {
		
		// OK shows a blocking progress dialog, created once and reused, then asks
		// UserActionManager to set the given large and small ids as the head photo. onPhotoAdded
		// dismisses the dialog.
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setMessage(message);
		builder.setTitle(R.string.hint);
		
		builder.setPositiveButton(bltn,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (progressDialog == null) {
							progressDialog = createBlockDialog(
									R.string.modifyhead_uping, false);
						}
						if (progressDialog != null) {
							progressDialog.show();
						}
						UserActionManager.getInstance().setPhotoThumb(
								m_nImgID, m_nSmallImgID);
					}
				});
		builder.setNegativeButton(brtn,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		builder.create().show();
	}

	/**
	 * Dispatches bottom-menu clicks by the cell's tag. Clicks are ignored while the list is empty.
	 * Image ids fall back to "-1" when currentIndex is outside the list.
	 */
	class MenuClickListener implements View.OnClickListener {

		@Override
		public void onClick(View arg0) {
			Integer intObject = (Integer) arg0.getTag();
			int tag = intObject.intValue();
			if (photoAdapter.photos == null
					|| (photoAdapter.photos != null && photoAdapter.photos
							.size() <= 0))
				return;

			int nMyUserID = MoplusApp.getMyUserId();
			String m_nImageID = "-1";
			if (currentIndex < photoAdapter.photos.size() && currentIndex >= 0) {
				m_nImageID = photoAdapter.photos.get(currentIndex)
						.getPhotoidStr();
			}

			String m_nSmallImageID = "-1";
			if (currentIndex < photoAdapter.photos.size() && currentIndex >= 0) {
				m_nSmallImageID = photoAdapter.photos.get(currentIndex)
						.getBphotoidStr();
			}
			// For this user type no menu action runs; a dialog is shown instead.
			if (AppLogicManager.getInstance().isMaleUser()) {
				showBlackUserDialog();
				return;
			}
			switch (tag) {
			case 0: {
				// 铁粉排行
				UserActionManager.getInstance().uploadRankPhoto(userId,
						m_nImageID, m_nImageID);
			}
				break;

			case 1: { // set header
				if (headerItemLayout.isEnabled()
						&& nMyUserID == userId) {
					// If photoUrl is already one of the user's images, the photo chooser opens.
					// Otherwise the user confirms setting the current photo as head.
					if (SocialManager.getInstance().isImageOfUser(photoUrl,
							userId)) {
						showPhotoChooser(true);
					} else {
						showSetHeadConfirm(
								getResources().getString(
										R.string.setheadcontent),
								getResources().getString(R.string.ok),
								getResources().getString(R.string.cancel),
								m_nImageID, m_nSmallImageID);
					}
				}
			}
				break;

			case 2: { // delete
				if (deleteItemLayout.isEnabled()
						&& nMyUserID == userId) {
					confirmDeletePhoto();
				}
			}
				break;
			case 3: { // 分享
				// Own album shares photoUrl. Otherwise the owner's space page opens with only id
				// and gender set.
				if (nMyUserID == userId) {
					// 自己的照片，分享
					sharePhoto(userId, getResources().getString(R.string.share_space_img), photoUrl);
		        } else {
		        	UserInfo info = new UserInfo();
		            info.setId(userId);
		            info.setGender(gender);
		            PageNavigator.openSpacePage(info); // 跳转到个人详细信息
		        }
			}
				break;
				
			case 4: {
				// Goes through showDialog, so onCreateDialog builds the three-item menu.
				showDialog(menuDialogId);
			}
				break;

			default:
				break;
			}
		}

	}

	/**
	 * Only onAlbumResult acts. The other callbacks are empty.
	 */
	class PhotoListListener implements SocialManager.OnRequestListener {
		@Override
		public void onUserResult(int nUserID, int result) {
		}
		
		@Override
		public void onCateResult(int nCateID, int nRet, String idSelection) {
		}
		
		@Override
		public void onAlbumResult(int nUserID, int result) {
			int nSize = 0;
			// Only a successful result (1) for the album being shown replaces the list. Results
			// for other users are ignored.
			if (result == 1 && nUserID == userId) {
				photoAdapter.photos = SocialManager.getInstance().getAlbumPhotos(userId,0);
				photoAdapter.notifyDataSetChanged();
				if (photoAdapter.photos != null&&result==1) {
					List<PhotoInfo> list=photoAdapter.photos;
					if (list != null) {
						nSize = list.size();
					}
					for (int i = 0; i < nSize; i++) {
						if (StringUtil.isEmpty(photoUrl)) {
							break;
						}
						// photoUrl may name the photoid, the bphotoid or the avatar id of an
						// entry, and the avatar id is compared both as text and directly. An empty
						// photoUrl skips matching.
						if (list.get(i).getPhotoidStr() != null
								&& list.get(i).getPhotoidStr()
										.equals(photoUrl)
								|| list.get(i).getBphotoidStr() != null
								&& list.get(i).getBphotoidStr()
										.equals(photoUrl)||photoUrl.equals(""+list.get(i).getAvatorPhotoid())
										||photoUrl.equals(list.get(i).getAvatorPhotoid())) {
							// If nothing matches, currentIndex keeps its previous value while it
							// is still inside the new list.
							currentIndex = i;
							break;
						}
					}
					// Keeps the index inside a list that shrank. An empty list sets it to 0.
					if (currentIndex >= nSize) {
						currentIndex = 0;
					}
					photoAdapter.notifyDataSetChanged();
					// setSelection runs only when there is something to select.
					if(photoAdapter.getCount()>0){
					photoGallery.setSelection(currentIndex);
					}
					setTitleText(String.valueOf(currentIndex + 1) + "/"+ nSize, R.id.TitleText);
					updateRankForCurrent();
				}
				
			}
		}

		@Override
		public void onBigGiftResult(int nUserID, int result) {
			
		}
		@Override
		public void onGiftHistoryResult(int nUserID, int result) {
		}
		@Override
		public void onFollowResult(int nUserID, int result) {
		}
		@Override
		public void onMoreResult(int nPageIndex, int nResult, boolean isMasterPhoto) {
		}
	}

	/**
	 * Feeds the gallery from photos. Several paths replace the list wholesale, and null counts as
	 * empty. getItem returns the position itself.
	 */
	public class PhotoAdapter extends BaseAdapter {
		
		protected List<PhotoInfo> photos = null;
		private LayoutInflater inflater;

		public PhotoAdapter(Context c) {
			inflater = LayoutInflater.from(c);
		}

		public int getCount() {
			return photos != null ? photos.size() : 0;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView = null;
			if (convertView == null) {
				View v = inflater.inflate(R.layout.grid_item, null);
				imageView = (ImageView) v.findViewById(R.id.ItemImage);
				v.setTag(imageView);
			} else {
				imageView = (ImageView) convertView.getTag();
			}
			if (photos != null && photos.size() > position) {
				// Binding the current cell overwrites photoUrl with that cell's photo id. The
				// Gallery also binds neighbours, which leave photoUrl alone; menu actions, onLoaded
				// and onProgress all read this value.
				if (position == currentIndex) {
					photoUrl=photos.get(position).getPhotoidStr();
				}
				// Loads the photoid image with the default drawable as placeholder, and also
				// passes the bphotoid string.
				ImageLoader.getInstance().displayImage(
						imageView, photos.get(position).getPhotoidStr(),R.drawable.photoshow_default_pic,photos.get(position).getBphotoidStr(),0,0);
			}

			// Each cell is sized to fill the gallery.
			imageView.setAdjustViewBounds(true);
			imageView.setLayoutParams(new Gallery.LayoutParams(
					Gallery.LayoutParams.MATCH_PARENT,
					Gallery.LayoutParams.MATCH_PARENT));
			return imageView;
		}
	}

	class SpaceClickListener implements View.OnClickListener {
		@Override
		public void onClick(View arg0) {
			// Opens the album owner's space page, carrying only id and gender.
			UserInfo info = new UserInfo();
			info.setId(userId);
			info.setGender(gender);
			PageNavigator.openSpacePage(info); // 跳转到空间
		}
	}
	
	class CloseClickListener implements View.OnClickListener {
		@Override
		public void onClick(View arg0) {
			finish();
		}
	}

	/**
	 * Of its callbacks only onPhotoAdded, onPhotoDeleted and onRankPhotoUpdated do anything.
	 */
	class PhotoActionListener implements ReportManager.ReportObserver,
			UserActionManager.ActionListener2 {

		@Override
		public void onReportResult(int status, String msg) {

		}

		@Override
		public void onProfileUpdated(int nStatus) {
		}

		@Override
		public void onGiftSent(int nStatus) {

		}

		@Override
		public void onInfoReceived(String status) {
		}

		@Override
		public void onPhotoAdded(int result, boolean isHeadSuccess,
				String ImageID) {

			int nResult = result;
			// photoUrl takes the returned image id whatever the result, so later head checks use
			// it.
			photoUrl = "" + ImageID;
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			onSetHeadResult(nResult);
			// On success the album is reloaded and shown from index 0 with the header cell in
			// reset mode.
			if (nResult == 1) {
				photoAdapter.photos = SocialManager.getInstance()
						.getAlbumPhotos(userId, 0);
				currentIndex = 0;
				photoGallery.setSelection(currentIndex);
				
				setTitleText(
						String.valueOf(currentIndex + 1) + "/"
								+ photoAdapter.photos.size(),
								R.id.TitleText);// 显示当前位置
				updateRankForCurrent();
				updateHeadMenu(true);
				photoAdapter.notifyDataSetChanged();
		
			}
		}

		@Override
		public void onPhotoUploaded(String filePath, String attachID) {
		}

		@Override
		public void onPhotoDeleted(int result, int photoID) {
			
			// On success the album is reloaded. If the deleted photo was last, the index steps
			// back: deleting index 4 of 5 leaves 4 photos, the index becomes 3 and the title reads
			// "4/4". An emptied album shows "0/0" and the unranked label.
			if(result==1)
			{
				photoAdapter.photos = SocialManager.getInstance()
						.getAlbumPhotos(userId, 0);
				// An emptied album is reported as null.
				if (photoAdapter.photos == null)
					photoAdapter.photos = new ArrayList<PhotoInfo>();
			if(currentIndex>=photoAdapter.photos.size() && currentIndex>0)
			{
				
				currentIndex--;
			}
			
				
				if (photoAdapter.photos != null
						&& photoAdapter.photos.size() > 0
						&& MoplusApp.getMyUserId() == userId
						&& SocialManager.getInstance().isImageOfUser(
								photoAdapter.photos.get(currentIndex).getPhotoidStr(),
								userId)) {
					updateHeadMenu(true);
				} else {
					updateHeadMenu(false);
				}
				updateRankText(photoAdapter.photos.size() > 0 ? photoAdapter.photos.get(currentIndex).getRank() : 0);
				setTitleText(
						String.valueOf(photoAdapter.photos.size() > 0 ? currentIndex + 1 : 0) + "/"
								+ photoAdapter.photos.size(),
								R.id.TitleText);
				photoGallery.setSelection(currentIndex);
			}
			// Runs whatever the result, so the gallery always redraws.
			photoAdapter.notifyDataSetChanged();

			
		}

		@Override
		public void onRelationChanged(int result, int userId, byte relation) {
			// do nothing
		}

		@Override
		public void onBlockChanged(int result, int userId, byte blocked) {
			// do nothing
		}

		@Override
		public void onRankPhotoUpdated(int result, String attachId, String rank) {
			try {
				if (result == 1) {
					// Null or empty rank strings are skipped. A non-numeric rank is swallowed by
					// the catch and leaves the label unchanged.
					if (rank != null && !rank.equals("")) {
						updateRankText(Integer.parseInt(rank));
					}
				}
			} catch (Exception e) {
			}
		}

		@Override
		public void onHistoryLoaded() {

		}

	}


	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Ignores positions outside the list and null entries.
		if (photoAdapter != null && photoAdapter.photos != null
				&& photoAdapter.photos.size() > position
				&& photoAdapter.photos.get(position) != null) {
			currentIndex = position;
			setTitleText(String.valueOf(currentIndex+1)+"/"+photoAdapter.photos.size(), R.id.TitleText);
			updateRankForCurrent();
			UserInfo myInfo = AppLogicManager.getInstance().getCurrentInfo();
			boolean bHeader = false;
			// Here reset-head mode needs the photo id to equal the current user's original URL,
			// not the isImageOfUser check used elsewhere.
			if (photoAdapter.photos.get(position).getPhotoidStr() != null
					&& myInfo != null && myInfo.getOriginalUrl() != null) {
				bHeader = photoAdapter.photos
						.get(position)
						.getPhotoidStr()
						.equals(myInfo.getOriginalUrl());
			}
			if (MoplusApp.getMyUserId() == userId
					&& bHeader) {
				updateHeadMenu(true);
			} else {
				updateHeadMenu(false);
			}
			// Redraws the cells, so getView moves photoUrl to the newly selected cell.
			photoAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	@Override
	public void onLoaded(String url, Bitmap bitmap, ImageView view) {
		// String.valueOf turns a null photoUrl into "null", so the comparison never sees null.
		if (url.equals(String.valueOf(photoUrl))) {
			progressBar.setVisibility(View.GONE);
			progressBar.setProgress(0);
		}
	}

	@Override
	public void onProgress(String url, int progress) {
		// Only the current photo drives the bar. Progress for any other URL, such as neighbouring
		// cells, hides and resets it.
		if (url.equals(String.valueOf(photoUrl))) {
			progressBar.setProgress(progress);
			progressBar.setVisibility(View.VISIBLE);
		} else {
			progressBar.setVisibility(View.GONE);
			progressBar.setProgress(0);
		}
	}
}
