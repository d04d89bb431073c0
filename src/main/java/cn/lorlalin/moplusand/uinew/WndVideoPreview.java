/*
 * Plays the video named by the "v_id" extra once DownloadManager has a complete cached copy of it.
 * On each resume, prepareVideo checks the cache: while the file is missing or still downloading it
 * shows a progress bar, and once it is complete it records localPath, shows size and length and
 * sets pendingPlay. Playback starts from surfaceCreated, from the play button or from the
 * download-finished callback when the surface already exists. The displayed time counts down from
 * the "v_time" extra once per second through updateTimerTask, and stopPlayback shows the play
 * button again.
 */
package cn.lorlalin.moplusand.uinew;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.lorlalin.moplusand.image.FileSizeFormat;
import cn.lorlalin.moplusand.image.StringUtil;
import cn.lorlalin.moplusand.logic.CacheDirManager;
import cn.lorlalin.moplusand.logic.DownloadManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 用于预览视频
 *
 */
public class WndVideoPreview extends WndVideoPlayerBase {
	private SurfaceView playView;
	private SurfaceHolder playHolder;
	private Chronometer recordedTimer;
	private ImageView playButton;
	
	private TextView sizeText;
	private TextView lengthText;

	private LinearLayout downloadView;
	private ProgressBar downloadProgress;
	private TextView downloadPercentText;
	private DownloadManager.DownloadListener2 downloadListener;
	
	/**
	 * remainingSeconds counts down from totalSeconds, which is 0 when no "v_time" extra is given.
	 */
	private int remainingSeconds = 0;
	private int totalSeconds = 0;
	Handler handler = new Handler();
	private String videoId = null;
	/**
	 * surfaceReady is set once the surface exists, and pendingPlay is set by prepareVideo only
	 * when the cached file is complete. Together they decide whether playback starts now or waits
	 * for surfaceCreated.
	 */
	private boolean surfaceReady = false;
	private boolean pendingPlay = false;
	/**
	 * Stays empty until prepareVideo finds a finished cached file.
	 */
	private String localPath = "";
	
	@Override
	protected void onPreCreate() {
		super.onPreCreate();
		initWindow(Window.FEATURE_NO_TITLE, R.layout.uivideo_recorder_preview);
		setTitleResWithClick(R.string.video, (View.OnClickListener) null);
		setTitleButton(R.drawable.title_back_bg, View.VISIBLE, R.id.LeftButton).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setTitleButton(R.drawable.title_back_bg, View.INVISIBLE, R.id.RightButton);
		Bundle bundle = getIntent().getExtras();
		if(bundle == null) {
			finish();
			return;
		}
		videoId = bundle.getString("v_id");
		if(videoId == null || videoId.equals("")){
			finish();
		} else {
			if(bundle.containsKey("v_time")){
				totalSeconds = Integer.parseInt(bundle.getString("v_time"));
			}
			downloadView = (LinearLayout) findViewById(R.id.video_download_view);
			downloadProgress = (ProgressBar) findViewById(R.id.video_download_pb);
			downloadPercentText = (TextView) findViewById(R.id.video_download_percent_tv);
			
			recordedTimer = (Chronometer) findViewById(R.id.video_recorder_recorded_time);
			recordedTimer.setText(StringUtil.formatDuration(totalSeconds));
			// A zero duration hides the timer, since there is nothing to count down.
			if(totalSeconds == 0) {
				recordedTimer.setVisibility(View.GONE);
			} else {
				recordedTimer.setVisibility(View.VISIBLE);
			}
			
			sizeText = (TextView) findViewById(R.id.video_recorder_size);
			lengthText = (TextView) findViewById(R.id.video_recorder_length);
			
			playView = (SurfaceView) findViewById(R.id.video_recorder_play_view);
			playHolder = playView.getHolder();
			playHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			playHolder.addCallback(new SurfaceHolder.Callback() {
				
				@Override
				public void surfaceDestroyed(SurfaceHolder holder) {
					// The player renders into this surface, so it is freed when the surface goes
					// away.
					releasePlayer();
				}
				
				@Override
				public void surfaceCreated(SurfaceHolder holder) {
					surfaceReady = true;
					// Auto-plays a video that was already fully cached when the surface appeared,
					// resetting the countdown to the full length first.
					if(pendingPlay) {
						remainingSeconds = totalSeconds;
						playButton.setVisibility(View.GONE);
						recordedTimer.setText(StringUtil.formatDuration(totalSeconds));
						handler.postDelayed(updateTimerTask, 1000);
						playVideo(localPath, playHolder);
					}
				}
				
				@Override
				public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
				}
			});
			playHolder.setKeepScreenOn(true);
			findViewById(R.id.RightButton).setVisibility(View.GONE);

			playButton = (ImageView) findViewById(R.id.iv_btn);
			playButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Manual start: hides the button, restarts the countdown and plays localPath.
					playButton.setVisibility(View.GONE);
					remainingSeconds = totalSeconds;
					recordedTimer.setText(StringUtil.formatDuration(totalSeconds));
					handler.postDelayed(updateTimerTask, 1000);
					playVideo(localPath, playHolder);
				}
			});
		}
	}
	
	
	@Override
	protected void onAfterResume() {
		super.onAfterResume();
		// Each resume re-checks the cache and the download state, because onBeforePause freed the
		// player.
		prepareVideo();
	}

	@Override
	protected void onBeforePause() {
		super.onBeforePause();
		// Freeing the player and removing the tick task means no countdown updates are posted
		// while the screen is paused.
		releasePlayer();
		handler.removeCallbacks(updateTimerTask);
	}
	
	// shows size and duration of the local video file
	private void showFileInfo(){
		File f = new File(localPath);
		// The size label stays hidden unless the file exists and can be read.
		sizeText.setVisibility(View.GONE);
		if(f.exists()){
			try {
				FileInputStream fis = new FileInputStream(f);
				// The size shown is the stream's available byte count, held in an int.
				int s = fis.available();
				fis.close();
				sizeText.setVisibility(View.VISIBLE);
				sizeText.setText(FileSizeFormat.formatSize(s));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if(totalSeconds==0) {
			lengthText.setVisibility(View.GONE);
		} else {
			lengthText.setVisibility(View.VISIBLE);
			lengthText.setText(StringUtil.formatDuration(totalSeconds));
		}
    }

	private void updateDownloadProgress(int progress) {
		downloadProgress.setProgress(progress);
		downloadPercentText.setText(progress+"%");
	}
	
	private void prepareVideo() {
		// Reset on every call so a stale flag cannot trigger playback of an unfinished file.
		pendingPlay = false;
		if (CacheDirManager.hasCacheFile(CacheDirManager.TYPE_VIDEO, videoId)) {
			// A cache file that is still being downloaded counts as not ready: progress is shown
			// and pendingPlay stays false.
			if(DownloadManager.getInstance().isDownloading(videoId)){
				downloadView.setVisibility(View.VISIBLE);
				updateDownloadProgress(DownloadManager.getInstance().getProgress(videoId));
			} else {
				downloadView.setVisibility(View.GONE);
				localPath = CacheDirManager.getFilePath(CacheDirManager.TYPE_VIDEO, videoId);
				downloadView.setVisibility(View.GONE);
				showFileInfo();
				pendingPlay = true;
			}
			// startDownload is requested in every branch, including when the file is already
			// complete.
			DownloadManager.getInstance().startDownload(videoId);
		} else {
			downloadView.setVisibility(View.VISIBLE);
			updateDownloadProgress(DownloadManager.getInstance().getProgress(videoId));
			DownloadManager.getInstance().startDownload(videoId);
		}
	}
	
	// starts playback once the surface is ready
	private void startPlayback() {
		// Without a surface nothing happens here; surfaceCreated plays later because pendingPlay
		// is set. Existing ticks are removed first so the countdown advances only once per second.
		if(surfaceReady) {
			remainingSeconds = totalSeconds;
			playButton.setVisibility(View.GONE);
			recordedTimer.setText(StringUtil.formatDuration(totalSeconds));
			handler.removeCallbacks(updateTimerTask);
			handler.postDelayed(updateTimerTask, 1000);
			playVideo(localPath, playHolder);
		}
	}

	// stops the countdown and shows the play button again
	private void stopPlayback() {
		handler.removeCallbacks(updateTimerTask);
		// Shows zero seconds after an error or completion.
		recordedTimer.setText(StringUtil.formatDuration(0));
		playButton.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onPrepare() {
		super.onPrepare();
		// The listener is created once and reused across onPrepare calls; onFinish clears it and
		// passes null to DownloadManager.
		if (downloadListener == null) {
			downloadListener = new DownloadCallback();
		}
		DownloadManager.getInstance().setListener(downloadListener);
	}
	
	@Override
	public void onFinish() {
		super.onFinish();
		downloadListener = null;
		DownloadManager.getInstance().setListener(downloadListener);
	}
	
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// super clears playing and resumes the loop sound, and stopPlayback resets the timer and
		// button. Returning false also triggers onCompletion, which calls stopPlayback again.
		super.onError(mp, what, extra);
		stopPlayback();
		return false;
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		super.onCompletion(mp);
		stopPlayback();
	}
	
	private class DownloadCallback implements DownloadManager.DownloadListener2 {
		@Override
		public void onDownloadFinished(int errorCode, String downloadIndex) {
			// Re-evaluates the cache after any finished download, whatever its errorCode or index.
			// Playback starts only if the file is now complete and the surface is ready.
			prepareVideo();
			if(pendingPlay) {
				startPlayback();
			}
		}	
		
		@Override
		public void onDownloadProgress(int progress, String downloadIndex) {
			// Updates the bar with every progress report, regardless of downloadIndex.
			updateDownloadProgress(progress);
		}
		
		@Override
		public void onDownloadPlayable(String downloadIndex, String message) {
			// Acts only for this video's index and a non-null message: it frees the player, resets
			// the UI and shows the message.
			if(videoId.equals(downloadIndex) && message != null && !videoId.equals("")) {
				releasePlayer();
				stopPlayback();
				showToast(message);
			}
		}
	}
	
	private Runnable updateTimerTask = new Runnable() {
		public void run() {
			// Decrements down to 0 and then holds there, re-posting itself each second until
			// removed. For example, 3 seconds shows 2, 1, 0, 0 and so on.
			if (remainingSeconds>0) {
				remainingSeconds--;
			}
			handler.postDelayed(updateTimerTask, 1000);
			recordedTimer.setText(StringUtil.formatDuration(remainingSeconds));
		}
	};

}
