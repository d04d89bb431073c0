/*
 * Keeps in-memory and disk-cached copies of four emotion package lists (all, recommended, in use,
 * purchased) and runs the network requests that fill and change them. A public call sets a busy
 * flag and posts a message to the async thread, which builds a protocol request and hands it to
 * ProtocolManager. Replies come back through coreHandlerObserver_responceArrived, are packed into
 * a Bundle and posted to handleMainThreadMessage, which updates the lists and flags and then calls
 * the single EmotionListListener. Disk caching follows the same path: a getter that finds no list
 * posts a read to the async thread, and first pages or status changes post writes there, with each
 * list stored as an array of JSON strings. Both handlers share one set of message codes, so every
 * code must stay distinct.
 */
package cn.lorlalin.moplusand.logic;

import android.os.Bundle;

import cn.lorlalin.moplusand.social.EmotionPageProtocol.EmotionPageRequest;
import cn.lorlalin.moplusand.social.EmotionPageProtocol.EmotionPageResponse;
import cn.lorlalin.moplusand.social.EmotionStatusProtocol.EmotionStatusRequest;
import cn.lorlalin.moplusand.social.EmotionStatusProtocol.EmotionStatusResponse;
import cn.lorlalin.moplusand.social.ModuleListProtocol.ModuleListRequest;
import cn.lorlalin.moplusand.social.ModuleListProtocol.ModuleListResponse;
import cn.lorlalin.moplusand.social.RecentEmotionProtocol.RecentEmotionRequest;
import cn.lorlalin.moplusand.social.RecentEmotionProtocol.RecentEmotionResponse;
import cn.lorlalin.moplusand.social.RecommendEmotionProtocol.RecommendEmotionRequest;
import cn.lorlalin.moplusand.social.RecommendEmotionProtocol.RecommendEmotionResponse;
import cn.lorlalin.moplusand.social.UserEmotionProtocol.UserEmotionRequest;
import cn.lorlalin.moplusand.social.UserEmotionProtocol.UserEmotionResponse;
import cn.lorlalin.moplusand.model.EmotionPackage;
import cn.lorlalin.moplusand.model.EmotionResource;
import cn.lorlalin.moplusand.logic.base.CommonThreadMessenger;
import cn.lorlalin.moplusand.protocal.ProtocolManager;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import java.util.ArrayList;

/**
 * 表情相关数据管理
 */
public class EmotionListManager extends CommonThreadMessenger implements MessageDispatcher.ResponseObserver{
    /**
     * Created eagerly as the single instance, so every caller shares its lists, flags and
     * listener, and that state lasts between screens.
     */
    private static EmotionListManager instance = new EmotionListManager();
    /**
     * Set once the instance is registered with MessageDispatcher, so later getInstance calls do
     * not register it again.
     */
    private static boolean registered = false;
    /**
     * Only one listener is held, and setListener replaces any earlier one. Every callback is made
     * from handleMainThreadMessage.
     */
    private EmotionListListener listener;
    
    /**
     * Null means the list has not yet been filled from the network or the disk cache. The getters
     * use that null to decide whether to start a cache read, and the cache-loaded branches fill a
     * list only while it is still null.
     */
    private ArrayList<EmotionPackage> allEmotions = null;
    private ArrayList<EmotionPackage> recommendEmotions= null;
    private ArrayList<EmotionPackage> usingEmotions= null;
    private ArrayList<EmotionPackage> purchasedEmotions= null;
    
    /**
     * Keys under which each list is written to and read from the disk cache as an array of JSON
     * strings.
     */
    private final String allListKey = "all_emotion_list";
    private final String recommendListKey = "recommend_emotion_list";
    private final String usingListKey = "using_emotion_list";
    private final String purchasedListKey = "purchased_emotion_list";

    /**
     * One busy flag for a first-page load and one for a next-page load, so a first-page reload can
     * run while a next page is pending. The async thread clears a flag when dispatch fails;
     * otherwise the main thread clears it when the reply to the newest request arrives.
     */
    private boolean loadingFirstPage = false;
    private boolean loadingNextPage = false;

    /**
     * The same pair of busy flags, for the purchased list.
     */
    private boolean loadingPurchasedNextPage = false;
    private boolean loadingPurchasedFirstPage = false;
    
    /**
     * Busy flags for single requests; while its flag is set, the matching public method does
     * nothing.
     */
    private boolean buyingEmotion = false;
    private boolean loadingUsingList = false;
    private boolean changingEmotionStatus = false;
    private boolean loadingEmotionDetail = false;
    
    /**
     * Set when the reply to the newest page request arrives: true only when a full page of
     * pageSize items came back.
     */
    private boolean hasMoreEmotions = false;
    private boolean hasMorePurchased = false;
    
    /**
     * allOffset is the start index of the next page to ask for; it moves to requestedAllEnd once
     * the newest page succeeds. requestedAllEnd is the end index of the latest request and marks
     * which reply is current. Both hold -1 until the first load.
     */
    private int allOffset = -1;
    private int requestedAllEnd = -1;

    /**
     * The same paging pair, for the purchased list.
     */
    private int purchasedOffset = -1;
    private int requestedPurchasedEnd = -1;
    
    /**
     * Number of items per page. It is also the threshold for the hasMore flags: a page shorter
     * than this ends paging.
     */
    private int pageSize = 20;
    
    // message codes handled on the async and main threads
    private final int buyEmotionWhat = 1;
    private final int buyResultWhat = 2;
    
    private final int loadEmotionListWhat = 3;
    private int emotionListResultWhat = 4;
    
    /**
     * The codes after this are chained from emotionListResultWhat, running from 5 for
     * loadPurchasedListWhat to 24 for recommendCacheLoadedWhat, so no two codes collide. Inserting
     * a code into the chain shifts every later one.
     */
    private int loadPurchasedListWhat = emotionListResultWhat + 1;
    private int purchasedListResultWhat = loadPurchasedListWhat + 1;
    
    private int loadUsingListWhat = purchasedListResultWhat + 1;
    private int usingListResultWhat = loadUsingListWhat + 1;
    
    private int changeStatusWhat = usingListResultWhat + 1;
    private int changeStatusResultWhat = changeStatusWhat + 1;
    
    private int loadDetailWhat = changeStatusResultWhat + 1;
    private int detailResultWhat = loadDetailWhat + 1;
    
    
    /**
     * Cache codes come in read, loaded and write groups. A read runs on the async thread, a loaded
     * message carries the parsed array back to the main thread, and a write stores a snapshot
     * array.
     */
    private int readAllCacheWhat = detailResultWhat + 1;
    private int allCacheLoadedWhat = readAllCacheWhat + 1;
    private int writeAllCacheWhat = allCacheLoadedWhat + 1;
    private int writePurchasedCacheWhat = writeAllCacheWhat + 1;
    private int readPurchasedCacheWhat = writePurchasedCacheWhat + 1;
    private int purchasedCacheLoadedWhat = readPurchasedCacheWhat + 1;
    private int writeUsingCacheWhat = purchasedCacheLoadedWhat + 1;
    private int readUsingCacheWhat = writeUsingCacheWhat + 1;
    private int usingCacheLoadedWhat = readUsingCacheWhat + 1;
    private int writeRecommendCacheWhat = usingCacheLoadedWhat + 1;
    private int readRecommendCacheWhat = writeRecommendCacheWhat + 1;
    private int recommendCacheLoadedWhat = readRecommendCacheWhat + 1;

    public void setListener(EmotionListListener listener) {
        this.listener = listener;
    }

    /**
     * Registers the instance for the six network reply codes handled in
     * coreHandlerObserver_responceArrived before returning it, so calling getInstance once is
     * enough to start receiving replies.
     */
    public static EmotionListManager getInstance() {
        if (!registered) {
            MessageDispatcher.getInstance().registerMsgObservers(
                    new int[] { 407, 409, 410, 411, 412, 413 },
                    instance);
            registered = true;
        }

        return instance;
    }
    
    /**
     * Returns the in-memory list, or null while none is held. In the null case it queues one disk
     * cache read unless one is already waiting, and onAllEmotionsLoaded reports the result.
     * Example: the first call returns null and posts readAllCacheWhat; a second call made before
     * that message runs posts nothing.
     */
    public ArrayList<EmotionPackage> getAllEmotions(){
        ArrayList<EmotionPackage> result = null;
        if(allEmotions!=null){
            result = allEmotions;
        }else{
            if(!isAsyncMessageExsit(readAllCacheWhat)){
                sendMessageToAsyncThread(readAllCacheWhat, 0, 0, null);   
            }
        }
        return result;
    }
    
    /**
     * Same lazy pattern for the recommended list, reported through onRecommendLoaded.
     */
    public ArrayList<EmotionPackage> getRecommendEmotions(){
        ArrayList<EmotionPackage> result = null;
        if(recommendEmotions!=null){
            result = recommendEmotions;
        }else{
            if(!isAsyncMessageExsit(readRecommendCacheWhat)){
                sendMessageToAsyncThread(readRecommendCacheWhat, 0, 0, null);   
            }
        }
        return result;
    }
    
    /**
     * Same lazy pattern for the in-use list, reported through onUsingLoaded.
     */
    public ArrayList<EmotionPackage> getUsingEmotions(){
        ArrayList<EmotionPackage> result = null;
        if(usingEmotions!=null){
            result = usingEmotions;
        }else{
            if(!isAsyncMessageExsit(readUsingCacheWhat)){
                sendMessageToAsyncThread(readUsingCacheWhat, 0, 0, null);   
            }
        }
        return result;
    }
    
    /**
     * Same lazy pattern for the purchased list, reported through onPurchasedLoaded.
     */
    public ArrayList<EmotionPackage> getPurchasedEmotions(){
        ArrayList<EmotionPackage> result = null;
        if(purchasedEmotions!=null){
            result = purchasedEmotions;
        }else{
            if(!isAsyncMessageExsit(readPurchasedCacheWhat)){
                sendMessageToAsyncThread(readPurchasedCacheWhat, 0, 0, null);   
            }
        }
        return result;
    }
    
    /**
     * Requests either the first page of all emotions (isNext false) or the page after the current
     * one (isNext true). A call is dropped while a load of the same kind is pending.
     */
    public void loadEmotionList(boolean isNext){
        if((loadingNextPage&&isNext)||(loadingFirstPage&&!isNext)){
            return;
        }else{
            // A first-page load restarts paging from index 0.
            if(!isNext){
                allOffset=0;
            }
            
            // The flag is set before posting, so a repeated call is dropped even before the async
            // thread runs.
            if(isNext){
                loadingNextPage = true;
            }else{
                loadingFirstPage = true;
            }
            
            // Example with pageSize 20: a first load asks for start 0, end 20; once it succeeds
            // allOffset becomes 20, so the next load asks for start 20, end 40. The end is
            // recorded so that only the reply to this newest request updates flags and offsets.
            requestedAllEnd = isNext?allOffset+pageSize:pageSize;
            Bundle bundle = new Bundle();
            bundle.putBoolean("isnext", isNext);
            bundle.putInt("start", allOffset);
            bundle.putInt("end", requestedAllEnd);
            sendMessageToAsyncThread(loadEmotionListWhat, 0, 0, bundle);
        }
    }
    
    /**
     * Same paging rules for the purchased list, sent as a RecentEmotionRequest.
     */
    public void loadPurchasedList(boolean isNext){
        if((loadingPurchasedNextPage&&isNext)||(loadingPurchasedFirstPage&&!isNext)){
            return;
        }else{
            if(!isNext){
                purchasedOffset=0;
            }
            
            if(isNext){
                loadingPurchasedNextPage = true;
            }else{
                loadingPurchasedFirstPage = true;
            }
            
            requestedPurchasedEnd = isNext?purchasedOffset+pageSize:pageSize;
            Bundle bundle = new Bundle();
            bundle.putBoolean("isnext", isNext);
            bundle.putInt("start", purchasedOffset);
            bundle.putInt("end", requestedPurchasedEnd);
            sendMessageToAsyncThread(loadPurchasedListWhat, 0, 0, bundle);
        }
    }
    
    /**
     * Starts a purchase for the current user unless one is already pending. The user id is turned
     * into a string by appending an empty string.
     */
    public void buyEmotion(String emotionID) {
        if (!buyingEmotion) {
            buyingEmotion = true;
            Bundle bundle = new Bundle();
            bundle.putString("user_id", MoplusApp.getMyUserId() + "");
            bundle.putString("emotion_id", emotionID);
            sendMessageToAsyncThread(buyEmotionWhat, 0, 0, bundle);
        }
    }
    
    
    /**
     * Loads the list of emotions in use, sent as a RecommendEmotionRequest. The call is dropped
     * while loadingUsingList is set.
     */
    public void loadUsingList(){
        if(!loadingUsingList){
            loadingUsingList = true;
            sendMessageToAsyncThread(loadUsingListWhat, 0, 0, null);
        }
    }
    
    /**
     * Sends a status change for one emotion unless one is pending. On success, the status "1" adds
     * the package to the in-use list and any other value removes it.
     */
    public void changeEmotionStatus(String emotionId, String status){
        if(!changingEmotionStatus){
            changingEmotionStatus = true;
            Bundle bundle = new Bundle();
            bundle.putString("emotion_id", emotionId);
            bundle.putString("status", status);
            sendMessageToAsyncThread(changeStatusWhat, 0, 0, bundle);
        }
    }
    
    /**
     * Requests the module list of one category. There is no busy check, so every call sends a
     * request, including one per package from onRecommendEmotionResponse and one from
     * addUsingEmotion.
     */
    public void loadEmotionDetail(String categoryId){
        Bundle bundle = new Bundle();
        bundle.putString("categoryId", categoryId);
        sendMessageToAsyncThread(loadDetailWhat, 0, 0, bundle);
    }
    
    /**
     * Collects the modules of every package whose category_id equals the argument. It searches the
     * all, recommended, purchased and in-use lists in that order and stops at the first list that
     * yields at least one module. Returns null if no package matches anywhere, and an empty list
     * if packages match but none has modules.
     */
    public ArrayList<EmotionResource> getEmotionModules(String emotionId){
        ArrayList<EmotionResource> modules = null;
        if(allEmotions!=null){
            for(int i=0;i<allEmotions.size();i++){
                if(allEmotions.get(i).category_id.equals(emotionId)){
                    // The result list is created on the first match even if that package has no
                    // module_list, which is why each later stage checks size as well as null.
                    if(modules==null){
                        modules = new ArrayList<EmotionResource>();
                    }
                    if(allEmotions.get(i).module_list!=null){
                        for(int j=0;j<allEmotions.get(i).module_list.length;j++){
                            modules.add(allEmotions.get(i).module_list[j]);
                        }
                    }
                }
            }
        }

        // Example: a category found in allEmotions with module_list null gives an empty list, so
        // the search moves on to recommendEmotions and adds its modules to that same list.
        if(modules==null||modules.size()<=0){
            if(recommendEmotions!=null){
                for(int i=0;i<recommendEmotions.size();i++){
                    if(recommendEmotions.get(i).category_id.equals(emotionId)){
                        if(modules==null){
                            modules = new ArrayList<EmotionResource>();
                        }
                        if(recommendEmotions.get(i).module_list!=null){
                            for(int j=0;j<recommendEmotions.get(i).module_list.length;j++){
                                modules.add(recommendEmotions.get(i).module_list[j]);
                            }
                        }
                    }
                }
            }
            
            if(modules==null||modules.size()<=0){
                if(purchasedEmotions!=null){
                    for(int i=0;i<purchasedEmotions.size();i++){
                        if(purchasedEmotions.get(i).category_id.equals(emotionId)){
                            if(modules==null){
                                modules = new ArrayList<EmotionResource>();
                            }
                            if(purchasedEmotions.get(i).module_list!=null){
                                for(int j=0;j<purchasedEmotions.get(i).module_list.length;j++){
                                    modules.add(purchasedEmotions.get(i).module_list[j]);
                                }
                            }
                        }
                    }
                }
                
                if(modules==null||modules.size()<=0){
                    if(usingEmotions!=null){
                        for(int i=0;i<usingEmotions.size();i++){
                            if(usingEmotions.get(i).category_id.equals(emotionId)){
                                if(modules==null){
                                    modules = new ArrayList<EmotionResource>();
                                }
                                if(usingEmotions.get(i).module_list!=null){
                                    for(int j=0;j<usingEmotions.get(i).module_list.length;j++){
                                        modules.add(usingEmotions.get(i).module_list[j]);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return modules;
    }

    /**
     * Routes each network reply by its reply code to the matching handler, casting the request and
     * response to the types used for that code; any other code is ignored. The handlers only pack
     * the data and post it to the main thread, so the list fields are changed only in
     * handleMainThreadMessage.
     */
    @Override
    public void coreHandlerObserver_responceArrived(int msgWhat,int result,Object transaction,Object response) {
        if(msgWhat==409){
            UserEmotionRequest req = (UserEmotionRequest) transaction;
            UserEmotionResponse resp = (UserEmotionResponse) response;
            onBuyEmotionResponse(result, req, resp);
        }else if(msgWhat==407){
            EmotionPageRequest req = (EmotionPageRequest) transaction;
            EmotionPageResponse resp = (EmotionPageResponse) response;
            onEmotionPageResponse(result, req, resp);
        }else if(msgWhat==410){
            RecentEmotionRequest req = (RecentEmotionRequest) transaction;
            RecentEmotionResponse resp = (RecentEmotionResponse) response;
            onRecentEmotionResponse(result, req, resp);
        }else if(msgWhat==411){
            RecommendEmotionRequest req = (RecommendEmotionRequest) transaction;
            RecommendEmotionResponse resp = (RecommendEmotionResponse) response;
            onRecommendEmotionResponse(result, req, resp);
        }else if(msgWhat==412){
            EmotionStatusRequest req = (EmotionStatusRequest) transaction;
            EmotionStatusResponse resp = (EmotionStatusResponse) response;
            onEmotionStatusResponse(result, req, resp);
        }else if(msgWhat==413){
            ModuleListRequest req = (ModuleListRequest) transaction;
            ModuleListResponse resp = (ModuleListResponse) response;
            onModuleListResponse(result, req, resp);
        }
    }

    /**
     * Applies network results and cache reads to the lists on the main thread. A result of 1 means
     * success; any other value is passed to the listener unchanged.
     */
    @Override
    protected void handleMainThreadMessage(int msgWhat,int arg1,int arg2,Bundle bundle) {
        if(msgWhat==buyResultWhat){
            int result = bundle.getInt("result");
            UserEmotionRequest oldReq = (UserEmotionRequest) bundle.getSerializable("oldReq");
            // Cleared on success and on failure alike, so another purchase can start.
            buyingEmotion = false;
            if(result!=1){
                if(listener!=null){
                    listener.onBuyEmotionResult(result);
                }
            }else{
                // On success, the bought package gets is_buy "1" in the all and recommended lists,
                // matched by emotion_id. The purchased and in-use lists are not touched.
                String emotionID = oldReq.getEmotion_id();
                if(allEmotions!=null){
                    for(int i=0;i<allEmotions.size();i++){
                        if(allEmotions.get(i).emotion_id.equals(emotionID)){
                            allEmotions.get(i).is_buy = "1";
                        }
                    }
                }
                if(recommendEmotions!=null){
                    for(int i=0;i<recommendEmotions.size();i++){
                        if(recommendEmotions.get(i).emotion_id.equals(emotionID)){
                            recommendEmotions.get(i).is_buy = "1";
                        }
                    }
                }
                if(listener!=null){
                    listener.onBuyEmotionResult(result);
                }
            }
            
        }else if(msgWhat==emotionListResultWhat){
            int result = bundle.getInt("result");
            EmotionPageRequest oldReq = (EmotionPageRequest) bundle.getSerializable("oldReq");
            EmotionPageResponse resp = (EmotionPageResponse) bundle.getSerializable("resp");
            // A failure clears the busy flag and notifies the listener only if it answers the
            // newest request. A failed older request is dropped with no callback.
            if(result!=1){
                if(oldReq.getEnd()==requestedAllEnd){
                    // A start of 0 marks a first-page request, which decides which of the two
                    // flags to clear.
                    if(oldReq.getStart()==0){
                        loadingFirstPage = false;
                    }else{
                        loadingNextPage = false;
                    }
                    if(listener!=null){
                        listener.onEmotionListResult(result, false);
                    }
                }
            }else{
                // Created on the first successful reply, so the append below always has a list to
                // add to.
                if(allEmotions==null){
                    allEmotions = new ArrayList<EmotionPackage>();
                }
                // A first page replaces the whole list and also refills the recommended list from
                // the same reply, so recommended data is refreshed only by first-page loads.
                if(oldReq.getStart()==0){
                    allEmotions.clear();
                    if(recommendEmotions==null){
                        recommendEmotions = new ArrayList<EmotionPackage>();
                    }
                    recommendEmotions.clear();
                    if(resp!=null&&resp.recommend_emotions!=null){
                        for(int i=0;i<resp.recommend_emotions.length;i++){
                            recommendEmotions.add(resp.recommend_emotions[i]);
                        }
                    }
                }
                
                // Items are appended for every successful reply, even one that is no longer the
                // newest.
                if(resp!=null&&resp.emotions!=null){
                    for(int i=0;i<resp.emotions.length;i++){
                        allEmotions.add(resp.emotions[i]);
                    }
                }

                if(oldReq.getEnd()==requestedAllEnd){
                    // Example with pageSize 20: a page of 20 items sets hasMoreEmotions to true,
                    // while a page of 13 items or of none sets it to false.
                    if((resp!=null&&resp.emotions==null)||resp.emotions.length==0||resp.emotions.length<pageSize){
                        hasMoreEmotions = false;
                    }else{
                        hasMoreEmotions = true;
                    }
                    // The next page starts where this request ended, not at the count of items
                    // received.
                    allOffset = requestedAllEnd;
                    if(oldReq.getStart()==0){
                        loadingFirstPage = false;
                    }else{
                        loadingNextPage = false;
                    }
                    if(listener!=null){
                        // The isNext value passed to the listener is true for any page after the
                        // first.
                        listener.onEmotionListResult(result, oldReq.getStart()!=0);
                    }
                }
            }
        }else if(msgWhat==purchasedListResultWhat){
            int result = bundle.getInt("result");
            RecentEmotionRequest oldReq = (RecentEmotionRequest) bundle.getSerializable("oldReq");
            RecentEmotionResponse resp = (RecentEmotionResponse) bundle.getSerializable("resp");
            if(result!=1){
                if(oldReq.getEnd()==requestedPurchasedEnd){
                    if(oldReq.getStart()==0){
                        loadingPurchasedFirstPage = false;
                    }else{
                        loadingPurchasedNextPage = false;
                    }
                    if(listener!=null){
                        listener.onPurchasedListResult(result);
                    }
                }
            }else{
                if(purchasedEmotions==null){
                    purchasedEmotions = new ArrayList<EmotionPackage>();
                }
                // Each successful purchased-list reply replaces the whole list with its own items,
                // for first pages and next pages alike.
                purchasedEmotions.clear();
                
                
                if(resp!=null&&resp.emotions!=null){
                    for(int i=0;i<resp.emotions.length;i++){
                        purchasedEmotions.add(resp.emotions[i]);
                    }
                }
                
                // As for the all list, only the reply to the newest request moves the offset, sets
                // hasMorePurchased and clears the busy flag.
                if(oldReq.getEnd()==requestedPurchasedEnd){
                    if((resp!=null&&resp.emotions==null)||resp.emotions.length==0||resp.emotions.length<pageSize){
                        hasMorePurchased = false;
                    }else{
                        hasMorePurchased = true;
                    }
                    purchasedOffset = requestedPurchasedEnd;
                    if(oldReq.getStart()==0){
                        loadingPurchasedFirstPage = false;
                    }else{
                        loadingPurchasedNextPage = false;
                    }
                    if(listener!=null){
                        listener.onPurchasedListResult(result);
                    }
                }
            }
        }else if(msgWhat==usingListResultWhat){
            int result = bundle.getInt("result");
            RecommendEmotionResponse resp = (RecommendEmotionResponse) bundle.getSerializable("resp");
            // A failed result clears loadingUsingList, so the list can be requested again.
            loadingUsingList = (result==1)?true:false;
            if(result!=1){
                if(listener!=null){
                    listener.onUsingListResult(result);
                }
            }else{
                if(usingEmotions==null){
                    usingEmotions = new ArrayList<EmotionPackage>();
                }
                // The in-use list is replaced by the packages in the reply.
                usingEmotions.clear();
                if(resp!=null&&resp.emotions!=null){
                    for(int i=0;i<resp.emotions.length;i++){
                        usingEmotions.add(resp.emotions[i]);
                    }
                }
                if(listener!=null){
                    listener.onUsingListResult(result);
                }
            }
        }else if(msgWhat==changeStatusResultWhat){
            int result = bundle.getInt("result");
            EmotionStatusRequest req = (EmotionStatusRequest) bundle.getSerializable("oldReq");
            EmotionStatusResponse resp = (EmotionStatusResponse) bundle.getSerializable("resp");
            // Cleared on success and on failure alike, so another status change can be sent.
            changingEmotionStatus = false;
            if(result!=1){
                if(listener!=null){
                    listener.onEmotionStatusResult(result);
                }
            }else{
                // The emotion id and new status are read from the original request, since the
                // response itself is not used. The status is written to is_used in every list that
                // holds the emotion_id.
                String emotionId = req.getEmotion_Id();
                String status = req.getStatus();
                if(allEmotions!=null){
                    // A snapshot of the whole list, filled in the same pass, is written to the
                    // disk cache so the changed status is kept there. The recommended and
                    // purchased caches are not rewritten here.
                    EmotionPackage[] packages = new EmotionPackage[allEmotions.size()];
                    for(int i=0;i<allEmotions.size();i++){
                        if(allEmotions.get(i).emotion_id.equals(emotionId)){
                            allEmotions.get(i).is_used = status;
                            // addUsingEmotion skips a package that is already present, and
                            // removeUsingEmotion skips one that is absent. So when several lists
                            // hold the same emotion, the in-use list still changes only once.
                            if(status.equals("1")){
                                addUsingEmotion(allEmotions.get(i));
                            }else{
                                removeUsingEmotion(allEmotions.get(i));
                            }
                        }
                        packages[i] = allEmotions.get(i);
                    }
                    if(packages!=null){
                        Bundle asyncBundle = new Bundle();
                        asyncBundle.putSerializable("allEmotionList", packages);
                        sendMessageToAsyncThread(writeAllCacheWhat, 0, 0, asyncBundle);
                    }
                }
                if(recommendEmotions!=null){
                    for(int i=0;i<recommendEmotions.size();i++){
                        if(recommendEmotions.get(i).emotion_id.equals(emotionId)){
                            recommendEmotions.get(i).is_used = status;
                            if(status.equals("1")){
                                addUsingEmotion(recommendEmotions.get(i));
                            }else{
                                removeUsingEmotion(recommendEmotions.get(i));
                            }
                        }
                    }
                }
                if(purchasedEmotions!=null){
                    for(int i=0;i<purchasedEmotions.size();i++){
                        if(purchasedEmotions.get(i).emotion_id.equals(emotionId)){
                            purchasedEmotions.get(i).is_used = status;
                            if(status.equals("1")){
                                addUsingEmotion(purchasedEmotions.get(i));
                            }else{
                                removeUsingEmotion(purchasedEmotions.get(i));
                            }
                        }
                    }
                }
                // Packages already in the in-use list only get their field updated here; the
                // adding and removing happened above.
                if(usingEmotions!=null){
                    for(int i=0;i<usingEmotions.size();i++){
                        if(usingEmotions.get(i).emotion_id.equals(emotionId)){
                            usingEmotions.get(i).is_used = status;
                        }
                    }
                }
                if(listener!=null){
                    listener.onEmotionStatusResult(result);
                }
            }
        }else if(msgWhat==detailResultWhat){
            int result = bundle.getInt("result");
            ModuleListRequest req = (ModuleListRequest) bundle.getSerializable("oldReq");
            ModuleListResponse resp = (ModuleListResponse) bundle.getSerializable("resp");
            // Cleared on success and on failure alike.
            loadingEmotionDetail=false;
            if(result!=1){
                if(listener!=null){
                    listener.onEmotionDetailResult(result);
                }
            }else{
                // On success, every package of the category in any of the four lists gets the
                // reply's module_list. Nothing is written to the disk cache.
                String categoryId = req.getCategory_id();
                if(allEmotions!=null){
                    for(int i=0;i<allEmotions.size();i++){
                        if(resp!=null&&allEmotions.get(i).category_id.equals(categoryId)){
                            allEmotions.get(i).module_list = resp.module_list;
                        }
                    }
                }
                if(recommendEmotions!=null){
                    for(int i=0;i<recommendEmotions.size();i++){
                        if(resp!=null&&recommendEmotions.get(i).category_id.equals(categoryId)){
                            recommendEmotions.get(i).module_list = resp.module_list;
                        }
                    }
                }
                if(purchasedEmotions!=null){
                    for(int i=0;i<purchasedEmotions.size();i++){
                        if(resp!=null&&purchasedEmotions.get(i).category_id.equals(categoryId)){
                            purchasedEmotions.get(i).module_list = resp.module_list;
                        }
                    }
                }
                if(usingEmotions!=null){
                    for(int i=0;i<usingEmotions.size();i++){
                        if(resp!=null&&usingEmotions.get(i).category_id.equals(categoryId)){
                            usingEmotions.get(i).module_list = resp.module_list;
                        }
                    }
                }
                if(listener!=null){
                    listener.onEmotionDetailResult(result);
                }
            }
        }else if(msgWhat==allCacheLoadedWhat){
            // The cached data is applied only if the list is still null, so data already loaded
            // from the network is not replaced by older cached data. A missing cache arrives as an
            // empty array and leaves an empty list, so the getter will not start another read.
            if(allEmotions==null){
                EmotionPackage[] packages = (EmotionPackage[]) bundle.getSerializable("allEmotionList");
                if(allEmotions==null){
                    allEmotions = new ArrayList<EmotionPackage>();
                }
                allEmotions.clear();
                for(EmotionPackage temp:packages){
                    allEmotions.add(temp);
                }
                if(listener!=null){
                    listener.onAllEmotionsLoaded();
                }
            }
        }else if(msgWhat==purchasedCacheLoadedWhat){
            // Same rule for the purchased list, followed by onPurchasedLoaded.
            if(purchasedEmotions==null){
                EmotionPackage[] packages = (EmotionPackage[]) bundle.getSerializable("purchasedEmotionList");
                if(purchasedEmotions==null){
                    purchasedEmotions = new ArrayList<EmotionPackage>();
                }
                purchasedEmotions.clear();
                for(EmotionPackage temp:packages){
                    purchasedEmotions.add(temp);
                }
                if(listener!=null){
                    listener.onPurchasedLoaded();
                }
            }
        }else if(msgWhat==usingCacheLoadedWhat){
            // Same rule for the in-use list, followed by onUsingLoaded.
            if(usingEmotions==null){
                EmotionPackage[] packages = (EmotionPackage[]) bundle.getSerializable("usingEmotionList");
                if(usingEmotions==null){
                    usingEmotions = new ArrayList<EmotionPackage>();
                }
                usingEmotions.clear();
                for(EmotionPackage temp:packages){
                    usingEmotions.add(temp);
                }
                if(listener!=null){
                    listener.onUsingLoaded();
                }
            }
        }else if(msgWhat==recommendCacheLoadedWhat){
            // Same rule for the recommended list, followed by onRecommendLoaded.
            if(recommendEmotions==null){
                EmotionPackage[] packages = (EmotionPackage[]) bundle.getSerializable("recommendEmotionList");
                if(recommendEmotions==null){
                    recommendEmotions = new ArrayList<EmotionPackage>();
                }
                recommendEmotions.clear();
                for(EmotionPackage temp:packages){
                    recommendEmotions.add(temp);
                }
                if(listener!=null){
                    listener.onRecommendLoaded();
                }
            }
        }
    }

    /**
     * Runs each request or cache operation off the main thread. For a network code, it builds the
     * protocol request from the Bundle and stores the return value of dispatch in the busy flag. A
     * failed dispatch therefore clears the flag at once, while an accepted one leaves it set until
     * the reply is handled.
     */
    @Override
    protected void handleAsyncThreadMessage(int msgWhat, int arg1,int arg2, Bundle bundle) {
        if(msgWhat==buyEmotionWhat){
            String emotionID = bundle.getString("emotion_id");
            String userID = bundle.getString("user_id");
            UserEmotionRequest req = new UserEmotionRequest();
            req.setEmotion_id(emotionID);
            req.setUserid(userID);
            boolean result = ProtocolManager.getInstance().dispatch(req);
            buyingEmotion = result;
        }else if(msgWhat==loadEmotionListWhat){
            boolean isNext = bundle.getBoolean("isnext",false);
            int start = bundle.getInt("start");
            int end = bundle.getInt("end");
            EmotionPageRequest req = new EmotionPageRequest();
            req.setStart(start);
            req.setEnd(end);
            boolean result = ProtocolManager.getInstance().dispatch(req);
            if(isNext){
                loadingNextPage = result;
            }else{
                loadingFirstPage = result;
            }
        }else if(msgWhat==loadPurchasedListWhat){
            boolean isNext = bundle.getBoolean("isnext",false);
            int start = bundle.getInt("start");
            int end = bundle.getInt("end");
            RecentEmotionRequest req = new RecentEmotionRequest();
            req.setStart(start);
            req.setEnd(end);
            boolean result = ProtocolManager.getInstance().dispatch(req);
            if(isNext){
                loadingPurchasedNextPage = result;
            }else{
                loadingPurchasedFirstPage = result;
            }
        }else if(msgWhat==loadUsingListWhat){
            // The return value of dispatch is not stored here, so loadingUsingList keeps the value
            // set by loadUsingList until a reply arrives.
            RecommendEmotionRequest req = new RecommendEmotionRequest();
            ProtocolManager.getInstance().dispatch(req);
        }else if(msgWhat==changeStatusWhat){
            EmotionStatusRequest req = new EmotionStatusRequest();
            String emotionId = bundle.getString("emotion_id");
            String status = bundle.getString("status");
            req.setEmotion_Id(emotionId);
            req.setStatus(status);
            boolean result = ProtocolManager.getInstance().dispatch(req);
            changingEmotionStatus = result;
        }else if(msgWhat==loadDetailWhat){
            ModuleListRequest req = new ModuleListRequest();
            String categoryId = bundle.getString("categoryId");
            req.setCategory_id(categoryId);
            boolean result = ProtocolManager.getInstance().dispatch(req);
            loadingEmotionDetail = result;
        }else if(msgWhat==readAllCacheWhat){
            // Reads the cached JSON strings for the list and parses each one into an
            // EmotionPackage. A missing cache is sent to the main thread as an empty array, so the
            // loaded callback still fires.
            String[] all = (String[]) MediaStore2.readMedia(11, allListKey, String[].class);
            Bundle mainBundle = new Bundle();
            if(all!=null){
                EmotionPackage[] packages = new EmotionPackage[all.length];
                for(int i=0;i<all.length;i++){
                    EmotionPackage temp = (EmotionPackage) GsonHelper.fromJson(all[i], EmotionPackage.class) ;
                    packages[i] = temp;
                }
                mainBundle.putSerializable("allEmotionList", packages);
            }else{
                mainBundle.putSerializable("allEmotionList", new EmotionPackage[0]);
            }
            sendMessageToMainThread(allCacheLoadedWhat, 0, 0, mainBundle);
        }else if(msgWhat==writeAllCacheWhat){
            // Turns each package into a JSON string and stores the array under the list's key,
            // replacing the earlier entry.
            EmotionPackage[] list = (EmotionPackage[]) bundle.getSerializable("allEmotionList");
            int size = list.length;
            String[] data= new String[size] ;
            for(int i=0;i<data.length;i++){
                data[i] = GsonHelper.toJson(list[i]);
            }
            MediaStore2.writeMedia(11, allListKey, data);
        }else if(msgWhat==writeRecommendCacheWhat){
            // Same write, for the recommended list.
            EmotionPackage[] list = (EmotionPackage[]) bundle.getSerializable("recommendEmotionList");
            int size = list.length;
            String[] data= new String[size] ;
            for(int i=0;i<data.length;i++){
                data[i] = GsonHelper.toJson(list[i]);
            }
            MediaStore2.writeMedia(11, recommendListKey, data);
        }else if(msgWhat==readRecommendCacheWhat){
            // Same read, for the recommended list.
            String[] all = (String[]) MediaStore2.readMedia(11, recommendListKey, String[].class);
            Bundle mainBundle = new Bundle();
            if(all!=null){
                EmotionPackage[] packages = new EmotionPackage[all.length];
                for(int i=0;i<all.length;i++){
                    EmotionPackage temp = (EmotionPackage) GsonHelper.fromJson(all[i], EmotionPackage.class) ;
                    packages[i] = temp;
                }
                mainBundle.putSerializable("recommendEmotionList", packages);
            }else{
                mainBundle.putSerializable("recommendEmotionList", new EmotionPackage[0]);
            }
            sendMessageToMainThread(recommendCacheLoadedWhat, 0, 0, mainBundle);
        }else if(msgWhat==writePurchasedCacheWhat){
            // Same write, for the purchased list.
            EmotionPackage[] list = (EmotionPackage[]) bundle.getSerializable("purchasedEmotionList");
            int size = list.length;
            String[] data= new String[size] ;
            for(int i=0;i<data.length;i++){
                data[i] = GsonHelper.toJson(list[i]);
            }
            MediaStore2.writeMedia(11, purchasedListKey, data);
        }else if(msgWhat==readPurchasedCacheWhat){
            // Same read, for the purchased list.
            String[] all = (String[]) MediaStore2.readMedia(11, purchasedListKey, String[].class);
            Bundle mainBundle = new Bundle();
            if(all!=null){
                EmotionPackage[] packages = new EmotionPackage[all.length];
                for(int i=0;i<all.length;i++){
                    EmotionPackage temp = (EmotionPackage) GsonHelper.fromJson(all[i], EmotionPackage.class) ;
                    packages[i] = temp;
                }
                mainBundle.putSerializable("purchasedEmotionList", packages);
            }else{
                mainBundle.putSerializable("purchasedEmotionList", new EmotionPackage[0]);
            }
            sendMessageToMainThread(purchasedCacheLoadedWhat, 0, 0, mainBundle);
        }else if(msgWhat==writeUsingCacheWhat){
            // Same write, for the in-use list.
            EmotionPackage[] list = (EmotionPackage[]) bundle.getSerializable("usingEmotionList");
            int size = list.length;
            String[] data= new String[size] ;
            for(int i=0;i<data.length;i++){
                data[i] = GsonHelper.toJson(list[i]);
            }
            MediaStore2.writeMedia(11, usingListKey, data);
        }else if(msgWhat==readUsingCacheWhat){
            // Same read, for the in-use list.
            String[] all = (String[]) MediaStore2.readMedia(11, usingListKey, String[].class);
            Bundle mainBundle = new Bundle();
            if(all!=null){
                EmotionPackage[] packages = new EmotionPackage[all.length];
                for(int i=0;i<all.length;i++){
                    EmotionPackage temp = (EmotionPackage) GsonHelper.fromJson(all[i], EmotionPackage.class) ;
                    packages[i] = temp;
                }
                mainBundle.putSerializable("usingEmotionList", packages);
            }else{
                mainBundle.putSerializable("usingEmotionList", new EmotionPackage[0]);
            }
            sendMessageToMainThread(usingCacheLoadedWhat, 0, 0, mainBundle);
        }
    }
    
    /**
     * Forwards the purchase reply to the main thread along with the original request, which the
     * main thread needs to know which emotion was bought.
     */
    private void onBuyEmotionResponse(int result, UserEmotionRequest req,
            UserEmotionResponse resp) {
        Bundle bundle = new Bundle();
        bundle.putInt("result", result);
        bundle.putSerializable("oldReq", req);
        bundle.putSerializable("resp", resp);
        sendMessageToMainThread(buyResultWhat, 0, 0, bundle);
    }
    
    /**
     * A first-page reply (start 0) also queues disk writes of its emotions and its recommended
     * emotions, so those caches hold only the first page; later pages are never cached here. The
     * reply is then forwarded to the main thread.
     */
    private void onEmotionPageResponse(int result,EmotionPageRequest req,EmotionPageResponse resp){
        if(resp!=null){
            if(resp.emotions!=null&&req.getStart()==0){
                Bundle bundle = new Bundle();
                bundle.putSerializable("allEmotionList", resp.emotions);
                sendMessageToAsyncThread(writeAllCacheWhat, 0, 0, bundle);
            }
            if(resp.recommend_emotions!=null&&req.getStart()==0){
                Bundle bundle = new Bundle();
                bundle.putSerializable("recommendEmotionList", resp.recommend_emotions);
                sendMessageToAsyncThread(writeRecommendCacheWhat, 0, 0, bundle);
            }
        }
        Bundle bundle = new Bundle();
        bundle.putInt("result", result);
        bundle.putSerializable("oldReq", req);
        bundle.putSerializable("resp", resp);
        sendMessageToMainThread(emotionListResultWhat, 0, 0, bundle);
    }
    
    /**
     * Same for the purchased list: only a first-page reply is cached before the reply is
     * forwarded.
     */
    private void onRecentEmotionResponse(int result,RecentEmotionRequest req,RecentEmotionResponse resp){
        if(resp!=null){
            if(resp.emotions!=null&&req.getStart()==0){
                Bundle bundle = new Bundle();
                bundle.putSerializable("purchasedEmotionList", resp.emotions);
                sendMessageToAsyncThread(writePurchasedCacheWhat, 0, 0, bundle);
            }
        }
        Bundle bundle = new Bundle();
        bundle.putInt("result", result);
        bundle.putSerializable("oldReq", req);
        bundle.putSerializable("resp", resp);
        sendMessageToMainThread(purchasedListResultWhat, 0, 0, bundle);
    }
    
    /**
     * Caches every in-use reply that carries packages, then requests module details for each
     * package's category before forwarding the reply. These detail requests go out whenever the
     * response carries packages, whatever the result code.
     */
    private void onRecommendEmotionResponse(int result,RecommendEmotionRequest req,RecommendEmotionResponse resp){
        if(resp!=null){
            if(resp.emotions!=null){
                Bundle bundle = new Bundle();
                bundle.putSerializable("usingEmotionList", resp.emotions);
                sendMessageToAsyncThread(writeUsingCacheWhat, 0, 0, bundle);
            }
        }
        if(resp!=null&&resp.emotions!=null&&resp.emotions.length>0){
            for(int i=0;i<resp.emotions.length;i++){
                loadEmotionDetail(resp.emotions[i].category_id);
            }
        }
        Bundle bundle = new Bundle();
        bundle.putInt("result", result);
        bundle.putSerializable("oldReq", req);
        bundle.putSerializable("resp", resp);
        sendMessageToMainThread(usingListResultWhat, 0, 0, bundle);
    }
    
    /**
     * Forwards the reply along with the original request, from which the main thread reads the
     * emotion id and the new status.
     */
    private void onEmotionStatusResponse(int result,EmotionStatusRequest req,EmotionStatusResponse resp){
        Bundle bundle = new Bundle();
        bundle.putInt("result", result);
        bundle.putSerializable("oldReq", req);
        bundle.putSerializable("resp", resp);
        sendMessageToMainThread(changeStatusResultWhat, 0, 0, bundle);
    }
    
    /**
     * Forwards the reply along with the original request, from which the main thread reads the
     * category id.
     */
    private void onModuleListResponse(int result,ModuleListRequest req,ModuleListResponse resp){
        Bundle bundle = new Bundle();
        bundle.putInt("result", result);
        bundle.putSerializable("oldReq", req);
        bundle.putSerializable("resp", resp);
        sendMessageToMainThread(detailResultWhat, 0, 0, bundle);
    }
    
    
    /**
     * Flag accessors for callers deciding whether to show progress or ask for another page.
     */
    public boolean isBuyingEmotion() {
        return buyingEmotion;
    }

    public boolean isLoadingFirstPage() {
        return loadingFirstPage;
    }

    public boolean isLoadingNextPage() {
        return loadingNextPage;
    }

    /**
     * Reflects only the most recent reply to the newest page request.
     */
    public boolean hasMoreEmotions() {
        return hasMoreEmotions;
    }
    
    public boolean isLoadingPurchasedNextPage() {
        return loadingPurchasedNextPage;
    }

    /**
     * These setters overwrite a flag directly, outside the request and reply path that normally
     * sets and clears it.
     */
    public void setLoadingPurchasedNextPage(boolean isPurchasedListNextGetting) {
        this.loadingPurchasedNextPage = isPurchasedListNextGetting;
    }

    public boolean isLoadingPurchasedFirstPage() {
        return loadingPurchasedFirstPage;
    }

    public void setLoadingPurchasedFirstPage(boolean isPurchasedListFirstGetting) {
        this.loadingPurchasedFirstPage = isPurchasedListFirstGetting;
    }

    public boolean isChangingEmotionStatus() {
        return changingEmotionStatus;
    }

    public void setChangingEmotionStatus(boolean isEmotionStatusGetting) {
        this.changingEmotionStatus = isEmotionStatusGetting;
    }

    public boolean isLoadingEmotionDetail() {
        return loadingEmotionDetail;
    }

    public void setLoadingEmotionDetail(boolean isEmotionDetailGetting) {
        this.loadingEmotionDetail = isEmotionDetailGetting;
    }

    public boolean hasMorePurchased() {
        return hasMorePurchased;
    }

    public void setHasMorePurchased(boolean isEmotionPurchasedListNextPageExsit) {
        this.hasMorePurchased = isEmotionPurchasedListNextPageExsit;
    }
    
    /**
     * True only for the exact string "dice"; null or any other string gives false.
     */
    public boolean isDiceEmotion(String resUrl){
        return (resUrl!=null)?"dice".equals(resUrl):false;
    }
    
    /**
     * True only for the exact string "finger"; null or any other string gives false.
     */
    public boolean isFingerEmotion(String resUrl){
        return (resUrl!=null)?"finger".equals(resUrl):false;
    }
    
    /**
     * Adds a package to the in-use list if no entry has the same emotion_id. It then writes a
     * snapshot of the whole list to the disk cache and, if the package has no module_list yet,
     * requests the modules for its category. The added object is the same instance held by the
     * list it came from.
     */
    private void addUsingEmotion(EmotionPackage info){
        if(usingEmotions==null){
            usingEmotions = new ArrayList<EmotionPackage>();
        }
        boolean has = false;
        for(int i=0;i<usingEmotions.size();i++){
            if(usingEmotions.get(i).emotion_id.equals(info.emotion_id)){
                has = true;
            }
        }
        if(!has){
            usingEmotions.add(info);
            // The list is copied into an array because the write branch reads an EmotionPackage
            // array from the Bundle.
            EmotionPackage[] packages = new EmotionPackage[usingEmotions.size()];
            for(int i=0;i<packages.length;i++){
                packages[i] = usingEmotions.get(i);
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("usingEmotionList", packages);
            sendMessageToAsyncThread(writeUsingCacheWhat, 0, 0, bundle);
            
            if(info.module_list==null){
                loadEmotionDetail(info.category_id);
            }
        }
    }
    
    /**
     * Removes the in-use entry that has the same emotion_id as the given package, then writes the
     * remaining list to the disk cache. Does nothing when the list is null or holds no match.
     */
    private void removeUsingEmotion(EmotionPackage info){
        if(usingEmotions==null){
            return;
        }
        boolean has = false;
        for(int i=0;i<usingEmotions.size();i++){
            EmotionPackage emotion = usingEmotions.get(i);
            if(usingEmotions.get(i).emotion_id.equals(info.emotion_id)){
                has = true;
                // The argument is swapped for the stored entry, so remove is given the object
                // actually held in the in-use list. If several entries match, the last one found
                // is used.
                info = emotion;
            }
        }
        if(has){
            usingEmotions.remove(info);
            EmotionPackage[] packages = new EmotionPackage[usingEmotions.size()];
            for(int i=0;i<packages.length;i++){
                packages[i] = usingEmotions.get(i);
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("usingEmotionList", packages);
            sendMessageToAsyncThread(writeUsingCacheWhat, 0, 0, bundle);
        }
    }

    /**
     * Callbacks made from handleMainThreadMessage. Each int result is the network result code,
     * where 1 means success; the Loaded methods report that a disk cache read has filled the
     * matching list.
     */
    public interface EmotionListListener{
        void onEmotionListResult(int result,boolean isNext);
        void onPurchasedListResult(int result);
        void onUsingListResult(int result);
        void onEmotionStatusResult(int result);
        void onEmotionDetailResult(int result);
        
        void onBuyEmotionResult(int result);
        void onBuyEmotionFinished();
        
        void onPurchasedLoaded();
        void onUsingLoaded();
        void onAllEmotionsLoaded();
        void onRecommendLoaded();
        
    }
}
