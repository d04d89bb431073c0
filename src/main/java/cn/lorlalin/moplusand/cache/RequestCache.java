/*
 * Keeps pending request objects in a concurrent map keyed by integer sequence number, so several
 * threads can add, look up, remove and clear them. getRequestMap hands out the live map rather
 * than a copy, so callers can iterate it and see later changes.
 */
package cn.lorlalin.moplusand.cache;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 管请求的缓存，主要用于集中管理请求。
 *
 */
public class RequestCache {

	private ConcurrentHashMap<Integer, Serializable> requestMap = new ConcurrentHashMap<Integer, Serializable>();

	/**
	 * 缓存一条请求
	 *
	 * @param seqID
	 *            请求的流水号
	 * @param obj
	 *            请求的对象
	 */
	public void putRequest(int seqID, Serializable obj) {
		// A null obj makes ConcurrentHashMap.put throw; the catch drops that, so nothing is stored
		// for the sequence number.
		try {
			requestMap.put(seqID, obj);
		} catch (Exception e) {

		}
	}

	/**
	 * 从请求map中删除指定流水号的请求对象
	 */
	public void removeRequest(int seqID) {
		requestMap.remove(seqID);
	}

	/**
	 * 按流水号获取请求对象
	 */
	public Object getRequest(int seqID) {
		return requestMap.get(seqID);
	}

	/**
	 * 清空map中所有的对象
	 */
	public void clearRequests() {
		requestMap.clear();
	}

	public ConcurrentHashMap<Integer, Serializable> getRequestMap() {
		return requestMap;
	}
	
	/**
	 * Matches the exact runtime class only, so subclasses of cls do not count; an empty map gives
	 * false.
	 */
	public boolean hasRequestOfClass(Class<?> cls) {
		Object obj;
		for (Map.Entry<Integer, Serializable> e1 : requestMap.entrySet()) {
			obj = e1.getValue();
			if (obj.getClass() == cls){
				return true;
			}
		}
		return false;
	}

}
