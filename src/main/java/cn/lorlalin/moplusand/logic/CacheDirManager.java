/*
 * Resolves the on-disk cache layout under one root folder and gives callers per-type directories
 * and file paths. It keeps five types (image, audio, video, cr, rank) rotating between two
 * alternating subfolder names. Each getTypeDir call goes through scheduleDirChange, which posts
 * work to a background HandlerThread at most every two minutes per type. There, checkAndRotate
 * picks the folder from a stored name_timestamp preference; DirChangeHandler on the main looper
 * then swaps the static name, drops the cached path and sends the unused partner folder back for
 * deletion. The same background thread clears legacy folders once, uploads up to ten crash logs
 * and deletes single files or a folder's files, and release tears the thread and pending messages
 * down.
 */
package cn.lorlalin.moplusand.logic;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import cn.lorlalin.moplusand.constants.DebugLog;
import cn.lorlalin.moplusand.common.message.PackageUploadFile;
import cn.lorlalin.moplusand.image.AppPrefs;
import cn.lorlalin.moplusand.protocal.ProtocolManager;

import java.io.File;
import java.io.FileFilter;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Collections;

/**
 * 此类用来管理缓存目录，以及缓存文件路径的查询等操作。
 * 缓存目录如下结构：
 * 
 * [SD ROOT]/uplus/audio/    音频
 * [SD ROOT]/uplus/video/    视频
 * [SD ROOT]/uplus/img/   图片
 * [SD ROOT]/uplus/cr/   请求帮助
 * [SD ROOT]/uplus/rank/   排行榜
 * [SD ROOT]/uplus/config/   各种配置文件
 * [SD ROOT]/uplus/notice/   系统通知
 * [SD ROOT]/uplus/crash_new/   程序崩溃记录
 * 
 */
public class CacheDirManager {

	/**
	 * 请求帮助的目录名
	 */
	private static final String CR_DIR = "cr";
	/**
	 * Alternate name paired with CR_DIR; rotation switches a type between the plain and the "1"
	 * name and deletes whichever is not in use.
	 */
	private static final String CR1_DIR = "cr1";

	/**
	 * RANK榜单的目录名
	 */
	private static final String RANK_DIR = "rank";
	private static final String RANK1_DIR = "rank1";

	/**
	 * 配置文件的目录名
	 */
	private static final String CONFIG_DIR = "config";

	/**
	 * Top folder placed under external storage or the app cache dir; getRootDir joins it with
	 * trailing separators.
	 */
	private static final String UPLUS_DIR = "uplus";
	/**
	 * 系统通知的目录名
	 */
	private static final String NOTICE_DIR = "notice";
	/**
	 * 崩溃信息的目录名
	 */
	private static final String CRASH_NEW_DIR = "crash_new";
	/**
	 * 皮肤背景的目录名
	 */
	private static final String SPLASH_DIR = "splash";
	/**
	 * 礼物的目录名
	 */
	private static final String GIFT_DIR = "gift";
	/**
	 * 皮肤的目录名
	 */
	private static final String THEME_DIR = "theme";
	/**
	 * 表情的目录名
	 */
	private static final String EMOTION_DIR = "emotion";

	/**
	 * Message codes: MSG_CHANGE_DIR and MSG_UPLOAD_CRASH are handled by both the background and
	 * the main handler with different meanings, the other codes only by the background one.
	 */
	private static final int MSG_CHANGE_DIR = 1;
	private static final int MSG_CLEAR_OLD = 2;
	private static final int MSG_DELETE_DIR = 3;
	private static final int MSG_UPLOAD_CRASH = 4;
	private static final int MSG_DELETE_FILE = 5;
	private static final int MSG_CLEAR_DIR_FILES = 6;
	/**
	 * Number of files deleted before each 50 ms pause in deleteTree and deleteLooseFiles.
	 */
	private static final int DELETE_BATCH_SIZE = 5;
	private static final int MSG_DEFAULT_TYPE = 1;
	private static final int RANK_TYPE_INDEX = 4;

	/**
	 * Extension appended to every path built by getFilePath and getFilePathRaw, e.g. name "a"
	 * becomes "a.mar".
	 */
	public static final String MAR_EXTENSION = "mar";
	/**
	 * 定义缓存文件类型的数量
	 */
	private static final int TYPE_COUNT = 12;
	/**
	 * 缓存目录轮换的最小时间
	 */
	private static final int MIN_CHANGE_AGE_MS = 30 * 60 * 1000;
	/**
	 * 缓存目录轮换的最大时间
	 */
	private static final int MAX_CHANGE_AGE_MS = 1 * 12 * 60 * 60 * 1000;
	/**
	 * 清理缓存的最短间隔
	 */
	private static final int CLEAR_INTERVAL_MS = 2 * 60 * 1000;
	/**
	 * File count at which checkAndRotate switches the image folder early; audio gets
	 * MAX_FILES_LIMIT (also 200) and the other rotating types DEFAULT_MAX_FILES (50).
	 */
	private static final int IMG_MAX_FILES = 200;

	/**
	 * 最多保留文件数
	 */
	private static final int MAX_FILES_LIMIT = 200;
	/**
	 * 默认保留文件数
	 */
	private static final int DEFAULT_MAX_FILES = 50;

	/**
	 * 缓存文件类型
	 */
	/**
	 * 图片
	 */
	public static final int TYPE_IMG = 0;
	/**
	 * 音频
	 */
	public static final int TYPE_AUDIO = 1;
	/**
	 * 视频
	 */
	public static final int TYPE_VIDEO = 2;
	/**
	 * 请求帮助的缓存类型
	 */
	public static final int TYPE_CR = 3;
	/**
	 * 排行榜缓存类型
	 */
	public static final int TYPE_RANK = 4;
	/**
	 * 配置文件的缓存类型
	 */
	public static final int TYPE_CONFIG = 5;
	/**
	 * 系统通知的缓存类型
	 */
	public static final int TYPE_NOTICE = 6;
	/**
	 * 崩溃信息的缓存类型
	 */
	public static final int TYPE_CRASH_NEW = 7;
	/**
	 * 皮肤背景的缓存类型
	 */
	public static final int TYPE_SPLASH = 8;
	/**
	 * 礼物的缓存类型
	 */
	public static final int TYPE_GIFT = 9;
	/**
	 * 皮肤的缓存类型
	 */
	public static final int TYPE_THEME = 10;
	/**
	 * 表情的缓存类型
	 */
	public static final int TYPE_EMOTION = 11;

	/**
	 * 各种类型文件的子目录名
	 */
	private static final String IMG_DIR = "img";
	private static final String IMG1_DIR = "img1";

	private static final String AUDIO_DIR = "audio";
	private static final String AUDIO1_DIR = "audio1";

	private static final String VIDEO_DIR = "video";
	private static final String VIDEO1_DIR = "video1";
	/**
	 * 缓存目录根路径，以/结尾
	 */
	private static String rootDir = null;

	/**
	 * 是否暂停清理缓存
	 */
	private static boolean clearSuspended = false;

	/**
	 * 上次清理缓存的时间
	 */
	private static long[] lastClearTimes = null;

	/**
	 * 对不同类型的文件，分开记录
	 */
	private static String imgDirName = IMG_DIR;
	/**
	 * Current subfolder names of the rotating types, in the same order as TYPE_IMG..TYPE_RANK;
	 * DirChangeHandler replaces them on the main thread.
	 */
	private static String audioDirName = AUDIO_DIR;
	private static String videoDirName = VIDEO_DIR;
	private static String crDirName = CR_DIR;
	private static String rankDirName = RANK_DIR;

	/**
	 * Bound to cleanerThread's looper; getAsyncHandler rebuilds it whenever the thread is
	 * recreated.
	 */
	private static Handler asyncHandler = null;

	/**
	 * Main-looper handler that applies folder swaps; created once and left in place by release.
	 */
	private static Handler mainHandler = null;

	private static HandlerThread cleanerThread = null;

	/**
	 * While true, scheduleDirChange returns at once, so neither rotation nor legacy cleanup is
	 * queued.
	 */
	private static Boolean doNotChange = false;

	/**
	 * Falls back to the app's own cache directory when no SD card is mounted. The result is kept until
	 * resetDirs or release clears it. mkdirs runs on every call, so a deleted root is recreated.
	 */
	public static synchronized String getRootDir() {
		// Computed lazily; external storage is used only when the SD card is mounted, giving
		// [storage]/uplus/.
		if (rootDir == null) {
			if (AppUtils.isSdCardMounted()) {
				rootDir = Environment.getExternalStorageDirectory()
						+ File.separator + UPLUS_DIR + File.separator;
			} else {
				rootDir = AppUtils.getContext().getCacheDir() + File.separator
						+ UPLUS_DIR + File.separator;
			}
		}

		File f = new File(rootDir);
		f.mkdirs();

		return rootDir;
	}

	/**
	 * 每种类型的缓存目录路径。
	 */
	private static String[] cachedTypeDirs = null;

	/**
	 * 返回指定类型的缓存目录。带/结尾。
	 * 
	 * @param type 见TYPE_XXX开头的变量
	 * @return null表示调用错误
	 */
	public static synchronized String getTypeDir(int type) {
		// Types 0..11 are looked up; larger values return null. Paths are cached per type and
		// rebuilt once a rotation clears the slot.
		if (type < TYPE_COUNT) {
			if (cachedTypeDirs == null) {
				cachedTypeDirs = new String[TYPE_COUNT];
			}

			if (cachedTypeDirs[type] == null
					|| cachedTypeDirs[type].length() == 0) {
				// Order must match the TYPE_ constants so name[type] is the folder in effect, e.g.
				// type 4 gives rankDirName.
				String[] name = { imgDirName, audioDirName, videoDirName,
						crDirName, rankDirName,CONFIG_DIR, 
						NOTICE_DIR, CRASH_NEW_DIR, SPLASH_DIR, 
						GIFT_DIR, THEME_DIR, EMOTION_DIR };

				cachedTypeDirs[type] = getRootDir() + name[type] + File.separator;
			}

			if (cachedTypeDirs[type] != null
					&& cachedTypeDirs[type].length() != 0) {
				// Every lookup may start a rotation check; the path returned still uses the
				// current name, since any swap happens later on the main thread.
				scheduleDirChange(type);

				File f = new File(cachedTypeDirs[type]);
				// Recreates the folder if the cleaner deleted it, so callers can write right away.
				f.mkdirs();

				return cachedTypeDirs[type];
			}
		}

		return null;
	}

	/**
	 * 检查给出的文件名是否在缓存中，以前已经缓存过了
	 * 
	 * @return false 表示文件不在缓存中，或调用错误
	 */
	public static synchronized boolean hasCacheFile(int type, String name) {
		try {
			// Any failure while building or checking the path counts as not cached.
			String filePath = getFilePath(type, name);
			if (filePath == null || filePath.length() == 0) {
				return false;
			}
			File file = new File(filePath);
			return file.exists();
		} catch (Exception e) {
		}
		return false;
	}

	public static synchronized void setDoNotChange(boolean isDonotChange) {
		doNotChange = isDonotChange;
	}

	/**
	 * 根据url或者文件名，获取文件的物理路径
	 * 
	 * @return null表示调用错误
	 */
	public static synchronized String getFilePath(int type, String name) {
		// getTypeDir runs first, so an invalid type returns null before the name is checked.
		String filePath = CacheDirManager.getTypeDir(type);

		if (filePath == null) {
			return null;
		}
		if (name == null || name.length() == 0) {
			return null;
		}
		if (AppUtils.isHttpUrl(name)) {
			name = URLEncoder.encode(name);
		} else {
			if (name.contains("/")) {
				name = URLEncoder.encode(name);
			}
		}

		filePath += name + "." + MAR_EXTENSION;

		return filePath;
	}

	/**
	 * Like getFilePath but without encoding, so a name holding '/' yields a path with extra
	 * subfolders below the type folder.
	 */
	public static synchronized String getFilePathRaw(int type, String name) {
		String filePath = CacheDirManager.getTypeDir(type);

		if (filePath == null) {
			return null;
		}
		if (name == null || name.length() == 0) {
			return null;
		}
		filePath += name + "." + MAR_EXTENSION;

		return filePath;
	}

	/**
	 * 重新设置缓存目录，缓存目录和细分目录需要重新计算
	 */
	public static synchronized void resetDirs() {
		// Cached per-type paths are dropped together with the root so all of them are recomputed
		// against the new root.
		cachedTypeDirs = null;
		rootDir = null;

		CacheDirManager.getRootDir();
	}

	/**
	 * 清除所有缓存文件
	 */
	public static synchronized void clearAllTypes() {
		// Queues rotation checks for all five rotating types: 1, 1+1=2, 1+2=3, 0 and 4 are audio,
		// video, cr, image and rank. Each call is still subject to the two-minute throttle.
		CacheDirManager.scheduleDirChange(MSG_DEFAULT_TYPE);
		CacheDirManager.scheduleDirChange(MSG_DEFAULT_TYPE
				+ TYPE_AUDIO);
		CacheDirManager.scheduleDirChange(MSG_DEFAULT_TYPE
				+ TYPE_VIDEO);
		CacheDirManager.scheduleDirChange(TYPE_IMG);
		CacheDirManager.scheduleDirChange(RANK_TYPE_INDEX);
	}

	/**
	 * Always bound to the main looper, whatever thread calls it.
	 */
	private static synchronized Handler getMainHandler() {
		if (mainHandler != null) {
			return mainHandler;
		}
		mainHandler = new DirChangeHandler();
		return mainHandler;
	}

	private static synchronized Handler getAsyncHandler() {
		// A quit thread ends in TERMINATED; a new thread is started and the old handler discarded
		// because it points at the dead looper.
		if (cleanerThread == null
				|| cleanerThread.getState() == Thread.State.TERMINATED) {
			cleanerThread = new HandlerThread("cache_clearer");
			cleanerThread.start();
			asyncHandler = null;
		}

		if (asyncHandler != null) {
			return asyncHandler;
		}
		// HandlerThread.getLooper blocks until the new thread's looper is ready.
		asyncHandler = new CacheCleanHandler(cleanerThread.getLooper());
		return asyncHandler;
	}

	public static synchronized void scheduleDirChange(int type) {
		if (doNotChange) {
			return;
		}

		// Sized TYPE_RANK+1 = 5, so indexes 0..4 cover exactly the rotating types.
		if (lastClearTimes == null) {
			lastClearTimes = new long[TYPE_RANK + 1];
			lastClearTimes[TYPE_AUDIO] = 0;
			lastClearTimes[TYPE_IMG] = 0;
			lastClearTimes[TYPE_VIDEO] = 0;
			lastClearTimes[TYPE_RANK] = 0;
			lastClearTimes[TYPE_CR] = 0;
		}
		if (type == TYPE_AUDIO || type == TYPE_IMG || type == TYPE_VIDEO
				|| type == TYPE_RANK || type == TYPE_CR) {

			// Per-type throttle: a repeat call within 120000 ms is ignored; abs also lets a
			// backwards clock jump count as elapsed time.
			if (Math.abs(System.currentTimeMillis() - lastClearTimes[type]) > CLEAR_INTERVAL_MS) {
				Message msg = getAsyncHandler().obtainMessage();
				msg.what = MSG_CHANGE_DIR;
				msg.arg1 = type;

				switch (type) {
				case TYPE_IMG:
					// arg2 is the file-count limit used by checkAndRotate: 200 for image and
					// audio, 50 for video, cr and rank.
					msg.arg2 = IMG_MAX_FILES;
					break;
				case TYPE_AUDIO:
					msg.arg2 = MAX_FILES_LIMIT;
					break;
				default:
					msg.arg2 = DEFAULT_MAX_FILES;
				}

				Bundle bundle = new Bundle();
				// The root is captured now, so the background work uses the root valid at
				// scheduling time.
				bundle.putString("root", getRootDir());
				msg.setData(bundle);

				msg.sendToTarget();

				// At most one legacy-cleanup message waits in the queue, and none is added once
				// clearSuspended has been set.
				if (!getAsyncHandler().hasMessages(MSG_CLEAR_OLD)
						&& !clearSuspended) {
					msg = getAsyncHandler().obtainMessage();
					msg.what = MSG_CLEAR_OLD;

					bundle = new Bundle();
					bundle.putString("root", getRootDir());
					msg.setData(bundle);

					msg.sendToTarget();
				}

				// Recorded after posting, so the throttle starts even if the rotation keeps the
				// same folder.
				lastClearTimes[type] = System.currentTimeMillis();
			}
		} else if (!getAsyncHandler().hasMessages(MSG_CLEAR_OLD)
				&& !clearSuspended) {
			// Types outside the rotating five only trigger the legacy cleanup.
			Message msg = getAsyncHandler().obtainMessage();
			msg.what = MSG_CLEAR_OLD;

			Bundle bundle = new Bundle();
			bundle.putString("root", getRootDir());
			msg.setData(bundle);

			msg.sendToTarget();
		}
	}

	public synchronized static void release() {
		// After release, the next lookup recomputes root and paths, and getAsyncHandler starts a
		// fresh thread because cleanerThread is null.
		cachedTypeDirs = null;
		rootDir = null;

		if (asyncHandler != null) {

			asyncHandler.removeMessages(MSG_CHANGE_DIR);
			asyncHandler.removeMessages(MSG_CLEAR_OLD);
			asyncHandler.removeMessages(MSG_DELETE_DIR);
			asyncHandler.removeMessages(MSG_UPLOAD_CRASH);
			asyncHandler.removeMessages(MSG_DELETE_FILE);
			asyncHandler = null;
		}

		if (cleanerThread != null) {
			// quit discards any messages still queued on the looper.
			cleanerThread.quit();
			cleanerThread = null;
		}

		if (mainHandler != null) {
			mainHandler.removeMessages(MSG_CHANGE_DIR);
		}

		MessageDispatcher.getInstance().unregisterTargetObserver(8009);
	}

	/**
	 * 通过事件异步处理，删除一个缓存。类似于递归删除
	 */
	static class CacheCleanHandler extends Handler {
		/**
		 * Set after the first legacy cleanup; it belongs to this handler, but a handler created
		 * after release still gets no cleanup because clearSuspended stays true.
		 */
		private boolean clearDone = false;

		public CacheCleanHandler(Looper lp) {
			super(lp);
		}

		/**
		 * path must end with a separator because children are joined as path + name. A folder
		 * itself is removed only when found empty; otherwise its files are deleted and subfolders
		 * handled recursively.
		 */
		private boolean deleteTree(String path) {
			File dir = new File(path);
			if (!dir.exists()) {
				return false;
			}

			File[] files = dir.listFiles(new FileFilter() {
				@Override
				public boolean accept(File pathname) {
					return (!pathname.getName().equals(".") && !pathname
							.getName().equals(".."));
				}
			});

			if (files == null || files.length == 0) {
				DebugLog.log("cache delete dir: " + path);
				dir.delete();
				return true;
			}

			int number = 0;

			boolean isDeled = false;
			for (File f : files) {
				if (f.isDirectory()) {
					isDeled = deleteTree(path + f.getName() + File.separator);
				} else {
					DebugLog.log("cache delete: " + path + f.getName());
					f.delete();
					isDeled = true;
					number++;
					// Pause 50 ms after every 5 files deleted.
					if (number == DELETE_BATCH_SIZE) {
						try {
							Thread.sleep(50);
						} catch (Exception ex) {
						}
						number = 0;
					}
				}
			}
			return isDeled;
		}

		/**
		 * Deletes only plain files directly in path, leaving subfolders such as the type folders;
		 * returns false for a missing or empty folder.
		 */
		private boolean deleteLooseFiles(String path) {
			File dir = new File(path);
			if (!dir.exists()) {
				return false;
			}

			boolean isDeled = false;
			int number = 0;

			File[] files = dir.listFiles();
			if (files == null || files.length <= 0) {
				return false;
			}

			for (File f : files) {
				if (f.getName() != null
						&& (f.getName().equals(".") || f.getName()
								.equals(".."))) {
					continue;
				}
				if (f.isDirectory()) {
					continue;
				}

				DebugLog.log("cache delete only file: " + path + f.getName());
				f.delete();
				isDeled = true;
				number++;
				if (number == DELETE_BATCH_SIZE) {
					try {
						Thread.sleep(50);
					} catch (Exception ex) {
					}
					number = 0;
				}
			}

			return isDeled;
		}

		private void clearOldCaches(String root) {
			if (clearDone) {
				return;
			}

			// Removes the folders other, resource, cachea and cacheb plus loose files in the root.
			// Then it notifies the main handler, which sets clearSuspended so this is not queued
			// again.
			deleteTree(root + "other" + File.separator);
			deleteTree(root + "resource" + File.separator);
			deleteTree(root + "cachea" + File.separator);
			deleteTree(root + "cacheb" + File.separator);
			deleteLooseFiles(root);

			clearDone = true;

			CacheDirManager.getMainHandler().sendEmptyMessage(MSG_UPLOAD_CRASH);
		}

		private void checkAndRotate(String root, int type, int max) {
			// cur is the stored "name_timestamp" for this type, e.g. "img_1000"; when absent, a
			// fresh entry for the plain name starting now is assumed.
			String cur = AppPrefs.getLastCacheName(type), dir = cur;

			// Indexed by type 0..4; scheduleDirChange only sends these five types here.
			String[] dirName = { IMG_DIR, AUDIO_DIR, VIDEO_DIR, CR_DIR,
					RANK_DIR };
			String[] dirName1 = { IMG1_DIR, AUDIO1_DIR, VIDEO1_DIR, CR1_DIR,
					RANK1_DIR };

			if (dir == null) {
				dir = dirName[type] + "_" + System.currentTimeMillis();
			}

			// The stored value must split into a name and a millisecond timestamp; a value without
			// an underscore aborts with no swap.
			String[] datas = dir.split("_");
			if (datas == null || datas.length < 2) {
				return;
			}
			String other = null;
			// other is the partner name: img pairs with img1 and img1 with img.
			if (datas[0].equals(dirName[type])) {
				other = dirName1[type];
			} else {
				other = dirName[type];
			}

			long l = Long.parseLong(datas[1]);
			long dis = Math.abs(System.currentTimeMillis() - l);

			// With max 50: an age of 10 minutes keeps the folder and 13 hours switches. Between 30
			// minutes and 12 hours it switches only if the folder holds 50 or more entries,
			// subfolders included.
			if (dis < MIN_CHANGE_AGE_MS) {
				// 小于最小时间间隔，不轮换
				DebugLog.log("checkIsNeedChange in MIN");
				dir = datas[0];
			} else if (dis > MAX_CHANGE_AGE_MS) {
				// 大于最大时间间隔，强制轮换
				DebugLog.log("checkIsNeedChange after MAX");
				// On a switch the previous folder becomes other and is deleted afterwards through
				// MSG_DELETE_DIR.
				dir = other;
				other = datas[0];
			} else {
				// 大于最小时间间隔，但小于最大时间间隔
				File directory = new File(root + datas[0] + File.separator);
				// A missing current folder is kept; getTypeDir recreates it on the next lookup.
				if (!directory.exists()) {
					DebugLog.log("checkIsNeedChange dir noe exsit. dir="
							+ root + datas[0] + File.separator);
					dir = datas[0];
				} else {
					File[] files = directory.listFiles();
					if (files != null && files.length >= max) {
						DebugLog.log("checkIsNeedChange files number after MAX");
						dir = other;
						other = datas[0];
					} else {
						DebugLog.log("checkIsNeedChange files number OK.");
						dir = datas[0];
					}
				}
			}

			// The timestamp is renewed only when the name changes or none was stored, so the age
			// counts from when the folder was first chosen.
			if (cur == null || !dir.equals(datas[0])) {
				AppPrefs.setLastCacheName(type, dir + "_"
						+ System.currentTimeMillis());
			}

			// The name swap runs on the main thread; other (the unused partner, or the old folder
			// after a switch) travels along to be deleted.
			Message mainMsg = CacheDirManager.getMainHandler()
					.obtainMessage();
			mainMsg.what = MSG_CHANGE_DIR;
			mainMsg.arg1 = type;

			Bundle bundle = new Bundle();
			mainMsg.setData(bundle);
			bundle.putString("dir", dir);
			bundle.putString("other", other);

			CacheDirManager.getMainHandler().sendMessage(mainMsg);
		}

		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();

			if (bundle == null) {
				return;
			}

			// Tree operations need root; the three message types that carry full paths skip this
			// check.
			String root = bundle.getString("root");
			if ((root == null || root.length() == 0) && msg.what != MSG_UPLOAD_CRASH
					&& msg.what != MSG_DELETE_FILE && msg.what != MSG_CLEAR_DIR_FILES) {
				return;
			}

			switch (msg.what) {
			case MSG_CLEAR_OLD:
				DebugLog.log(" ");
				DebugLog.log("MSG_ASYNC_CLEAROLD start!!!!");
				clearOldCaches(root);
				DebugLog.log("MSG_ASYNC_CLEAROLD end!!!!");
				DebugLog.log(" ");
				break;
			// Single-file delete, used after a crash log upload and by deleteCrashLog.
			case MSG_DELETE_FILE: { // MSG_DELETE_CRASH
				String path = bundle.getString("file");
				if(path != null && path.length() != 0) {
					File f = new File(path);
					if(f.exists()) {
						f.delete();
						DebugLog.log("MSG_ASYNC_DELETECRASH & MSG_ASYNC_DELETEONEFILE file deleted: " + path);
					}
				}
				break;
			}
			case MSG_CHANGE_DIR:
				DebugLog.log(" ");
				DebugLog.log("MSG_ASYNC_CHANGE start!!!!  msg.arg1=" + msg.arg1
						+ "  msg.arg2=" + msg.arg2);
				checkAndRotate(root, msg.arg1, msg.arg2);
				DebugLog.log("MSG_ASYNC_CHANGE end!!!!");
				DebugLog.log(" ");
				break;
			case MSG_DELETE_DIR: {
				String dir = bundle.getString("dir");
				if (dir != null) {
					DebugLog.log(" ");
					DebugLog.log("MSG_ASYNC_DELETE start!!!! dir=" + dir);
					// dir is whichever partner is not in use, so only the active folder of the
					// pair stays on disk.
					deleteTree(root + dir + File.separator);
					DebugLog.log("MSG_ASYNC_DELETE end!!!! dir=" + dir);
					DebugLog.log(" ");
				}
			}
				break;
			case MSG_UPLOAD_CRASH: {
				String path = bundle.getString("dir");
				String version = bundle.getString("ver");

				// Needs both the crash folder and the app version, which forms the first segment
				// of the upload key.
				if(path == null || version == null) {
					break;
				}

				File dir = new File(path);
				if (!dir.exists()) {
					break;
				}

				// Only plain files whose path ends in "txt" are considered.
				File[] files = dir.listFiles(new FileFilter() {
					@Override
					public boolean accept(File pathname) {
						if (pathname.getName().equals(".") || pathname.getName().equals("..")
								|| pathname.isDirectory() || pathname.getPath() == null || 
								!pathname.getPath().endsWith("txt")) {
							return false;
						}
						return true;
					}
				});

				if (files == null || files.length == 0) {
					break;
				}

				int max = files.length;
				String[] names=new String[files.length];
				String[] paths=new String[files.length];
				
				for (int i=0; i < max; i++) {
					names[i] = files[i].getName();
					paths[i] = files[i].getAbsolutePath();
				}
				// Both arrays are sorted descending separately; all files share one folder, so
				// paths[i] still matches names[i].
				Arrays.sort(names, Collections.reverseOrder());//排序倒序
				Arrays.sort(paths, Collections.reverseOrder());//排序倒序
				
				
				// At most 10 uploads per run, e.g. with 15 logs the 10 highest names go out and
				// the rest wait for a later call.
				if (names.length > 10) {
					max = 10;
				} else{
					max = names.length;
				}
				
				DebugLog.log(" start upload crash log. ");

				for (int i=0; i < max; i++) {
					PackageUploadFile.UploadFileReq req = new PackageUploadFile.UploadFileReq();
					req.setUpyun(true);
					req.setFileName(paths[i]);
					// Key is /<version>/<class>/<name>, e.g. a name containing
					// NullPointerException is filed under that class.
					req.setSAVE_KEY("/" + version + "/" +  classifyException(names[i]) + "/" +names[i] );
					req.setAPI_KEY("YOUR_UPYUN_API_KEY");
					req.setBUCKET("android-crash-logs");
					
					// The response for each request reaches crashLogCallback, which queues
					// deletion of the uploaded file.
					ProtocolManager.getInstance().dispatch(req);
					
					// Pauses 50 ms after indexes 0, 2, 4 and so on.
					if (i % 2 == 0) {
						try {
							Thread.sleep(50);
						} catch (Exception ex) {
						}
					}
				}
			}
				break;

			case MSG_CLEAR_DIR_FILES: { // 异步删除目录下的所有文件
				// Used by uploadCrashLogs to drop logs without sending them; only plain files
				// directly in the folder are deleted.
				String path = bundle.getString("dir");

				if (path == null || path.length() == 0) {
					break;
				}

				File dir = new File(path);
				if (!dir.exists()) {
					break;
				}

				File[] files = dir.listFiles(new FileFilter() {
					@Override
					public boolean accept(File pathname) {
						if (pathname.getName().equals(".")
								|| pathname.getName().equals("..")
								|| pathname.isDirectory()) {
							return false;
						}

						return true;
					}
				});

				if (files == null || files.length == 0) {
					break;
				}

				for (File file : files) {
					file.delete();
				}
				break;
			}
			default:
				break;
			}
		}
	}

	/**
	 * On the main looper: applies a rotation result and queues deletion of the other folder, or on
	 * MSG_UPLOAD_CRASH stops further legacy cleanups.
	 */
	static class DirChangeHandler extends Handler {
		
		public DirChangeHandler() {
			super(Looper.getMainLooper());
		}

		@Override
		public void handleMessage(Message msg) {
			if(msg.what == MSG_UPLOAD_CRASH) {
				// Nothing in this class sets it back to false, so the legacy cleanup runs once per
				// process.
				CacheDirManager.clearSuspended = true;
				CacheDirManager.getAsyncHandler().removeMessages(MSG_CLEAR_OLD);
				return;
			}

			Bundle data = msg.getData();

			if (data != null) {
				String newDir = data.getString("dir");
				String[] dirName = { imgDirName, audioDirName, videoDirName,
						crDirName, rankDirName };

				boolean isNeedReset = true;

				if (newDir != null) {
					DebugLog.log("MSG_MAIN_CHANGE start. newDir=" + newDir);
					// Compared with the name in effect now; an unchanged name keeps the cached
					// path.
					if (newDir.equals(dirName[msg.arg1])) {
						isNeedReset = false;
					}

					switch (msg.arg1) {
					case TYPE_IMG:
						imgDirName = newDir;
						break;
					case TYPE_AUDIO:
						audioDirName = newDir;
						break;
					case TYPE_VIDEO:
						videoDirName = newDir;
						break;
					case TYPE_CR:
						crDirName = newDir;
						break;
					case TYPE_RANK:
						rankDirName = newDir;
						break;
					default:
						// Types outside 0..4 return before any deletion is queued.
						return;
					}

					DebugLog.log("MSG_MAIN_CHANGE . isNeedReset="
							+ isNeedReset);
					// 如果目录名变化，刷新目录对象
					synchronized (CacheDirManager.class) {
						// Done under the class lock because getTypeDir reads cachedTypeDirs under
						// the same lock.
						if (isNeedReset && cachedTypeDirs != null) {
							cachedTypeDirs[msg.arg1] = null;
						}
					}
				}

				String other = data.getString("other");

				Message asyncMsg = CacheDirManager.getAsyncHandler()
						.obtainMessage();
				asyncMsg.what = MSG_DELETE_DIR;
				asyncMsg.arg1 = msg.arg1;

				Bundle bundle = new Bundle();
				asyncMsg.setData(bundle);

				// Uses the current root; the partner folder under it is removed on the cleaner
				// thread.
				bundle.putString("root", CacheDirManager.getRootDir());
				bundle.putString("dir", other);

				asyncMsg.sendToTarget();
			}
		}
	}

	/**
	 * Both branches run 1 second later on the cleaner thread: with an update available the logs
	 * are deleted unsent, otherwise they are uploaded unless the network type is gprs or edge.
	 */
	public static void uploadCrashLogs() {
		Message msg = CacheDirManager.getAsyncHandler().obtainMessage();

		if(AppLogicManager.isUpdateAvailable()) {
			msg.what = MSG_CLEAR_DIR_FILES;
			Bundle bundle = new Bundle();
			bundle.putString("dir", getTypeDir(TYPE_CRASH_NEW));
			msg.setData(bundle);
			getAsyncHandler().sendMessageDelayed(msg, 1 * 1000);
		} else {
			String netType = AppUtils.getNetworkTypeName();
			if(!("gprs".equals(netType)) && !("edge".equals(netType))) {
				// crashLogCallback is registered for code 27 before the upload is queued, so
				// responses can delete the sent files.
				MessageDispatcher.getInstance().registerMsgObserver(27, crashLogCallback);

				msg.what = MSG_UPLOAD_CRASH;

				Bundle bundle = new Bundle();
				bundle.putString("dir", getTypeDir(TYPE_CRASH_NEW));
				bundle.putString("ver", AppUtils.getVersionName());
				msg.setData(bundle);

				getAsyncHandler().sendMessageDelayed(msg, 1 * 1000);
			}
		}
	}

	private static MessageDispatcher.ResponseObserver crashLogCallback = new MessageDispatcher.ResponseObserver() {
		@Override
		public void coreHandlerObserver_responceArrived(int what, int result,
				Object request, Object response) {
			// Except for code 106 or a missing request, each response queues deletion of the file
			// named in the request.
			PackageUploadFile.UploadFileReq req = (PackageUploadFile.UploadFileReq) request;
			if(what == 106 || req == null) {
				return;
			}

			DebugLog.log("start delete crash log: " + req.getFileName());
			
			Message msg = CacheDirManager.getAsyncHandler().obtainMessage();

			msg.what = MSG_DELETE_FILE;

			Bundle bundle = new Bundle();
			bundle.putString("file", req.getFileName());
			msg.setData(bundle);

			msg.sendToTarget();
		}
	};

	/**
	 * Returns the first listed name contained in outMsg, checked in array order, e.g.
	 * "crash_NullPointerException.txt" gives NullPointerException; null or no match gives "other".
	 */
	public synchronized static String classifyException(String outMsg) {
		if (outMsg != null) {
			String[] commonExcptionNames = new String[] { "IllegalStateException",
					"NullPointerException", "OutOfMemoryError", "IllegalArgumentException",
					"IndexOutOfBoundsException" };

			for (String string : commonExcptionNames) {
				if (outMsg.contains(string)) {
					return string;
				}
			}
		}

		return "other";
	}

	/**
	 * Queues the delete on the cleaner thread; null or empty paths are ignored.
	 */
	public synchronized static void deleteCrashLog(String fullPathToDelete) {
		if (fullPathToDelete == null || fullPathToDelete.length() == 0) {
			return;
		}

		Message msg = CacheDirManager.getAsyncHandler().obtainMessage();
		msg.what = MSG_DELETE_FILE;

		Bundle bundle = new Bundle();
		bundle.putString("file", fullPathToDelete);
		msg.setData(bundle);

		msg.sendToTarget();
	}
}
