/*
 * Keeps an in-memory cache of message lists, keyed first by owner ID and then by list type, and
 * creates each list on demand. When an eleventh owner appears, the first-created owner's lists are
 * dropped. Adding messages trims each list from the front. The limit is the caller-supplied
 * per-type maximum, plus a fixed cap of 14 for owners that are not current. Lookups return null
 * when a list was never created or has been removed, and add, delete and search build on that.
 */
package cn.lorlalin.moplusand.logic.message;

import android.util.SparseArray;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

class MessageCache {

    /**
     * Cap applied by resetToLimitNumber, which keeps only the last 14 entries of a list.
     */
    static final int MAX_NUMBER_CACHE_PER_OWNER = 14;

    /**
     * Number of owners tracked before the first-created owner's whole cache is discarded.
     */
    private static final int MAX_NUMBER_CACHE_OWNER = 10;

    /**
     * Owner ID to (list type to list). It stays null until the first makeEmptyListIfNotExsit call.
     */
    private HashMap<String, SparseArray<List<UMessage>>> messageCaches;
    /**
     * Owner IDs in creation order, used for first-in-first-out eviction. An ID is appended only
     * when its entry is first created, so later access does not move it.
     */
    private List<String> curCachedMessageOwnerIds;
    /**
     * Per-type limits supplied by the caller. A type with no entry reads as 0, which addMessages
     * treats as no limit.
     */
    private SparseIntArray listMaxNumber;

    public MessageCache(SparseIntArray listMaxNumber) {
        super();
        this.listMaxNumber = listMaxNumber;
    }

    /**
     * Does nothing when the cache was built with a null limit table.
     */
    public void setListMaxNumber(int listType, int maxNumber) {
        if (listMaxNumber != null) {
            listMaxNumber.put(listType, maxNumber);
        }
    }

    public List<UMessage> makeEmptyListIfNotExsit(String ownerId, int type){
        if(messageCaches == null) messageCaches = new HashMap<String, SparseArray<List<UMessage>>>();
        
        SparseArray<List<UMessage>> cache = messageCaches.get(ownerId);
        if(cache == null) {
            cache = new SparseArray<List<UMessage>>();
            messageCaches.put(ownerId, cache);
            
            if(curCachedMessageOwnerIds == null) curCachedMessageOwnerIds = new LinkedList<String>();
            // With 10 owners already tracked, creating another evicts the oldest ID's whole map.
            // The new owner was put in the map first, so it is never the one removed.
            if(curCachedMessageOwnerIds.size() == MAX_NUMBER_CACHE_OWNER){
                messageCaches.remove(curCachedMessageOwnerIds.remove(0));
            }
            curCachedMessageOwnerIds.add(ownerId);
        }
        // Returns the registered list for this owner and type, creating an empty LinkedList in
        // place if needed, so callers can add to it directly.
        List<UMessage> msgCache = cache.get(type);
        if(msgCache == null){
            msgCache = new LinkedList<UMessage>();
            cache.put(type, msgCache);
        }
        return msgCache;
    }

    /**
     * @param isNeedAppendNewList 当内存中不存在当前列表时，根据此参数确定是否创建一个新的消息列表
     */
    public void addMessages(String ownerId, int type, List<UMessage> msgs, boolean isPrev, boolean isCurOwner, boolean isNeedAppendNewList){
        if(msgs == null || msgs.size() == 0) return;
        // When creating lists is not allowed, a batch for an owner or type with no cached list is
        // dropped.
        if(!isNeedAppendNewList && getMessages(ownerId, type) == null) return;
        
        makeEmptyListIfNotExsit(ownerId, type);
        List<UMessage> msgCache = messageCaches.get(ownerId).get(type);
        // isPrev inserts the whole batch at the front in its given order; otherwise the batch goes
        // at the end.
        if(isPrev){
            msgCache.addAll(0, msgs);
        }else{
            msgCache.addAll(msgs);
        }
        
        int maxNumber = getListMaxNumber(type);
        // Trimming removes the oldest entries at the front. For example, a limit of 20 with 25
        // entries clears indices 0 to 4 and keeps the last 20.
        if(maxNumber > 0 && msgCache.size() > maxNumber){
            msgCache.subList(0, msgCache.size() - maxNumber).clear();
        }
        
        // Lists of an owner that is not current are further cut to MAX_NUMBER_CACHE_PER_OWNER.
        if(!isCurOwner){
            resetToLimitNumber(ownerId, type);
        }
    }
    
    public int getListMaxNumber(int type) {
        // Yields 0 when there is no table or no entry for the type.
        return listMaxNumber != null ? listMaxNumber.get(type) : 0;
    }

    /**
     * Arrays.asList wraps the array, and addAll then copies its elements into the cached list.
     */
    public void addMessages(String ownerId, int type, UMessage[] msgs, boolean isPrev, boolean isCurOwner, boolean isNeedAppendNewList) {
        if(msgs == null||msgs.length == 0)return;
        addMessages(ownerId, type, Arrays.asList(msgs), isPrev, isCurOwner, isNeedAppendNewList);
    }
    
    /**
     * Wraps one message in a list so it goes through the same checks and trimming; a null message
     * is ignored.
     */
    public void addSingleMessage(String ownerId, int type, UMessage msg, boolean isPrev, boolean isCurOwner, boolean isNeedAppendNewList){
        if(msg == null) return;
        List<UMessage> list = new ArrayList<UMessage>();
        list.add(msg);
        addMessages(ownerId, type, list, isPrev, isCurOwner, isNeedAppendNewList);
    }
    
    public void delete(String ownerId, int type, UMessage msg){
        List<UMessage> list = getMessages(ownerId, type);
        if(list != null){
            int size = list.size();
            // Removes only the first entry for which equals(msg) holds, then stops, so any later
            // duplicates stay.
            for (int pos = 0; pos < size; pos++) {
                if(list.get(pos).equals(msg)){
                    list.remove(pos);
                    break;
                }
            }
        }
    }
    
    /**
     * Empties the list but keeps it registered, so getMessages then returns an empty list rather
     * than null.
     */
    public void clear(String ownerId, int type){
        List<UMessage> list = getMessages(ownerId, type);
        if(list != null){
            list.clear();
        }
    }
    
    /**
     * Unregisters the type's list entirely. A later add with isNeedAppendNewList false then skips
     * it. The owner stays in the eviction order.
     */
    public void remove(String ownerId, int type) {
        if(messageCaches != null && messageCaches.size() != 0){
            SparseArray<List<UMessage>> sp = messageCaches.get(ownerId);
            if(sp != null){
                sp.remove(type);
            }
        }
    }
    
    public UMessage getSingleMessage(String ownerId, int type, String uucid){
        List<UMessage> list = getMessages(ownerId, type);
        if(list != null){
            int size = list.size();
            for (int pos = 0; pos < size; pos++) {
                // Linear scan that returns the first entry whose uucid equals the argument, or
                // null if there is none.
                if(list.get(pos).getUucid().equals(uucid))
                    return list.get(pos);
            }
        }
        return null;
    }
    
    public List<UMessage> getMessages(String ownerId, int type){
        List<UMessage> list = null;
        // Returns null, not an empty list, when nothing is cached for the owner or type.
        // addMessages relies on this to tell whether a list exists.
        if(messageCaches != null && messageCaches.size() != 0){
            SparseArray<List<UMessage>> sp = messageCaches.get(ownerId);
            if(sp != null){
                list = sp.get(type);
            }
        }
        return list;
    }
    
    public boolean resetToLimitNumber(String ownerId, int type){
        boolean changed = false;
        List<UMessage> list = getMessages(ownerId, type);
        // For example, 20 entries become the last 14. The method returns true only when something
        // was removed.
        if(list != null && list.size() > MAX_NUMBER_CACHE_PER_OWNER){
            list.subList(0, list.size() - MAX_NUMBER_CACHE_PER_OWNER).clear();
            changed = true;
        } 
        return changed;
    }
    
    
}
