/*
 * Lists photo album folders from the AlbumManager singleton in a grid and returns a chosen image
 * path to the screen that opened it. On resume it shows the cached folders; if none are cached, it
 * shows a spinner and asks the manager to load them, and the CatalogListener set in onPrepare
 * hides the spinner and reloads when the load finishes. Tapping a folder opens WndAlbumImage with
 * that folder's image paths. When that screen returns OK, the path is passed back and this screen
 * finishes. Pausing clears the manager's pending work and bitmap cache.
 */
package cn.lorlalin.moplusand.uinew;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.lorlalin.moplusand.logic.AlbumManager;
import cn.lorlalin.moplusand.uinew.adapter.AlbumCatalogAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 相册目录 控制器
 */
public class WndAlbumCatalog extends WndBaseActivity
{
	/** 显示图片的网格控件 */
	private GridView catalogGrid;
	/** 进度 */
	private ProgressBar progressBar;
	/** 显示图片的路径的map */
	private HashMap<String, ArrayList<String>> catalogImages = null;
	/** 相册文件名集合 */
	private List<String> catalogNames = null;
	/** 相簿为空时的文字 */
	private TextView emptyHintText;
	/** 相簿目录Adapter */
	private AlbumCatalogAdapter catalogAdapter;
	private final int fixedMode = 1;
	/** 系统相册加载Listener */
	private AlbumManager.AlbumListener albumLoadListener;

	@Override
	public void onPrepare() {
		super.onPrepare();
		// One listener instance is reused across repeated onPrepare calls.
		if (albumLoadListener == null)
			albumLoadListener = new CatalogListener();
		AlbumManager.getInstance().setListener(albumLoadListener);
	}

	@Override
	public void onFinish()
	{
		super.onFinish();
		// The field is set to null before it is passed, so the manager's listener is cleared
		// rather than set again.
		albumLoadListener = null;
		AlbumManager.getInstance().setListener(albumLoadListener);
	}

	@Override
	protected void onPreCreate()
	{
		super.onPreCreate();

		setContentView(R.layout.album_catalog);

		setTitleResWithClick(R.string.userinfo_img, null);
		ImageButton leftButton = setTitleButton(R.drawable.title_back_bg, View.VISIBLE, R.id.LeftButton);
		View rightButton = findViewById(R.id.RightButton);
		rightButton.setVisibility(View.GONE);
		emptyHintText = (TextView) findViewById(R.id.txt_no_photo);
		leftButton.setOnClickListener(new View.OnClickListener()
		{	
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		progressBar.setVisibility(View.GONE);

		catalogGrid = (GridView) findViewById(R.id.grid_album_catalog);
		catalogGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		catalogGrid.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			/**
			 * 相簿目录选择监听
			 */
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Taps are ignored until folder names exist; the position is used directly as an
				// index into catalogNames.
				if (catalogNames == null || catalogNames.size() <= 0)
					return;

				final String curCatalog = catalogNames.get(position);
				// If the map has no entry for the name, null is passed as the image list.
				ArrayList<String> listImage = catalogImages.get(curCatalog);
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("catalog", curCatalog);
				bundle.putStringArrayList("listImage", listImage);
				intent.putExtras(bundle);
				intent.setClass(WndAlbumCatalog.this, WndAlbumImage.class);
				// Request code 1 is the one onActivityResult handles.
				startActivityForResult(intent, 1);
			}
		});

		catalogAdapter = new AlbumCatalogAdapter();
		catalogGrid.setAdapter(catalogAdapter);
	}
	@Override
	protected void onAfterResume()
	{
		super.onAfterResume();	
		// Cached folders, if any, are shown at once; a request is made only when the cache yields
		// no folders.
		if (!loadCatalogs())
		{
			progressBar.setVisibility(View.VISIBLE);
			AlbumManager.getInstance().requestCatalogs();
		}
	}
	
	@Override
	protected void onBeforePause()
	{
		super.onBeforePause();
		AlbumManager.getInstance().clearPending();
		AlbumManager.getInstance().clearBitmapCache();
	}

	/**
	 * 得到相机文件夹的名字和文件夹下面的照片名称的List
	 */
	private boolean loadCatalogs()
	{	
		boolean isSuc=false;
		catalogImages = AlbumManager.getInstance().getCatalogMap();
		catalogNames = AlbumManager.getInstance().getCatalogList();
		// Success depends only on the map being non-empty. The adapter receives both collections
		// and is refreshed even when they are null or empty.
		if(catalogImages!=null&&catalogImages.size()>0)isSuc = true;
		catalogAdapter.setCatalogNames(catalogNames);
		catalogAdapter.setCatalogImages(catalogImages);
		catalogAdapter.notifyDataSetChanged();
		return isSuc;
	}


	/** 从相簿图片选择返回的路径 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled image pick leaves this screen open so another folder can be chosen.
		if (resultCode != RESULT_OK)
			return;

		switch (requestCode)
		{
			case 1:
				{
					// The path from WndAlbumImage is forwarded unchanged under the same "path"
					// key.
					String fullPath = data.getStringExtra("path");
					Intent intent = new Intent();
					intent.putExtra("path", fullPath);
					setResult(RESULT_OK, intent);
					finish();
				}
				break;
		}
	}

	class CatalogListener implements AlbumManager.AlbumListener {
		@Override
		public void onCatalogsLoaded(int result) {
			progressBar.setVisibility(View.GONE);
			if (loadCatalogs()) {
				emptyHintText.setVisibility(View.GONE);
			} else {
				emptyHintText.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onDisplayed() {

		}
	}
}
