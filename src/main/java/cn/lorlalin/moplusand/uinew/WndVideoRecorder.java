/*
 * Records a short video into the camera surface, counts down the time left and then switches to a
 * review layout with a thumbnail, file size and recorded length. The recorded file can be played
 * on a second surface, and the file and thumbnail paths are returned to the caller through the
 * result intent. Three flags share the screen state: isRecording while a take runs, isReviewing
 * from stopRecording until restore, and isPlayRequested once playback is asked for. Recording ends
 * in stopRecording, which is reached from the control button, the recorder's finish callback or
 * the camera surface being destroyed. Confirmation dialogs guard discarding a take and leaving
 * while in review.
 */
package cn.lorlalin.moplusand.uinew;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.lorlalin.moplusand.common.entity.UserInfo;
import cn.lorlalin.moplusand.image.FileSizeFormat;
import cn.lorlalin.moplusand.image.StringUtil;
import cn.lorlalin.moplusand.logic.AppLogicManager;
import cn.lorlalin.moplusand.logic.AudioRecorderBase;
import cn.lorlalin.moplusand.logic.CacheDirManager;
import cn.lorlalin.moplusand.logic.ImageLoader;
import cn.lorlalin.moplusand.logic.VideoRecordManager;
import cn.lorlalin.moplusand.uinew.widget.CustomDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Method;

public class WndVideoRecorder  extends WndVideoPlayerBase implements SurfaceHolder.Callback {

	/**
	 * Recorder listener handed to startRecord. onRecordFinished hands over to stopRecording, the
	 * same path the control button uses to end a recording.
	 */
	class RecordCallback implements AudioRecorderBase.RecordListener {

		@Override
		public void onRecordFinished() {
			stopRecording();
		}
		@Override
		public void onRecordError() {
		}
		@Override
		public void onVolumeChanged(int curVolume) {
		}
	}

	private SurfaceView cameraView;
	private SurfaceHolder cameraHolder;
	private SurfaceView previewView;
	private SurfaceHolder previewHolder;
	private MediaRecorder mediaRecorder;
	private Chronometer timerView;
	private ImageView playView;
	private ImageView recordingIcon;
	private TextView startHint;
	private Button sendButton;
	private Button saveButton;
	private TextView sizeView;
	private TextView lengthView;
	private ImageView startButton;
	private ImageButton controlButton;
	private ImageButton rightButton;
	
	/**
	 * Dialog ids passed to showDialog. onCreateDialog and the OK handler in createDialog branch on
	 * them: the restore id asks before discarding the take, and the cancel id asks before leaving
	 * the screen.
	 */
	private final int restoreDialogId = 0;
	private final int cancelDialogId = 1;

	private AnimationDrawable recordAnimation;

	/**
	 * True from stopRecording until restore. While it holds, the control button and the back key
	 * open confirmation dialogs instead of recording or finishing, and surfaceCreated does not
	 * rebind the camera preview.
	 */
	private boolean isReviewing;
	/**
	 * Set by the play button and cleared by restore. The preview surface callback reads it to
	 * start playback once its surface exists.
	 */
	private boolean isPlayRequested;
	/**
	 * Holds the path returned by stopRecord, and is reset to empty when that value is a failure
	 * marker. picPath is the cached thumbnail path, and both are sent back in the result intent.
	 */
	private String recordPath = "";
	private String picPath = null;
	/**
	 * Counts down from maxSeconds while recording. In review, maxSeconds - remainSeconds is shown
	 * as the recorded length.
	 */
	private int remainSeconds;
	private int maxSeconds;

	boolean isRecording = false;

	Handler handler = new Handler();
	
	/**
	 * These defaults assume the 15-second limit, and onPreCreate replaces them once the user's VIP
	 * state is known.
	 */
	public WndVideoRecorder() {
		isRecording = false;
		remainSeconds = 15;
		maxSeconds = 15;
		handler = new Handler();
		rightButton = null;
		isReviewing = false;
		isPlayRequested = false;
		recordPath = "";
		picPath = null;
	}

	@Override
	protected void onPreCreate() {
		super.onPreCreate();
		
		initWindow(Window.FEATURE_NO_TITLE, R.layout.uivideo_recorder);
		setTitleResWithClick(R.string.video, (OnClickListener) null);
		getWindow().setFormat(-3);

		setTitleButton(R.drawable.title_back_bg, View.VISIBLE, R.id.LeftButton)
				.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Routes the title back button through onKeyUp. backPressed must be set
						// first, because onKeyUp treats KEYCODE_BACK as a back action only when
						// that flag is true.
						backPressed = true;
						onKeyUp(KeyEvent.KEYCODE_BACK, null);
					}
				});

		recordingIcon = (ImageView)findViewById(R.id.video_recorder_recording_icon);
		timerView = (Chronometer)findViewById(R.id.video_recorder_recorded_time);
		UserInfo userInfo = AppLogicManager.getInstance().getCurrentInfo();
		// VIP users (getIsvip() above zero) get 30 seconds, and everyone else, including a null
		// user info, gets 15. The manager takes milliseconds, so 30 seconds is passed as 30000.
		if(userInfo != null && userInfo.getIsvip() > 0)
		{
			maxSeconds = 30;
			remainSeconds = 30;
			VideoRecordManager.getInstance().setMaxDuration(30000);
		}
		else
		{
			maxSeconds = 15;
			remainSeconds = 15;
			VideoRecordManager.getInstance().setMaxDuration(15000);
		}
		timerView.setText(StringUtil.formatDuration(maxSeconds));
		remainSeconds = maxSeconds;
		
		playView = (ImageView)findViewById(R.id.video_recorder_play_view);
		startHint = (TextView)findViewById(R.id.videorecord_start_hint);
		sizeView = (TextView)findViewById(R.id.video_recorder_size);
		lengthView = (TextView)findViewById(R.id.video_recorder_length);
		saveButton = (Button)findViewById(R.id.videorecord_save_btn);
		saveButton.setVisibility(View.INVISIBLE);

		sendButton = (Button)findViewById(R.id.videorecord_send);
		sendButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Hands both paths back to the launching activity as the extras recPath and
				// picPath, together with RESULT_OK.
				Intent ret = new Intent();
				ret.putExtra("recPath", recordPath);
				ret.putExtra("picPath", picPath);
				setResult(RESULT_OK, ret);
				finish();
			}
		});

		// init surfaceView
		cameraView = (SurfaceView)findViewById(R.id.surface_camera);
		cameraView.setZOrderOnTop(false);
		cameraHolder = cameraView.getHolder();
		// Push-buffer surfaces let the camera and recorder draw straight into this surface.
		cameraHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		
		cameraHolder.setKeepScreenOn(true);
		// This activity's own surface callbacks bind the camera preview when the surface appears
		// and end any running recording when it goes away.
		cameraHolder.addCallback(this);

		previewView = (SurfaceView)findViewById(R.id.videoPreview);
		previewHolder = previewView.getHolder();
		previewHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		// This second surface is used only to play the recorded file and becomes visible in
		// review.
		previewHolder.addCallback(new SurfaceHolder.Callback() {

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				releasePlayer();
			}

			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				previewHolder = holder;
				// If play was requested before this surface existed, playback starts here. The
				// camera preview is stopped first so the two do not both run.
				if (isPlayRequested) {
					VideoRecordManager.getInstance().stopPreview();
					playVideo(recordPath, previewHolder);
				}
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format,
					int width, int height) {
			}
		});
		previewHolder.setKeepScreenOn(true);
			
		startButton = (ImageView)findViewById(R.id.iv_btn);
		startButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startButton.setVisibility(View.GONE);
				// When playback is already running, only the flag is set. The preview surface
				// callback also reads the flag when its surface is recreated.
				isPlayRequested = true;
				if (!playing) {
					VideoRecordManager.getInstance().stopPreview();
					playVideo(recordPath, previewHolder);
				}
			}
		});
		
		rightButton = (ImageButton)setTitleButton(R.drawable.camera_change_bg, View.VISIBLE, R.id.RightButton);
		rightButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Switching camera is ignored while playback is running.
				if (!playing) {
					VideoRecordManager.getInstance().switchCamera();
				}
			}
		});
		
		controlButton = (ImageButton)findViewById(R.id.videorecord_control_btn);
		controlButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The control button acts as a three-way toggle: in review it asks to discard the
				// take, while recording it stops, and otherwise it starts a recording.
				if (isReviewing) {
					WndVideoRecorder.this.showDialog(restoreDialogId);
				} else {
					if (isRecording) {
						stopRecording();
					} else {
						isRecording = true;
						rightButton.setVisibility(View.GONE);
						startHint.setVisibility(View.GONE);
						controlButton.setImageResource(R.drawable.video_recorder_recording_btn);

						boolean isOk = VideoRecordManager.getInstance().startRecord(recordCallback);
						if (isOk) {
							timerView.setText(StringUtil.formatDuration(maxSeconds));
							remainSeconds = maxSeconds;
							startRecordAnimation();
							// First tick after one second. countdownTask then reposts itself until
							// stopRecording removes it.
							handler.postDelayed(countdownTask, 1000);
						} else {
							// If startRecord fails, the screen closes with a storage hint, so the
							// buttons hidden above are never shown again.
							isRecording = false;
							Toast.makeText(WndVideoRecorder.this, WndVideoRecorder.this.getString(R.string.record_check_sd_card), Toast.LENGTH_SHORT).show();
							finish();
						}
					}
				}
			}
		});
	}


	/**
	 * Created in onPrepare and cleared in onFinish. startRecord receives whatever this field holds
	 * at the moment of the click.
	 */
	AudioRecorderBase.RecordListener recordCallback;

	@Override
	public void onPrepare() {
		super.onPrepare();
		if (recordCallback == null) {
			recordCallback = new RecordCallback();
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		recordCallback = null;
	}

	
	// stops recording and shows the recorded result
	private void stopRecording() {
		
		// The pending title and page id are set only for the onPageVisible call and are cleared
		// again by resetNavigator right after it.
		PageNavigator.pendingPageTitle = "video_play";
		String id = PageNavigator.getPageIdOfActivity(this);
		PageNavigator.pendingPageId = id;
        this.onPageVisible();
        PageNavigator.resetNavigator();

		isRecording = false;
		
		isReviewing = true;			
		controlButton.setImageResource(R.drawable.video_recorder_start_btn_nor);

		// stopRecord returns either a file path or one of the markers short, no or other. The
		// marker is checked below before the value is used as a path.
		recordPath = VideoRecordManager.getInstance().stopRecord(false);
		
		stopRecordAnimation();
		
		// Removing the countdown here freezes remainSeconds, which showRecordedInfo turns into the
		// recorded length.
		handler.removeCallbacks(countdownTask);
		
		// On a marker the user sees a too-short or failure toast and recordPath is cleared. The
		// screen briefly passes through the review layout before restore returns it to camera
		// mode.
		if (recordPath != null && (recordPath.equals("short") || recordPath.equals("no") || recordPath.equals("other"))) {
			if (recordPath.equals("short")) {
				Toast.makeText(this, R.string.record_tooshort, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, R.string.record_fail, Toast.LENGTH_SHORT).show();
			}
			recordPath = "";
			
			playView.setVisibility(View.VISIBLE);
			showRecordedInfo();
			releaseRecorder();
			cameraView.setVisibility(View.GONE);
			previewView.setVisibility(View.VISIBLE);
			restore();
			return;
		}
		
		// The thumbnail is looked up in the image cache by the manager's picture id. A cache miss
		// shows the default image, but picPath is still built from the id.
		String imageId = VideoRecordManager.getInstance().getPicId();
		Bitmap thumb = ImageLoader.getInstance().getCachedBitmap(imageId, 0);
		if (thumb == null) {
			playView.setImageResource(R.drawable.defaultimg);
		} else {
			playView.setImageBitmap(thumb);
		}
		picPath = CacheDirManager.getFilePath(CacheDirManager.TYPE_IMG, imageId);
		
		playView.setVisibility(View.VISIBLE);
		showRecordedInfo();

		releaseRecorder();
		cameraView.setVisibility(View.GONE);
		previewView.setVisibility(View.VISIBLE);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Ids other than the two dialog ids leave this null.
		Dialog res = null;
		switch(id) {
		case restoreDialogId:
			res = createDialog(R.string.video_restore_hint, id);
			break;
		case cancelDialogId:
			res = createDialog(R.string.video_cancel_hint, id);
			break;
		}
		
		return res;
	}

	/**
	 * The OK handler branches on the type: restore returns to camera mode and cancel finishes the
	 * activity, while the negative button only dismisses. The dialog is shown here and then made
	 * non-cancelable.
	 */
	public Dialog createDialog( int resid, final int type) {
		CustomDialog.Builder customBuilder = new CustomDialog.Builder(this);
		customBuilder.setTitle(R.string.hint);
		customBuilder.setMessage(resid);
		customBuilder.setPositiveButton(getResources().getString(R.string.ok)
				,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (type == restoreDialogId) {
							WndVideoRecorder.this.restore();
						} else if (type == cancelDialogId) {
							finish();
						}
					}
				});

		customBuilder.setNegativeButton(getResources().getString(R.string.cancel),
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		Dialog d = customBuilder.create();
		d.show();
		d.setCancelable(false);
		
		return d;
	}

	/**
	 * Resets the layout and all three state flags, then binds the camera preview again. The timer
	 * text is reset later, by the success path of startRecord.
	 */
	private void restore() {

		startHint.setVisibility(View.VISIBLE);
		cameraView.setVisibility(View.VISIBLE);
		previewView.setVisibility(View.GONE);
		playView.setVisibility(View.GONE);
		startButton.setVisibility(View.GONE);
		timerView.setVisibility(View.VISIBLE);
		// Resets the chronometer base to now.
		timerView.setBase(SystemClock.elapsedRealtime());
		recordingIcon.setVisibility(View.VISIBLE);
		lengthView.setVisibility(View.GONE);
		if (sizeView != null) {
			sizeView.setVisibility(View.GONE);
		}
		rightButton.setVisibility(View.VISIBLE);
		
		sendButton.setVisibility(View.INVISIBLE);
		
		isReviewing = false;
		isPlayRequested = false;
		isRecording = false;
		
		VideoRecordManager.getInstance().bindPreview(cameraHolder);
	}

	/**
	 * A fresh AnimationDrawable is loaded for each recording and kept in recordAnimation so
	 * stopRecordAnimation can stop it.
	 */
	private void startRecordAnimation() {
		
		Drawable drawable = getResources().getDrawable(R.anim.video_rec);
		recordAnimation = (AnimationDrawable) drawable;
		recordingIcon.setImageDrawable(recordAnimation);
		recordAnimation.start();
	}

	private void stopRecordAnimation() {
	
		// The static light icon replaces the animation only if it was running, and the reference
		// is cleared in either case.
		if (recordAnimation != null && recordAnimation.isRunning()) {
			recordAnimation.stop();
			recordingIcon.setImageResource(R.drawable.recording_icon_light);
		}
		recordAnimation = null;
	}

	/**
	 * Clears the field after releasing, so calling this again does nothing.
	 */
	private void releaseRecorder() {
		if (mediaRecorder != null) {
			mediaRecorder.reset();
			mediaRecorder.release();
			mediaRecorder = null;
		}
	}

	/**
	 * setOrientationHint is looked up by reflection. Any exception, including the method being
	 * absent, is swallowed, so the call then has no effect.
	 */
	protected void setRecorderOrientation(MediaRecorder recorder, int degrees) {
		
		try {
			Class<?> recorderClass = recorder.getClass();
			Method degreesSetter = recorderClass.getMethod("setOrientationHint",
					int.class);
			if (degreesSetter != null) {
				degreesSetter.invoke(recorder, Integer.valueOf(degrees));
			}
		} catch (final Exception e) {
			// NOOP
		}
	}
	
	private void showRecordedInfo() {
					
		startButton.setVisibility(View.VISIBLE);
		rightButton.setVisibility(View.GONE);
		recordingIcon.setVisibility(View.GONE);
		timerView.setVisibility(View.GONE);
		sendButton.setVisibility(View.VISIBLE);

		// The size comes from available() on a new stream, which for a local file is its byte
		// count. A missing file leaves sizeView as it was, and I/O errors are only logged.
		try {
			File file = new File(recordPath);
			if (file.exists()) {
				FileInputStream fs = new FileInputStream(file);
				int fileSize = fs.available();
				sizeView.setVisibility(View.VISIBLE);
				sizeView.setText(FileSizeFormat.formatSize(fileSize));
				fs.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		lengthView.setVisibility(View.VISIBLE);
		// For example, with a 15-second limit and 11 seconds left when stopped, this shows 4
		// seconds.
		lengthView.setText(StringUtil.formatDuration(maxSeconds - remainSeconds));
	}

	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
		// Keeps the latest holder so restore can rebind the preview to it.
		cameraHolder = arg0;
	}

	@Override
	public void surfaceCreated(SurfaceHolder arg0) {
		cameraHolder = arg0;
		
		if (isPlayRequested) {
		}
		// In review the camera preview is not rebound, because the playback surface is shown
		// instead.
		if (!isReviewing) {
			VideoRecordManager.getInstance().bindPreview(cameraHolder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {
		// Losing the camera surface mid-recording ends the take through the normal stop path
		// before the preview, recorder and player are released.
		if (isRecording) {
			stopRecording();
		}
		VideoRecordManager.getInstance().stopPreview();
		releaseRecorder();
		releasePlayer();
		cameraHolder = null;
	}

	// counts the remaining seconds down once per second while recording
	Runnable countdownTask = new Runnable() {
		
		@Override
		public void run() {
			// There is no lower bound here. The task keeps running once per second until stopRecording
			// removes it.
			remainSeconds--;
			handler.postDelayed(countdownTask, 1000);
			timerView.setText(StringUtil.formatDuration(remainSeconds));
		}
	};

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		super.onError(mp, what, extra);
		// The play button reappears after an error or after playback completes, so the user can
		// start playback again.
		startButton.setVisibility(View.VISIBLE);
		return false;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		super.onCompletion(mp);
		startButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		super.onPrepared(mp);
		// The thumbnail stays over the surface until the player is prepared.
		playView.setVisibility(View.GONE);
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back is handled here only when the title button set backPressed, and the flag is cleared
		// on every call. In review a dialog asks before closing. Other keys, and a back key
		// without the flag, go to the base class.
		boolean bRet = true;
		boolean bBack = backPressed;
		backPressed = false;
		if (keyCode == KeyEvent.KEYCODE_BACK && bBack) {
			if (isReviewing) {
				this.showDialog(cancelDialogId);
			} else {
				finish();
			}
		}else {
			bRet = super.onKeyUp(keyCode, event);
		}
		return bRet;
	}
}
