package cn.lorlalin.moplusand.logic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;

import cn.lorlalin.moplusand.logic.message.UMessage;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * What the chat input panels share: the emoticons ("[name]" drawn from assets/face/name.png and
 * "(name)" from assets/symbol/name.png), the emoticons used lately, and the photos sent lately
 * (as "thumbId,imageId") that the history-photo screen offers again.
 */
public class ChatRoomService {
	private static final String RECENT_KEY = "recentexp";
	private static final String HISTORY_KEY = "historyphoto";
	private static final int MAX_HISTORY = 100;

	private static ChatRoomService instance = null;

	private List<String> faces = null;
	private List<String> symbols = null;
	private final HashMap<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();
	private List<String> recent = null;
	private List<String> history = null;
	private int picPageSize = 0;
	private int expPageSize = 0;

	private ChatRoomService() {
	}

	public static synchronized ChatRoomService getInstance() {
		if (instance == null) {
			instance = new ChatRoomService();
		}
		return instance;
	}

	public void setPageSizes(int picPageSize, int expPageSize) {
		this.picPageSize = picPageSize;
		this.expPageSize = expPageSize;
	}

	private static List<String> listAssets(String dir, String open, String close) {
		List<String> names = new ArrayList<String>();
		try {
			String[] files = AppUtils.getContext().getAssets().list(dir);
			if (files != null) {
				Arrays.sort(files);
				for (String file : files) {
					if (file.endsWith(".png")) {
						names.add(open + file.substring(0, file.length() - 4) + close);
					}
				}
			}
		} catch (IOException e) {
			AppUtils.logMessage("ChatRoomService list " + dir + " failed: " + e);
		}
		return names;
	}

	public synchronized void prepareExpressions() {
		if (faces == null) {
			faces = listAssets("face", "[", "]");
			symbols = listAssets("symbol", "(", ")");
		}
	}

	public List<String> getFaceList() {
		prepareExpressions();
		return faces;
	}

	public List<String> getSymbolList() {
		prepareExpressions();
		return symbols;
	}

	public boolean isEmoticon(String text) {
		prepareExpressions();
		return text != null && (faces.contains(text) || symbols.contains(text));
	}

	/** The picture of an emoticon, or null for text that is none. */
	public synchronized Bitmap getEmoticonBitmap(String text) {
		if (!isEmoticon(text)) {
			return null;
		}
		Bitmap bmp = bitmaps.get(text);
		if (bmp == null) {
			String path = (text.startsWith("[") ? "face/" : "symbol/") + text.substring(1, text.length() - 1) + ".png";
			try {
				InputStream in = AppUtils.getContext().getAssets().open(path);
				bmp = BitmapFactory.decodeStream(in);
				in.close();
			} catch (IOException e) {
				return null;
			}
			bitmaps.put(text, bmp);
		}
		return bmp;
	}

	/** The emoticons last sent, newest first, at most one page of them. */
	public synchronized List<String> getRecentExpressions() {
		if (recent == null) {
			String[] stored = (String[]) MediaStore2.readMedia(CacheDirManager.TYPE_CONFIG, RECENT_KEY, String[].class);
			recent = stored != null ? new ArrayList<String>(Arrays.asList(stored)) : new ArrayList<String>();
		}
		return recent;
	}

	/** Moves the emoticons of a sent text to the front of the recent ones. */
	public synchronized void cacheMessageText(String text) {
		if (text == null || text.length() == 0) {
			return;
		}
		SparseArray<String> emos = AppUtils.parseEmoticons(text);
		if (emos == null) {
			return;
		}
		List<String> list = getRecentExpressions();
		for (int i = 0; i < emos.size(); i++) {
			list.remove(emos.valueAt(i));
			list.add(0, emos.valueAt(i));
		}
		int max = expPageSize > 0 ? expPageSize : list.size();
		while (list.size() > max) {
			list.remove(list.size() - 1);
		}
		MediaStore2.writeMedia(CacheDirManager.TYPE_CONFIG, RECENT_KEY, list.toArray(new String[list.size()]));
	}

	/** "thumbId,imageId" gives {thumbId, imageId}; anything else gives null. */
	public static String[] splitPhotoIds(String entry) {
		if (entry == null) {
			return null;
		}
		String[] ids = entry.split(",");
		return ids.length == 2 ? ids : null;
	}

	/** Loads the stored history photos, at most count of them (or all for a count below 1). */
	public synchronized void loadHistoryPhotos(int count, int from) {
		String[] stored = (String[]) MediaStore2.readMedia(CacheDirManager.TYPE_CONFIG, HISTORY_KEY, String[].class);
		history = new ArrayList<String>();
		if (stored != null) {
			history.addAll(Arrays.asList(stored).subList(0, count > 0 ? Math.min(count, stored.length) : stored.length));
		}
	}

	public synchronized List<String> getHistoryPhotos() {
		return history;
	}

	public synchronized void clearHistoryPhotos() {
		history = new ArrayList<String>();
		MediaStore2.deleteMedia(CacheDirManager.TYPE_CONFIG, HISTORY_KEY);
	}

	private List<String> storedHistory() {
		String[] stored = (String[]) MediaStore2.readMedia(CacheDirManager.TYPE_CONFIG, HISTORY_KEY, String[].class);
		return stored != null ? new ArrayList<String>(Arrays.asList(stored)) : new ArrayList<String>();
	}

	/** A photo was sent: it becomes the first history photo. */
	public synchronized void cacheMessageImages(String thumbId, String imageId) {
		if (thumbId == null || imageId == null) {
			return;
		}
		List<String> list = storedHistory();
		String entry = thumbId + "," + imageId;
		list.remove(entry);
		list.add(0, entry);
		while (list.size() > MAX_HISTORY) {
			list.remove(list.size() - 1);
		}
		MediaStore2.writeMedia(CacheDirManager.TYPE_CONFIG, HISTORY_KEY, list.toArray(new String[list.size()]));
		if (history != null) {
			history.remove(entry);
			history.add(0, entry);
		}
	}

	/** An uploaded photo changed its local ids for the server's. */
	public synchronized void updateHistoryUrls(String oldThumb, String oldUrl, String newThumb, String newUrl) {
		String oldEntry = oldThumb + "," + oldUrl;
		List<String> list = storedHistory();
		int index = list.indexOf(oldEntry);
		if (index >= 0) {
			list.set(index, newThumb + "," + newUrl);
			MediaStore2.writeMedia(CacheDirManager.TYPE_CONFIG, HISTORY_KEY, list.toArray(new String[list.size()]));
		}
		if (history != null && history.indexOf(oldEntry) >= 0) {
			history.set(history.indexOf(oldEntry), newThumb + "," + newUrl);
		}
	}

	/** True when the image of the message is one of the history photos. */
	public synchronized boolean resolveFromHistoryImage(UMessage msg) {
		if (msg.getMedias() == null || msg.getMedias().length == 0) {
			return false;
		}
		String entry = msg.getMedias()[0].thumbnailUrl + "," + msg.getMedias()[0].imgUrl;
		return storedHistory().contains(entry);
	}
}
