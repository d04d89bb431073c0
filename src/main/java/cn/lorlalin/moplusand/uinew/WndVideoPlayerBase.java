/*
 * Base activity that plays a video into a SurfaceHolder with one reusable MediaPlayer.
 * preparePlayer creates and wires the player on first use and resets it afterwards. playVideoSync
 * then sets the source, preferring a cached copy, and starts playback. SoundPlayer2's loop sound
 * is paused when playVideo starts and resumed on completion, error or pause. The protected playing
 * flag tracks whether playback was started, and subclasses use releasePlayer to free the player
 * and override the callbacks to update their UI.
 */
package cn.lorlalin.moplusand.uinew;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.PowerManager;
import android.view.SurfaceHolder;

import cn.lorlalin.moplusand.constants.DebugLog;
import cn.lorlalin.moplusand.logic.CacheDirManager;
import cn.lorlalin.moplusand.logic.SoundPlayer2;

import java.io.IOException;

public class WndVideoPlayerBase extends WndBaseActivity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {
	/**
	 * Null before the first preparePlayer and after releasePlayer; otherwise one instance is
	 * reused for each play.
	 */
	private MediaPlayer mediaPlayer;
	protected boolean playing = false;
	
	protected void releasePlayer() {
        // Stops only a playing player before release, then drops the reference so the next
        // preparePlayer builds a fresh instance.
        if (mediaPlayer != null) {
        	if(mediaPlayer.isPlaying()) {
        		mediaPlayer.stop();
        	}
            mediaPlayer.release();
            mediaPlayer = null;
        }
        playing = false;
    }
	
	protected void preparePlayer() {
		// The first call creates the player and attaches this activity as prepared, completion and
		// error listener; later calls reset it to idle so a new data source can be set.
		if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            // Keeps the CPU awake during playback; this needs the WAKE_LOCK permission.
            mediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
		    mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
		    mediaPlayer.setOnErrorListener(this);
		    mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
		        public void onBufferingUpdate(MediaPlayer mp, int percent) {
		        }
		    });
        } else mediaPlayer.reset();
	}
	
	/**
	 * 播放视频
	 * @param vPath：数据来源
	 * @param videoPlayHolder：显示面板
	 */
	protected void playVideo(String vPath, SurfaceHolder videoPlayHolder) {
		// The loop sound stays paused until onCompletion or onError resumes it.
		SoundPlayer2.pauseLoopPlay();
		playVideoSync(vPath, videoPlayHolder, false);
	}
	
	/**
	 * 播放视频，根据用户需要决定是否同步或异步播放
	 * @param vPath
	 * @param videoPlayHolder
	 * @param isASync
	 */
	protected void playVideoSync(String vPath, SurfaceHolder videoPlayHolder, boolean isASync) {
		try {
            preparePlayer();
            // A cached file stored under the vPath key takes priority; otherwise vPath itself is
            // handed to the player.
            if (CacheDirManager.hasCacheFile(CacheDirManager.TYPE_VIDEO, vPath)) {
				mediaPlayer.setDataSource(CacheDirManager.getFilePath(CacheDirManager.TYPE_VIDEO, vPath));
			} else {
				mediaPlayer.setDataSource(vPath);
			}
			mediaPlayer.setDisplay(videoPlayHolder);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setScreenOnWhilePlaying(true);
			// playVideo always passes false, so the blocking prepare runs before start.
			if (isASync) {
				mediaPlayer.prepareAsync();
			} else {
				 mediaPlayer.prepare();
			}
			mediaPlayer.start();
			playing = true;
		} catch (IOException e) {
			e.printStackTrace();
			// An I/O failure is routed through onCompletion so the loop sound resumes and
			// subclasses reset their UI.
			onCompletion(mediaPlayer);
		}
	}
	
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		playing = false;
		DebugLog.log("wndvideoplayerbase onerror="+what);
		SoundPlayer2.resumeLoopPlay();
		// Returning false makes MediaPlayer also call onCompletion after this error.
		return false;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		playing = false;
		SoundPlayer2.resumeLoopPlay();
	}
	
	@Override
	public void onPrepared(MediaPlayer mp) {
		DebugLog.log("wndvideoplayerbase onPrepared");
	}
	
	@Override
	protected void onAfterResume() {
		super.onAfterResume();
	}
	@Override
	protected void onBeforePause() {
		super.onBeforePause();
		// Leaving the screen while a video plays brings the loop sound back.
		if(playing) {
			SoundPlayer2.resumeLoopPlay();
		}
	}

}
