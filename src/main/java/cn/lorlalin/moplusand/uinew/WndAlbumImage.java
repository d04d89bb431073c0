/*
 * Shows one folder's images in a grid from the paths in the "listImage" extra and finishes with
 * RESULT_OK and the tapped image path in "path".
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

import cn.lorlalin.moplusand.logic.AlbumManager;
import cn.lorlalin.moplusand.uinew.adapter.AlbumImageAdapter;

import java.util.ArrayList;

public class WndAlbumImage extends WndBaseActivity
{
	/** 显示图片的网格控件 */
	private GridView imageGrid;
	/** 显示图片的路径的list */
	private ArrayList<String> imagePaths = null;
	/** 进度 */
	private ProgressBar progressBar;
	/** 图片Adapter */
	private AlbumImageAdapter imageAdapter;
	
	@Override
	protected void onPreCreate()
	{
		super.onPreCreate();
		setContentView(R.layout.album_image);
		
		setTitleResWithClick(R.string.more, null);
		ImageButton leftButton = setTitleButton(R.drawable.title_back_bg, View.VISIBLE, R.id.LeftButton);
		View rightButton = findViewById(R.id.RightButton);
		rightButton.setVisibility(View.GONE);
		leftButton.setOnClickListener(new View.OnClickListener()
		{	
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		Bundle bundle = this.getIntent().getExtras();
		// Without extras, finish is requested but setup continues; imagePaths stays null, so the
		// grid gets no paths and taps are ignored.
		if (bundle == null)
			finish();
		else
			imagePaths = bundle.getStringArrayList("listImage");

		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		progressBar.setVisibility(View.GONE);

		imageGrid = (GridView) findViewById(R.id.grid_album_image);
		imageGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				if (imagePaths == null || position >= imagePaths.size())
					return;
				// The second setResult below replaces this one, so the caller receives the intent
				// that carries the path.
				setResult(RESULT_OK);
				final String fullPath = imagePaths.get(position);

				Intent intent = new Intent();
				intent.putExtra("path", fullPath);
				setResult(RESULT_OK, intent);
				finish();
			}	
		});
		
		imageAdapter = new AlbumImageAdapter();
		imageGrid.setAdapter(imageAdapter);
	}

    @Override
    protected void onAfterResume() {
        super.onAfterResume();
		// The adapter is given the paths again on every resume.
		imageAdapter.setImagePaths(imagePaths);
        imageAdapter.notifyDataSetChanged();
    }

    @Override
	protected void onBeforePause(){
		super.onBeforePause();
		// Clears the manager's pending work and bitmap cache on pause, as the folder screen does.
		AlbumManager.getInstance().clearPending();
		AlbumManager.getInstance().clearBitmapCache();
	}
}
