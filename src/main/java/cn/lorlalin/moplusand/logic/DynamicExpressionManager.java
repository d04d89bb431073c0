/*
 * Holds two sticker lists: photo stickers, which start with two built-in entries "dice" and
 * "finger", and youjajun stickers. The getters return a list only once downloaded entries exist.
 * Otherwise they queue a read of the cached server response on the worker thread, which deletes a
 * cache file older than 12 hours and passes what it read to the main thread to fill the lists. A
 * server reply through coreHandlerObserver_responceArrived refills the lists directly and is also
 * written to the cache on the worker thread.
 */
package cn.lorlalin.moplusand.logic;

import android.os.Bundle;

import cn.lorlalin.moplusand.core.model.EmoticonItem;
import cn.lorlalin.moplusand.social.EmotionList;
import cn.lorlalin.moplusand.social.EmotionList.EmotionItem;
import cn.lorlalin.moplusand.social.EmotionList.EmotionListResponse;
import cn.lorlalin.moplusand.logic.base.CommonThreadMessenger;
import cn.lorlalin.moplusand.protocal.ProtocolManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 负责动态下载表情管理器
 *
 */
public class DynamicExpressionManager extends CommonThreadMessenger implements MessageDispatcher.ResponseObserver {

	/**
	 * WHAT_LOAD_ASYNC and WHAT_LOAD_MAIN share the value 1 but are sent through separate async and
	 * main calls; WHAT_RESULT (2) is used only on the async side to store a reply.
	 */
	private static final int WHAT_LOAD_ASYNC = 1;
	private static final int WHAT_LOAD_MAIN = 1;
	private static final int WHAT_RESULT = 2;

	/**
	 * File name under CacheDirManager.TYPE_CONFIG for the serialized EmotionListResponse.
	 */
	private final static String DYNAMIC_CACHE_KEY="httpdynexpandyoujiajun";
	
	private static DynamicExpressionManager instance = null;
	/**
	 * True while a request is out; cleared by onResponse and reset.
	 */
	private boolean loading = false;
	private DynamicExpressionObserver observer = null;
	
	private List<EmoticonItem> photoEmotions = null;
	private List<EmoticonItem> youjajunEmotions = null;
	
	private DynamicExpressionManager(){
		
	}
	
	/**
	 * Registers the new instance for messages 90 and 369, which
	 * coreHandlerObserver_responceArrived handles the same way.
	 */
	public static DynamicExpressionManager getInstance(){
		if (instance != null)
			return instance;
		synchronized (DynamicExpressionManager.class) {
			instance = new DynamicExpressionManager();
			int[] msgs = {90, 369};
			MessageDispatcher.getInstance().registerMsgObservers(msgs, instance);
		}
		return instance;
	}
	
	public void setObserver(DynamicExpressionObserver obs){
		observer = obs;
	}
	
	/**
	 * 开始下载动态表情
	 */
	public boolean requestDynamicExpressions(){
		// While a request is pending this returns true without sending another; otherwise it
		// returns whether dispatch accepted the request.
		if( loading )
			return loading;
		loading = ProtocolManager.getInstance().dispatch(new EmotionList.EmotionListRequest());
		return loading;
	}
	
	/**
	 * Creates the lists on first use; the photo list starts with the two built-in entries, which
	 * later updates keep at indices 0 and 1.
	 */
	private void ensureLists(){
		if(photoEmotions==null){
			photoEmotions = new ArrayList<EmoticonItem>();
			EmoticonItem item = new EmoticonItem();
			item.setResUrl("dice");
			photoEmotions.add(item);
			
			EmoticonItem item1 = new EmoticonItem();
			item1.setResUrl("finger");
			photoEmotions.add(item1);
		}
		if(youjajunEmotions==null){
			youjajunEmotions = new ArrayList<EmoticonItem>();
		}
	}
	
	/**
	 * Built-in entries are recognized by these exact resUrl strings; null gives false.
	 */
	public boolean isDice(String resUrl){
		return resUrl!=null ? "dice".equals(resUrl) : false; 
	}
	
	public boolean isFinger(String resUrl){
		return resUrl!=null ? "finger".equals(resUrl) : false; 
	}
	
	public List<EmoticonItem> getPhotoEmotions() {
		ensureLists();
		// A size above 2 means downloaded items exist beyond the built-ins; with only those two,
		// null is returned and a cache load is queued unless one is already pending.
		if (photoEmotions!=null && photoEmotions.size()>2) {
			return photoEmotions;
		}else{
			if( !isAsyncMessageExsit(WHAT_LOAD_ASYNC))
    			sendMessageToAsyncThread(WHAT_LOAD_ASYNC, 0, 0, null);
			return null;
		}
	}
	
	public List<EmoticonItem> getYoujajunEmotions() {
		ensureLists();
		// An empty youjajun list returns null and queues the same cache load.
		if (youjajunEmotions!=null && youjajunEmotions.size()>0) {
			return youjajunEmotions;
		}else{
			if( !isAsyncMessageExsit(WHAT_LOAD_ASYNC))
    			sendMessageToAsyncThread(WHAT_LOAD_ASYNC, 0, 0, null);
			return null;
		}
	}
	
	/**
	 * On success the whole response is persisted on the async thread, and its items replace the
	 * downloaded entries in the in-memory lists. loading is cleared and the observer is
	 * notified for every result.
	 */
	private void onResponse(int result,Object response){
		if(result==1 && response!=null){
			EmotionListResponse resp = (EmotionListResponse)response;
			Bundle bundle = new Bundle();
			bundle.putSerializable("data", resp);
			sendMessageToAsyncThread(WHAT_RESULT, 0, 0, bundle);
			
			ensureLists();
			
			if(resp!=null && resp.getPhoto_list()!=null){
				// Drops earlier downloads but keeps the two built-ins at the front.
				photoEmotions.subList(2, photoEmotions.size()).clear();
				for(int i=0;i<resp.getPhoto_list().length;i++){
					EmotionItem item =resp.getPhoto_list()[i];
					EmoticonItem emo = new EmoticonItem();
					emo.setStrID(item.getEmotion_id());
					emo.setResUrl(item.getResource_url());
					emo.setName(item.getEmotiont_name());
					emo.setThumbUrl(item.getThumbnails_url());
					
					photoEmotions.add(emo);
				}
			}
			if(resp!=null && resp.getYoujajun()!=null){
				// The youjajun list has no built-ins and is replaced entirely.
				youjajunEmotions.clear();
				for(int i=0;i<resp.getYoujajun().length;i++){
					EmotionItem item =resp.getYoujajun()[i];
					EmoticonItem emo = new EmoticonItem();
					emo.setStrID(item.getEmotion_id());
					emo.setResUrl(item.getResource_url());
					emo.setName(item.getEmotiont_name());
					emo.setThumbUrl(item.getThumbnails_url());
					
					youjajunEmotions.add(emo);
				}
			}
		}
		loading = false;
		if (observer!=null) {
			observer.onLoaded(result);
		}
	}
	
	public interface DynamicExpressionObserver{
		void onLoaded(int result);
	}
	
	/**
	 * Drops pending loads and the photo list, so the next getPhotoEmotions rebuilds the built-ins
	 * through ensureLists and queues a fresh cache load; youjajunEmotions is kept.
	 */
	public void reset() {
		loading = false;
		photoEmotions = null;
    	removeAsyncMessage(WHAT_LOAD_ASYNC);
    	removeMainMessage(WHAT_LOAD_MAIN);
	}
	@Override
	public void coreHandlerObserver_responceArrived(int what, int result,
			Object request, Object response) {
		// Both registered message ids go to onResponse without checking what.
		onResponse(result, response);
	}
	@Override
	protected void handleAsyncThreadMessage(int what, int arg1, int arg2,
			Bundle bundle) {
		if(what == WHAT_LOAD_ASYNC){ 
			
			// 删除过期动态表情
			try {
				String fileName = DYNAMIC_CACHE_KEY;
				// A cache older than 12 hours by file modification time is deleted before the
				// read; errors here are swallowed and the read still proceeds.
				File f = new File(CacheDirManager.getFilePath(CacheDirManager.TYPE_CONFIG, fileName));
				if (f != null) {
					if (AppUtils.getNowMillis() - f.lastModified() > 1000L * 60 * 60 * 12) {// 半天过期
						f.delete();
					}
				}
			} catch (Exception e) {
			}
			
			Bundle mainBundle = new Bundle();
			EmotionListResponse resp = (EmotionListResponse) MediaStore2.readMedia(CacheDirManager.TYPE_CONFIG, DYNAMIC_CACHE_KEY, EmotionListResponse.class);
			mainBundle.putSerializable("data", resp);
			sendMessageToMainThread(WHAT_LOAD_MAIN, 0, 0, mainBundle);
		}else{
			EmotionListResponse data = (EmotionListResponse) bundle.getSerializable("data");
			// A null response deletes the cache file; otherwise the whole response is written.
			if( data == null)
				MediaStore2.deleteMedia(CacheDirManager.TYPE_CONFIG, DYNAMIC_CACHE_KEY);
			else
				MediaStore2.writeMedia(CacheDirManager.TYPE_CONFIG, DYNAMIC_CACHE_KEY, data);
		}
	}
	@Override
	protected void handleMainThreadMessage(int what, int arg1, int arg2,
			Bundle bundle) {
		// From the cache, photo and youjajun items both load. Youjajun ids are
		// parsed as int, so a non-numeric id throws NumberFormatException.
		if(what == WHAT_LOAD_MAIN){
			ensureLists();
			EmotionListResponse resp = (EmotionListResponse)bundle.getSerializable("data");
			if (resp!=null && resp.getPhoto_list()!=null) {
				photoEmotions.subList(2, photoEmotions.size()).clear();
				for(int i=0;i<resp.getPhoto_list().length;i++){
					EmoticonItem data = new EmoticonItem();
					data.setStrID(resp.getPhoto_list()[i].getEmotion_id());
					data.setName(resp.getPhoto_list()[i].getEmotiont_name());
					data.setResUrl(resp.getPhoto_list()[i].getResource_url());
					data.setThumbUrl(resp.getPhoto_list()[i].getThumbnails_url());
					photoEmotions.add(data);
				}
				
			}
			if(resp!=null && resp.getYoujajun()!=null){
				youjajunEmotions.clear();
				for(int i=0;i<resp.getYoujajun().length;i++){
					EmoticonItem data = new EmoticonItem();
					data.setId(Integer.parseInt(resp.getYoujajun()[i].getEmotion_id()));
					data.setName(resp.getYoujajun()[i].getEmotiont_name());
					data.setResUrl(resp.getYoujajun()[i].getResource_url());
					data.setThumbUrl(resp.getYoujajun()[i].getThumbnails_url());
					youjajunEmotions.add(data);
				}
				
			}
			if (observer!=null) {
				observer.onLoaded(1);
			}
		}
	}
}
