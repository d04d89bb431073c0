/*
 * Shows one user's album as a four-column grid of thumbnails, under a title that carries the
 * user's name and photo count. The user id comes from the launching intent, where a non-empty
 * string "param1" wins over the int "UserID". Name and gender come from SocialManager's cached
 * profile; without one they come from the extras while a profile request goes out. Each resume
 * fills the grid from the cached album, or sends an album request when that is empty;
 * AlbumDataObserver takes the answer and updates grid, wait layer and title. Listeners are
 * registered in onPrepare and cleared in onFinish; photo-add results reach PhotoUploadObserver
 * through the base class's callback slot.
 */
package cn.lorlalin.moplusand.uinew;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.lorlalin.moplusand.data.model.AlbumModel;
import cn.lorlalin.moplusand.common.entity.UserInfo;
import cn.lorlalin.moplusand.model.PhotoInfo;
import cn.lorlalin.moplusand.uinew.view.DensityUtil;
import cn.lorlalin.moplusand.logic.AppLogicManager;
import cn.lorlalin.moplusand.logic.AppUtils;
import cn.lorlalin.moplusand.logic.ImageLoader;
import cn.lorlalin.moplusand.logic.SocialManager;
import cn.lorlalin.moplusand.logic.UserActionManager;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import java.util.List;

public class WndAlbumView extends WndBaseCameraActivity {
	
	private GridView gridView;
	/**
	 * Shared by the adapter, the item click listener and updateTitle; replaced, never edited, by
	 * refreshPhotos, and null until the first refresh.
	 */
	private List<PhotoInfo> photoList = null;
	private int userId = 0;
	/**
	 * Set to -1 in onPreCreate and handleNewIntent until a profile or the extras supply a value;
	 * passed on as text when a photo is opened.
	 */
	private byte gender = 0;
	private Boolean isSelf = false;
	private AlbumModel albumModel = new AlbumModel();
	private ImageView noticeImage;
	private Dialog progressDialog = null; 
	private RelativeLayout menuLayout = null;
	private String nickname = "";
	private PhotoAdapter adapter = null;
	private AlbumDataObserver dataObserver = null;
	private PhotoUploadObserver uploadObserver2 = null;
	private RelativeLayout waitLayout = null;
	private ProgressBar progressBar = null;
	private TextView waitText = null;
	private Dialog photoDialog = null;
	private Dialog menuDialog = null;
	
	@Override
	protected void onPreCreate() {
		
		// Must run before any findViewById below, since the layout is only inflated here.
		initWindow(Window.FEATURE_NO_TITLE, R.layout.album_view);
		
		if(albumModel == null){
			albumModel = new AlbumModel();
		}
		
		gender=-1;
		
		Bundle bundle = getIntent().getExtras();
		// Without extras there is no user id to show, so the page closes and skips all view setup.
		if(bundle == null){
			finish();
			return;
		}
		
		// A "param1" of "123" gives userId 123 whatever "UserID" holds; Integer.parseInt throws
		// NumberFormatException for a non-numeric string.
		if(bundle.getString("param1") != null && bundle.getString("param1").length() > 0){
			userId = Integer.parseInt(bundle.getString("param1"));
		}else{
			userId = bundle.getInt("UserID");
		}
		// A cached profile is used as is; otherwise the extras fill in and requestProfileById's
		// answer later reaches AlbumDataObserver.onUserResult, which redraws the title.
		UserInfo info  = SocialManager.getInstance().getUserInfo(userId);
		if(info != null){
			nickname = info.getNickname();
			gender = info.getGender();
		}
		else{
			nickname = bundle.getString("UserName");
			gender = bundle.getByte("gender");
			SocialManager.getInstance().requestProfileById(userId);
		}
		
		setTitleButton(R.drawable.title_back_bg, View.VISIBLE, R.id.LeftButton);
		setTitleButton(R.drawable.title_seedetail_bg, View.GONE, R.id.RightButton);
		
		ImageButton leftBtn = (ImageButton)findViewById(R.id.LeftButton);
		
		leftBtn.setOnClickListener(new BackClickListener());
		
		findViewById(R.id.friend_send_message_view).setVisibility(View.VISIBLE);
		Button right = (Button) findViewById(R.id.friend_send_message);
		right.setVisibility(View.VISIBLE);
		right.setText(R.string.materials);
		right.setOnClickListener(new MaterialClickListener());
		
		gridView = (GridView)findViewById(R.id.myGridView);
		gridView.setNumColumns(4);
		
		if(userId == MoplusApp.getMyUserId()){
			isSelf = true;
		}else{
			isSelf = false;
		}
		
		menuLayout = (RelativeLayout) findViewById(R.id.main_menu);
        // When AppLogicManager.isMaleUser() is true, the black-user dialog is built on the first
        // tap and only re-shown on later taps; otherwise the own album opens the photo chooser for
        // a non-head photo and another user's album requests that user's status.
        menuLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(AppLogicManager.getInstance().isMaleUser()){
					if(menuDialog == null){
						menuDialog = showBlackUserDialog();
					}else if(!menuDialog.isShowing()){
						menuDialog.show();
					}
				}else{
					if(isSelf){
						showPhotoChooser(false);
					}else{
						UserActionManager.getInstance().requestUserStatus(userId);
					}
				}
			}
		});
        
        // The wait layer is built in code: the progress bar gets id 1000 first, because the text's
        // LEFT_OF rule refers to that id, and the layer is added to the grid's parent.
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		waitLayout = new RelativeLayout(this);
		waitLayout.setId(10001);
		waitLayout.setBackgroundColor(getResources().getColor(R.color.black));
		params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params2.addRule(RelativeLayout.CENTER_VERTICAL);
		progressBar = new android.widget.ProgressBar(this);
		progressBar.setId(1000);
		
		progressBar.setLayoutParams(params2);
		waitLayout.addView(progressBar, params2);
		
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		params1.addRule(RelativeLayout.LEFT_OF, 1000);
		params1.addRule(RelativeLayout.CENTER_VERTICAL);
		waitText = new TextView(this);
		waitText.setText(R.string.facewallwait_notice);
		waitText.setTextColor(getResources().getColor(R.color.white));
		waitText.setGravity(Gravity.CENTER);
		waitText.setLayoutParams(params1);
		waitLayout.addView(waitText, params1);
		((ViewGroup) gridView.getParent()).addView(waitLayout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        
    	// The adapter reads photoList on each call, so every replacement of the list must be
    	// followed by notifyDataSetChanged, as refreshPhotos does.
    	adapter = new PhotoAdapter(this);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new PhotoItemClickListener());
		gridView.setOnScrollListener(new ListScrollListener());
		dataObserver = new AlbumDataObserver();
		
		
		ImageButton Button = (ImageButton) findViewById(R.id.RightButton);
		Button.setOnClickListener(new MaterialClickListener());
		
		menuLayout.setVisibility(View.VISIBLE);
		noticeImage = (ImageView)findViewById(R.id.notice_image);
		((TextView)findViewById(R.id.notice_text)).setVisibility(View.GONE);
		noticeImage.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		noticeImage.setScaleType(ImageView.ScaleType.CENTER);
	}
	
	@Override
	protected void handleNewIntent(Intent intent) {
		gender=-1;
		
		Bundle bundle = intent.getExtras();
		
		if(bundle.getString("param1") != null && bundle.getString("param1").length() > 0){
			userId = Integer.parseInt(bundle.getString("param1"));
		}else{
			userId = bundle.getInt("UserID");
		}
		UserInfo info  = SocialManager.getInstance().getUserInfo(userId);
		if(info != null){
			nickname = info.getNickname();
			gender = info.getGender();
		}
		else{
			nickname = bundle.getString("UserName");
			gender = bundle.getByte("gender");
			SocialManager.getInstance().requestProfileById(userId);
		}
	}

	private Boolean loadIcons() {
		Boolean bLoadIcon = false;
		return bLoadIcon;
	}

	@Override
	public void onPrepare() {
		super.onPrepare();
		
		if(dataObserver == null){
			dataObserver = new AlbumDataObserver();
		}
		SocialManager.getInstance().setListener(dataObserver);
		if(uploadObserver2 == null){			
			uploadObserver2 = new PhotoUploadObserver();			
		}
		setCallback(uploadObserver2);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		
		dataObserver = null;
		uploadObserver2 = null;
		SocialManager.getInstance().setListener(dataObserver);
		setCallback(uploadObserver2);
	}
	
	private void loadPhotos(){
		SocialManager.getInstance().requestAlbum(userId, 0);
	}
	
	/**
	 * Reads page 0 of the cached album and always notifies the adapter, even for a null list,
	 * which getCount turns into 0 items; returns true and shows the grid only when at least one
	 * photo exists.
	 */
	private boolean refreshPhotos(){
		boolean isSuc = false;
		List<PhotoInfo> listPI = SocialManager.getInstance().getAlbumPhotos(userId, 0);
		photoList = listPI;
		adapter.notifyDataSetChanged();
		
		if(listPI != null && listPI.size()>0){
			updateViewState(1);
			isSuc = true;
		}
		
		return isSuc;
	}

	@Override
	protected void onAfterResume() {
		
		if(userId == MoplusApp.getMyUserId()){
			isSelf = true;
		}else{
			isSelf = false;
		}
		
		// A cache hit skips the network; an empty cache calls requestAlbum, whose answer comes
		// back in onAlbumResult.
		if(!refreshPhotos()){
			loadPhotos();
		}
		
		updateTitle();
		
		if (!isSelf) {
			noticeImage.setImageResource(R.drawable.menu_request_photo_img);
		} else {
			noticeImage.setImageResource(R.drawable.menu_request_addphoto_img);
		}
	}

	@Override
	protected void onBeforePause() {
	}

	@Override
	protected void onBeforeDestroy() {
		// Each dialog is dismissed and dropped here so none outlives the window; menuDialog would
		// otherwise be re-shown on a later tap.
		if(photoDialog != null&&photoDialog.isShowing()){
			photoDialog.dismiss();
		}
		photoDialog = null;
		
		if(menuDialog != null&&menuDialog.isShowing()){
			menuDialog.dismiss();
		}
		menuDialog = null;
		if(progressDialog!=null)
		{
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	
	/**
	 * 更新导航栏标题
	 */
	private void updateTitle(){
        // Example: a name "abcdef" with 12 photos is cut to "a...f", giving album_title formatted
        // with "a...f" plus "(12)"; names of up to three characters stay whole and get full-width
        // brackets "（12）"; the own album uses the myinfo string instead of the name.
        if(nickname!=null){

        	String strContent = getResources().getString(R.string.album_title);
        	int nPhotoNum = 0;
    		if(photoList != null&&photoList.size()>0){
    			nPhotoNum = photoList.size();
    		}
        	String albumTitle = String.format(strContent, isSelf?getResources().getString(R.string.myinfo):nickname) + String.format("（%d）", nPhotoNum);
        	if(nickname!=null&&nickname.length()>3){
        		String str_start = nickname.substring(0, 1);
        		String str_end = nickname.substring(nickname.length()-1);
        		albumTitle = String.format(strContent, isSelf?getResources().getString(R.string.myinfo):str_start+"..."+str_end) + String.format("(%d)", nPhotoNum);
        	}
            setTitleText(albumTitle, R.id.TitleText);
        }		
	}
	
	/**
	 * -3 shows spinner and wait text and hides the grid; 0 only hides the spinner; any other value
	 * shows the grid when photos exist, else swaps in the empty notice while the wait layer stays
	 * up.
	 */
	private void updateViewState(int nRes){
		
		
		// -3: the album is still being fetched
		if(nRes == -3){
			waitLayout.setVisibility(View.VISIBLE);
			waitText.setText(R.string.getwait_notice);
			progressBar.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.GONE);
		}else {
			progressBar.setVisibility(View.GONE);
			if(nRes != 0){
				if(photoList != null&&photoList.size()>0){
					gridView.setVisibility(View.VISIBLE);
					waitText.setVisibility(View.GONE);
					waitLayout.setVisibility(View.GONE);
					if(photoList != null&&photoList.size()>0){
						loadIcons();
					}
				}else{
					waitText.setText(R.string.fansempty_notice);
				}
					
			}
		}
	}
	
	
	/**
	 * Item identity is the position itself; each cell is a bare ImageView bound to photoList by
	 * index.
	 */
	public class PhotoAdapter extends BaseAdapter{

		private Context context;
		
		public PhotoAdapter(Context context){
			this.context = context;
		}
		
		@Override
		public int getCount() {
			return photoList != null?photoList.size():0;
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
			
			int nItemID = position;

			if(convertView == null){
				// Cells are squares a quarter of the display width wide, so a 1080 px wide screen
				// gives 270 x 270 cells.
				int nWidth = getWindowManager().getDefaultDisplay().getWidth()/4;//最后一个参数是列数
				imageView = new ImageView(context);
				imageView.setLayoutParams(new AbsListView.LayoutParams(nWidth, nWidth));
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageView.setPadding(DensityUtil.dipToPx(1.0F), DensityUtil.dipToPx(1.0F), DensityUtil.dipToPx(1.0F), DensityUtil.dipToPx(1.0F));
			}else{
				imageView = (ImageView) convertView;
			}
			
			// The index check keeps a position from outrunning a list that was replaced before the
			// grid redrew; the image URL is built with type 101 from the photo's big id, with
			// def_headicon as the default resource.
			if(photoList != null && photoList.size() > 0 && nItemID < photoList.size()){
				PhotoInfo photoinfo = photoList.get(nItemID);
				AppUtils.logMessage("WndAlbumView appendImageView id=" + photoinfo.getBphotoidStr());
				ImageLoader.getInstance().displayImage(imageView, ImageLoader.buildImageUrl(101, "" + photoinfo.getBphotoidStr()), R.drawable.def_headicon, null, 0, 0);
			}
			
			return imageView;
		}
	}

	class PhotoItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// arg2 is the tapped position; the viewer gets user id and gender as strings, so an
			// unknown gender goes as "-1".
			if(arg2<photoList.size()){
				PageNavigator.openPhotoShowUser(userId+"",photoList.get(arg2).getBphotoidStr(),nickname,gender+"");
			}
		}
	}
	
	/**
	 * SocialManager holds one listener for all requests, so each handler first checks that the
	 * answer is for the user shown here.
	 */
	class AlbumDataObserver implements SocialManager.OnRequestListener{

		@Override
		public void onUserResult(int userid, int result) {
			if (userid == userId) {
				// 110103: the user no longer exists
				if (result == 110103) {
					finish();
				} else {
					UserInfo info = SocialManager.getInstance().getUserInfo(userid);
					if(info != null){
						nickname = info.getNickname();
						gender = info.getGender();
						updateTitle();
					}
				}
			}
		}

		@Override
		public void onAlbumResult(int userid, int result) {
			if(userid == WndAlbumView.this.userId){
				// updateViewState runs before the list is reloaded; on success refreshPhotos
				// repeats the visible-state step once the new list is in place.
				updateViewState(result);
				if(result == 1){
					refreshPhotos();
					updateTitle();
				}
			}
		}

		@Override
		public void onGiftHistoryResult(int userid, int result) {
		}

		@Override
		public void onFollowResult(int userid, int result) {
		}

		@Override
		public void onCateResult(int userId, int result, String type) {
			
		}
		@Override
		public void onBigGiftResult(int userId, int result) {
		}

		@Override
		public void onMoreResult(int userId, int result,boolean isMore) {
		}

	}
	
	/**
	 * Of all the forwarded events only onPhotoAdded acts here; the base observer has already
	 * dismissed its own loading dialog when this is called.
	 */
	class PhotoUploadObserver implements UserActionManager.ActionListener2{

		@Override
		public void onBlockChanged(int result, int userId, byte type) {
			
		}

		@Override
		public void onRelationChanged(int result, int userId, byte type) {
			
		}

		@Override
		public void onPhotoAdded(int result, boolean isHead,String photoId) {
			
			if(progressDialog != null&&progressDialog.isShowing()){
				progressDialog.dismiss();
				progressDialog = null;
			}
			if(result == 1){
				refreshPhotos();
				updateTitle();
				// After a successful add, if AppLogicManager reports any bound account and the
				// album has at least two photos, the share dialog is offered with the photo id of
				// the second entry.
				if(result == 1
						&& AppLogicManager.getInstance().isAnyBound()
						&& photoList!=null&&photoList.size()>1)
				{
					String nPhotoId = photoList.get(1).getPhotoidStr();
					showUpdateWeiboDialog(WndAlbumView.this,nPhotoId,userId,null,null);
				}
			}else{
				Toast.makeText(WndAlbumView.this, cn.lorlalin.moplusand.uinew.R.string.modifyinfo_message_fail, Toast.LENGTH_LONG).show();
			}
			
		}
		

		@Override
		public void onPhotoDeleted(int result, int photoId) {
			
		}

		@Override
		public void onRankPhotoUpdated(int result, String photoid, String rankNumber) {

		}

		@Override
		public void onProfileUpdated(int result) {
		}

		@Override
		public void onGiftSent(int result) {
			
		}

		@Override
		public void onPhotoUploaded(String newSmallPath, String newBigPath) {
			
		}

	}


	
	@Override
	protected void onTitleDoubleTap() {
		if(gridView != null){
			// Double-tapping the title jumps the grid back to its first item.
			gridView.setSelection(0);
		}
	}
	
	class BackClickListener implements View.OnClickListener{

		@Override
		public void onClick(View arg0) {
			finish();
		}
	}
	
	class MaterialClickListener implements View.OnClickListener{
		@Override
		public void onClick(View arg0) {
			// The space page gets a UserInfo holding only id and nickname.
			UserInfo ui = new UserInfo();
			ui.setId(userId);
			ui.setNickname(nickname);
			PageNavigator.openSpacePage(ui);
		}
	}

	@Override
	public void onListIdle() {
		// Re-reads the cached album whenever the list reports it is idle, so results that arrived
		// during a scroll show up afterwards.
		refreshPhotos();
	}
}
