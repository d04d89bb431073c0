/*
 * Singleton that loads, caches and edits chat labels per user. Each public call queues work on the
 * async thread, which sends a protocol request or reads or writes the disk cache; the network
 * response arrives in coreHandlerObserver_responceArrived, is packed into a Bundle for the main
 * thread, and handleMainThreadMessage updates the caches and notifies the single LabelObserver. It
 * keeps three kinds of state. The first is the per-user top label groups with their topCount
 * limit. The second is the per-user chosen labels; for the logged-in user these form the working
 * selection that selectLabel and deselectLabel edit. The third is the global list of label groups,
 * first read from disk and then refreshed from the network. currentUserId scopes the loading
 * flags, and saveLabels compares the working selection with the baseline in currentUserLabels
 * before sending.
 */
package cn.lorlalin.moplusand.logic;

import android.os.Bundle;
import android.util.SparseArray;

import cn.lorlalin.moplusand.social.ChatLabel;
import cn.lorlalin.moplusand.social.ChatLabelList;
import cn.lorlalin.moplusand.social.CrTopList;
import cn.lorlalin.moplusand.social.ShowLabelProtocol;
import cn.lorlalin.moplusand.image.AppPrefs;
import cn.lorlalin.moplusand.logic.base.CommonThreadMessenger;
import cn.lorlalin.moplusand.protocal.ProtocolManager;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LabelManager extends CommonThreadMessenger implements MessageDispatcher.ResponseObserver{

    /**
     * Top label groups for one user; topCount is the most labels selectLabel lets the logged-in
     * user hold, taken from the server and 0 when absent.
     */
    public static class UserTopLabels{
        public List<CrTopList.CrTypeGroup> labels = null;
        public int topCount;
    }

    /**
     * A user's chosen labels; for the logged-in user this list is the working selection that
     * saveLabels sends.
     */
    public static class UserLabels{
        public List<ChatLabelList.ChatLabelItem> labels = null;
    }

    /**
     * Result codes come from the server, except that selectLabel passes 1 for done and 8 for
     * refused, and saveLabels passes 8 when there is nothing to save.
     */
    public interface LabelObserver{
        public void onLabelsLoaded();
        public void onUserLabelsLoaded(int userID, int nResult);
        public void onTopLabelsLoaded(int userID, int nResult);
        public void onLabelSelectChanged(int result);
        public void onSaveResult(int result);
    }

    /**
     * Disk cache key, under CacheDirManager.TYPE_CONFIG, for the global label groups.
     */
    private static final String topTagListKey = "toptaglist";
    /**
     * Main-thread message ids 0 to 4, one per kind of result posted by the network callbacks or by
     * the cache read.
     */
    private static int userLabelsMsg = 0;
    private static int userTopLabelsMsg = userLabelsMsg + 1;
    private static int labelSetMsg = userTopLabelsMsg + 1;
    private static int allLabelsMsg = labelSetMsg + 1;
    private static int allLabelsLoadedMsg = allLabelsMsg + 1;

    /**
     * Request ids reuse 0 to 4 and add 5. They are only posted with sendMessageToAsyncThread and
     * tested in handleAsyncThreadMessage, while the message ids above go through the main-thread
     * side.
     */
    private static int userLabelsRequest = userLabelsMsg;
    private static int userTopLabelsRequest = userTopLabelsMsg;
    private static int labelSaveRequest = labelSetMsg;
    private static int allLabelsRequest = allLabelsMsg;
    private static int loadTopTagsRequest = allLabelsLoadedMsg;
    private static int saveTopTagsRequest = loadTopTagsRequest + 1;

    private static LabelManager instance = new LabelManager();
    private static boolean registered = false;
    /**
     * Their sum, 200, is the initial capacity of every list built here.
     */
    private static int baseCapacity = 100, extraCapacity = 100;

    /**
     * The user whose request flags below are tracked; switching users in canAccessLabels clears
     * both flags.
     */
    private int currentUserId = 0;
    /**
     * True from when a top-labels request for currentUserId is queued until its result is handled;
     * canAccessLabels sends no new request while it is set.
     */
    private boolean userTopTagsLoaded = false;
    /**
     * Set while a global label request is outstanding; requestAllLabels returns early while it is
     * true.
     */
    private boolean allTagsLoading = false;
    /**
     * Plays the same role as userTopTagsLoaded, for the user-labels request.
     */
    private boolean labelsLoading = false;
    private SparseArray<UserTopLabels> topTagsByUser = null;
    private SparseArray<UserLabels> userLabelsByUser = null;
    /**
     * Null means the disk cache has not been read yet; an empty list means it was read and held
     * nothing.
     */
    private List<CrTopList.CrTypeGroup> allLabels = null;
    /**
     * Baseline of the logged-in user's labels as last loaded. It holds the same item objects as
     * the working list, so selected flags set on an item show in both.
     */
    private UserLabels currentUserLabels = null;
    private LabelObserver observer = null;

    private LabelManager(){

    }

    public void setObserver(LabelObserver obs){
        observer = obs;
    }

    public static LabelManager getInstance(){
        if(!registered){
            // Registration happens lazily on the first call: responses 252, 253, 254 and 352 are
            // routed to coreHandlerObserver_responceArrived from then on.
            MessageDispatcher.getInstance().registerMsgObservers(new int[]{252, 253, 254, 352}, instance);
            registered = true;
        }
        return instance;
    }

    @Override
    protected void handleAsyncThreadMessage(int msgID, int param1, int param2, Bundle msg) {
        // Runs on the async thread; each branch either sends one protocol request or touches the
        // disk cache, and results return through the response callback or a main-thread message.
        if(msgID == userLabelsRequest){
            ChatLabelList.ChatLabelListRequest req = new ChatLabelList.ChatLabelListRequest();
            req.setUid(msg.getInt("userId") + "");

            // The flag is overwritten with sendRequest's result, so a send that returns false lets
            // the next canReadLabels call ask again.
            labelsLoading = ProtocolManager.getInstance().sendRequest(req);
        }else if(msgID == userTopLabelsRequest){
            CrTopList.CrTopRequest req = new CrTopList.CrTopRequest();
            req.setUid(msg.getInt("userId") + "");

            userTopTagsLoaded = ProtocolManager.getInstance().sendRequest(req);
        }else if(msgID == labelSaveRequest){
            ChatLabel.ChatLabelRequest req = new ChatLabel.ChatLabelRequest();
            // The key must match the one saveLabels puts; the value is the pipe-joined label ids.
            if (msg.getString("lables") != null) {
                req.setLid(msg.getString("lables"));
            }

            ProtocolManager.getInstance().sendRequest(req);
        }else if(msgID == allLabelsRequest){
            ShowLabelProtocol.ShowLabelRequest req = new ShowLabelProtocol.ShowLabelRequest();
            allTagsLoading = ProtocolManager.getInstance().sendRequest(req);
        }else if(loadTopTagsRequest == msgID){
            // Reads the cached groups (null when absent) and hands them to the main thread, where
            // allLabels is assigned.
            CrTopList.CrTypeGroup[] toptag = (CrTopList.CrTypeGroup[])MediaStore2.readMedia(CacheDirManager.TYPE_CONFIG,
                    topTagListKey, CrTopList.CrTypeGroup[].class);
            Bundle mainBundle = new Bundle();
            mainBundle.putSerializable("data", toptag);
            sendMessageToMainThread(allLabelsLoadedMsg, 0, 0, mainBundle);
        }else if(saveTopTagsRequest == msgID){
            CrTopList.CrTypeGroup[] tag = (CrTopList.CrTypeGroup[])msg.getSerializable("data");
            MediaStore2.writeMedia(CacheDirManager.TYPE_CONFIG, topTagListKey, tag);
        }
    }

    @Override
    protected void handleMainThreadMessage(int msgID, int param1, int param2, Bundle msg) {
		// Runs on the main thread; userID arrives as a string because it is taken from the
		// request's uid.
		if(msgID == userLabelsMsg){
            // A response that comes without its request carries no userID and is dropped here, so
            // no callback fires.
            if(msg.getString("userID") != null){
                onUserLabelsResult(param1, Integer.parseInt(msg.getString("userID")),
                        (ChatLabelList.ChatLabelItem[])msg.getSerializable("data"));
            }
        }else if(msgID == userTopLabelsMsg){
            if(msg.getString("userID") != null){
                onUserTopLabelsResult(param1, Integer.parseInt(msg.getString("userID")),
                        (CrTopList.CrTypeGroup[])msg.getSerializable("data"), msg.getInt("topCount"));
            }
        }else if(msgID == labelSetMsg){
            if(msg != null) onLabelSaved(param1, msg.getString("tagID"));
        }else  if(msgID == allLabelsMsg){
            if(msg != null){
                CrTopList.CrTypeGroup[] data = (CrTopList.CrTypeGroup[])msg.getSerializable("data");
                onAllLabelsResult(param1, data);
            }
        }else if(msgID == allLabelsLoadedMsg){
            // These are the cached groups asked for by getAllLabels. A missing cache yields an
            // empty list, which makes the next getAllLabels call fetch from the network.
            CrTopList.CrTypeGroup[] tags = (CrTopList.CrTypeGroup[])msg.getSerializable("data");
            allLabels = new ArrayList<CrTopList.CrTypeGroup>();
            if(tags != null && tags.length > 0) allLabels.addAll(Arrays.asList(tags));
            if(observer != null) observer.onLabelsLoaded();

            // refresh the cached list when it is older than 12 hours
            long time = AppPrefs.getTopTagListTime();
            // Example: a cache stamped 13 hours ago gives 46,800,000 ms, above the 43,200,000 ms
            // limit, so a refresh is requested; an empty cache is left to getAllLabels instead.
            if(allLabels.size() > 0 && (time == 0 || AppUtils.getNowMillis() - time > 12 * 3600 * 1000)) requestAllLabels();
        }
    }

    public UserTopLabels getUserTopTags(int userId){
        // Null until a successful top-labels result for this user has been handled.
        if(topTagsByUser != null && topTagsByUser.get(userId) != null) return topTagsByUser.get(userId);

        return null;
    }

    public UserLabels getUserLabels(int userId){
        // Null until labels for this user have loaded or, for the logged-in user, until a
        // selection change creates the entry.
        if(userLabelsByUser != null && userLabelsByUser.get(userId) != null) return  userLabelsByUser.get(userId);

        return null;
    }

    public List<CrTopList.CrTypeGroup> getAllLabels(){
        // The first call only starts the disk read and returns null. The queue checks stop a
        // second read while one is pending or its result is still undelivered. Callers wait for
        // onLabelsLoaded and call again.
        if(allLabels == null){
            if(!isAsyncMessageExsit(loadTopTagsRequest) && !isMainMessageExsit(allLabelsLoadedMsg))
                sendMessageToAsyncThread(loadTopTagsRequest, 0, 0, null);

            return null;
        }else{
            // Loaded but empty: the network fetch starts (at most one at a time) and null is
            // returned until onLabelsLoaded.
            if(allLabels.size() == 0){
                requestAllLabels();
                return null;
            }
        }

        return allLabels;
    }

    public boolean isUserTopTagsReady(int userId){
        // Reports the in-flight flag for the current user only; any other user gives false.
        if(userId == currentUserId) return userTopTagsLoaded;

        return false;
    }

    public boolean isLabelsLoading(int userId){
        if(userId == currentUserId) return labelsLoading;

        return false;
    }

    /**
     * Reading asks for the user's labels, writing for the label groups to pick from; a request for
     * the same user goes out once at a time. Returns whether what is asked for is already held.
     */
    private boolean canAccessLabels(int userId, boolean justGetted){
        if(userId != currentUserId){
            // the flags track the requests for currentUserId alone
            currentUserId = userId;
            labelsLoading = false;
            userTopTagsLoaded = false;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("userId", userId);
        // Reading asks for the labels unless a request is pending, then reports whether cached
        // labels already exist, so true can come back while a refresh is under way.
        if(justGetted){
            if(!labelsLoading){
                labelsLoading = true;
                sendMessageToAsyncThread(userLabelsRequest, 0, 0, bundle);
            }
            return getUserLabels(userId) != null;
        }
        // Writing follows the same pattern for the top groups whose topCount limits selection.
        if(!userTopTagsLoaded){
            userTopTagsLoaded = true;
            sendMessageToAsyncThread(userTopLabelsRequest, 0, 0, bundle);
        }
        return getUserTopTags(userId) != null;
    }

    public boolean canReadLabels(int userId){
        return canAccessLabels(userId, true);
    }

    public boolean canWriteLabels(int userId){
        return canAccessLabels(userId, false);
    }

    public void requestAllLabels(){
        // The guard is cleared by onAllLabelsResult on both success and failure.
        if(allTagsLoading) return;
        allTagsLoading = true;
        sendMessageToAsyncThread(allLabelsRequest, 0, 0, null);
    }

    /**
     * nEvent 1 selects and any other value deselects. Deselection always goes through. Selection
     * is refused, returning false and changing nothing, only when top labels are known for the
     * logged-in user and the labels it holds have reached topCount.
     */
    private boolean updateLabelSelection(ChatLabelList.ChatLabelItem tagLabel, int nEvent){
        boolean updated = false;
        // Both lookups use the logged-in user, whatever currentUserId is.
        UserLabels tags = getUserLabels(MoplusApp.getMyUserId());
        UserTopLabels totalTags = getUserTopTags(MoplusApp.getMyUserId());

        // Example: with topCount 5, holding 5 labels refuses a select, while holding 4 lets the
        // fifth be added. With no top groups loaded there is no limit.
        if(totalTags == null || tags == null || tags.labels == null || tags.labels.size() < totalTags.topCount
                || nEvent != 1){
            updated = true;

            if(tags == null){
                tags = new UserLabels();
                if(userLabelsByUser == null) userLabelsByUser = new SparseArray<UserLabels>();
                userLabelsByUser.put(MoplusApp.getMyUserId(), tags);
            }

            int i = 0;
            if(nEvent == 1){
                // The list is created when the first label is added. selectLabel already skips
                // items marked selected, so the same object is not added twice.
                if(tags.labels == null) tags.labels = new ArrayList<ChatLabelList.ChatLabelItem>(baseCapacity + extraCapacity);
                tags.labels.add(tagLabel);
                tagLabel.selected = "1";
            }else{
                tagLabel.selected = "0";

                if(tags.labels != null){
                    int nCount = tags.labels.size();
                    for(i = 0; i < nCount; ++i){
                        // Matching is by lid, so a different object for the same label is still
                        // removed; only the first match goes.
                        if(tags.labels.get(i).lid.equals(tagLabel.lid)){
                            tags.labels.remove(i);
                            break;
                        }
                    }
                }
            }

            // mirror the selection state in the user's top label groups
            if(totalTags != null && totalTags.labels.size() > 0){
                int nSize = totalTags.labels.size();
                int nSubCount = 0;
                CrTopList.CrTypeGroup subTags = null;
                for(i = 0; i < nSize; ++i){
                    subTags = totalTags.labels.get(i);
                    nSubCount = 0;
                    // A null group counts as empty, so the inner loop is skipped.
                    if(subTags != null) nSubCount = subTags.labels.length;

                    for(int j = 0; j < nSubCount; ++j){
                        // Every group item with this lid is updated, so a label that appears in
                        // several groups keeps one state.
                        if(subTags.labels[j].lid.equals(tagLabel.lid)){
                            if(nEvent == 1) subTags.labels[j].selected = "1";
                            else subTags.labels[j].selected = "0";
                        }
                    }
                }
            }
        }

        return updated;
    }

    public void selectLabel(ChatLabelList.ChatLabelItem tag){
        // Items already marked "1" are ignored, with no callback.
        if(tag == null || (tag.selected != null && tag.selected.equals("1"))) return;
        boolean bResult = updateLabelSelection(tag, 1);
        // 8 reports that the topCount limit refused the selection.
        if(observer != null) observer.onLabelSelectChanged(bResult ? 1 : 8);
    }

    public void deselectLabel(ChatLabelList.ChatLabelItem tag){
        if(tag == null) return;
        updateLabelSelection(tag, 0);
        // Deselection cannot be refused, so the callback always gets 1.
        if(observer != null) observer.onLabelSelectChanged(1);
    }

    public void saveLabels(){
        UserLabels tags = getUserLabels(MoplusApp.getMyUserId());
        int nObainSize = tags != null && tags.labels != null ? tags.labels.size() : 0;
        int nTotalSize = currentUserLabels != null && currentUserLabels.labels != null ?
                            currentUserLabels.labels.size() : 0;
        // When nothing is held on either side, 8 is reported and nothing is sent.
        if(nTotalSize == 0 && nObainSize == 0){
            if(observer != null) observer.onSaveResult(8);
            return;
        }

        // nothing to save when the selection equals the loaded labels
        boolean bSame = false;
        // The comparison ignores order: equal sizes, with every working lid present in the
        // baseline, count as unchanged. Example: working [7,3] against baseline [3,7] counts as
        // the same; [3,9] does not.
        if(nTotalSize == nObainSize){
            bSame = true;
            ChatLabelList.ChatLabelItem getTags = null;
            for(int i = 0; i < nObainSize; ++i){
                getTags = tags.labels.get(i);
                bSame = false;
                for(int j = 0; j < nObainSize; ++j){
                    if(getTags.lid.equals(currentUserLabels.labels.get(j).lid)){
                        bSame = true;
                        break;
                    }
                }

                if(!bSame) break;
            }
        }

        if(bSame){
            if(observer != null) observer.onSaveResult(8);
            return;
        }

        // Example: lids 3, 7 and 12 give "3|7|12".
        String labels = "";
        int nCount = tags.labels.size();
        for(int i = 0; i < nCount; ++i){
            labels += tags.labels.get(i).lid;
            if(i < nCount - 1) labels += "|";
        }

        Bundle bundle = new Bundle();
        bundle.putString("lables", labels);
        // The server's answer comes back as response 254 and ends in onLabelSaved.
        sendMessageToAsyncThread(labelSaveRequest, MoplusApp.getMyUserId(), 0, bundle);
    }

    private void onUserLabelsResult(int nResult, int nUserID, ChatLabelList.ChatLabelItem[] data){
        // On failure the flag is cleared whatever the user, so a later request can go out.
        if(nResult != 1){
            labelsLoading = false;
            if(observer != null) observer.onUserLabelsLoaded(nUserID, nResult);
            return;
        }

        // Results for any user are cached, not only for currentUserId.
        if(userLabelsByUser == null) userLabelsByUser = new SparseArray<UserLabels>();
        SparseArray<UserLabels> bLists = userLabelsByUser;
        UserLabels tagData = bLists.get(nUserID);
        if(tagData == null){
            tagData = new UserLabels();
            bLists.put(nUserID, tagData);
        }

        if(tagData.labels == null) tagData.labels = new ArrayList<ChatLabelList.ChatLabelItem>(baseCapacity + extraCapacity);

        tagData.labels.clear();
        if(data != null && data.length > 0) tagData.labels.addAll(Arrays.asList(data));

        // Only the current user's result fires the callback, and the baseline is refreshed only
        // when that user is also the logged-in one.
        if(nUserID == currentUserId){
            if(nUserID == MoplusApp.getMyUserId()){
                if(currentUserLabels == null) currentUserLabels = new UserLabels();
                if(currentUserLabels.labels == null) currentUserLabels.labels = new ArrayList<ChatLabelList.ChatLabelItem>(baseCapacity + extraCapacity);

                currentUserLabels.labels.clear();
                if(data != null && data.length > 0) currentUserLabels.labels.addAll(Arrays.asList(data));
            }

            labelsLoading = false;
            if(observer != null) observer.onUserLabelsLoaded(nUserID, nResult);
        }
    }

    public void onLabelSaved(int nResult, String tagID){
        if(observer != null) observer.onSaveResult(nResult);
    }

    /**
     * On success the groups replace any already held (the 12-hour refresh of the cached list). On
     * failure allLabels is left as it is.
     */
    private void onAllLabelsResult(int result, CrTopList.CrTypeGroup[] data){
        if(result == 1 && data != null){
            allLabels = new ArrayList<CrTopList.CrTypeGroup>(baseCapacity + extraCapacity);
            if(data != null && data.length > 0) allLabels.addAll(Arrays.asList(data));
            allTagsLoading = false;

            if(observer != null) observer.onLabelsLoaded();
        }else{
            allTagsLoading = false;
        }
    }

    private void onUserTopLabelsResult(int result, int nUserID, CrTopList.CrTypeGroup[] data, int maxTag){
        // A success without data is handled as a failure.
        if(result == 1 && data != null){
            if(topTagsByUser == null) topTagsByUser = new SparseArray<UserTopLabels>();
            SparseArray<UserTopLabels> bLists = topTagsByUser;
            UserTopLabels tag = bLists.get(nUserID);
            if(tag == null){
                tag = new UserTopLabels();
                bLists.put(nUserID, tag);
            }

            // topCount replaces any earlier limit for this user.
            tag.topCount = maxTag;
            if(tag.labels == null) tag.labels = new ArrayList<CrTopList.CrTypeGroup>(baseCapacity + extraCapacity);
            tag.labels.clear();
            if(data != null && data.length > 0) tag.labels.addAll(Arrays.asList(data));

            // Clearing the flag lets canWriteLabels ask again on its next call.
            if(nUserID == currentUserId){
                userTopTagsLoaded = false;
                if(observer != null) observer.onTopLabelsLoaded(nUserID, result);
            }
        }else{
            // A failure notifies for whatever user came back, even one that is not current.
            userTopTagsLoaded = false;
            if(observer != null) observer.onTopLabelsLoaded(nUserID, result);
        }
    }

    private void onUserLabelsResponse(int result, ChatLabelList.ChatLabelListRequest req,
                                      ChatLabelList.ChatLabelListResponse resp){
        Bundle bundle = new Bundle();
        // The uid round-trips from canAccessLabels, where it was built from an int, and is parsed
        // back on the main thread.
        bundle.putString("userID", req != null ? req.getUid() : null);
        bundle.putSerializable("data", resp != null ? resp.getList() : null);

        sendMessageToMainThread(userLabelsMsg, result, 0, bundle);
    }

    private void onTopTagsResponse(int result, CrTopList.CrTopRequest req,
                                    CrTopList.CrListResponse resp){
        Bundle bundle = new Bundle();
        bundle.putString("userID", req != null ? req.getUid() : null);
        bundle.putSerializable("data", resp != null ? resp.getList() : null);
        // topcount arrives as a string; null or empty gives 0, and "5" becomes 5.
        bundle.putInt("topCount", resp != null && resp.getTopcount() != null
                && !resp.getTopcount().equals("") ? Integer.valueOf(resp.getTopcount()) : 0);

        sendMessageToMainThread(userTopLabelsMsg, result, 0, bundle);
    }

    private void onTopTagListResponse(int result, ShowLabelProtocol.ShowLabelRequest req,
                                        ShowLabelProtocol.ShowLabelResponse resp){
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", resp != null ? resp.getList() : null);

        // Only a successful list stamps the refresh time and is written to the disk cache through
        // the async thread; the same bundle also goes to the main thread.
        if(result == 1 && resp != null && resp.getList() != null){
            AppPrefs.setTopTagListTime(AppUtils.getNowMillis());
            sendMessageToAsyncThread(saveTopTagsRequest, result, 0, bundle);
        }

        // This is posted on failure too, so onAllLabelsResult can clear allTagsLoading.
        sendMessageToMainThread(allLabelsMsg, result, 0, bundle);
    }
    @Override
    public void coreHandlerObserver_responceArrived(int respid, int nErrcode, Object msg_req, Object msg_resp) {
		// Every branch ends by posting to the main thread, where the caches change.
		if(252 == respid){
            onUserLabelsResponse(nErrcode, (ChatLabelList.ChatLabelListRequest)msg_req,
                    (ChatLabelList.ChatLabelListResponse)msg_resp);
        }else if(253 == respid){
            onTopTagsResponse(nErrcode, (CrTopList.CrTopRequest)msg_req,
                                (CrTopList.CrListResponse)msg_resp);
        }else if(254 == respid){
            Bundle bundle = new Bundle();
            // req is taken only when a response object exists, so without a response no tagID is
            // sent.
            ChatLabel.ChatLabelRequest req = msg_resp != null ? (ChatLabel.ChatLabelRequest)msg_req : null;
            ChatLabel.ChatLabelResponse resp = (ChatLabel.ChatLabelResponse)msg_resp;

            if(req != null) bundle.putString("tagID", req.getLid());
            // labelSetMsg is always posted, so onSaveResult is called for every save.
            sendMessageToMainThread(labelSetMsg, nErrcode, 0, bundle);
        }else if(352 == respid){
            onTopTagListResponse(nErrcode, (ShowLabelProtocol.ShowLabelRequest)msg_req, (ShowLabelProtocol.ShowLabelResponse)msg_resp);
        }
    }

    /**
     * Marks every baseline item selected. When the logged-in user already has a cached entry, that
     * entry is replaced with a separate copy of the currentUserLabels list.
     */
    public void markLabelsSelected(int nUserID){
        // Only the logged-in user has a baseline, so other ids do nothing.
        if(nUserID == MoplusApp.getMyUserId()){
            int nSize = currentUserLabels != null && currentUserLabels.labels != null ?
                        currentUserLabels.labels.size() : 0;

            for(int i = 0; i < nSize; ++i) currentUserLabels.labels.get(i).selected = "1";

            if(userLabelsByUser != null){
                UserLabels tags = userLabelsByUser.get(nUserID);
                if(tags != null){
                    UserLabels copy = new UserLabels();
                    if(currentUserLabels != null && currentUserLabels.labels != null)
                        copy.labels = new ArrayList<ChatLabelList.ChatLabelItem>(currentUserLabels.labels);
                    // The new list holds the same item objects, so later selected flags stay
                    // shared with the baseline while additions and removals do not.
                    userLabelsByUser.put(MoplusApp.getMyUserId(), copy);
                }
            }
        }
    }

    public void reset(){
        // With currentUserId 0, the next canAccessLabels call for a real user counts as a user
        // switch.
        currentUserId = 0;
        labelsLoading = false;
        userTopTagsLoaded = false;

        // clear() empties the list in place. The cached top tags and allLabels survive
        // reset.
        if(currentUserLabels != null && currentUserLabels.labels != null) currentUserLabels.labels.clear();
        currentUserLabels = null;
        // The observer is dropped, so callers must call setObserver again after reset.
        observer = null;
    }
}
