/*
 * Shows a full-screen pager over a list of photo (type 2), audio (type 3) and video (type 4)
 * items, decoded from a JSON string in the launch extras. onPreCreate reads the extras, finds the
 * starting index by matching the given URL, and wires the gallery callbacks. onAfterResume then
 * hands the list to MediaAdapter and selects the current item. MediaAdapter.getView shows one of
 * three panels per item and starts image loads, looped audio playback, video download and surface
 * playback. The gallery callbacks, click handlers and download and audio listeners all share
 * currentIndex, currentResUrl, isVideo, remainSeconds and tickRunnable. Subclasses supply the
 * title and menu setup, the more-button action and the per-item info refresh.
 */
package cn.lorlalin.moplusand.uinew;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Chronometer;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorlalin.moplusand.constants.DebugLog;
import cn.lorlalin.moplusand.common.entity.UserInfo;
import cn.lorlalin.moplusand.logic.message.MessageCenter;
import cn.lorlalin.moplusand.model.ActivityInfo;
import cn.lorlalin.moplusand.model.ActivityInfo2;
import cn.lorlalin.moplusand.image.ActionListener2;
import cn.lorlalin.moplusand.image.FileSizeFormat;
import cn.lorlalin.moplusand.image.StringUtil;
import cn.lorlalin.moplusand.logic.AppLogicManager;
import cn.lorlalin.moplusand.logic.AudioDownloadManager;
import cn.lorlalin.moplusand.logic.CacheDirManager;
import cn.lorlalin.moplusand.logic.DownloadManager;
import cn.lorlalin.moplusand.logic.GroupManager;
import cn.lorlalin.moplusand.logic.ImageLoader;
import cn.lorlalin.moplusand.logic.ReportManager;
import cn.lorlalin.moplusand.logic.SocialManager;
import cn.lorlalin.moplusand.logic.SoundPlayer2;
import cn.lorlalin.moplusand.logic.chatroom.CommentManager;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.uinew.dialog.DialogCallback;
import cn.lorlalin.moplusand.uinew.dialog.DialogHelper;
import cn.lorlalin.moplusand.uinew.widget.CustomDialog;
import cn.lorlalin.moplusand.uinew.widget.MyGalleryView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Abstract base for a full-screen viewer that pages through photo (2), audio (3) and video (4)
 * items. Subclasses supply onMoreButtonClick, initTitleAndMenu and updateCurrentItemInfo.
 */
public abstract class WndMultiMediaBase extends WndVideoPlayerBase implements AdapterView.OnItemSelectedListener {
	/** 图片信息 */
	public List<ActivityInfo2> mediaList;
	/**
	 * Read from the "group_Id" extra; reports use it as the mid and for the group lookup when
	 * fromType is neither 2 nor 3.
	 */
	public String groupId;
	/** 画廊 */
	private MyGalleryView galleryView;
	/** 适配器 */
	protected MediaAdapter mediaAdapter = null;
	/** 进度条 */
	private ProgressBar progressBar = null;
	/** 更多按钮 */
	protected ImageButton moreButton;

	/** 当前URL */
	public String currentResUrl = "";

	public String lastPhotoUrl = "";
	/**
	 * Read from "msg_time"; showCurrentItem repositions only on an item whose URL and message time
	 * both match.
	 */
	private String msgTime = "";

	/**
	 * Seeded from the "is_video" extra, then overridden by the matched item's type. While true,
	 * surfaceCreated autoplays a cached video once and then clears this flag.
	 */
	private boolean isVideo = false;
	/**
	 * Only tested for null here; when non-null, the photoshow_menu bar is shown and hidden
	 * together with the title.
	 */
	public RelativeLayout bottomMenu;
	public RelativeLayout toolbarLayout;
	public RelativeLayout menuLayout;
	private LinearLayout titleView;
	private RelativeLayout photoViewLayout;
	/**
	 * Holds the latest choose dialog so that a still-showing one is dismissed before a new one
	 * opens.
	 */
	private CustomDialog actionDialog;
	/**
	 * Points at the play button of the most recently bound video row.
	 */
	public ImageView playButton = null;
	/** 来源类型 */
	protected int fromType = 0;

	/**
	 * Used when the "fromType" extra is missing. Value 3 enables VIP gating, value 2 triggers
	 * comment-detail loading, and together they choose the report mode.
	 */
	public final int defaultFromType = 2;

	/** 拥有者ID */
	public int ownerId = 0;
	/** 拥有者ID,文本形式 */
	public String ownerIdText = "";
	/** 当前位置 */
	public int currentIndex = 0;

	
	/**
	 * Countdown in seconds, seeded by parseIndex from the item content and decremented by
	 * tickRunnable.
	 */
	private int remainSeconds = 0;
	private Chronometer recordTimer;
	/**
	 * Set to null in onBeforeDestroy, which is why resetPlayback checks it first.
	 */
	Handler handler = new Handler();

	/**
	 * These three listeners are created lazily in onPrepare and set to null in onFinish.
	 */
	private DownloadManager.DownloadListener2 downloadListener;
	private AudioPlayListener audioListener;

	private ChatStateListener chatListener = null;

	@Override
	protected void onPreCreate() {
		// Window features must be requested before setContentView, so this order is required.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.uiphotoshow);
		shouldShowTips = false;

		setTitleButton(R.drawable.title_back_bg, View.VISIBLE, R.id.LeftButton);

		// Must run before moreButton is dereferenced below; the subclass is expected to assign
		// moreButton here.
		initTitleAndMenu();
		
		ImageButton backBtn = (ImageButton) findViewById(R.id.LeftButton);
		backBtn.setOnClickListener(new CloseClickListener());

		moreButton.setOnClickListener(new MoreButtonListener());

		galleryView = (MyGalleryView) findViewById(R.id.gallery);

		mediaAdapter = new MediaAdapter(this);
		galleryView.setAdapter(mediaAdapter);
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.rl_progress);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl.getLayoutParams();
		// Pins the progress container to the bottom of its parent.
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
				RelativeLayout.TRUE);

		Bundle bundle = getIntent().getExtras();
		// Without extras there is nothing to show, so the window closes and skips all setup.
		if (bundle == null) {
			finish();
			return;
		}
		currentResUrl = bundle.getString("photo_id");

		String ret = bundle.getString("fromType");
		fromType = defaultFromType;

		if (ret != null) {
			// parseInt throws on non-numeric text; a missing extra keeps the default of 2.
			fromType = Integer.parseInt(ret);
		}

		msgTime = bundle.getString("msg_time");
		String strGson = bundle.getString("list");
		Gson gson = new Gson();
		// A null or empty JSON string makes Gson return null, which is handled just below.
		mediaList = gson.fromJson(strGson,
				new TypeToken<ArrayList<ActivityInfo2>>() {
				}.getType());

		if (bundle.containsKey("ownd_Id"))
			ownerIdText = bundle.getString("ownd_Id");
		groupId = bundle.getString("group_Id");

		if (ownerIdText != null && ownerIdText.length() > 0)
			ownerId = Integer.parseInt(ownerIdText);
		if (bundle.containsKey("is_video")) {
			isVideo = bundle.getString("is_video")
					.equals("1");
		}
		// finish() does not stop this method, so the steps below still run; the loop below checks
		// for null.
		if (mediaList == null || mediaList.size() <= 0) {
			finish();
		}
		DebugLog.log("WndInitView resUrl=" + currentResUrl + " nMsgTime="
				+ msgTime);
		if (mediaList != null) {
			// The first item whose full URL or thumbnail URL equals photo_id wins. For example, if
			// photo_id equals the thumbnail of item 1 in a three-item list, currentIndex becomes 1
			// and isVideo follows that item's type.
			for (int i = 0; i < mediaList.size(); i++) {
				ActivityInfo2 context = mediaList.get(i);
				if ((context.getResUrl() != null && context.getResUrl().equals(
						currentResUrl))
						|| (context.getThumbnailUrl() != null && context
								.getThumbnailUrl().equals(currentResUrl))) {
					currentIndex = i;
					isVideo = context.getMsgType() == MessageCenter.MSGTYPE_VIDEO ? true
							: false;
					break;
				}
			}
		}
		photoViewLayout = (RelativeLayout) findViewById(R.id.photo_view);
		recordTimer = (Chronometer) findViewById(R.id.video_recorder_recorded_time);
		titleView = (LinearLayout) findViewById(R.id.title_view);
		progressBar = (ProgressBar) findViewById(R.id.loadprogress);
		progressBar.setVisibility(View.GONE);
		progressBar.setProgress(0);
		// A video starts with bare chrome: no more button, the title invisible and the bottom menu
		// gone.
		if (isVideo) {

			moreButton.setVisibility(View.GONE);
			titleView.setVisibility(View.INVISIBLE);
			if (bottomMenu != null) {
				LinearLayout bottom = (LinearLayout) WndMultiMediaBase.this
						.findViewById(R.id.photoshow_menu);
				bottom.setVisibility(View.GONE);
			}
		} else {
			moreButton.setVisibility(View.VISIBLE);
		}

		galleryView
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// A tap toggles the chrome. A visibility value of INVISIBLE (4) or GONE
						// (8) is at least INVISIBLE, so a hidden title becomes visible and a
						// visible one (0) is hidden. Photo and audio items hide with GONE, while
						// video items hide with INVISIBLE.
						if (arg2 >= 0 && mediaAdapter.mediaList != null
								&& currentIndex < mediaAdapter.mediaList.size()) {
							currentIndex = arg2;
							// The title is one-based; index 2 of 5 items shows "3/5".
							setTitleText(String.valueOf(currentIndex + 1)
									+ "/" + mediaAdapter.mediaList.size(),
									R.id.TitleText);
							String type = mediaAdapter.mediaList.get(
									currentIndex).getMsgType()
									+ "";
							int v = titleView.getVisibility();
							if (type.equals("2")
									|| type.equals("3")) {
								if (v >= RelativeLayout.INVISIBLE) {
									titleView.setVisibility(View.VISIBLE);
									if (bottomMenu != null) {
										LinearLayout bottom = (LinearLayout) WndMultiMediaBase.this
												.findViewById(R.id.photoshow_menu);
										bottom.setVisibility(View.VISIBLE);
									}
								} else {
									titleView.setVisibility(View.GONE);
									if (bottomMenu != null) {
										LinearLayout bottom = (LinearLayout) WndMultiMediaBase.this
												.findViewById(R.id.photoshow_menu);
										bottom.setVisibility(View.GONE);
									}
								}
							} else if (type.equals("4")) {
								if (v >= RelativeLayout.INVISIBLE) {
									titleView.setVisibility(View.VISIBLE);
									if (bottomMenu != null) {
										LinearLayout bottom = (LinearLayout) WndMultiMediaBase.this
												.findViewById(R.id.photoshow_menu);
										bottom.setVisibility(View.VISIBLE);
										moreButton
												.setVisibility(View.VISIBLE);
									}
								} else {
									titleView.setVisibility(View.INVISIBLE);
									if (bottomMenu != null) {
										LinearLayout bottom = (LinearLayout) WndMultiMediaBase.this
												.findViewById(R.id.photoshow_menu);
										bottom.setVisibility(View.GONE);
									}
								}
							}

						}

					}
				});
		galleryView
				.setPositionCallBack(new ActionListener2() {

					@Override
					public void onFinish() {
						if (currentIndex + 1 == mediaAdapter.getCount()) {
						}

					}

					@Override
					public void onProgress(int position) {
						// Drops any pending countdown tick from the previous page before
						// switching.
						handler.removeCallbacks(tickRunnable);
						currentIndex = position;
						// mediaAdapter.mediaList stays null until showCurrentItem runs, so page
						// changes before the first resume stop here.
						if (mediaAdapter.mediaList == null
								|| currentIndex >= mediaAdapter.mediaList
										.size()) {
							return;
						}

						// Keeps cached bitmaps only within four positions of the new page.
						releaseDistantBitmaps(currentIndex);

						setTitleText(String.valueOf(currentIndex + 1) + "/"
								+ mediaAdapter.mediaList.size(),
								R.id.TitleText);

						updateCurrentItemInfo();
						currentResUrl = mediaAdapter.mediaList.get(currentIndex)
								.getResUrl();

						progressBar.setVisibility(View.GONE);
						progressBar.setProgress(0);
						String type = mediaAdapter.mediaList.get(currentIndex)
								.getMsgType()
								+ "";
						int v = titleView.getVisibility();
						// For photos, an INVISIBLE title (4) is turned into GONE so that photo
						// pages use GONE. For videos, a GONE title (8) is turned into INVISIBLE.
						// Audio pages leave the chrome as it is.
						if (type.equals("2")) {
							if (v == 4) {
								titleView.setVisibility(View.GONE);
								if (bottomMenu != null) {
									LinearLayout bottom = (LinearLayout) WndMultiMediaBase.this
											.findViewById(R.id.photoshow_menu);
									bottom.setVisibility(View.GONE);
								}
							}
							moreButton.setVisibility(View.VISIBLE);
							recordTimer.setVisibility(View.GONE);
						} else if (!type.equals("3") && type.equals("4")) {
							if (v == 8) {
								titleView.setVisibility(View.INVISIBLE);
							}
							// For video pages, the more button shows only when a bottom menu
							// exists.
							moreButton.setVisibility(View.GONE);
							if (bottomMenu != null) {
								moreButton
										.setVisibility(View.VISIBLE);
							}
							recordTimer.setVisibility(View.GONE);
						}

						// Rebinding runs getView again for the items in view.
						mediaAdapter.notifyDataSetChanged();
					}
				});
		galleryView.setOnItemSelectedListener(this);

		updateCurrentItemInfo();

	}

	@Override
	protected void onAfterResume() {
		super.onAfterResume();
		// Re-selects the item each time the window resumes. This is also where the adapter first
		// receives its list.
		showCurrentItem();
	}

	@Override
	public void onPrepare() {
		super.onPrepare();
		
		// Each listener is built once and reused across repeated onPrepare calls before being
		// registered with its singleton.
		if(downloadListener == null) downloadListener = new DownloadStateListener();
		DownloadManager.getInstance().setListener(downloadListener);
		if(audioListener == null) audioListener  = new AudioPlayListener();
		SoundPlayer2.setPlayObserver(audioListener);
		if(chatListener == null) chatListener = new ChatStateListener();
		ReportManager.getInstance().setObserver(chatListener);
	}
	
	@Override
	public void onFinish() {
		super.onFinish();
		
		// Each listener field is set to null first and then passed to its setter, so the
		// singletons are handed null.
		downloadListener = null;
		DownloadManager.getInstance().setListener(downloadListener);
		audioListener = null;
		SoundPlayer2.setPlayObserver(audioListener);
		chatListener = null;
		ReportManager.getInstance().setObserver(chatListener);
	}

	/**
	 * Shows the bar at the given percentage and hides it at 100. For example, 40 leaves the bar
	 * visible at 40 percent; 100 hides it.
	 */
	private void updateProgress(int percent){
		progressBar.setProgress(percent);
		progressBar.setVisibility(View.VISIBLE);
		if (progressBar.getProgress() == 100 && percent == 100)
			progressBar.setVisibility(View.GONE);

	}
	
	
	/**
	 * 显示文件大小
	 * 
	 * @param vPath
	 *            路径
	 * @param recSize
	 *            视图
	 */
	private void showFileSize(String vPath, TextView recSize) {
		// The size comes from available() on a fresh stream, which for a regular file is its whole
		// length. The text is left unchanged when vPath names no existing file.
		if (recSize != null) {
			File file = new File(vPath);
			if (file.exists()) {
				String path = file.toString();
				FileInputStream fis = null;
				try {
					fis = new FileInputStream(path);
					int s = fis.available();
					recSize.setText(FileSizeFormat.formatSize(s));
				} catch (FileNotFoundException e1) {
					e1.printStackTrace();
				} catch (IOException e1) {
					e1.printStackTrace();
				} finally {
					if (fis != null) {
						try {
							fis.close();
						} catch (IOException e2) {
							e2.printStackTrace();
						}
					}
				}

			}
		}
	}

	@Override
	protected void onAfterStop() {
		// Clears the gallery's image views while stopped.
		clearGalleryImages(galleryView, R.id.ItemImage);
	}

	/**
	 * 获取文件路径
	 * 
	 * @param uri
	 *            路径
	 * @return
	 */
	protected String getImagePath(Uri uri) {
		String imagePath = "";
		// A file URI yields its path directly. Other schemes are looked up in the MediaStore DATA
		// column, and "" is returned when no row matches.
		if (uri.getScheme().equalsIgnoreCase("file")) {
			imagePath = uri.getPath();
		} else {
			String[] proj = { MediaStore.Images.Media.DATA };

			Cursor cursor = managedQuery(uri, proj, null, null, null);

			if (null != cursor) {
				int column_index = cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				if ((cursor.getCount() > 0) && cursor.moveToFirst()) {
					imagePath = cursor.getString(column_index);
				}
			}
		}
		return imagePath;
	}

	/**
	 * 释放远处的位图，提高内存
	 * 
	 * @param position
	 *            位置
	 */
	private void releaseDistantBitmaps(int position) {
		// Eviction window. For position 6, items 2 through 10 keep their cached bitmaps and every
		// other cached one is removed.
		final int DISTANT = 4;
		int start = position - DISTANT, end = position + DISTANT;
		Bitmap delBitmap;	
		if (mediaAdapter.mediaList != null) {
			for (int i = 0; i < mediaAdapter.mediaList.size(); i++) {
				delBitmap = ImageLoader.getInstance().getCachedBitmap(
						mediaAdapter.mediaList.get(i).getResUrl(), 0);
				if ((i < start || i > end) && delBitmap != null) {
					ImageLoader.getInstance().removeFromCache(
							mediaAdapter.mediaList.get(i).getResUrl(), 0);
				}
			}
		}		

	}

	/**
	 * 获取页面信息列表
	 * 
	 * @return true
	 */
	private boolean showCurrentItem() {
		// If no item matches both URL and message time, currentIndex keeps the value chosen in
		// onPreCreate. Assigning the adapter's list here is what lets the gallery callbacks
		// proceed.
		if (mediaList != null) {
			for (int i = 0; i < mediaList.size(); i++) {
				if (mediaList.get(i).getResUrl() != null
						&& mediaList.get(i).getResUrl().equals(currentResUrl)
						&& mediaList.get(i).getMsgTime() != null
						&& mediaList.get(i).getMsgTime().equals(msgTime)) {
					currentIndex = i;
					break;
				}
			}
			mediaAdapter.mediaList = mediaList;
			galleryView.setSelection(currentIndex);
			mediaAdapter.notifyDataSetChanged();
			updateCurrentItemInfo();
			setTitleText(String.valueOf(currentIndex + 1) + "/"
					+ mediaAdapter.mediaList.size(), R.id.TitleText);
			return true;
		}
		// With no list at all, the title reads "0/0" and false is returned.
		setTitleText("0/0", R.id.TitleText);
		return false;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, final View view,
			final int position, long id) {
		int index = position;
		// Updates the index and title only for positions within the list; out-of-range selections
		// are ignored.
		if (mediaAdapter.mediaList != null
				&& mediaAdapter.mediaList.size() > position) {
			currentIndex = index;
			setTitleText(String.valueOf(currentIndex + 1) + "/"
					+ mediaAdapter.mediaList.size(), R.id.TitleText);

		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	public void onLoaded(String imageId, Bitmap bmp, ImageView view) {
		// String.valueOf turns a null currentResUrl into "null", so the comparison cannot throw.
		// Only the current item's load hides the bar.
		if (imageId.equals(String.valueOf(currentResUrl))) {

			progressBar.setVisibility(View.GONE);
			progressBar.setProgress(0);
		}
	}

	@Override
	public void onProgress(String imageId, int percent) {
		// Progress is shown only for the current item; at 100 percent the bar is hidden again.
		if (imageId.equals(String.valueOf(currentResUrl))) {
			progressBar.setProgress(percent);
			progressBar.setVisibility(View.VISIBLE);
			if (progressBar.getProgress() == 100 && percent == 100)
				progressBar.setVisibility(View.GONE);

		}

	}

	/**
	 * Row count and row contents come from the outer mediaList. This class's own mediaList is set
	 * by showCurrentItem and serves the outer code as a readiness check.
	 */
	public class MediaAdapter extends BaseAdapter {
		public List<ActivityInfo2> mediaList = null;
		private LayoutInflater inflater;

		public MediaAdapter(Context context) {
			super();
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return WndMultiMediaBase.this.mediaList == null ? 0 : WndMultiMediaBase.this.mediaList.size();
		}

		@Override
		public Object getItem(int position) {
			// Both the item and its id are simply the position.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Takes the text after the last '#' and parses it, with any failure giving 0. For example,
		 * "clip#15" gives 15 and "abc" gives 0. "a#" splits to ["a"], which fails to parse, so it
		 * also gives 0. A null content throws inside the try and also gives 0.
		 */
		private int parseIndex(String content) {
			int i = 0;
			try {
				if (content.contains("#")) {
					String[] datas = content.split("#");
					if (datas.length > 0) {
						content = datas[datas.length - 1];
					}
				}
				i = Integer.parseInt(content);
			} catch (Exception e) {
			}
			return i;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			// Inflates and looks up the views once per recycled row and caches them in the row's
			// tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.view_media_item, null);

				holder.mediaView = (RelativeLayout) convertView
						.findViewById(R.id.photo_video_view);
				holder.mediaView.setLayoutParams(new Gallery.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
				holder.photoImage = (ImageView) convertView.findViewById(R.id.ItemImage);
				holder.photoView = (RelativeLayout) convertView
						.findViewById(R.id.photo_item_view);
				holder.videoView = (RelativeLayout) convertView
						.findViewById(R.id.video_item_view);
				holder.audioView = (RelativeLayout) convertView
						.findViewById(R.id.audio_item_view);

				holder.videoPlayButton = (ImageView) convertView.findViewById(R.id.iv_btn);
				// resetPlayback finds a play button through this tag, using the first match in the
				// gallery.
				holder.videoPlayButton.setTag("playBtn");

				holder.surfaceView = (SurfaceView) convertView
						.findViewById(R.id.video_recorder_play_view);
				holder.videoLengthText = (TextView) convertView
						.findViewById(R.id.video_recorder_length);
				holder.videoSizeText = (TextView) convertView
						.findViewById(R.id.video_recorder_size);
				holder.videoThumbImage = (ImageView) convertView
						.findViewById(R.id.video_recorder_play_img);
				holder.audioPlayButton = (ImageView) convertView
						.findViewById(R.id.au_btn);
				holder.audioImage = (ImageView) convertView
						.findViewById(R.id.audio_recorder_play_img);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final ViewHolder vHolder = holder;
			final int index = position;
			if (WndMultiMediaBase.this.mediaList != null && position < WndMultiMediaBase.this.mediaList.size()) {
				String type = WndMultiMediaBase.this.mediaList.get(index).getMsgType() + "";
				if (type.equals("2")) {
					// 如果是图片
					photoViewLayout.setBackgroundColor(getResources().getColor(
							R.color.white));

					holder.videoView.setVisibility(View.GONE);
					holder.audioView.setVisibility(View.GONE);
					holder.photoView.setVisibility(View.VISIBLE);
					String photoUrl = WndMultiMediaBase.this.mediaList.get(index).getResUrl();
					String defaultBmpId = WndMultiMediaBase.this.mediaList.get(index)
							.getThumbnailUrl();
					// Loads the full image under the id built with prefix 101, using the thumbnail
					// id as a fallback and a default drawable meanwhile.
					String bmpId = ImageLoader.buildImageUrl(101, photoUrl);
					ImageLoader.getInstance().displayImage(holder.photoImage,
							bmpId, R.drawable.photoshow_default_pic, defaultBmpId, 0, 0);

				} else if (type.equals("3")) {
					// 如果是音频
					holder.photoView.setVisibility(View.GONE);
					holder.audioView.setVisibility(View.VISIBLE);
					holder.videoView.setVisibility(View.GONE);
					holder.audioPlayButton.setVisibility(View.VISIBLE);
					holder.audioImage.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(
							holder.audioImage,
							WndMultiMediaBase.this.mediaList.get(index).getThumbnailUrl(),
							R.drawable.photoshow_default_pic,null, 0, 0);
					// Stops any looped sound and queues the audio download. Playback starts only
					// when the file is already cached; otherwise this tap just downloads. bindView
					// lets onPlayError show the button again.
					holder.audioPlayButton.setOnClickListener(new View.OnClickListener() {
										
										@Override
										public void onClick(View v) {
											SoundPlayer2.stopLoopPlay();											
											currentResUrl = WndMultiMediaBase.this.mediaList.get(index).getResUrl();
											AudioDownloadManager.getInstance().enqueueDownload(currentResUrl);						
											if (CacheDirManager.hasCacheFile(
													CacheDirManager.TYPE_AUDIO,
													WndMultiMediaBase.this.mediaList.get(index).getResUrl())) {
												titleView.setVisibility(View.INVISIBLE);
												if (bottomMenu != null) {
													LinearLayout bottom = (LinearLayout) WndMultiMediaBase.this
															.findViewById(R.id.photoshow_menu);
													bottom.setVisibility(View.GONE);
												}
												vHolder.audioPlayButton.setVisibility(View.GONE);
												audioListener.bindView(vHolder.audioPlayButton);												
												SoundPlayer2.startLoopPlayWithGetter(WndMultiMediaBase.this.mediaList.get(index).getResUrl());
												
											}

										}

									});
				} else if (type.equals("4")) {
					// 如果是视频
					holder.photoView.setVisibility(View.GONE);
					holder.audioView.setVisibility(View.GONE);
					holder.videoView.setVisibility(View.VISIBLE);
					holder.videoThumbImage.setVisibility(View.VISIBLE);
					holder.videoPlayButton.setVisibility(View.VISIBLE);
					// The duration is parsed from the item content; 0 hides the length label.
					int t = parseIndex(WndMultiMediaBase.this.mediaList.get(index).getContent());
					if (t == 0) {
						holder.videoLengthText.setVisibility(View.GONE);
					} else {
						holder.videoLengthText.setVisibility(View.VISIBLE);
						holder.videoLengthText.setText(StringUtil
								.formatDuration(t));
					}
					playButton = holder.videoPlayButton;
					ImageLoader.getInstance().displayImage(holder.videoThumbImage,
							WndMultiMediaBase.this.mediaList.get(index).getThumbnailUrl(),
							R.drawable.photoshow_default_pic,null, 0, 0);
					holder.surfaceHolder = holder.surfaceView.getHolder();
						// For fromType 2, every bind of a video row requests the content detail.
						if(fromType==2){
							CommentManager.getInstance().loadContentDetail(ownerId+"", WndMultiMediaBase.this.mediaList.get(index).getUucid());
						}
						holder.surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
						// On surface creation, when isVideo is set and the current URL is cached,
						// the chrome is hidden, the countdown starts, playback begins, and isVideo
						// is cleared so the autoplay happens once.
						holder.surfaceHolder.addCallback(new SurfaceHolder.Callback() {
							@Override
							public void surfaceDestroyed(SurfaceHolder holder) {
								releasePlayer();
							}

							@Override
							public void surfaceCreated(SurfaceHolder surHolder) {
								if (isVideo) {
									if(CacheDirManager.hasCacheFile(CacheDirManager.TYPE_VIDEO, currentResUrl)){
										titleView.setVisibility(View.INVISIBLE);
										if (bottomMenu != null) {
											LinearLayout bottom = (LinearLayout) WndMultiMediaBase.this
													.findViewById(R.id.photoshow_menu);
											bottom.setVisibility(View.GONE);
										}
										ImageLoader.getInstance().displayImage(
												vHolder.videoThumbImage,
												WndMultiMediaBase.this.mediaList.get(index)
														.getThumbnailUrl(),
												R.drawable.photoshow_default_pic, null, 0,
												0);

										remainSeconds = parseIndex(WndMultiMediaBase.this.mediaList.get(
												index).getContent());
										if (remainSeconds == 0) {

											recordTimer
													.setVisibility(View.GONE);
										} else {
											recordTimer.setVisibility(View.VISIBLE);
											recordTimer.setText(StringUtil
													.formatDuration(remainSeconds));
											// The first tick runs one second later and then
											// reschedules itself.
											handler.postDelayed(tickRunnable,
													1000);
										}
										vHolder.videoPlayButton.setVisibility(View.GONE);
										playVideo(currentResUrl, vHolder.surfaceHolder);
										vHolder.videoThumbImage
												.setVisibility(View.INVISIBLE);
										isVideo = false;
									}
									
								}
							}

							@Override
							public void surfaceChanged(SurfaceHolder holder,
									int format, int width, int height) {
							}
						});
					photoViewLayout.setBackgroundColor(getResources().getColor(
							R.color.white));
					holder.surfaceHolder.setKeepScreenOn(true);

					holder.videoPlayButton.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							
							SoundPlayer2.stopLoopPlay();
							// For fromType 3, a user whose isvip is 0 or less gets the buy-VIP
							// dialog instead of playback. A null user info skips this check.
							if(fromType==3){
								UserInfo userInfo=AppLogicManager.getInstance().getCurrentInfo();//判断该版本用户是否是VIP
								if(userInfo!=null&&userInfo.getIsvip()<=0){
									showBuyVipDialog(new YesNoDialogObserver(),
											getString(R.string.cr_err_upgrade_vip));
									return;
								}
							}
							currentResUrl = WndMultiMediaBase.this.mediaList.get(index).getResUrl();
							// Playback starts only when the video is already cached; otherwise the
							// tap does nothing further.
							if (CacheDirManager.hasCacheFile(
									CacheDirManager.TYPE_VIDEO,
									currentResUrl)) {
								titleView.setVisibility(View.INVISIBLE);
								if (bottomMenu != null) {
									LinearLayout bottom = (LinearLayout) WndMultiMediaBase.this
											.findViewById(R.id.photoshow_menu);
									bottom.setVisibility(View.GONE);
								}
								vHolder.videoPlayButton.setVisibility(View.GONE);
								remainSeconds = parseIndex(WndMultiMediaBase.this.mediaList.get(index)
										.getContent());
								if (remainSeconds == 0) {

									recordTimer.setVisibility(View.GONE);
								} else {
									recordTimer.setVisibility(View.VISIBLE);
									recordTimer.setText(StringUtil
											.formatDuration(remainSeconds));
									handler.postDelayed(tickRunnable, 1000);
								}
								playVideo(currentResUrl, vHolder.surfaceHolder);
								vHolder.videoThumbImage.setVisibility(View.INVISIBLE);
							}

						}

					});
			        // Downloading is allowed for every fromType except 3, where the user must be a
			        // VIP. A null user counts as not allowed.
			        boolean isDownloadVideo = false;
					if (fromType == 3) {
						UserInfo userInfo = AppLogicManager.getInstance()
								.getCurrentInfo(); // 判断该版本用户是否是VIP
						if (userInfo != null && userInfo.getIsvip() > 0) {
							isDownloadVideo = true;
						}
					} else {
						isDownloadVideo = true;
					}

					// Only the current row triggers a download, so off-screen neighbours bound by
					// the gallery do not.
					if (isDownloadVideo && index == currentIndex) {
						String videoUrl = WndMultiMediaBase.this.mediaList.get(index).getResUrl();
						// A cached video shows its size and hides the bar while startDownload is
						// still called. An uncached one first shows the progress reported for it,
						// then starts.
						if (CacheDirManager.hasCacheFile(
								CacheDirManager.TYPE_VIDEO, videoUrl)) {
							showFileSize(videoUrl, holder.videoSizeText);
							progressBar.setProgress(0);
							progressBar.setVisibility(View.GONE);
							DownloadManager.getInstance().startDownload(videoUrl);
						} else {
							updateProgress(DownloadManager.getInstance().getProgress(videoUrl));
							DownloadManager.getInstance().startDownload(videoUrl);
						}
					}
				}
			}
			return convertView;
		}

	}

	public class ViewHolder {
		RelativeLayout mediaView;
		/** 相片View */
		RelativeLayout photoView;
		/** 相片 */
		ImageView photoImage;
		private SurfaceView surfaceView;
		private SurfaceHolder surfaceHolder;
		private ImageView videoPlayButton;
		/** 视频View */
		RelativeLayout videoView;
		/** 音频View */
		RelativeLayout audioView;

		private TextView videoSizeText;
		private TextView videoLengthText;
		private ImageView videoThumbImage;
		ImageView audioImage;
		ImageView audioPlayButton;

	}

	class MoreButtonListener implements View.OnClickListener {
		@Override
		public void onClick(View arg0) {
			onMoreButtonClick();
		}
	}

	class CloseClickListener implements View.OnClickListener {
		@Override
		public void onClick(View arg0) {
			finish();
		}
	}


	@Override
	protected void onBeforePause() {
		super.onBeforePause();
		SoundPlayer2.unBlockLoopSoundPlayEvent();
	}

	@Override
	protected void onBeforeDestroy() {
		super.onBeforeDestroy();
		// Stops any pending tick, then drops both objects.
		if (handler != null) {
			handler.removeCallbacks(tickRunnable);
		}
		tickRunnable = null;
		handler = null;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		// Only dialog id 2 is built. The choice and cancel handlers remove it, so the next request
		// rebuilds it with the current index and ownership.
		switch (id) {
		case 2:
			dialog = createOperateDialog();
			break;
		default:
			break;
		}
		return dialog;
	}

	/**
	 * 图片更多操作对话框（举报/删除）
	 * 
	 * @return Dialog
	 */
	public Dialog createOperateDialog() {
		CustomDialog operateDialog = null;
		// Returns null when currentIndex is past the end. Otherwise the dialog is shown here as
		// well as returned.
		if (mediaList.size() > 0
				&& currentIndex <= mediaList.size() - 1) {
			String[] items = null;
			// The owner gets "report" and "delete"; anyone else gets only "report". So item 1 can
			// only be chosen by the owner.
			if (ownerId == MoplusApp.getMyUserId()) {
				items = new String[] {
						getString(R.string.report_chatroom),
						getString(R.string.bind_del) };
			} else {
				items = new String[] { getString(R.string.report_chatroom) };
			}
			AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int item, long arg3) {
					ActivityInfo2 info = mediaList.get(currentIndex);
					if (info != null) {
						if (item == 1) {
							CommentManager.getInstance().loadContent(info.getUucid());
						} else if (item == 0) {
							// Report mode depends on fromType: 2 gives 16, 3 gives 12 and any
							// other value gives 13. Mode 16 sends no profile at all.
							int mode = 16;
							if (fromType != 2) {
								if (fromType == 3) {
									mode = 12;
								} else {
									mode = 13;
								}
							}
							ReportManager.ReportProfile prof = new ReportManager.ReportProfile();
							// The object id is the numeric ownerId as text for fromType 2 and the
							// raw ownerIdText otherwise.
							prof.oid = fromType == 2 ? ownerId + ""
									: ownerIdText;
							if (fromType != 2) {
								// The member id is ownerIdText for fromType 3, with name and
								// description from the user info. Otherwise it is groupId, with
								// name and description from the group entry, or null if that entry
								// is missing.
								prof.mid = fromType == 3 ? ownerIdText
										: groupId;
								if (fromType == 3) {
									UserInfo uinfo = SocialManager
											.getInstance().getUserInfo(
													Integer.parseInt(ownerIdText));
									if (uinfo != null) {
										prof.name = uinfo.getNickname();
										prof.desc = uinfo.getIntroSelf();
									}
								} else {
									GroupManager.GroupEntry ginfo = GroupManager
											.getInstance().getGroup(groupId);
									prof.name = ginfo == null
											|| ginfo.info == null ? null
											: ginfo.info.gname;
									prof.desc = ginfo == null
											|| ginfo.info == null ? null
											: ginfo.info.gdesc;
								}

							}
							ReportManager.getInstance()
									.reportMessage(
											mode,
											mode == 16 ? null
													: prof, info);
						}
					}

					removeDialog(2);

				}

			};
			CustomDialog.Builder builder = new CustomDialog.Builder(
					this).setTitle(R.string.choose).setItems(items,
					itemClickListener);
			builder.setPositiveButton(R.string.cancel,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							removeDialog(2);
						}
					});
			operateDialog = builder.create();
			operateDialog.show();
		}

		return operateDialog;
	}

	/**
	 * 显示活动选择对话框
	 */
	private void showChooseDialog(ArrayList<ActivityInfo> listContent,
			String uucId) {
		// Lists each activity's actname; a null or empty list opens nothing, and choosing an item
		// does nothing.
		if (listContent == null || listContent.size() == 0)
			return;
		String[] items = new String[listContent.size()];
		for (int i = 0; i < listContent.size(); i++) {
			items[i] = listContent.get(i).actname;
		}

		/** 选择Item事件监听 */
		AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int item,
					long arg3) {
			}

		};
		if (actionDialog != null && actionDialog.isShowing()) {
			actionDialog.dismiss();
		}
		CustomDialog.Builder builder = new CustomDialog.Builder(this)
				.setTitle(R.string.choose).setItems(items, itemClickListener);

		actionDialog = builder.create();
		actionDialog.show();
	}

	/**
	 * Runs when the more button is clicked.
	 */
	abstract void onMoreButtonClick();

	/**
	 * Called from onPreCreate before moreButton is used, so it must assign moreButton.
	 */
	protected abstract void initTitleAndMenu();

	/**
	 * Called at the end of onPreCreate, on each page change and in each showCurrentItem.
	 */
	protected abstract void updateCurrentItemInfo();


	/**
	 * 下载监听器
	 */
	private class DownloadStateListener implements DownloadManager.DownloadListener2 {
		@Override
		public void onDownloadFinished(int ret, String url) {
			// Only the current item's download clears the bar. While an autoplay is still pending,
			// the rows are rebound.
			if (url.equals(currentResUrl)) {
				progressBar.setProgress(0);
				progressBar.setVisibility(View.GONE);
				if (isVideo) {
					mediaAdapter.notifyDataSetChanged();
				}

			}
		}

		@Override
		public void onDownloadProgress(int process, String url) {
			// Progress is shown only while the current video is not yet in the cache.
			if (url.equals(currentResUrl) && !CacheDirManager.hasCacheFile(CacheDirManager.TYPE_VIDEO, currentResUrl)) {
				updateProgress(process);
			}

		}

		@Override
		public void onDownloadPlayable(String url, String path) {
			// Ignores an empty currentResUrl or a null path. Otherwise it releases the player and
			// shows the path in a toast.
			if (currentResUrl.equals(url) && path != null
					&& !currentResUrl.equals("")) {
				releasePlayer();
				showToast(path);
			}

		}
	}
	/** 播放倒计时，每秒刷新一次 */
	private Runnable tickRunnable = new Runnable() {

		@Override
		public void run() {
			// Counts down to 0 and then holds there. It reschedules itself every second until
			// removed, for example 3, 2, 1, 0, 0.
			if (remainSeconds > 0)
				remainSeconds--;
			handler.postDelayed(tickRunnable, 1000);
			recordTimer.setText(StringUtil.formatDuration(remainSeconds));
		}
	};
	
	/**
	 * Bundle id 1 comes from showBuyVipDialog; a result of 1 opens the "vip" page. Bundle id 6
	 * with result 1 opens "ub_free".
	 */
	class YesNoDialogObserver implements DialogCallback {
		@Override
		public void builderYesNoDialogObs(int nResult, int nBundID) {
			switch (nBundID) {
			case 1:
				if (nResult == 1) {
					PageNavigator.openPageById("vip");
				}
				break;
			case 6:
				if (nResult == 1) {
					PageNavigator.openPageById("ub_free");
				}
				break;

			default:
				break;
			}
		}

		@Override
		public void builderChooseDialogObs(int nResult, int nChooseItem,
				int nBundID) {
		}
	}

	@Override
	public void showBuyVipDialog(DialogCallback obs, String message) {

		// Passes bundle id 1 so that YesNoDialogObserver routes a yes to the VIP page.
		DialogHelper.showYesNoDialogStrContent(this, obs,
				cn.lorlalin.moplusand.uinew.R.string.hint, message,
				R.string.buy_vip, cn.lorlalin.moplusand.uinew.R.string.know,
				1, null);
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		super.onError(mp, what, extra);
		resetPlayback();
		// Returning false makes MediaPlayer go on to call onCompletion, which runs resetPlayback
		// again.
		return false;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		super.onCompletion(mp);
		resetPlayback();
	}


	private void resetPlayback(){
		
		// Restores the first tagged play button found, zeroes and hides the timer, and cancels
		// pending ticks.
		View view = galleryView.findViewWithTag("playBtn");
		if (view != null) {
			view.setVisibility(View.VISIBLE);
		}
		recordTimer.setText(StringUtil.formatDuration(0));
		recordTimer.stop();
		recordTimer.setVisibility(View.GONE);
		if (handler != null) {
			handler.removeCallbacks(tickRunnable);
		}
	}
	
	private class AudioPlayListener implements SoundPlayer2.PlayObserver {
		/**
		 * Set by the audio play click; onPlayError shows it again when the failed audio is the
		 * current one.
		 */
		ImageView boundView = null;
		void bindView(ImageView view){
			boundView = view;
		}
		@Override
		public void onPlayStart(String playedAudioId) {
			
		}

		@Override
		public void onPlayError(int ret, String playedAudioId) {
			if(playedAudioId.equals(currentResUrl)){
				if (boundView != null) boundView.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onPlayFinished() {
		}
		
	}
	
	/**
	 * Registered as the report observer in onPrepare; every callback does nothing.
	 */
	private class ChatStateListener implements ReportManager.ReportObserver {

		@Override
		public void onInfoReceived(String msg) {
		}

		@Override
		public void onHistoryLoaded() {
			
		}

		@Override
		public void onReportResult(int resultCode, String msg) {

		}
	}
}
