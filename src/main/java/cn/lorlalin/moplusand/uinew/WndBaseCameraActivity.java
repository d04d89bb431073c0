/*
 * Lets a page add a photo from the camera or the local album, optionally crop it, and upload it.
 * The path is showChooseDialog, PhotoChooseListener, then takePhotoFromCamera or chooseFromAlbum;
 * the external page answers through onActivityResult into handleResult, which compresses the image
 * into a timestamp-named cache file and then opens the crop page or goes on to onGuestInviteAction
 * and uploadPhoto. isHead and needCrop are set when a source is chosen and read only when the
 * result returns, so they must be set before leaving the page. UploadObserver is registered with
 * UserActionManager in onPrepare and forwards each event to the one callback a subclass sets with
 * setCallback. Lifecycle hooks with empty bodies and small UI helpers complete the base.
 */
package cn.lorlalin.moplusand.uinew;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import cn.lorlalin.moplusand.logic.ShareHelper;
import cn.lorlalin.moplusand.model.ShareContent;
import cn.lorlalin.moplusand.uinew.widget.CustomDialog;

import cn.lorlalin.moplusand.social.ResponseModels;
import cn.lorlalin.moplusand.image.IntentUtils;
import cn.lorlalin.moplusand.logic.AlbumManager;
import cn.lorlalin.moplusand.logic.AppUtils;
import cn.lorlalin.moplusand.logic.CacheDirManager;
import cn.lorlalin.moplusand.logic.LogicFileUtilsImpl;
import cn.lorlalin.moplusand.logic.UserActionManager;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.uinew.dialog.DialogCallback;
import cn.lorlalin.moplusand.uinew.dialog.DialogHelper;

import java.io.File;
import java.util.HashMap;

public class WndBaseCameraActivity extends WndBaseActivity{
	
	/**
	 * Holds the upload progress dialog from uploadPhoto until onPhotoAdded or another
	 * dismissLoadingDialog call closes it.
	 */
	private Dialog loadingDialog = null;
	private boolean isHead = false;
	private boolean needCrop = true;
	public boolean fromCamera = false;
	/**
	 * Fixed cache file the camera intent writes to; handleResult reads it for request 2321 and
	 * deletes it after a successful decode.
	 */
	protected final String tempPhotoPath = CacheDirManager.getFilePath(CacheDirManager.TYPE_IMG, "tkPhoto_temp");

	private UserActionManager.ActionListener2 callback = null;
	
	UploadObserver uploadObserver = null;
	
	protected void showPhotoChooser(boolean isHead){
		showChooseDialog(isHead, new PhotoChooseListener());
	}
	
	protected void showChooseDialog(boolean isHead, PhotoChooseListener obs){
		// Item 0 is the camera and item 1 the album, matching the branches in
		// builderChooseDialogObs; the trailing 0 is the bund id that listener checks for.
		int[] nResIDs = {R.string.add_new_photo, R.string.add_from_album};
		this.isHead = isHead;
		DialogHelper.showChooseDialogRes(this, obs, R.string.photoshowchooseimagetitle, nResIDs, 0);
	}

	/**
	 * Both this and takePhotoFromCamera always ask for cropping; pickPhoto and openCamera let the
	 * caller decide.
	 */
	void chooseFromAlbum(boolean isHead){
		this.isHead = isHead;
		needCrop = true;
		openLocalAlbum();
	}

	void takePhotoFromCamera(boolean isHead){
		this.isHead = isHead;
		needCrop = true;
		openCameraCapture();
	}

	void pickPhoto(boolean isHead, boolean isNeedCrop)
	{
		this.isHead = isHead;
		needCrop = isNeedCrop;
		openLocalAlbum();
	}
	
	void openCamera(boolean isHead, boolean isNeedCrop)
	{
		this.isHead = isHead;
		needCrop = isNeedCrop;
		openCameraCapture();
	}
	
	boolean shouldCrop()
	{
		return needCrop;
	}

	void openHistory(boolean isHead)
	{
		this.isHead = isHead;
		ResponseModels.JumpUiInfo jump = new ResponseModels.JumpUiInfo();
		jump.page_id = "history";
		HashMap<String, String> args = new HashMap<String, String>();
		// Request code 2355 is passed to the history page as an argument.
		args.put("request_code", "2355");
		jump.arguments = args;
		PageNavigator.openPage(jump);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every activity result of the page goes through handleResult after the platform handling.
		handleResult(requestCode, resultCode, data);
	}
	
	/**
	 * Any exception from dismiss is printed and ignored.
	 */
	void dismissLoadingDialog(){
		try
		{
			if(loadingDialog != null){
				loadingDialog.dismiss();
				loadingDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * A single slot: a later call replaces the earlier listener, and null stops all forwarding.
	 */
	public void setCallback(UserActionManager.ActionListener2 obs){
		callback = obs;
	}

	@Override
	public void onFinish() {
		super.onFinish();
		
		// The field is nulled first, so setActionListener receives null and UserActionManager
		// keeps no listener from this page.
		if(uploadObserver != null){
			uploadObserver = null;
		}
		UserActionManager.getInstance().setActionListener(uploadObserver);	
	}

	@Override
	public void onPrepare() {
		super.onPrepare();
		
		// One UploadObserver is created per page and re-registered on each onPrepare.
		if(uploadObserver == null){
			uploadObserver = new UploadObserver();
		}
		UserActionManager.getInstance().setActionListener(uploadObserver);
	}
	
	class UploadObserver implements UserActionManager.ActionListener2{
		@Override
		public void onBlockChanged(int result, int userId, byte type) {
			if(callback != null){
				callback.onBlockChanged(result, userId, type);
			}
		}

		@Override
		public void onRelationChanged(int result, int userId, byte type) {
			if(callback != null){
				callback.onRelationChanged(result, userId, type);
			}
		}

		/**
		 * The loading dialog is closed before forwarding, whatever the result, so a subclass never
		 * sees it still open.
		 */
		@Override
		public void onPhotoAdded(int result, boolean isHead, String photoId) {
			dismissLoadingDialog();
			if(callback != null){
				callback.onPhotoAdded(result, isHead, photoId);
			}
		}
		
		@Override
		public void onPhotoDeleted(int result, int photoId) {
			if(callback != null){
				callback.onPhotoDeleted(result, photoId);
			}
		}

		@Override
		public void onRankPhotoUpdated(int result, String photoid, String rankNumber) {
			if(callback != null){
				callback.onRankPhotoUpdated(result, photoid, rankNumber);
			}
		}

		@Override
		public void onProfileUpdated(int result) {
			if(callback != null){
				callback.onProfileUpdated(result);
			}
		}

		@Override
		public void onGiftSent(int result) {
			if(callback != null){
				callback.onGiftSent(result);
			}
		}

		@Override
		public void onPhotoUploaded(String smallPath, String bigPath) {
			if(callback != null){
				callback.onPhotoUploaded(smallPath, bigPath);
			}
		}
		
	}
	
	public void openLocalAlbum() 
	{
		// The local album page answers with request code 2338 and the chosen file in the "path"
		// extra.
		AlbumManager.getInstance().clearCatalogs();
		ResponseModels.JumpUiInfo jump = new ResponseModels.JumpUiInfo();
		jump.page_id = "photolist_local";
		HashMap<String, String> args = new HashMap<String, String>();
		args.put("request_code", "2338");
		jump.arguments = args;
		PageNavigator.openPage(jump);
	}

	public void openCameraCapture() 
	{
		// The camera is told to write to tempPhotoPath; its answer comes back as 2321.
		Intent it = IntentUtils.getCameraIntent(tempPhotoPath);
		startActivityForResult(it, 2321);
	}
	
	public void handleResult(int requestCode, int resultCode, Intent data)
	{
		// Only RESULT_OK is handled, and only for 2338, 2321 and 2356; a cancelled pick or capture
		// leaves everything as it was. The display size bounds each compressed copy.
		if (resultCode == Activity.RESULT_OK) 
		{
			int nWidth = getWindowManager().getDefaultDisplay().getWidth();
			int nHeight = getWindowManager().getDefaultDisplay().getHeight();
			
			// 2338: picked from the local album page
			if (requestCode == 2338)
			{
				String srcPath = data.getStringExtra("path");
				File file = new File(srcPath);
				if(!file.exists()){
					Toast.makeText(this, R.string.file_not_found, Toast.LENGTH_SHORT).show();
					return;
				}
				// The copy is named by a short timestamp because onGuestInviteAction later parses
				// the file name as an integer.
				String destPath = CacheDirManager.getFilePath(CacheDirManager.TYPE_IMG, ""+AppUtils.getShortTimestamp());
				AppUtils.compressFileToFile(srcPath, destPath, nWidth, nHeight);
				fromCamera = false;
				
				if(shouldCrop())
				{
					openCrop(destPath,requestCode);
				}
				else
				{
					onGuestInviteAction(destPath);
				}
			// 2321: taken with the camera
			} else if (requestCode == 2321){
				Bitmap photo = null;
				try{
					// The photo is looked for in the temp file first, then at the path of the
					// returned URI, then in the "data" extra; only the temp-file case deletes its
					// source.
					File file = new File(tempPhotoPath);
					if(file.exists()){
						photo = AppUtils.loadBitmap(file.getAbsolutePath());
					}
				
					if (photo == null) 
					{    
						Uri imgUri = null;
						if (data != null) 
				        {  
				            imgUri = data.getData();  
				        }  
		
				        if (imgUri != null) 
				        {
				            photo = BitmapFactory.decodeFile(imgUri.getPath());
				        }  
				        if (photo == null) 
				        {    
				            Bundle bundle = data.getExtras();
				            if (bundle != null) 
				            {    
				                photo = (Bitmap) bundle.get("data");  
				            } 
				        }
				        if(photo == null){
				        	Toast.makeText(this, R.string.file_not_found, Toast.LENGTH_SHORT).show();
				        	return;
				        }
					}else{
						file.delete();
					}
					fromCamera = true;
					String destPath = CacheDirManager.getFilePath(CacheDirManager.TYPE_IMG, ""+AppUtils.getShortTimestamp());
					AppUtils.saveBitmapCompressed(photo, destPath,nWidth, nHeight);
					
					if(shouldCrop())
					{
						openCrop(destPath,requestCode);
					}
					else
					{
						onGuestInviteAction(destPath);
					}
				}catch(Exception e){
					e.printStackTrace();
					Toast.makeText(this, R.string.file_not_found, Toast.LENGTH_SHORT).show();
					
				}
			// 2356: returned from the crop page
			} else if (requestCode == 2356) {
				// The crop page returns the cropped file in the "crop_path" extra.
				String sendPath = data.getStringExtra("crop_path");
				
				File file = new File(sendPath);
				if(!file.exists()){
					Toast.makeText(this, R.string.file_not_found, Toast.LENGTH_SHORT).show();
					return;
				}
				onGuestInviteAction(sendPath);
			}
		}
	}
	
	private void onGuestInviteAction(String sendPath){
		// For a file named 12345.jpg this gives "12345", and smallId "12346" names the small copy;
		// the name must have a dot and a numeric stem, else substring or parseInt throws.
		String strrid = sendPath.substring(sendPath.lastIndexOf(File.separator)+1, sendPath.length());
		strrid = strrid.substring(0, strrid.lastIndexOf("."));
		int sId = Integer.parseInt(strrid) + 1;
		String smallId = ""+ sId;
		AppUtils.compressImage(strrid, smallId);
		String smallPath = CacheDirManager.getFilePath(CacheDirManager.TYPE_IMG, smallId);
		
		uploadPhoto(sendPath,smallPath);
	}
	
	public void uploadPhoto(String largeImagePath, String smallImagePath){
		
		// The watermark is the userinfo_uplusid text, a space and the own user id, and fromCamera
		// tells addWatermark which source the image came from.
		LogicFileUtilsImpl.getInstance().addWatermark(largeImagePath, getString(R.string.userinfo_uplusid)+" "+MoplusApp.getMyUserId(), fromCamera);
		
		boolean ret = UserActionManager.getInstance().addPhoto(largeImagePath, smallImagePath, isHead);
		
		// Any earlier loading dialog is closed first; a new one is shown only when addPhoto
		// returns true, and stays until onPhotoAdded.
		dismissLoadingDialog();
		
		if(ret){
			loadingDialog = showMessageDialog(this,
					getResources().getString(R.string.imageuploadtitle), R.string.imageuploadcontent, false,
								true);
		}
	}

	protected String getImagePath(Uri uri) {
		// 从Uri中获取路径
		String imagePath;
		// file URIs give their path directly; any other scheme is queried for the "_data" column
		// of the first row, and the cursor is closed even if reading fails.
		if (uri.getScheme().equalsIgnoreCase("file")) {
			imagePath = uri.getPath();
		} else {
			String[] proj = { "_data" };
			Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
			try {
				cursor.moveToFirst();
				int columnIndex = cursor.getColumnIndex(proj[0]);
				imagePath = cursor.getString(columnIndex);
			} finally {
				cursor.close();
			}
		}
		return imagePath;
	}
	
	/**
	 * 打开截图页面
	 * @param path
	 * @param type
	 */
	public void openCrop(String path, int type){ 
		// type carries the source's request code, 2338 or 2321, to the crop page, whose answer
		// returns as 2356.
		ResponseModels.JumpUiInfo jump = new ResponseModels.JumpUiInfo();
		jump.page_id = "photo_crop";
		HashMap<String, String> args = new HashMap<String, String>();
		args.put("type", type+"");
		args.put("path", path);
		args.put("request_code", "2356");
		jump.arguments = args;
		PageNavigator.openPage(jump);
	}
	
	class PhotoChooseListener implements DialogCallback{
		@Override
		public void builderYesNoDialogObs(int nResult, int nBundID) {
			
		}
		
		@Override
		public void builderChooseDialogObs(int nResult, int nChooseItem, int nBundID) {
			// Acts only for bund id 0 with nResult 1; item 0 goes to the camera and any other item
			// to the album, both reusing the isHead saved by showChooseDialog.
			if(nBundID == 0 && nResult == 1){
				if(nChooseItem == 0) {
					takePhotoFromCamera(isHead);
				}else
				{
					chooseFromAlbum(isHead);
				}
			}
		}
	}

	// Hooks of the older page base that the space pages fill in: the layout is set before
	// onPreCreate's work, reloads reset the views, and loading starts on each resume.
	protected HashMap<String, String> statParams = new HashMap<String, String>();
	/**
	 * An empty AnimationDrawable, created once per page and handed out by getSkinEffect.
	 */
	private AnimationDrawable skinEffect = new AnimationDrawable();

	@Override
	protected void onPreCreate() {
		// The base setup runs first, then the three hooks in this order; a subclass that overrides
		// onPreCreate without calling super skips all three.
		super.onPreCreate();
		initContentView();
		applySkin();
		fillStatParams();
	}

	@Override
	protected void handleNewIntent(Intent intent) {
		super.handleNewIntent(intent);
		onIntentReset(intent);
	}

	@Override
	protected void onAfterResume() {
		super.onAfterResume();
		startLoading();
	}

	@Override
	protected void onBeforePause() {
		super.onBeforePause();
		onScreenPause();
	}

	@Override
	protected void onAfterStop() {
		super.onAfterStop();
		onScreenStop();
	}

	protected void initContentView() {
	}

	protected void applySkin() {
	}

	protected void fillStatParams() {
	}

	protected void onIntentReset(Intent intent) {
	}

	protected void startLoading() {
	}

	protected void onScreenPause() {
	}

	protected void onScreenStop() {
	}

	protected void scrollToTop() {
	}

	protected void reloadImages() {
	}

	public void onImageLoaded(String url, Bitmap bitmap, ImageView imageView) {
	}

	/** The theme's running background effect. */
	protected AnimationDrawable getSkinEffect() {
		return skinEffect;
	}

	/** Shows the title bar button with the given id, with its icon or its text. */
	protected ImageButton createTitleButton(int iconRes, int textRes, int id) {
		// A zero resource id leaves that part untouched; the text goes into the content
		// description, not into visible text.
		ImageButton button = (ImageButton) findViewById(id);
		if (iconRes != 0)
			button.setImageResource(iconRes);
		if (textRes != 0)
			button.setContentDescription(getString(textRes));
		button.setVisibility(View.VISIBLE);
		return button;
	}

	/** Sets icon and text of a menu item and its visibility; returns the icon view. */
	public View getView(int iconId, int contentId, View itemView, int visible) {
		// Only the visibility is applied; iconId and contentId are not used, and the same view is
		// returned.
		itemView.setVisibility(visible);
		return itemView;
	}

	/** Redraws the images with the given id in the list's rows, or the default where they have none. */
	protected void refreshImages(AbsListView list, int imageId, int defaultRes) {
		if (list == null)
			return;
		// Only the rows currently attached to the list are visited; a row without a view of that
		// id is skipped.
		for (int i = 0; i < list.getChildCount(); i++) {
			ImageView image = (ImageView) list.getChildAt(i).findViewById(imageId);
			if (image == null)
				continue;
			if (image.getDrawable() == null && defaultRes != 0)
				image.setImageResource(defaultRes);
			image.invalidate();
		}
	}

	/** Tells a blocked account that it can't act, and offers nothing else. */
	protected Dialog createBlockedDialog() {
		// The OK button has no listener and just closes the dialog; the dialog is returned
		// unshown, for the caller to show.
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setTitle(R.string.hint);
		builder.setMessage(R.string.device_blocked_str);
		builder.setPositiveButton(R.string.ok, null);
		return builder.create();
	}

	protected void showShareDialog(String title, int userId, String photoId, String content, String url) {
		// The user id is sent as text and the photo id goes into the share's avatar field.
		ShareContent share = new ShareContent();
		share.setTitle(title);
		share.setId("" + userId);
		share.setAvatorurl(photoId);
		share.setContent(content);
		share.setShareUrl(url);
		ShareHelper.getInstance().new ShareChooser(share).showChooser(this);
	}
}
