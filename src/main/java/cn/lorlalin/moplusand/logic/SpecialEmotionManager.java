/*
 * Keeps the list of quick-send emotions and fills it from a local cache and from a server reply of
 * protocol type 408. Work on the async thread reads or writes the cache or dispatches the request,
 * and its results come back as messages to handleMainThreadMessage, which is where emotionList
 * changes. A cached copy is applied only while the list is empty. A successful server reply always
 * replaces the list and is also written back to the cache.
 */
package cn.lorlalin.moplusand.logic;

import android.os.Bundle;

import cn.lorlalin.moplusand.social.EmotionList2;
import cn.lorlalin.moplusand.social.EmotionList2.EmotionListRequest;
import cn.lorlalin.moplusand.social.EmotionList2.EmotionListResponse;
import cn.lorlalin.moplusand.model.Emotion;
import cn.lorlalin.moplusand.logic.MessageDispatcher.ResponseObserver;
import cn.lorlalin.moplusand.logic.base.CommonThreadMessenger;
import cn.lorlalin.moplusand.protocal.ProtocolManager;

import java.util.ArrayList;
import java.util.List;

/** 
 * 特殊表情管理器（快捷发送表情），主要实现获取和管理
 */
public class SpecialEmotionManager extends CommonThreadMessenger implements ResponseObserver{
	
	private static final int TYPE_LOAD = 1; 
	private static final int TYPE_SAVE = 2;
	private static final int STATUS_SUCCESS = 1;
	private static final int STATUS_NONE = 0;
	private static final int STATUS_FAILED = 2;
	private static SpecialEmotionManager INSTANCE = new SpecialEmotionManager();
	/**
	 * Ensures getInstance registers the instance with MessageDispatcher only once.
	 */
	private static boolean registered = false;
	/**快捷发送表情列表*/
	private List<Emotion> emotionList = null;
	/** 请求标志 */
	private boolean requested = false;
	 private final String SPECIAL_EMOTION_KEY = "special_emotion_list";

	public static SpecialEmotionManager getInstance(){
		if(!registered){
			MessageDispatcher.getInstance().registerMsgObservers(new int[]{408}, INSTANCE);
			registered = true;
		}
		return INSTANCE;
	}
	
	public List<Emotion> getEmotionList(){
		return emotionList;
	}
	
	/**
	 * 请求列表：发送协议更新列表，同时从本地仓库加载列表
	 */
	public void requestEmotionList(){
		// requested is set below and never cleared in this class, so only the first accepted call
		// sends anything.
		if(requested){//已请求过
			return;
		}
		
		// Skipped when a cache read, async code 0, is already queued.
		if(isAsyncMessageExsit(0)){
			return;
		}
		
		//从仓库加载列表信息
		sendMessageToAsyncThread(TYPE_SAVE, 0, 0, null);
		// The call above sends async code 2, the value of TYPE_SAVE, which dispatches the server
		// request rather than saving anything; this call then reads the cache. Async and
		// main-thread codes are handled separately, so the same number means a different step on
		// each side.
		sendMessageToAsyncThread(0, 0, 0, null);
		requested = true;
	}
	
	public ArrayList<String>getThumbnailsInText(String msg){
		// Collects the thumbnail url of each emotion whose name occurs anywhere in msg, in list
		// order and once per emotion, however often the name repeats. A null msg gives an empty
		// list; an empty or unloaded list also gives an empty list and queues a cache read for
		// later calls.
		ArrayList<String>arrs = new ArrayList<String>();
		if(null != msg){
			if(emotionList !=null && emotionList.size() >0){
				Emotion info = null;
				String result=null;
				for(int i=0,count=emotionList.size();i<count;i++){
					info = emotionList.get(i);
					if(msg.contains(info.getEmotiont_name())){
						
						result=info.getThumbnails_url();
						arrs.add(result);
					}
				}
			}else{
				sendMessageToAsyncThread(0, 0, 0, null);
			}
		}
		return arrs;
	}

	@Override
	public void coreHandlerObserver_responceArrived(int proType, int result,
			Object oldObj, Object newObj) {
		switch (proType) {
		case 408:  
			EmotionList2.EmotionListRequest req = (EmotionListRequest) oldObj;
			EmotionList2.EmotionListResponse resp = (EmotionListResponse) newObj;
			onEmotionListResult(result, req, resp);
			break;
		default:
			break;
		}
		
	}

	@Override
	protected void handleMainThreadMessage(int what, int arg1, int arg2,
			Bundle bundle) {
		switch (what) {
		case TYPE_LOAD:{
				// On result 1 the list is replaced by the reply's emotions, or emptied if the
				// reply has none; other results leave it unchanged.
				int result = bundle.getInt("result");
				EmotionList2.EmotionListRequest serializable = (EmotionListRequest) bundle.getSerializable("oldReq");
				EmotionListResponse resp = (EmotionList2.EmotionListResponse) bundle
						.getSerializable("resp");
				if (result == 1) {
					if (null == emotionList) {
						emotionList = new ArrayList<Emotion>();
					}
					emotionList.clear();
					if (null != resp.emotion) {
						for (int i = 0; i < resp.emotion.length; i++) {
							emotionList.add(resp.emotion[i]);
						}
					}
					requested = (result == 1);
				}
			}
			break;
			
		case TYPE_SAVE:{
				// Cached contents are applied only to an empty list, so a list already filled, for
				// example by a server reply, is not overwritten by the cached copy.
				if (null != emotionList &&  emotionList.size() > 0) {
					break;
				}
				Emotion[] items = (Emotion[]) bundle.getSerializable("specialEmotionList");
				if (null == emotionList) {
					emotionList = new ArrayList<Emotion>();
				}
				emotionList.clear();
				for (Emotion info : items) {
					emotionList.add(info);
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void handleAsyncThreadMessage(int what, int arg1, int arg2,
			Bundle bundle) {
		switch (what) {
		case 0:{
				// Each cached string is one JSON-encoded Emotion; a missing cache yields an empty
				// array, so the main thread still receives a message.
				String[] data = (String[]) MediaStore2.readMedia(
						CacheDirManager.TYPE_EMOTION, SPECIAL_EMOTION_KEY,
						String[].class);
				Bundle b = new Bundle();
				if (data != null) {
					Emotion[] items = new Emotion[data.length];
					for (int i = 0; i < data.length; i++) {
						items[i] = (Emotion) GsonHelper.fromJson(data[i], Emotion.class);
					}
					b.putSerializable("specialEmotionList",
							items);
				} else {
					b.putSerializable("specialEmotionList",
							new Emotion[0]);
				}
				sendMessageToMainThread(TYPE_SAVE, 0, 0, b);
			}
			break;
			
		case 1:{
				// Mirrors async code 0: each emotion is stored as a JSON string under the same
				// key.
				Emotion[] items = (Emotion[]) bundle
						.getSerializable("specialEmotionList");
				int size = items.length;
				String[] strs = new String[size];
				for (int i = 0; i < strs.length; i++) {
					strs[i] = GsonHelper.toJson(items[i]);
				}
				MediaStore2.writeMedia(CacheDirManager.TYPE_EMOTION, SPECIAL_EMOTION_KEY,
						strs);
			}
			
			break;
		case 2:{
			//发送协议请求快捷表情列表
			final EmotionListRequest req = new EmotionList2.EmotionListRequest();
			ProtocolManager.getInstance().dispatch(req);
			break;
		}

		default:
			break;
		}
		
	}
	
	private void onEmotionListResult(int retCode,
			EmotionListRequest oldRequest, EmotionListResponse newResponce) {
		// 发送请求向本地仓库写入快捷表情列表
		if (newResponce != null && newResponce.emotion != null) {
			// The cache is written only when the reply carries an emotion array; the main-thread
			// message below is sent for every reply, including failures.
			Bundle bundle = new Bundle();
			bundle.putSerializable("specialEmotionList",
					newResponce.emotion);
			sendMessageToAsyncThread(1, 0, 0, bundle);
		}

		//发送消息
		Bundle bundle = new Bundle();
		bundle.putInt("result", retCode);
		bundle.putSerializable("oldReq", oldRequest);
		bundle.putSerializable("resp", newResponce);
		sendMessageToMainThread(TYPE_LOAD, 0, 0, bundle);
	}
	


	
	

}
