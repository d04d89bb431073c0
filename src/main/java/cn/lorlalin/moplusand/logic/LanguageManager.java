package cn.lorlalin.moplusand.logic;

import cn.lorlalin.moplusand.image.AppPrefs;
import cn.lorlalin.moplusand.protocal.ProtocolManager;
import cn.lorlalin.moplusand.social.Language;
import cn.lorlalin.moplusand.social.LanguageListApi;
import cn.lorlalin.moplusand.uinew.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The language the screens show. The choices start as the language_setting/language_value arrays
 * and are replaced by the server's list (391) once it arrives; "auto" follows the device.
 */
public class LanguageManager implements MessageDispatcher.ResponseObserver {

	public static class LanguageItem {
		public String code;
		public String desc;
		public boolean selected;
	}

	public interface LanguageListener {
		/** The server's list could not be had. */
		void onResult(int result);
		/** The server's list replaced the choices. */
		void onLoaded();
	}

	private static LanguageManager instance = null;

	private List<LanguageItem> languages = null;
	private boolean requested = false;
	private LanguageListener callback = null;

	private LanguageManager() {
	}

	public static synchronized LanguageManager getInstance() {
		if (instance == null) {
			instance = new LanguageManager();
			MessageDispatcher.getInstance().registerMsgObserver(391, instance);
		}
		return instance;
	}

	public void setCallback(LanguageListener obs) {
		callback = obs;
	}

	/** The stored choice, "auto" until one is made. */
	public String getCurrentLanguage() {
		return AppPrefs.getLanguage();
	}

	/** Keeps the choice and tells the server (390), which answers 392 with it. */
	public void setLanguage(String code) {
		AppPrefs.setLanguage(code);
		markSelected();
		Language.LanguageRequest req = new Language.LanguageRequest();
		req.setLanguage(code);
		ProtocolManager.getInstance().dispatch(req);
	}

	/** "auto" gives the device locale; "zh-CN" gives language zh, country CN. */
	public Locale toLocale(String code) {
		if (code == null || code.equalsIgnoreCase("auto")) {
			return Locale.getDefault();
		}
		String[] parts = code.split("[-_]");
		return parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
	}

	/** The choices; the first call also asks the server for its list. */
	public synchronized List<LanguageItem> getLanguageList() {
		if (languages == null) {
			String[] descs = AppUtils.getContext().getResources().getStringArray(R.array.language_setting);
			String[] codes = AppUtils.getContext().getResources().getStringArray(R.array.language_value);
			languages = new ArrayList<LanguageItem>();
			for (int i = 0; i < codes.length && i < descs.length; i++) {
				languages.add(item(codes[i], descs[i]));
			}
			markSelected();
		}
		if (!requested) {
			requested = ProtocolManager.getInstance().dispatch(new LanguageListApi.LanguageListRequest());
		}
		return languages;
	}

	private static LanguageItem item(String code, String desc) {
		LanguageItem item = new LanguageItem();
		item.code = code;
		item.desc = desc;
		return item;
	}

	private synchronized void markSelected() {
		if (languages != null) {
			String current = getCurrentLanguage();
			for (LanguageItem item : languages) {
				item.selected = item.code.equalsIgnoreCase(current);
			}
		}
	}

	@Override
	public void coreHandlerObserver_responceArrived(int msgType, int result, Object request, Object response) {
		LanguageListApi.LanguageListData data = (LanguageListApi.LanguageListData) response;
		if (result == 1 && data != null && data.getLanguagelist() != null) {
			synchronized (this) {
				// The device's own language stays the first choice.
				List<LanguageItem> list = new ArrayList<LanguageItem>();
				if (languages != null && languages.size() > 0 && "auto".equalsIgnoreCase(languages.get(0).code)) {
					list.add(languages.get(0));
				}
				for (LanguageListApi.LanguageItem lang : data.getLanguagelist()) {
					list.add(item(lang.getLangcode(), lang.getLangdesc()));
				}
				languages = list;
				markSelected();
			}
			if (callback != null) {
				callback.onLoaded();
			}
		} else {
			requested = false;
			if (callback != null) {
				callback.onResult(result);
			}
		}
	}
}
