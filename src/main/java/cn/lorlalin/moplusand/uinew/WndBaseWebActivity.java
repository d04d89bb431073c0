/*
 * Hosts a YjWebView and carries out the native services the page asks for: camera or gallery
 * photos, audio recording, video capture, microphone "blow" detection, shake detection, sharing
 * and file downloads. Each outcome goes back to the page through sendServiceResult. serviceId
 * holds the pending service; it is set in onNeedServiceStart, and the result paths check it and
 * reset it to 0 once they reply. Captured files are uploaded through ResourceRequester, and its
 * listener closes the loading dialog shown before each request. The ResourceRequester and
 * DownloadManager listeners are installed in onPrepare and removed in onFinish, and the web view
 * is released in onBeforeDestroy.
 */
package cn.lorlalin.moplusand.uinew;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import cn.lorlalin.moplusand.logic.CacheDirManager;
import cn.lorlalin.moplusand.logic.ResourceRequester;
import cn.lorlalin.moplusand.logic.AudioRecorderBase;
import cn.lorlalin.moplusand.logic.ShareHelper;
import cn.lorlalin.moplusand.logic.SoundPlayer2;
import cn.lorlalin.moplusand.logic.DownloadManager;
import cn.lorlalin.moplusand.logic.VoiceRecorder;
import cn.lorlalin.moplusand.logic.base.MainThreadHandler;
import cn.lorlalin.moplusand.uinew.view.YjWebView;
import cn.lorlalin.moplusand.uinew.widget.ShakeDetector;

import java.io.File;

public class WndBaseWebActivity extends WndBaseCameraActivity {
	/**
	 * Dialog id used with showDialog and dismissDialog; onCreateDialog maps it to a blocking
	 * loading dialog.
	 */
	private static int LOADING_DIALOG_ID = 10110101;
	protected YjWebView webView;
	private DownloadObserver downloadObserver;
	/**
	 * Shake detector for SID_ROCK; it is replaced on each start and set to null on stop.
	 */
	private ShakeDetector progressTimer;
	/**
	 * Url of the tracked download, without its query; download callbacks whose id differs from it
	 * are ignored.
	 */
	private String downloadUrl = null;
	private ProgressDialog downloadDialog = null;
	/**
	 * Service waiting for a result, with 0 meaning none; the state checks near the end compare it
	 * with the values 1 to 5.
	 */
	private int serviceId = 0;
	private String serviceParam = null;
	/**
	 * Request code given to the video capture screen and matched in onActivityResult.
	 */
	protected int recordRequestCode = 123;
	private VoiceLevelMonitor voiceMonitor = null;
	/**
	 * Url from a type 107 upload result, kept until a type 303 result sends it as the first value.
	 */
	private String resourceUrl = null;

	@Override
	protected void onPreCreate() {
		super.onPreCreate();

		webView = new YjWebView(getApplicationContext());
		webView.setActivityContext(this);

		webView.setObserver(new WebViewObserver());
	}


	/**
	 * Reuses an existing dialog; style 1 is ProgressDialog.STYLE_HORIZONTAL, a bar from 0 to 100
	 * that takes the percent values from onDownloadProgress.
	 */
	private void showDownloadDialog(){
		if(downloadDialog==null){
			downloadDialog = new ProgressDialog(this);
		}
		downloadDialog.setMax(100);
		downloadDialog.setProgressStyle(1);
		downloadDialog.setTitle(getResources().getString(R.string.downloading));
		downloadDialog.setCancelable(true);
		downloadDialog.setIndeterminate(false);
		downloadDialog.show();
	}

	/**
	 * First stops any earlier monitor with event 0, which detaches its handler so it posts
	 * nothing. what 4 arrives only when the monitor was stopped with event 4 and has released the
	 * microphone; any other message carries the averaged level in arg1.
	 */
	private void startRecordMonitor(){
		sendRecordEvent(0);
		voiceMonitor = new VoiceLevelMonitor( new MainThreadHandler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 4:
					SoundPlayer2.blockLoopSoundPlayEvent();
					if(!VoiceRecorder.getInstance().startRecord(new RecordCallback())){
						webView.sendServiceResult(serviceId, YjWebView.RESULT_ERROR, null);
						SoundPlayer2.unBlockLoopSoundPlayEvent();
					}

					break;
				default:
					//更新音量显示
					if (webView != null) {
						int total = msg.arg1;
						// The monitor posts only levels above 2000, so num is above 0.5; only num
						// above 0.6 (total above 2400) reaches the page, e.g. 3000 is sent as
						// "0.75".
						double num = (double)total / 4000.0;

						if (num > 0.6) {
							webView.sendServiceResult(serviceId, ""+num, null);
						}
					}
					break;
				}
			}
		});
		voiceMonitor.start();
	}

	/**
	 * With event 0 the monitor drops its handler and ends silently; any other event is posted to
	 * its handler after the thread has released the microphone.
	 */
	private void sendRecordEvent(int evt) {
		if (voiceMonitor != null) {
			voiceMonitor.stopWithEvent(evt);
		}
	}

	private void startProgressTimer(){
		// Stopping first means a repeated SID_ROCK request never leaves two detectors running.
		stopProgressTimer();
		progressTimer = new ShakeDetector();
		progressTimer.setShakeListener(new ShakeDetector.OnShakeListener(){

			@Override
			public void onShake() {
				if(webView!=null){
					webView.sendServiceResult(YjWebView.SID_ROCK, null, null);
				}
			}
		});
		progressTimer.start();
	}

	private void stopProgressTimer(){
		if(progressTimer!=null){
			progressTimer.stop();
			progressTimer = null;
		}

	}

	/**
	 * Runs only when serviceId is 4 and nothing is recording. The loop sound is blocked before the
	 * start and unblocked again if the start fails, with an error sent to the page.
	 */
	private void resumePendingRecord(){
		if(!VoiceRecorder.getInstance().isRecording() && serviceId==4){
			SoundPlayer2.blockLoopSoundPlayEvent();
			if(!VoiceRecorder.getInstance().startRecord(new RecordCallback())){
				webView.sendServiceResult(serviceId, YjWebView.RESULT_ERROR, null);
				SoundPlayer2.unBlockLoopSoundPlayEvent();
			}
		}
	}


	/**
	 * Does nothing unless a recording is active. A non-null path from stopRecord is uploaded as
	 * type 203; ResourceResultObserver later closes the loading dialog and replies.
	 */
	private void finishRecording(boolean isNeedCancel){
		if(VoiceRecorder.getInstance().isRecording()){
			SoundPlayer2.unBlockLoopSoundPlayEvent();
			String path = VoiceRecorder.getInstance().stopRecord(isNeedCancel);
			if(path!=null){
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						WndBaseWebActivity.this.showDialog(LOADING_DIALOG_ID);
					}
				});
				ResourceRequester.getInstance().requestResource(path, 203);
			}
		}
	}

	@Override
	protected void onAfterResume() {
		super.onAfterResume();
	}

	@Override
	protected void onBeforePause() {
		super.onBeforePause();

		// Leaving the screen stops shake detection and ends the level monitor without an event,
		// and discards an audio recording while serviceId is 4.
		stopProgressTimer();
		sendRecordEvent(0);
		if(serviceId==4){
			finishRecording(true);
		}
	}

	@Override
	protected void onBeforeDestroy() {
		// The observer is detached before release, and the field is set to null, which the webView
		// null checks elsewhere rely on.
		if (webView != null) {
			webView.setObserver(null);
			webView.release();
			webView = null;
		}
		serviceId = 0;
		super.onBeforeDestroy();
	}

	@Override
	public void onPrepare() {
		super.onPrepare();
		ResourceRequester.getInstance().setListener(new ResourceResultObserver());
		downloadObserver = new DownloadObserver();
		DownloadManager.getInstance().setListener(downloadObserver);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		ResourceRequester.getInstance().setListener(null);
		downloadObserver = null;
		// Passing the field, now null, unregisters the download listener.
		DownloadManager.getInstance().setListener(downloadObserver);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	// Returns the MIME type used to open a downloaded file, based on its extension
	private String onGuestInviteAction(String name) {
		String fName = name;
		String end = fName.substring(fName.lastIndexOf(".") + 1, fName.length()).toLowerCase();
		String type = "";
		if (end.equals("m4a") || end.equals("mp3") || end.equals("mid") || end.equals("xmf") || end.equals("ogg") || end.equals("wav")) {
			type = "audio";
		} else if (end.equals("3gp") || end.equals("mp4")) {
			type = "video";
		} else if (end.equals("jpg") || end.equals("gif") || end.equals("png") || end.equals("jpeg") || end.equals("bmp")) {
			type = "image";
		}else if (end.equals("apk")) {
			type = "application/vnd.android.package-archive";
		} else {
			type = "*";
		}
		
		if(!end.equals("apk")){
			type += "/*";
		}
		return type;
	}


	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;

		if (id == LOADING_DIALOG_ID) {
			dialog = createBlockDialog(R.string.loading_notice, false);
		} else {
			dialog = super.onCreateDialog(id);
		}

		return dialog;
	}


	class ResourceResultObserver implements ResourceRequester.ResourceResultListener{
		@Override
		public void onResult(int result, int resType, String fileFullPath,
							 String resUrl, String thumbUrl) {
			// A type 107 result only stores its url and returns, leaving the dialog and serviceId
			// as they are, so that a following 303 result can send that url together with its own.
			if(resType==107){
				resourceUrl = resUrl;
				return;
			}
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// dismissDialog throws if the dialog was never shown; that exception is
					// ignored.
					try {
						WndBaseWebActivity.this.dismissDialog(LOADING_DIALOG_ID);
					} catch (Exception e) {
					}
				}
			});

			// Replies only while a service is pending. Success needs result 1 and a non-empty
			// resUrl; both branches clear serviceId, so a late result is dropped.
			if (webView != null&&serviceId!=0) {
				if (result == 1 && resUrl != null && resUrl.length() != 0) {
					webView.sendServiceResult(serviceId, resType==303?resourceUrl:thumbUrl, resUrl);
					resourceUrl = null;
					serviceId = 0;
				} else {
					webView.sendServiceResult(serviceId, YjWebView.RESULT_ERROR, null);
					serviceId = 0;
				}
			}
		}

	}

	class DownloadObserver implements DownloadManager.DownloadListener2{

		@Override
		public void onDownloadPlayable(String id, String info) {

		}

		@Override
		public void onDownloadProgress(int percent, String id) {
			// A negative percent means failure: the dialog is closed and set to null, so the
			// checks below skip it. At 100 the dialog closes; any other value moves the bar.
			if(downloadUrl!=null&&id.equals(downloadUrl)){
				if(downloadDialog==null){
					return;
				}
				if(percent<0){
					downloadDialog.dismiss();
					downloadDialog = null;
					Toast.makeText(WndBaseWebActivity.this, R.string.downloadfail, Toast.LENGTH_LONG).show();
				}

				if ( percent ==100  && downloadDialog!=null){
					downloadDialog.cancel();
					downloadDialog.dismiss();
					downloadDialog = null;
				}else{
					if(downloadDialog!=null){
						downloadDialog.setProgress(percent);
					}
				}


			}
		}

		@Override
		public void onDownloadFinished(int result, String id) {
			// On result 1 for the tracked url, the file is found in the video cache directory by
			// its id and opened with ACTION_VIEW. Its type comes from the file extension, and a
			// missing handler app is ignored.
			if (1 == result && downloadUrl!=null&&id.equals(downloadUrl)) {
				if (downloadDialog != null) {
					downloadDialog.cancel(); // cancel先于 dismiss
					downloadDialog.dismiss();
					downloadDialog = null;
				}

				String path = CacheDirManager.getFilePath( CacheDirManager.TYPE_VIDEO, id);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				Uri uri = Uri.fromFile(new File(path));
				intent.setDataAndType(uri, onGuestInviteAction(id));
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
				}catch (Exception e){
				}
			}
		}
		
	}
	class WebViewObserver implements YjWebView.YjwebviewOberver{

		public void onPageStart(String url) {

		}

		public void onPageFinish(String url) {

		}

		@Override
		public void Yj_onDownloadStart(String url, String mimetype) {
			// The stripped url is both the download key and the value later compared with callback
			// ids.
			if ( url.contains( "?" ) )
			{
				url = url.substring( 0, url.indexOf( "?" ) );
			}

			downloadUrl = url;
			DownloadManager.getInstance().startDownload(url);
			showDownloadDialog();
		}

		@Override
		public void onNeedServiceStart(int sid, String param) {
			// Stored before the switch so that later results can be matched; an sid with no case
			// leaves serviceId set without starting anything.
			serviceId = sid;
			serviceParam = param;
			switch (serviceId) {
			case YjWebView.SID_PHOTO_1: {
				openCamera(false, true);
				break;
			}
			case YjWebView.SID_PHOTO_2: {
				pickPhoto(false, true);
				break;
			}
			case YjWebView.SID_PHOTO_3: {
				showChooseDialog( false, new PhotoChooseListener() {
					
					@Override
					public void builderChooseDialogObs( int nResult, int nChooseItem, int nBundID ) {
						// nResult 0 is reported to the page as a cancel; any other result gets the
						// default handling.
						if( 0 == nResult ) {
							if( webView != null ) {
								webView.sendServiceResult( serviceId, YjWebView.RESULT_CANCEL, null );
							}
						}
						else{
							super.builderChooseDialogObs( nResult, nChooseItem, nBundID );
						}
					}
				} );
				break;
			}
			case YjWebView.SID_RECORD_AUDIO:{
				// While a blow monitor still holds the microphone, stopping it with event 4 makes
				// its handler start recording once the thread has released it; otherwise recording
				// starts at once.
				if(voiceMonitor!=null && voiceMonitor.isAlive()){
					sendRecordEvent(4);
				}else{
					resumePendingRecord();
				}
				
				break;
			}
			case YjWebView.SID_RECORD_VIDEO:{
				// Discards any active recording and ends the monitor without an event before
				// opening the capture screen with recordRequestCode.
				if (VoiceRecorder.getInstance().isRecording()) {
					VoiceRecorder.getInstance().stopRecord(true);
				}
				sendRecordEvent(0);
				PageNavigator.openVideoCapture(recordRequestCode);
				break;
			}
			case YjWebView.SID_ROCK:{
				startProgressTimer();
				break;
			}
			case YjWebView.SID_BLOW: {
				if (VoiceRecorder.getInstance().isRecording()) {
					VoiceRecorder.getInstance().stopRecord(true);
				}
				startRecordMonitor();
				break;
			}
			case YjWebView.SID_SHARE: {
				ShareHelper.getInstance().shareByJson(WndBaseWebActivity.this, param);
				break;
			}
			}
		}


		@Override
		public void onNeedServiceStop(int sid) {
			switch (sid) {
			case YjWebView.SID_RECORD_AUDIO:{
				// A stop keeps the recording for upload and leaves serviceId set for the reply; a
				// cancel below discards it and clears serviceId.
				finishRecording(false);
				break;
			}
			case YjWebView.SID_ROCK:{
				stopProgressTimer();
				break;
			}
			case YjWebView.SID_BLOW:{
				sendRecordEvent(0);
				break;
			}
			
			}
		}

		@Override
		public void onNeedServiceCancel(int sid) {
			switch (sid) {
			case YjWebView.SID_RECORD_AUDIO:{
				finishRecording(true);
				break;
			}

			case YjWebView.SID_ROCK:{
				stopProgressTimer();
				break;
			}

			case YjWebView.SID_BLOW:{
				sendRecordEvent(0);
				break;
			}


			}
			serviceId = 0;
		}



		
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only acts while the web view exists and a service is pending.
		if( webView != null && serviceId!=0 ) {
			// Request 2357 carries a share outcome in the "type" and "result" extras. Without
			// data, the defaults 0 and -2 send nothing. Result -1 is a cancel, result 1 sends the
			// tag with "1", and any other result sends it with "0"; a type code not listed gives a
			// null tag.
			if(requestCode == 2357 && resultCode == Activity.RESULT_OK ) {
				int share_Type = 0;
				int shareResult = -2;
				if(data != null) {
					share_Type = data.getExtras().getInt( "type" );
					shareResult = data.getExtras().getInt( "result" );
				}
				if( share_Type == 0 || shareResult == -2 ) {

				}
				else {
					if( shareResult == -1 ) {
						webView.sendServiceResult(serviceId, YjWebView.RESULT_CANCEL, "0");
						serviceId = 0;
						return;
					}
					String type = null;

					if( share_Type == 4 ) {
						type = "qq_hy";
					}else if( share_Type == 8 ) {
						type = "qq_kj";
					}else if( share_Type == 16 ) {
						type = "sina_wb";
					}else if( share_Type == 1 ) {
						type = "weixin_hy";
					}else if( share_Type == 2 ) {
						type = "weixin_pyq";
					}
					if( shareResult == 1 ) {
						webView.sendServiceResult(serviceId, type, "1");
						serviceId = 0;
						return;
					}
					webView.sendServiceResult(serviceId, type, "0");
					serviceId = 0;
				}
			}

			// For 2321 or 2338 results, when shouldCrop() returns true, this method sends no reply
			// and serviceId stays set.
			if (resultCode == Activity.RESULT_OK && (requestCode == 2321 || requestCode == 2338)) {
				if (shouldCrop()) {
					return;
				}
			}

			if ( resultCode == Activity.RESULT_OK && data != null ) {
				// A missing recPath is an error. Otherwise the picture is uploaded as type 107 and
				// then the recording as type 303, so the 303 reply carries the stored picture url.
				if(requestCode ==recordRequestCode&&data!=null ){
					String recPath = data.getStringExtra("recPath");
					String picPath = data.getStringExtra("picPath");
					if(recPath ==null||recPath.length()==0){
						webView.sendServiceResult(serviceId, YjWebView.RESULT_ERROR, null);
						serviceId = 0;
					}else{
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								WndBaseWebActivity.this.showDialog(LOADING_DIALOG_ID);
							}
						});
						ResourceRequester.getInstance().requestResource(picPath, 107);
						ResourceRequester.getInstance().requestResource(recPath, 303);
					}
				}else{
					// A path that exists is not answered here and serviceId stays set; an empty or
					// missing file is an error.
					if (requestCode == 2338) {
						String sendPath = data.getStringExtra("path");

						if(sendPath == null||sendPath.length()==0){
							webView.sendServiceResult(serviceId, YjWebView.RESULT_ERROR, null);
							serviceId = 0;
							return;
						}

						File file = new File(sendPath);
						if (!file.exists()) {
							webView.sendServiceResult(serviceId, YjWebView.RESULT_ERROR, null);
							serviceId = 0;
							return;
						}
					}else if(requestCode == 2321 && !fromCamera){
						webView.sendServiceResult(serviceId, YjWebView.RESULT_ERROR, null);
						serviceId = 0;
						return;
					}
				}
			}else{
				// Reached when the result is not RESULT_OK or no data came back; it is reported as
				// a cancel with "0".
				webView.sendServiceResult(serviceId, YjWebView.RESULT_CANCEL, "0");
				serviceId = 0;
			}
		}
	}

	@Override
	public void uploadPhoto( String largeImagePath, String smallImagePath ) {
		// Uploads only the large image, as type 103, and only while serviceId is 1, 2 or 3.
		if(isMediaState()){
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					WndBaseWebActivity.this.showDialog(LOADING_DIALOG_ID);
				}
			});
			ResourceRequester.getInstance().requestResource(largeImagePath, 103);	
		}		
	}

	protected boolean isAudioRecordState(){
		return serviceId==4;
	}

	protected boolean isCancelState(){
		return serviceId==5;
	}

	protected boolean isMediaState(){
		return serviceId==3||serviceId==1||serviceId==2;
	}

	class RecordCallback implements AudioRecorderBase.RecordListener{

		@Override
		public void onRecordFinished() {

			if (isAudioRecordState()) {
				// The strings "short", "no" and "other" returned by stopRecord count as failures,
				// as does null; any other string is uploaded as a file path of type 203.
				String recordFile = VoiceRecorder.getInstance().stopRecord(false);
				if (recordFile != null && !recordFile.equals("short") && !recordFile.equals("no") && !recordFile.equals("other")) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							WndBaseWebActivity.this.showDialog(LOADING_DIALOG_ID);
						}
					});
					ResourceRequester.getInstance().requestResource(recordFile, 203);
				} else {
					if (webView != null) {
						webView.sendServiceResult(serviceId, YjWebView.RESULT_ERROR, null);
					}
				}
			}

		}

		@Override
		public void onVolumeChanged(int curVolume) {
			if (!isAudioRecordState()) return;

		}

		@Override
		public void onRecordError() {

			if (!isAudioRecordState()) return;

			if(serviceId==4){
				if (webView != null) {
					webView.sendServiceResult(serviceId, YjWebView.RESULT_ERROR, null);
				}
			}
			

		}
		
	}

	/**
	 * Background thread that reads 8 kHz mono 16-bit microphone input into a buffer of the minimum
	 * size, and posts an averaged loudness level to its handler.
	 */
	class VoiceLevelMonitor extends Thread {
		private static final int SAMPLE_RATE = 8000;

		private AudioRecord audioRecord;

		private int bufferSize = 100;
		private long elapsedMillis = 1;
		/**
		 * The counters start at 1 and are reset to 1, so the average is never divided by zero.
		 */
		private int volumeSum = 1;
		private int sampleCount = 1;
		public static final int VOLUME_THRESHOLD = 2000;
		/**
		 * Volatile, so that stopWithEvent called from another thread ends the loop.
		 */
		private volatile boolean running = true;
		private MainThreadHandler monitorHandler;
		private int eventType = 0;

		public VoiceLevelMonitor(MainThreadHandler myHandler) {
			bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE,
					AudioFormat.CHANNEL_CONFIGURATION_MONO,
					AudioFormat.ENCODING_PCM_16BIT);

			audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
					SAMPLE_RATE, AudioFormat.CHANNEL_CONFIGURATION_MONO,
					AudioFormat.ENCODING_PCM_16BIT, bufferSize);

			monitorHandler = myHandler;
		}

		public void stopWithEvent(int evt) {
			if (evt == 0) {
				monitorHandler = null;
			}
			eventType = evt;
			running = false;

		}

		@Override
		public void run() {
			try {
				audioRecord.startRecording();
				byte[] buffer = new byte[bufferSize];

				// Each pass sleeps 8 ms, reads, and adds the mean of the squared bytes to
				// volumeSum; elapsedMillis counts only read time. A check starts when
				// elapsedMillis reaches 500 or sampleCount exceeds 5. For example, 1 + 5×2500 =
				// 12501 over 6 gives 2083, which is above 2000, so it is posted and the counters
				// reset; below the threshold they keep adding up.
				while (running) {
					sampleCount++;
					sleep(8);

					long currenttime = System.currentTimeMillis();
					int r = audioRecord.read(buffer, 0, bufferSize);
					if (r <= 0) {
						continue;
					}
					int v = 0;
					for (int i = 0; i < r; i++) {
						v += buffer[i] * buffer[i];
					}
					int value = Integer.valueOf(v / r);
					volumeSum += value;
					long endtime = System.currentTimeMillis();
					elapsedMillis += endtime - currenttime;

					if (elapsedMillis < 500 && sampleCount <= 5) {
						continue;
					}
					int total = volumeSum / sampleCount;
					if (total > VOLUME_THRESHOLD) {
						if (monitorHandler != null) {
							monitorHandler.send(-1, total, 0, null);
						}
						sampleCount = 1;
						volumeSum = 1;
						elapsedMillis = 1;
					}
				}

				// The microphone is stopped and released before the event is posted, so a handler
				// that starts recording can use it.
				audioRecord.stop();
				audioRecord.release();
				audioRecord = null;
				bufferSize = 100;
				if (monitorHandler != null) {
					monitorHandler.sendEmptyMessage(eventType);
				}

			} catch (Exception e) {
				// On any failure the microphone is released in the same way and the event is still
				// posted.
				if (audioRecord != null) {
					try {
						audioRecord.stop();
					} catch (Exception ignored) {
					}
					audioRecord.release();
					audioRecord = null;
				}
				if (monitorHandler != null) {
					monitorHandler.sendEmptyMessage(eventType);
				}
			}

		}

	}

	

	
}
