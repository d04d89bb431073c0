/*
 * Opens a camera into a preview surface and records it to an MP4 through the AudioRecorderBase
 * hooks it overrides. The camera, its id and the preview holder are shared by preview and
 * recording; the camera is kept open while recording and released only after.
 */
package cn.lorlalin.moplusand.logic;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.SurfaceHolder;

import java.io.FileOutputStream;

/**
 * Short video recording through the camera shown in a preview surface. The finished video gets a
 * thumbnail picture in the image cache, named by getPicId.
 */
public class VideoRecordManager extends AudioRecorderBase {

	private static VideoRecordManager instance = null;

	private Camera camera = null;
	private SurfaceHolder previewHolder = null;
	private int cameraId = 0;
	private String picId = null;

	private VideoRecordManager() {
		// volume holds the maximum length in milliseconds here, as setupRecorder passes it to
		// setMaxDuration: a 15000 ms cap by default.
		volume = 15000;
		minLength = 1000;
	}

	public static synchronized VideoRecordManager getInstance() {
		if (instance == null) {
			instance = new VideoRecordManager();
		}
		return instance;
	}

	public void setMaxDuration(int maxMillis) {
		volume = maxMillis;
	}

	public int getDuration() {
		return volume;
	}

	public String getPicId() {
		return picId;
	}

	/** Opens the camera and shows its picture in holder. */
	public void bindPreview(SurfaceHolder holder) {
		previewHolder = holder;
		// Releases any camera still held before opening the chosen one; after a failure any camera
		// opened is released again and left null.
		stopPreview();
		try {
			camera = Camera.open(cameraId);
			camera.setDisplayOrientation(90);
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (Exception e) {
			AppUtils.logMessage("bindPreview failed: ", e);
			stopPreview();
		}
	}

	public void stopPreview() {
		if (camera != null && !isRecording()) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	/** Toggles between the back and the front camera. */
	public void switchCamera() {
		if (isRecording() || Camera.getNumberOfCameras() < 2) {
			return;
		}
		cameraId = cameraId == 0 ? 1 : 0;
		if (previewHolder != null) {
			bindPreview(previewHolder);
		}
	}

	@Override
	protected void setupRecorder() {
		if (camera == null) {
			throw new IllegalStateException("no camera preview");
		}
		// The camera must be unlocked before MediaRecorder can take it, and the setters keep
		// MediaRecorder's order: sources, then format, then size and encoders.
		camera.unlock();
		recorder.setCamera(camera);
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
		recorder.setVideoSize(320, 240);
		recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		// Rotates the saved video to the portrait preview: camera 0 gets 90 degrees, the other
		// 270.
		recorder.setOrientationHint(cameraId == 0 ? 90 : 270);
		recorder.setMaxDuration(volume);
		recorder.setOutputFile(buildFilePath(filePath));
		if (previewHolder != null) {
			recorder.setPreviewDisplay(previewHolder.getSurface());
		}
	}

	@Override
	protected void releaseRecorder() {
		if (camera != null) {
			// Takes the camera back from MediaRecorder so preview and release work again.
			camera.lock();
		}
	}

	@Override
	protected String buildFilePath(String filePath) {
		return CacheDirManager.getFilePath(CacheDirManager.TYPE_VIDEO, filePath);
	}

	/** A kept video also gets its thumbnail, as image cache entry filePath + "_t". */
	@Override
	protected boolean isValidRecording(String filePath) {
		if (!CacheDirManager.hasCacheFile(CacheDirManager.TYPE_VIDEO, filePath)) {
			return false;
		}
		// Recording "abc" gives picId "abc_t", saved as an 80-quality JPEG in the image folder and
		// kept in ImageLoader's cache; the video counts as valid even without a thumbnail.
		picId = filePath + "_t";
		Bitmap thumb = ThumbnailUtils.createVideoThumbnail(buildFilePath(filePath), MediaStore.Images.Thumbnails.MINI_KIND);
		if (thumb != null) {
			try (FileOutputStream out = new FileOutputStream(CacheDirManager.getFilePath(CacheDirManager.TYPE_IMG, picId))) {
				thumb.compress(Bitmap.CompressFormat.JPEG, 80, out);
			} catch (Exception e) {
				AppUtils.logMessage("video thumbnail failed: ", e);
			}
			ImageLoader.getInstance().putInCache(picId, thumb);
		}
		return true;
	}
}
