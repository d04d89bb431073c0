/*
 * Chat photo viewer built on WndMultiMediaBase. It hides the menu, event and highlight views and
 * turns the right title button into a save button. A click on that button copies the current
 * image's cached file into the public camera folder and adds it to the media store. The other
 * lifecycle overrides only call super.
 */
package cn.lorlalin.moplusand.uinew;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.lorlalin.moplusand.logic.CacheDirManager;
import cn.lorlalin.moplusand.image.FileSizeFormat;

import java.io.File;

public class WndChatPhotos extends WndMultiMediaBase {

	@Override
	protected void onPreCreate() {
		super.onPreCreate();
	}

	@Override
	protected void onAfterResume() {
		super.onAfterResume();
	}

	@Override
	public void onPrepare() {
		super.onPrepare();	
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

	@Override
	protected void onAfterStop() {
		super.onAfterStop();
	}

	@Override
	protected void onBeforePause() {
		super.onBeforePause();
	}

	@Override
	protected void initTitleAndMenu() {
		// The right button is kept as moreButton, and its clicks reach onMoreButtonClick.
		moreButton = setTitleButton(R.drawable.title_saveimage_bg, View.VISIBLE, R.id.RightButton);
		
		setTitleResWithClick(R.string.photo_hint_text, null);

		LinearLayout ll = (LinearLayout) findViewById(R.id.photoshow_menu);
		ll.setVisibility(View.INVISIBLE);

		TextView event = (TextView) findViewById(R.id.chatroom_master_subject_event);
		event.setVisibility(View.GONE);

		ImageView image = (ImageView) findViewById(R.id.wonderfulimage);
		image.setVisibility(View.GONE);
	}

	// Copies the current photo into the camera folder and registers it in the media store
	@Override
	void onMoreButtonClick() {
		try
		{
			// The image is looked up in the image cache by the resource url of the item at
			// currentIndex.
			String nResourceId = this.mediaAdapter.mediaList.get(currentIndex).getResUrl();
			String filePath = CacheDirManager.getFilePath(CacheDirManager.TYPE_IMG, "" + nResourceId);
			
			long dateTaken = System.currentTimeMillis();
			// The file is named after the current time in milliseconds, e.g. "<millis>.jpg", so
			// saves made at different moments get different names.
			String name = dateTaken + ".jpg";
			String destPath = Environment.getExternalStorageDirectory() + "/DCIM/Camera/" + name;
			FileSizeFormat.copyFile(new File(filePath), new File(destPath), true);
			ContentResolver cr = this.getContentResolver();
			ContentValues values = new ContentValues(7);
			values.put(MediaStore.Images.Media.TITLE, name);
			values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
			values.put(MediaStore.Images.Media.DATE_TAKEN, dateTaken);

			values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

			// DATA points the new media store entry at the copied file.
			values.put(MediaStore.Images.Media.DATA, destPath);

			Uri uri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

			// The toast shows the path resolved back from the inserted uri; any failure in copying
			// or inserting is only printed.
			String path = getImagePath(uri);
			Toast.makeText(
					this,
					String.format(getString(R.string.photo_sava_to),
							path), Toast.LENGTH_SHORT).show();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	protected void updateCurrentItemInfo() {
	}
}
