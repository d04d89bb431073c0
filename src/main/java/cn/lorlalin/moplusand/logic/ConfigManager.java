/*
 * Keeps notification settings and startup configuration in step with the server. Requests go out
 * through ProtocolManager, and replies come back through MessageDispatcher to
 * coreHandlerObserver_responceArrived, which routes each one by event number to a private handler.
 * Flags such as addressRequesting, configSyncing and cfgRequested stop a second request of the
 * same kind while one is outstanding, and the matching handler clears each of them. After a device
 * config reply, pendingSyncList holds the items still awaiting replies; onSyncFinished removes
 * them and, once the list is empty, reports to the UserInitManager observer.
 */
package cn.lorlalin.moplusand.logic;

import android.os.Handler;
import android.os.Message;

import cn.lorlalin.moplusand.image.AppPrefs;
import cn.lorlalin.moplusand.protocal.SessionCookieManager;
import cn.lorlalin.moplusand.social.AccountListMessages;
import cn.lorlalin.moplusand.social.ConfigRequests.ConfigData;
import cn.lorlalin.moplusand.social.ConfigRequests.ConfigRequest;
import cn.lorlalin.moplusand.social.ConfigRequests.ConfigResponse;
import cn.lorlalin.moplusand.social.ConfigMessages;
import cn.lorlalin.moplusand.social.PrivacySettings.PrivacySettingsRequest;
import cn.lorlalin.moplusand.social.ResponseModels;
import cn.lorlalin.moplusand.social.QuietSettings.QuietSettingsRequest;
import cn.lorlalin.moplusand.social.QuietSettings.QuietSettingsResponse;
import cn.lorlalin.moplusand.social.QuietSettings.QuietTime;
import cn.lorlalin.moplusand.protocal.ProtocolManager;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 配置管理器
 * 1、通知配置同步
 * 2、地址本开关
 * 3、基础公用配置更新
 * 4、设备相关配置
 */
public class ConfigManager implements MessageDispatcher.ResponseObserver{
	
	/**
	 * Marked volatile so the unsynchronized read in getInstance sees an instance fully built by
	 * another thread.
	 */
	private static volatile ConfigManager instance = null;
	private boolean addressRequesting = false;
	private boolean addressLoaded = false;
	private boolean configSyncing = false;
	private NotifyConfig cachedConfig = null;
	private ConfigObserver observer = null;
	private BasicCfgListener callback = null;
	public static final String ADDRESS_FLAG_ON = "1";
	public static final String ADDRESS_FLAG_OFF = "0";
	public static final  String ADDRESS_LIST_CMD = "getAddressList";
	public static final  String LANGUAGE_LIST_CMD = "getLanguagelist";
	public static final  String COUNTRY_CODE_CMD = "getCountryCodeList";
	public static final  String BASIC_CFG_CMD = "getBasicCommonCfg";
	
	private boolean basicCfgRequested = false;
	private boolean cfgRequested = false;
	
	private ConfigMessages.ConfigInfo cachedCfgResp = null;
	private List<AccountListMessages.AccountInfo> accountInfoList;
	
	/**
	 * Filled only in onCfgResponse and drained by onSyncFinished. Initialization is reported only
	 * when this list is empty.
	 */
	private ArrayList<String> pendingSyncList = new ArrayList<String>();//标识需要等待回复的协议
	
	
	private ConfigManager() {}
	
	public static ConfigManager getInstance() {
		if (instance != null) {
			return instance;
		}
		synchronized (ConfigManager.class) {
			if (instance == null) {
				ConfigManager created = new ConfigManager();
				// The observer is registered before instance is published. Of these numbers, 366,
				// 367, 377 and 378 are the ones routed in coreHandlerObserver_responceArrived.
				int[] evts = new int[] { 89, 367, 91, 366, 378, 377 };
				MessageDispatcher.getInstance().registerMsgObservers(evts, created);
				instance = created;
			}
		}
		return instance;
	}
	
	public void setObserver(ConfigObserver obs) {
		this.observer = obs;
	}
	public void setCallback(BasicCfgListener obs){
		this.callback = obs;
	}
	
	/**
	 * 请求获取通知配置
	 */
	private boolean requestAddressList() {
		// Returns true while a fetch is outstanding, so a repeated call sends nothing. Only
		// onAddressListResponse clears the flag; reset leaves it as it is.
		if(addressRequesting) {
			return addressRequesting;
		}
		addressRequesting = true;
		QuietSettingsRequest req = new QuietSettingsRequest();
		req.setUserid(""+MoplusApp.getMyUserId());
		ProtocolManager.getInstance().dispatch(req);
		
		return addressRequesting;
	}
	
	/**
	 * With needSync, returns false when cfg equals the saved config. Otherwise it sends a privacy
	 * request and returns true, and the cache changes only when onConfigUpdateResponse sees
	 * success. Without needSync, cfg is cached and saved at once and true is returned.
	 */
	public boolean updateConfig(NotifyConfig cfg, boolean needSync) {
		if(needSync) {
			// 和原始配置进行比较
			NotifyConfig oldConfig = NotifyConfig.load();
			if(oldConfig.equals(cfg)) {
				return false;
			}
		}
		
		if(needSync) {
			// If a sync is already in flight, this returns true without sending again.
			if(configSyncing) {
				return configSyncing;
			}
			configSyncing = true;
			
			PrivacySettingsRequest req = new PrivacySettingsRequest();
			// Each value becomes a string by concatenation. onConfigUpdateResponse reads these
			// back with Byte.parseByte, so they must stay decimal numbers in byte range.
			req.setGpssw(""+cfg.getGpsSwitch());
			req.setPhsw(""+cfg.getPushSwitch());
			req.setSdsw(""+cfg.getVoiceSwitch());
			req.setSksw(""+cfg.getVibrateSwitch());
			req.setTxsw(""+cfg.getNoticeFullTextSwitch());
			
			QuietTime nd = new QuietTime();
			nd.off = "" + cfg.getNoDisturbSwitch();
			nd.from = cfg.getNoDisturbBegin();
			nd.to = cfg.getNoDisturbEnd();
			req.setDndsw(nd);
			
			
			ProtocolManager.getInstance().dispatch(req);
		}
		
		if(!needSync) {
			cachedConfig = cfg;
			NotifyConfig.save(cachedConfig);
		}
		
		return needSync?configSyncing:true;
	}
	
	
	/**
	 * Keeps asking the server until a fetch has succeeded, but answers at once from memory or from
	 * NotifyConfig.load. The server's values arrive later through onAddressListResponse and the
	 * observer.
	 */
	public NotifyConfig getConfig() {
		// 若还未获取，线程去获取的
		if(!addressLoaded) {
			requestAddressList();
		}
		
		if(cachedConfig != null) {
			return cachedConfig;
		}
		
		// 若未找到，取一个默认值
		cachedConfig = NotifyConfig.load();
		return cachedConfig;
	}
	
	private void onAddressListResponse(int error, QuietSettingsResponse resp) {
		// Only error 1 with a response counts as success. Any other case drops the cache, so the
		// next getConfig reloads from storage and, since addressLoaded stays false, asks the
		// server again.
		if(error == 1 && resp != null) {
			addressLoaded = true;
			// 保存数据
			cachedConfig = new NotifyConfig();
			
			// Each field must be a decimal string in byte range for Byte.parseByte.
			cachedConfig.setGpsSwitch(Byte.parseByte(resp.getGpssw()));
			cachedConfig.setNoticeFullTextSwitch(Byte.parseByte(resp.getTxsw()));
			cachedConfig.setPushSwitch(Byte.parseByte(resp.getPhsw()));
			cachedConfig.setVoiceSwitch(Byte.parseByte(resp.getSdsw()));
			cachedConfig.setVibrateSwitch(Byte.parseByte(resp.getSksw()));
			

			cachedConfig.setNoDisturbSwitch(Byte.parseByte(resp.getDndsw().off));
			cachedConfig.setNoDisturbBegin(resp.getDndsw().from);
			cachedConfig.setNoDisturbEnd(resp.getDndsw().to);
			
			NotifyConfig.save(cachedConfig);
		} else {
			cachedConfig = null;
		}
		
		// Cleared on both paths so getConfig can send another request.
		addressRequesting = false;
		
		// 通知过去
		if(observer != null) {
			observer.onConfigResult(error);
		}
	}
	
	/**
	 * 通知配置响应结果
	 * @param error
	 */
	private void onConfigUpdateResponse(int error, PrivacySettingsRequest req) {
		// On success, the cache is rebuilt from the values in the request that was sent.
		// configSyncing is cleared whatever the result, so updateConfig can sync again.
		if(error == 1) {
			// 保存一下
			cachedConfig = new NotifyConfig();
			cachedConfig.setGpsSwitch(Byte.parseByte(req.getGpssw()));
			cachedConfig.setNoticeFullTextSwitch(Byte.parseByte(req.getTxsw()));
			cachedConfig.setPushSwitch(Byte.parseByte(req.getPhsw()));
			cachedConfig.setVoiceSwitch(Byte.parseByte(req.getSdsw()));
			cachedConfig.setVibrateSwitch(Byte.parseByte(req.getSksw()));
			

			cachedConfig.setNoDisturbSwitch(Byte.parseByte(req.getDndsw().off));
			cachedConfig.setNoDisturbBegin(req.getDndsw().from);
			cachedConfig.setNoDisturbEnd(req.getDndsw().to);
			
			NotifyConfig.save(cachedConfig);
		}
		
		// 回调
		configSyncing = false;
		if(observer != null) {
			observer.onConfigResult(error);
		}
	}
	
	/**
	 * Clears cached data and request flags. addressRequesting and pendingSyncList are kept, and a
	 * delayed retry already posted to retryHandler still fires.
	 */
	public void reset() {
		configSyncing = false;
		addressLoaded = false;
		cachedConfig = null;
		basicCfgRequested = false;
		cfgRequested = false;
		cachedCfgResp = null;
		if(accountInfoList != null){
			accountInfoList.clear();
		}
		accountInfoList = null;
		
		retryCount = 0;
	}

	@Override
	public void coreHandlerObserver_responceArrived(
			int event, int error, Object request, Object response) {
		// Request and response are cast to the types each event carries, so an object of another
		// type throws ClassCastException.
		switch (event) {
		case 366:
			onConfigUpdateResponse(error, (PrivacySettingsRequest)request);
			break;
		case 367:
			onAddressListResponse(error, (QuietSettingsResponse)response);
			break;
		case 377:
			onBasicCfgResponse(error, (ConfigResponse)response);
			break;
		case 378:
			onCfgResponse(error, (ConfigMessages.ConfigResponse)response);
			break;
		default:
			break;
		}
	}
	

	/**
	 * 获取配置信息
	 */
	public void refreshConfig(boolean isNewVer) {
		// A new version always fetches. Otherwise a fetch is sent only if a heartbeat interval or
		// account mask was stored earlier.
		if(isNewVer) {
			requestBasicCommonCfg();
		} else {
			String heartBeatInterval = AppPrefs.getCommonHeartBeatInterval();
			String ThirdryAccountStr = AppPrefs.getCommonThirdryAccount();
			if(heartBeatInterval != null
				|| ThirdryAccountStr != null) {
				requestBasicCommonCfg();
			}
		}
	}

	/**
	 * 请求基础公用配置信息
	 */
	public void requestBasicCommonCfg() {
		// Sends the stored common config version; the reply is handled in onBasicCfgResponse.
		if(!basicCfgRequested) {
			ConfigRequest request = new ConfigRequest();
			request.setCfgVer(getCommCfgVersion());
			ProtocolManager.getInstance().dispatch(request);
		}
	}
	
	/**
	 * Builds the list once from the stored account mask and caches it. Returns null when no mask
	 * is stored or when no bit maps to an allowed type.
	 */
	public List<AccountListMessages.AccountInfo> getAccountList(){
		if(accountInfoList != null){
			return accountInfoList;
		}
		String ThirdryAccountStr = AppPrefs.getCommonThirdryAccount();
		if(ThirdryAccountStr == null) {
			return accountInfoList;
		}
		// Example: a stored "21" is binary 10101. Read from the lowest bit, bits 0, 2 and 4 are
		// set, giving types "12", "14" and "16". Bit 1 ("13") is always skipped, and bits above
		// the sixth have no type. A non-numeric mask makes parseInt throw.
		String binaryStr = Integer.toBinaryString(Integer.parseInt(ThirdryAccountStr));
		String[] type = {"12","13","14","15","16","17"};
		// 从最低位开始，每一位对应一种账号类型
		for(int i = binaryStr.length() - 1, k = 0;i >= 0;i--, k++){
			if(binaryStr.charAt(i) == '1' && k < type.length && !"13".equals(type[k])){
				AccountListMessages.AccountInfo accinfo = new AccountListMessages.AccountInfo();
				accinfo.sign_type = type[k];
				if(accountInfoList == null){
					accountInfoList = new ArrayList<AccountListMessages.AccountInfo>();
				}
				accountInfoList.add(accinfo);
			}
		}
		return accountInfoList;
	}
	
	/**
	 * 基础公用配置更新处理
	 * @param error
	 * @param resp
	 */
	private void onBasicCfgResponse(int error, ConfigResponse resp) {
		// On failure the stored version becomes "0". A later device config reply with any other
		// version then counts as new and fetches again.
		if(error == 1) {
			ConfigData cfg = resp.getConfig();
			if(cfg != null) {
				AppPrefs.setCommonThirdryAccount(cfg.thirdryaccount_list);
				AppPrefs.setCommonHeartBeatInterval(cfg.heartbeat_inteval);
				AppPrefs.setCommonScanPictureInterval(cfg.scanPicture_inteval);
				MoplusApp.setServiceUserIds(cfg.service_userids);
			}
		} else {
			// 重置公用配置版本号
			AppPrefs.setCommConfig("0");
		}
		if(callback != null) {
			callback.onBasicCfgResult(error);
		}
		// Marks this item done with 1 whatever the error, so initialization can complete after a
		// failed fetch too.
		onSyncFinished(BASIC_CFG_CMD, 1);
	}
	
	public void requestDeviceConfig() {
		// Allows only one device config request at a time; onCfgResponse clears the flag.
		if(!cfgRequested) {
			cfgRequested = true;
			ConfigMessages.DeviceConfigRequest request = new ConfigMessages.DeviceConfigRequest();
			request.setDeviceid(AppLogicManager.getInstance().getDeviceId());
			ProtocolManager.getInstance().dispatch(request);
		}
	}
	public String getAddressListVersion(){
		return AppPrefs.getIndeterminateTest();
	}
	public String getAddressVersion() {
		return AppPrefs.getAddrList();
	}
	public String getCommCfgVersion(){
		return AppPrefs.getCommConfig();
	}
	public String getCountryCodeVersion(){
		return AppPrefs.getCountryCodeValue();
	}
	/**
	 * 配置获取类的接口
	 *
	 */
	public interface ConfigObserver {
		public void onConfigResult(int error);
	}
	
	public interface BasicCfgListener {
		public void onBasicCfgResult(int error);
	}
	/**
	 * On success, compares each server version with the stored one and saves the new versions. It
	 * then asks each changed item to refresh, first adding items flagged for sync to
	 * pendingSyncList so initialization waits for their replies.
	 */
	private void onCfgResponse(int error, ConfigMessages.ConfigResponse resp) {
		cfgRequested = false;
		if(error == 1) {
			retryCount = 0;
			cachedCfgResp = resp.getConfig();
			// A sync flag of "1" means initialization should wait for that item's reply.
			boolean isSyncAddress = cachedCfgResp.addr_list.sync.equals("1");
			boolean isSyncComcfg = cachedCfgResp.comm_config.sync.equals("1");
			boolean isSyncCc = cachedCfgResp.country_code.sync.equals("1");
			cachedCfgResp.language_code.sync.equals("1");
			
			// A version is new when it differs, ignoring case, from the saved one: for example "5"
			// against a saved "4".
			boolean isNewVerAddress = cachedCfgResp.addr_list.ver.compareToIgnoreCase(AppPrefs.getAddrList()) != 0;
			boolean isNewVerCfg = cachedCfgResp.comm_config.ver.compareToIgnoreCase(AppPrefs.getCommConfig()) != 0;
			boolean isNewVerCc = cachedCfgResp.country_code.ver.compareToIgnoreCase(AppPrefs.getCountryCodeValue()) != 0;
			// 语言包版本比较结果未使用
			if(!"".equalsIgnoreCase(AppPrefs.getLanguageCode())
					&& cachedCfgResp.language_code.ver.compareToIgnoreCase(AppPrefs.getLanguageCode()) != 0) {
			}
			
			pendingSyncList.clear();
			// Read before the new versions are saved. An empty saved address version means no
			// earlier fetch, and then the address list refreshes without holding up
			// initialization.
			boolean isFirstGet = "".equalsIgnoreCase(AppPrefs.getAddrList());
			if(resp != null && resp.url_list != null) {
				AppPrefs.setSyncCfgUrls(resp.url_list);
			}
			// Saved before the refresh calls below, because requestBasicCommonCfg sends the config
			// version stored here.
			if(cachedCfgResp != null) {
				AppPrefs.setIndeterminateTest(cachedCfgResp.indeterminate_test.type);
				AppPrefs.setAddrList(cachedCfgResp.addr_list.ver);
				AppPrefs.setCommConfig(cachedCfgResp.comm_config.ver);
				AppPrefs.setCountryCodeValue(cachedCfgResp.country_code.ver);
				AppPrefs.setLanguageCode(cachedCfgResp.language_code.ver);
				AppPrefs.setAddressUrl(cachedCfgResp.addr_list.emergUrl);
			}
			
			if(isNewVerAddress) {
				if(isSyncAddress && !isFirstGet) {
					pendingSyncList.add(ADDRESS_LIST_CMD);
				}
				AddressListManager.getInstance().refresh(isNewVerAddress);
			}
			if(isNewVerCfg) {
				if(isSyncComcfg) {
					pendingSyncList.add(BASIC_CFG_CMD);
				}
				refreshConfig(isNewVerCfg);
			}
			if(isNewVerCc) {
				if(isSyncCc) {
					pendingSyncList.add(COUNTRY_CODE_CMD);
				}
				CountryCodeManager.getInstance().refresh(isNewVerCc);
			}
			// Passing no item reports initialization at once when nothing was queued. Otherwise,
			// later onSyncFinished calls for each queued item complete it.
			onSyncFinished(null, 1);
		} else {
			// Error -6 clears session cookies and dispatches a local response whose attach data
			// names the login page with popup type "3".
			if(error == -6) {
				// 弹出登录页
				SessionCookieManager.clearAll();
				ResponseModels.BaseResponse base = new ResponseModels.BaseResponse();
				ResponseModels.ActionInfo attach = new ResponseModels.ActionInfo();
				ResponseModels.PopupInfo popup = new ResponseModels.PopupInfo();
				ResponseModels.JumpUiInfo jumpUi = new ResponseModels.JumpUiInfo();
				attach.popup = popup;
				attach.jumpui = jumpUi;
				attach.popup.popup_type = "3";
				attach.jumpui.page_id = "login";
				base.setAttach(attach);
				MessageDispatcher.getInstance().dispatchLocalMessage(base);
			}
			AppUtils.setConfigReady(false);
			// The first three failures report error 0 at once. From the fourth on, the report is
			// delayed 10 seconds through retryHandler. For example, retryCount 4 goes to the
			// delayed path. Success or reset sets the count back to 0.
			retryCount++;
			if(retryCount <= 3) {
				onSyncFinished(null, 0);
			} else {
				retryHandler.sendEmptyMessageDelayed(100, 10000L);
			}
		}
	}
	
	private int retryCount = 0;
	private RetryHandler retryHandler = new RetryHandler();
	/**
	 * Built with the no-argument Handler constructor, so it uses the Looper of the thread that
	 * first creates ConfigManager. Message 100 reports a failed initialization.
	 */
	public static class RetryHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			if(msg.what == 100) {
				ConfigManager.getInstance().onSyncFinished(null, 0);
			}
		}
	}
	
	/**
	 * Removes every entry equal to item, ignoring case; a null item removes nothing. When nothing
	 * is left pending, it clears the init-sending flag and passes error to the init observer.
	 */
	public void onSyncFinished(String item, int error) {
		if(item != null) {
			Iterator<String> it = pendingSyncList.iterator();
			while(it.hasNext()) {
				String tmp = it.next();
				if(tmp.equalsIgnoreCase(item)) {
					it.remove();
				}
			}
		}
		
		if (pendingSyncList != null && pendingSyncList.size() <= 0) {
			UserInitManager.getInstance().setSendInitU(false);
			if (UserInitManager.getInstance().getObserver() != null) {
				UserInitManager.getInstance().getObserver().onInitResult(error);
			}
		}
	}
	
}
