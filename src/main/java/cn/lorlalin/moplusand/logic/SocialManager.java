/*
 * Keeps one shared, in-memory store of social data about users and sends the protocol requests
 * that fill it. The data covers profiles, album photos, gift histories, big-gift lists, badge
 * history pages, group lists, fan and follow counts, and bound sign-in accounts. The request
 * methods build a request and hand it to ProtocolManager.dispatch. Replies come back through
 * coreHandlerObserver_responceArrived, which routes them by message id to a result handler that
 * stores the data and notifies listeners. Each request kind keeps a last-user-id and loading-flag
 * pair, so a repeat request for the same user is dropped while one is in flight. Most caches are
 * SparseArrays keyed by user id, and reset clears most per-user state.
 */
package cn.lorlalin.moplusand.logic;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

import cn.lorlalin.moplusand.common.entity.BadgeItem;
import cn.lorlalin.moplusand.common.entity.UserInfo;
import cn.lorlalin.moplusand.social.AccountBindingMessages;
import cn.lorlalin.moplusand.social.AccountListMessages;
import cn.lorlalin.moplusand.social.GiftHistories;
import cn.lorlalin.moplusand.social.GiftLists;
import cn.lorlalin.moplusand.social.GroupList;
import cn.lorlalin.moplusand.social.HistoryLists;
import cn.lorlalin.moplusand.social.PhotoList;
import cn.lorlalin.moplusand.social.UserProfileApi;
import cn.lorlalin.moplusand.social.UserProfiles;
import cn.lorlalin.moplusand.social.UserStatsProtocol2;
import cn.lorlalin.moplusand.common.message.iteminfo.GiftHistory;
import cn.lorlalin.moplusand.model.GroupInfo;
import cn.lorlalin.moplusand.model.PhotoInfo;
import cn.lorlalin.moplusand.core.social.model.WallMessage;
import cn.lorlalin.moplusand.image.StringUtil;
import cn.lorlalin.moplusand.protocal.ProtocolManager;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The single instance is also the MessageDispatcher observer, so every reply this class handles
 * reaches it through coreHandlerObserver_responceArrived.
 */
public class SocialManager implements MessageDispatcher.ResponseObserver {
    /**
     * Created eagerly. getInstance registers it for replies on its first call, so callers should
     * get it through getInstance rather than use this field.
     */
    private static SocialManager INSTANCE =  new SocialManager();
    /**
     * Set after the first registration so that later getInstance calls do not register the
     * observer again.
     */
    private static boolean initialized = false;

    /**
     * Cap for userInfoCache, photoCache, giftHistoryCache, bigGiftCache and groupLists. When a map
     * already holds 150 entries before an insert, its entry at keyAt(0) is removed. Because
     * SparseArray keeps keys sorted, that is the smallest user id, not the oldest entry.
     */
    private static final int MAX_CACHE_SIZE =150;
    /**
     * Key under which the own user's UserInfo is read and written through MediaStore2 in the
     * config cache type.
     */
    private static final String SELF_CACHE_KEY = "sufme";

    /**
     * Size of a latest-badges request: start 0, end FIRST_PAGE_SIZE - 1, so items 0 to 9.
     */
    private static int FIRST_PAGE_SIZE = 10;

    /**
     * Span of a paged badge request. A next page starting at 40 asks for items 40 to 79.
     */
    private static int PAGE_SIZE = 40;

    /**
     * Profile requests are deduplicated on this pair. A request for the same id is dropped while
     * profileLoading is true, and only the reply whose user matches lastProfileUserId notifies the
     * general listener.
     */
    private String lastProfileUserId = null;
    private boolean profileLoading = false;

    /**
     * Album, gift-history, badge and big-gift requests use the same pattern below: the last
     * requested user id plus a loading flag that the matching reply clears.
     */
    private int lastAlbumUserId = 0;
    private boolean albumLoading = false;

    private int lastGiftUserId = 0;
    private boolean giftLoading = false;

    private int lastBadgeUserId = 0;
    /**
     * Badges keep three flags for one user, one for each request mode (latest, first page, next
     * page), so the modes can be in flight together.
     */
    private boolean badgeFirstPageLoading = false;
    private boolean badgeNextPageLoading = false;
    private boolean badgeLatestLoading = false;

    private int lastBigGiftUserId = 0;
    private boolean bigGiftLoading = false;

    /**
     * User id of another user's stats request in flight, or 0 when none is. The own user's stats
     * are tracked by selfInfoFetching instead.
     */
    private int pendingStatsUserId = 0;

    /**
     * Fan and follow counts of one user, taken from a stats reply and kept in followStats.
     */
    public static class UserStats {
        public int fans;
        public int follows;
    }
	/**
	 * Single receiver, set with setListener, of request outcomes. Most callbacks fire only for the
	 * user most recently requested of that kind. onCateResult reports badge pages and onMoreResult
	 * reports group pages.
	 */
	public interface OnRequestListener {
		void onUserResult(int userId, int result);

		void onCateResult(int userId, int result, String cate);
		
		void onMoreResult(int userId, int result, boolean more);

        void onAlbumResult(int userId, int result);

        void onGiftHistoryResult(int userId, int result);

        void onFollowResult(int userId, int result);

        void onBigGiftResult(int userId, int result);
	}

    /**
     * Receives each profile that matches the last requested id, before it is cached.
     */
    public interface OnProfileListener {
        void onProfileLoaded(UserInfo info);
    }

    /**
     * Receives the outcome of the sender-profile lookups started by requestMissingSenderInfo, with
     * the owner's or the sender's user id.
     */
    public interface OnUserInfoListener {
        void onUserInfoResult(int result, int userId);
    }

    /**
     * onChanged reports a change in the own fan or follow counts. onChangedUser reports new stats
     * for another user.
     */
    public interface OnChangeListener {
        void onChanged();
        void onChangedUser(int userId);
    }

    /**
     * Created on the first addProfileListener, holds no duplicates, and is set back to null by
     * reset.
     */
    private List<OnProfileListener> profileListeners;

    private OnRequestListener listener = null;
    /**
     * Gets profile outcomes only when they concern the own user id, in addition to the general
     * listener.
     */
    private OnRequestListener selfListener = null;
    /**
     * Profiles of users other than the own one. The own profile lives in selfInfo and on disk.
     */
    private SparseArray<UserInfo> userInfoCache = null;
    /**
     * Photos per user. An album reply replaces the whole list rather than merging into it.
     */
    private SparseArray<List<PhotoInfo>> photoCache = null;
    /**
     * Gift history per user. Replies are merged into an existing entry, and the list is cut to 16
     * items afterwards.
     */
    private SparseArray<GiftHistories.GiftHistoryResult> giftHistoryCache = null;
    private SparseArray<List<WallMessage>> feedCache = null;
    /**
     * Badge lists from latest requests (type 0) are kept apart from those built by paging (type
     * 1), so the two kinds never mix items.
     */
    private SparseArray<SocialManager.BadgeList> latestBadgeLists = null;
    private SparseArray<SocialManager.BadgeList> pagedBadgeLists = null;
    /**
     * Big-gift records per user, rebuilt from each reply.
     */
    private SparseArray<List<SocialManager.GiftRecord>> bigGiftCache = null;
    /**
     * Loaded lazily from disk by getSelfInfo, and written back on every setSelfInfo.
     */
    private UserInfo selfInfo = null;
    /**
     * A value of -1 means unknown. The getters report 0 for it, and the increment and decrement
     * methods ignore an unknown count.
     */
    private int fansCount = -1;
    private int followCount = -1;
    /**
     * Created at the first stats reply and kept at 30 entries at most; the own user's entry is
     * spared when an entry is evicted.
     */
    private SparseArray<UserStats> followStats;

    /**
     * Reused buffer returned by getOtherSigns. Every call clears and refills it, so a list a
     * caller still holds changes on the next call.
     */
    private List<AccountListMessages.AccountInfo> signList = new ArrayList<AccountListMessages.AccountInfo>();

    private OnChangeListener changeListener = null;

    /**
     * True while the own stats request is in flight. It blocks further own requests and is cleared
     * by the reply or its failure.
     */
    private boolean selfInfoFetching = false;
    /**
     * URL overrides from setSelfUrls. getSelfInfo applies them on each call once avatarUrl is
     * non-null.
     */
    private String originalUrl = null;
    private String avatarUrl = null;

    private SocialManager() {

    }

    /**
     * On the first call, registers INSTANCE for the listed message ids. The list must stay in step
     * with the case labels of coreHandlerObserver_responceArrived, or replies for an id missing
     * here never arrive.
     */
    public static SocialManager getInstance() {
        if (!initialized) {
            int[] reqs = { 361, 9, 103, 271, 304, 319, 118, 119, 358 };
            MessageDispatcher.getInstance().registerMsgObservers(reqs, INSTANCE);

            initialized = true;
        }

        return INSTANCE;
    }

    public void setListener(OnRequestListener obs) {
        listener = obs;
    }

    public void setSelfListener(OnRequestListener obs) {
        selfListener = obs;
    }

    public void setChangeListener(OnChangeListener obs) {
        changeListener = obs;
    }

    void onEnter() {

    }

    /**
     * Counts only when the follow count is known (0 or more), then notifies changeListener.
     */
    void incrementFollowCount() {
        if(followCount>=0){
            followCount++;
            if (changeListener != null) {
                changeListener.onChanged();
            }
        }
    }

    /**
     * Counts only when the follow count is known (0 or more), then notifies changeListener.
     */
    void decrementFollowCount() {
        if(followCount>=0){
            followCount--;
            if (changeListener != null) {
                changeListener.onChanged();
            }
        }
    }

    /**
     * Skipped while the own stats request is in flight. Before sending, an unknown count becomes
     * 0, so that follow or unfollow events during the fetch are counted instead of ignored.
     */
    private void requestSelfStats() {
        if (!selfInfoFetching) {
            selfInfoFetching = true;
            if (fansCount == -1)
                fansCount = 0;
            if (followCount == -1)
                followCount = 0;

            // The user id is sent as a decimal string. onUserStatsResult parses it back to tell
            // the own reply from others.
            UserStatsProtocol2.UserStatsRequest req = new UserStatsProtocol2.UserStatsRequest();
            req.setUserid(MoplusApp.getMyUserId() + "");
            ProtocolManager.getInstance().dispatch(req);
        }
    }

    /**
     * The own id goes through requestSelfStats. For other users, only a repeat of the one pending
     * id is dropped, so asking for A, then B, then A sends three requests.
     */
    public void requestUserStats(int nUserID) {
        if(nUserID==MoplusApp.getMyUserId()){
            requestSelfStats();
        } else {
            if (pendingStatsUserId != nUserID) {
                pendingStatsUserId = nUserID;

                UserStatsProtocol2.UserStatsRequest req = new UserStatsProtocol2.UserStatsRequest();
                req.setUserid(nUserID + "");
                ProtocolManager.getInstance().dispatch(req);
            }
        }
    }

    /**
     * Clears the fetching flag first. A missing request or response, or a reply for another id,
     * marks followCount unknown (-1) without notifying. Otherwise the fan count is also copied
     * into selfInfo.
     */
    private void onSelfStatsResult(UserStatsProtocol2.UserStatsRequest req, UserStatsProtocol2.UserStatsResponse resp){
        selfInfoFetching = false;
        if (req == null || !req.getUserid().equals(MoplusApp.getMyUserId() + "") || resp == null){
            followCount = -1;
            return;
        }

        fansCount = resp.getFansnum();
        if(selfInfo!=null){
            selfInfo.setFans(fansCount);
        }

        followCount = resp.getFollownum();

        if (changeListener != null){
            changeListener.onChanged();
        }
    }

    /**
     * A failed response arrives here as a null response (see case 118). A null request or response
     * just clears the in-flight marker for that user. The request's user id must be numeric.
     */
    private void onUserStatsResult(UserStatsProtocol2.UserStatsRequest req, UserStatsProtocol2.UserStatsResponse resp){
        if (req == null || resp == null) {
            if(req!=null){
                int nUserID = 0;
                if(req.getUserid()!=null){
                    nUserID = Integer.parseInt(req.getUserid());
                }
                if (nUserID==MoplusApp.getMyUserId()){
                    selfInfoFetching = false;
                }else{
                    pendingStatsUserId = 0;
                }
            }
            return;
        }

        // Ids in stats requests are decimal strings. A null id maps to 0.
        int nUserID = 0;
        if(req.getUserid()!=null){
            nUserID = Integer.parseInt(req.getUserid());
        }

        if(followStats==null){
            followStats = new SparseArray<UserStats>(30);
        }
        // An existing entry is updated in place. A new one is created only for a user not yet
        // stored.
        UserStats info = followStats.get(nUserID);
        if(info==null){
            info = new UserStats();
        }

        if(info!=null){
            info.fans = resp.getFansnum();
            info.follows = resp.getFollownum();

            // When the map already holds 30 entries, the smallest key is evicted, or the second
            // smallest when the smallest is the own id, so the own entry stays. For keys {5 (own),
            // 7, 9, …}, 7 is dropped.
            if(followStats.size()==30){
                if(followStats.keyAt(0)==MoplusApp.getMyUserId()){
                    followStats.remove(followStats.keyAt(1));
                }else{
                    followStats.remove(followStats.keyAt(0));
                }
            }

            followStats.put(nUserID, info);
        }

        // Clears the pending id so that a later requestUserStats for the same user is sent again.
        if(req != null)
            pendingStatsUserId = 0;

        // For another user only onChangedUser fires, when changeListener is set. The own id goes
        // through onSelfStatsResult.
        if (nUserID!=MoplusApp.getMyUserId()) {
            if (changeListener != null)
                changeListener.onChangedUser(nUserID);
        }else{
            onSelfStatsResult(req, resp);
        }
    }

    /**
     * Returns null until a stats reply for that user has arrived.
     */
    public UserStats getUserStats(int nUserID){
        return followStats==null?null:followStats.get(nUserID);
    }

    /**
     * An unknown count (-1) is reported as 0.
     */
    public int getFansCount() {
        return fansCount < 0 ? 0 : fansCount;
    }

    /**
     * An unknown count (-1) is reported as 0.
     */
    public int getFollowCount() {
        return followCount < 0 ? 0 : followCount;
    }

    /** The user followed one more: a known follow count grows by one. */
    public void onUserLiked() {
        if (followCount >= 0) {
            followCount++;
            if (changeListener != null) {
                changeListener.onChanged();
            }
        }
    }

    /** The user stopped following one: a known follow count drops by one. */
    public void onUserUnliked() {
        // Requires a count above 0, so the count stops at 0 instead of turning into the unknown
        // marker -1.
        if (followCount > 0) {
            followCount--;
            if (changeListener != null) {
                changeListener.onChanged();
            }
        }
    }

    /**
     * Only stored here. getSelfInfo copies both values into selfInfo, with head status 2, whenever
     * avatarUrl is non-null.
     */
    public void setSelfUrls(String orig, String avatar) {
        originalUrl = orig;
        avatarUrl = avatar;
    }

    /**
     * Loads the own profile from disk under the instance lock on first use. It returns null, and
     * caches nothing, when nothing is stored or the stored id differs from the current user id.
     * The URL overrides are applied outside the lock on every call.
     */
    public UserInfo getSelfInfo() {
        synchronized (this) {
            if (selfInfo == null) {
                UserInfo info = (UserInfo) MediaStore2.readMedia(CacheDirManager.TYPE_CONFIG, SELF_CACHE_KEY, UserInfo.class);
                if (info == null || info.getId() != MoplusApp.getMyUserId())
                    return null;

                selfInfo = info;
            }
        }

        if (selfInfo != null && avatarUrl != null) {
            selfInfo.setOriginalUrl(originalUrl);
            selfInfo.setAvatorUrl(avatarUrl);
            selfInfo.setHeadStatus(2);
        }

        return selfInfo;
    }

    /**
     * Returns the field as it is, without the disk read or URL overrides that getSelfInfo
     * performs.
     */
    UserInfo peekSelfInfo() {
        return selfInfo;
    }

    /**
     * Memory and disk are updated under the same lock that getSelfInfo uses, so the lazy load
     * cannot overwrite a value set here.
     */
    public void setSelfInfo(UserInfo info) {
        synchronized (this) {
            selfInfo = info;
            MediaStore2.writeMedia(CacheDirManager.TYPE_CONFIG, SELF_CACHE_KEY, info);
        }
    }

    public boolean requestProfileById(int userId) {
        return requestProfile("" + userId);
    }

    /**
     * Dropped only when the same id is already loading. After a send it returns true even when
     * dispatch fails, because the flag is set before dispatching and never takes dispatch's
     * result.
     */
    public boolean requestProfile(String userId) {
        if (userId.equals(lastProfileUserId) && profileLoading)
            return false;

        lastProfileUserId = userId;
        profileLoading = true;

        UserProfileApi.UserProfileRequest req = new UserProfileApi.UserProfileRequest();
        req.setUserid(userId);
        ProtocolManager.getInstance().dispatch(req);

        return profileLoading;
    }

    /**
     * The own id is answered by getSelfInfo, which may read from disk. Other ids come from the
     * memory cache only and give null when absent.
     */
    public UserInfo getUserInfo(int userId) {
        return userId == MoplusApp.getMyUserId() ? getSelfInfo() : (userInfoCache == null ? null : userInfoCache.get(userId));
    }

    /**
     * Unlike profiles, the loading flag takes dispatch's result, so a failed dispatch does not
     * block the next request for that user.
     */
    public boolean requestAlbum(int userId, int albumId) {
        if (userId == this.lastAlbumUserId && this.albumLoading)
            return false;

        lastAlbumUserId = userId;

        PhotoList.PhotoListRequest req = new PhotoList.PhotoListRequest();
        req.setUserid(userId + "");
        albumLoading = ProtocolManager.getInstance().dispatch(req);
        return albumLoading;
    }

    /**
     * A missing list and an empty list are both reported as null.
     */
    public List<PhotoInfo> getAlbumPhotos(int userId, int albumId) {
        return photoCache == null || photoCache.get(userId) == null || photoCache.get(userId).isEmpty() ? null : photoCache.get(userId);
    }

    /**
     * Adds only to a list that is already loaded, and skips a photo that matches an existing one
     * by either id string. With two or more items, the photo goes to index 1 so the first photo
     * stays in front: [A,B] plus C gives [A,C,B], and [A] plus C gives [A,C].
     */
    public void addAlbumPhoto(int userId, PhotoInfo photo) {
        if (photoCache == null || photoCache.get(userId) == null) { return; }
        List<PhotoInfo> list = photoCache.get(userId);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            if (list.get(i).getPhotoidStr().equals(photo.getPhotoidStr())
                || list.get(i).getBphotoidStr().equals(photo.getBphotoidStr())) {
                return;
            }
        }
        // add
        if (photoCache.get(userId).size() > 1) {
            photoCache.get(userId).add(1, photo);
        } else {
            photoCache.get(userId).add(photo);
        }
    }

    /**
     * The cache stores full original URLs, so the bare photo id is first turned into the same URL
     * form with ImageLoader.buildImageUrl(101, …). Only the first match is removed.
     */
    public void removeAlbumPhoto(int userId, String photoId) {
        if (photoCache == null) { return; }
        List<PhotoInfo> list = photoCache.get(userId);
        if (list == null || list.size() == 0 || photoId == null) { return; }

        int size = list.size();
        for (int i = 0; i < size; i++) {
            PhotoInfo info = list.get(i);
            if (info.getPhotoidStr().equals(ImageLoader.buildImageUrl(101, photoId))) {
                list.remove(i);
                return;
            }
        }
    }

    /**
     * Empties the list in place, but the map entry stays, so getAlbumPhotos then returns null.
     */
    public void clearAlbum(int userId) {
        if (photoCache == null) { return; }
        List<PhotoInfo> list = photoCache.get(userId);
        if (list == null || list.size() == 0) { return; }
        list.clear();
    }

    /**
     * 将第一个相册内的某一图片移动到队列首
     * @param userId 用户id
     * @param photoId 照片id
     */
    public void moveAlbumPhotoToFront(int userId, String photoId) {
        List<PhotoInfo> list = getAlbumPhotos(userId, 0);
        if (list == null || photoId == null) { return; }

        int index = 0;
        for (PhotoInfo info : list) {
            // Returning right after changing the list keeps the for-each loop from going on over a
            // modified list, which would throw ConcurrentModificationException.
            if (info.getPhotoidStr().equals(ImageLoader.buildImageUrl(101, photoId))) {
                list.remove(index);
                list.add(0, info);
                return;
            }
            index++;
        }

    }

    /**
     * 增加缓存内指定图片的人气
     * @param userId 用户id
     * @param number 增加的人气值
     */
    public void addPhotoRank(int userId, String photoId, int number) {
        // Adds to the rank of the first photo whose URL matches the one built from photoId. A user
        // without a loaded album is ignored.
        if (photoCache == null) { return; }
        List<PhotoInfo> list = photoCache.get(userId);
        if (list == null || list.size() == 0) { return; }

        for (PhotoInfo info : list) {
            if (info.getPhotoidStr().equals(ImageLoader.buildImageUrl(101, photoId + ""))) {
                info.setRank(info.getRank() + number);
                return;
            }
        }

    }

    /**
     * Dropped while the same user's history is loading. Otherwise it sends the cached max id as
     * lastmaxid, or 0 when nothing is cached for that user.
     */
    public boolean requestGiftHistory(int userId) {
        if (userId == lastGiftUserId && giftLoading)
            return false;

        lastGiftUserId = userId;

        GiftHistories.GiftHistoryRequest req = new GiftHistories.GiftHistoryRequest();
        req.setUserId(userId);
        req.setType((byte) 1);
        req.setLastmaxid(giftHistoryCache != null && giftHistoryCache.get(userId) != null ? giftHistoryCache.get(userId).getMaxId() : 0);

        giftLoading = ProtocolManager.getInstance().dispatch(req);
        return giftLoading;
    }

    /**
     * Null until a big-gift reply for that user has been cached.
     */
    public List<SocialManager.GiftRecord> getBigGifts(int userId) {
        return bigGiftCache != null && bigGiftCache.get(userId) != null ? bigGiftCache.get(userId) : null;
    }

    /**
     * After onGiftHistoryResult this list holds at most 16 entries.
     */
    public List<GiftHistory> getGiftHistory(int userId) {
        return giftHistoryCache != null && giftHistoryCache.get(userId) != null ? giftHistoryCache.get(userId).getGiftHistoryList() : null;
    }

    /**
     * Returns the count reported in the cached reply, not the size of the trimmed list, or 0 when
     * nothing is cached.
     */
    public int getGiftHistoryCount(int userId) {
        return giftHistoryCache != null && giftHistoryCache.get(userId) != null ? giftHistoryCache.get(userId).getCount() : 0;
    }

    /**
     * Dropped while the same user's list is loading. The request always uses cate 1.
     */
    public boolean requestBigGifts(int userId) {
        if (userId == this.lastBigGiftUserId && bigGiftLoading)
            return false;

        lastBigGiftUserId = userId;

        GiftLists.GiftListRequest req = new GiftLists.GiftListRequest();
        req.setCate(1);
        req.setUserid(userId + "");

        bigGiftLoading = ProtocolManager.getInstance().dispatch(req);
        return bigGiftLoading;
    }

    public boolean isReceivingGifts(int userId) {
        return false;
    }

    /**
     * Returns null when nothing is stored for that user.
     */
    public List<WallMessage> getWallMessages(int userId) {
        return feedCache != null && feedCache.get(userId) != null ? feedCache.get(userId) : null;
    }

    // 清空指定id的用户的消息墙
    public void clearWallMessages(int userId) {
        if (feedCache == null || feedCache.get(userId) == null) { return; }

        // The entry is removed, so getWallMessages returns null afterwards.
        feedCache.remove(userId);
    }

    /**
     * The list built up by the first and next page requests.
     */
    public BadgeList getPagedBadges(int userId) {
        return pagedBadgeLists != null && pagedBadgeLists.get(userId) != null ? pagedBadgeLists.get(userId) : null;
    }

    /**
     * The list filled by requestLatestBadges.
     */
    public BadgeList getLatestBadges(int userId) {
        return latestBadgeLists != null && latestBadgeLists.get(userId) != null ? latestBadgeLists.get(userId) : null;
    }

    /**
     * Only the most recent badge user is tracked, so any other user is reported as not loading.
     */
    public boolean isBadgeFirstPageLoading(int userId) {
        return userId == lastBadgeUserId ? badgeFirstPageLoading : false;
    }

    public boolean isBadgeNextPageLoading(int userId) {
        return userId == lastBadgeUserId ? badgeNextPageLoading : false;
    }

    public boolean isBadgeLatestLoading(int userId) {
        return userId == lastBadgeUserId ? badgeLatestLoading : false;
    }

    /**
     * justGetted selects the latest mode (type 0, items 0 to 9). Otherwise the paged mode (type 1)
     * is used, where isNext continues after the items already held. Each mode is deduplicated on
     * its own flag for the last badge user, while a request for a different user is always sent.
     */
    private boolean requestBadges(int userId, boolean justGetted, boolean isNext) {
        if (userId == lastBadgeUserId) {
            if (justGetted && badgeLatestLoading) {
                return false;
            } else if (!justGetted) {
                if (isNext && this.badgeNextPageLoading) {
                    return false;
                } else if (!isNext && this.badgeFirstPageLoading) {
                    return false;
                }
            }
        }

        BadgeList badgeList = null;
        if (pagedBadgeLists != null) {
            badgeList = pagedBadgeLists.get(userId);
        }

        // A next page needs held items to count from. Without them the request falls back to a
        // first page.
        if (!justGetted) {
            if (badgeList == null || badgeList.items == null || badgeList.items.size() == 0)
                isNext = false;
        }

        lastBadgeUserId = userId;

        HistoryLists.HistoryListRequest req = new HistoryLists.HistoryListRequest();
        req.setUserid(userId);
        // The start of a next page is the number of items held. With 40 items, a next page asks
        // for 40 to 79.
        int start = justGetted ? 0 : (isNext ? badgeList.items.size() : 0);
        req.setStart(start);
        int end = justGetted ? (FIRST_PAGE_SIZE - 1) : (start + PAGE_SIZE -1);
        req.setEnd(end);
        req.setType(justGetted ? 0 : 1);
        req.setCate("1,2,3");

        boolean loading = ProtocolManager.getInstance().dispatch(req);
        // Only the flag of the mode sent is touched. Each flag is true only when dispatch
        // succeeded.
        if (justGetted)
            this.badgeLatestLoading = loading;
        else {
            // When the request is sent, exactly one paged flag is set, which tells
            // onBadgeListResult and the is...Loading getters which page is in flight.
            this.badgeNextPageLoading = loading && isNext;
            this.badgeFirstPageLoading = loading && !isNext;
        }
        return loading;
    }

    public boolean requestLatestBadges(int userId) {
        return requestBadges(userId, true, false);
    }

    public boolean requestFirstBadgePage(int userId) {
        return requestBadges(userId, false, false);
    }

    public boolean requestNextBadgePage(int userId) {
        return requestBadges(userId, false, true);
    }

    /**
     * The request tells which flag to clear: type 0 means latest, start 0 means first page, and
     * anything else means next page. On failure the listener is told for any user. On success the
     * matching list is created if needed, and notification happens only when the reply concerns
     * the last badge user.
     */
    private void onBadgeListResult(int result, HistoryLists.HistoryListRequest req, HistoryLists.HistoryListResult resp) {
        boolean justGetted;
        if (result != 1 || resp == null) {
            justGetted = req.getType() == 0;
            if (justGetted)
                this.badgeLatestLoading = false;
            else if (req.getStart() == 0)
                this.badgeFirstPageLoading = false;
            else
                this.badgeNextPageLoading = false;

            if (listener != null)
                listener.onCateResult(req.getUserid(), result, req.getCate());
            return;
        }

        justGetted = req.getType() == 0;
        SparseArray<BadgeList> lists;
        if (justGetted) {
            if (latestBadgeLists == null)
                latestBadgeLists = new SparseArray<BadgeList>();
            lists = latestBadgeLists;
        } else {
            if (pagedBadgeLists == null)
                pagedBadgeLists = new SparseArray<BadgeList>();
            lists = pagedBadgeLists;
        }

        BadgeList badge = lists.get(req.getUserid());
        if (badge == null) {
            badge = new BadgeList();
            lists.put(req.getUserid(), badge);
        }

        if (badge.items == null)
            badge.items = new ArrayList<BadgeItem>(FIRST_PAGE_SIZE + PAGE_SIZE);

        // A reply starting at 0 replaces the list, so a repeated first page does not duplicate
        // items.
        if (resp.getStart() == 0)
            badge.items.clear();

        if (resp.getHlist() != null && resp.getHlist().length > 0)
            badge.items.addAll(Arrays.asList(resp.getHlist()));

        badge.total = resp.getTotal();
        // The list stays incomplete only when it is short of total and the reply filled its whole
        // range. For request 0 to 39 with total 100, 40 items give complete false, while 25 items
        // give complete true.
        if (badge.total != badge.items.size() && (resp.getHlist() != null && resp.getHlist().length != 0 && resp.getHlist().length >= (resp.getEnd() - resp.getStart() + 1))) {
            badge.complete = false;
        } else {
            badge.complete = true;
        }

        if (req.getUserid() == lastBadgeUserId) {
            if (justGetted)
                this.badgeLatestLoading = false;
            else if (req.getStart() == 0)
                this.badgeFirstPageLoading = false;
            else
                this.badgeNextPageLoading = false;

            if (listener != null)
                listener.onCateResult(req.getUserid(), result, StringUtil.isEmpty(resp.getCate()) ? req.getCate() : resp.getCate());
        }
    }

    /**
     * Adding the same listener twice has no effect.
     */
    public void addProfileListener(OnProfileListener obs) {
        if (profileListeners == null)
            profileListeners = new ArrayList<OnProfileListener>();

        if (!profileListeners.contains(obs))
            profileListeners.add(obs);
    }

	/**
	 * Reports failures, skips stale replies, refreshes image caches when the head status changes,
	 * patches gift senders, then caches the profile and notifies listeners.
	 */
	private void onUserProfileResult(int result, UserProfileApi.UserProfileRequest req, UserProfileApi.UserProfileResponse resp) {
        if (result != 1) {
            // On failure, a numeric ret in the response replaces the result code passed to
            // listeners.
            if (resp != null && resp.getRet() != null && resp.getRet().length() > 0)
                result = Integer.parseInt(resp.getRet());

            int userId = 0;
            try {
                // A user id that fails to parse leaves 0, so the own-user check below fails.
                userId = Integer.parseInt(req.getUserid());
            } catch(Exception e) {
            }
            if(userId==MoplusApp.getMyUserId() && selfListener != null){
                selfListener.onUserResult(userId, result);
            }
            // Only a failure for the last requested user clears its album and profileLoading, and
            // notifies the general listener.
            if(req == null || req.getUserid().equals(lastProfileUserId)){
                getInstance().clearAlbum(userId);
                profileLoading = false;
                if(listener != null)
                    listener.onUserResult(userId, result);
            }
            return;
        }

        String uid = null;
        if(req!=null)
            uid = req.getUserid();
        // A successful reply without a user ends loading and notifies with result 0.
        if (resp.getUser() == null) {
            profileLoading = false;
            if(listener != null)
                listener.onUserResult(uid!=null&&uid.length()>0?Integer.parseInt(uid):0, 0);
            return;
        }


        UserInfo info = UserInfo.CreateFromProfile(resp.getUser());
        // Head and profile status strings are parsed as integers, and a missing value becomes 0.
        info.setHeadStatus(resp.getAvstatus() != null ? Integer.parseInt(resp.getAvstatus()) : 0);
        info.setProfileStatus(resp.getDatastatus() != null ? Integer.parseInt(resp.getDatastatus()) : 0);

        // The point value is carried over from the own cached info, because the new info replaces
        // it when cached.
        if(info.getId() == MoplusApp.getMyUserId()){
            UserInfo user = getInstance().getUserInfo(info.getId());
            if(user != null){
                info.setPoint(user.getPoint());
            }
        }

        // 响应的不是最后请求的用户，只缓存
        if (uid != null && lastProfileUserId != null && !lastProfileUserId.equals(uid)) {
            // In this stale case profileLoading stays set, and only selfListener is told, when the
            // reply is the own user's.
            cacheUser(info);
            if(info.getId() == MoplusApp.getMyUserId() && selfListener != null)
                selfListener.onUserResult(info.getId(), result);
            return;
        }

        UserInfo user = getInstance().getUserInfo(info.getId());
        // When either the new or the cached head status is -1 and they differ, the cached photo
        // files and image-loader entries are dropped, by photo id when it is non-zero and
        // otherwise by URL. The same is done for the B photo.
        if (user != null && (info.getHeadStatus() == -1 || user.getHeadStatus() == -1)) {
            if(user.getHeadStatus() != info.getHeadStatus()){
                if(user.getPhotoId() != 0){
                    AppUtils.deleteFile(CacheDirManager.getFilePath(CacheDirManager.TYPE_IMG, user.getPhotoId() + ""));

                    ImageLoader.getInstance().removeFromCache(ImageLoader.buildImageUrl(101, user.getPhotoId()+""), 0);
                }else{
                    AppUtils.deleteFile(CacheDirManager.getFilePath(CacheDirManager.TYPE_IMG, user.getOriginalUrl()));

                    ImageLoader.getInstance().removeFromCache(ImageLoader.buildImageUrl(101, "" + user.getOriginalUrl()), 0);
                }

                if(user.getBphotoId() != 0){
                    AppUtils.deleteFile(CacheDirManager.getFilePath(CacheDirManager.TYPE_IMG, user.getBphotoId() + ""));

                    ImageLoader.getInstance().removeFromCache(ImageLoader.buildImageUrl(101, user.getBphotoId()+""), 0);
                }else{
                    AppUtils.deleteFile(CacheDirManager.getFilePath(CacheDirManager.TYPE_IMG, user.getAvatorUrl()));

                    ImageLoader.getInstance().removeFromCache(ImageLoader.buildImageUrl(101, user.getAvatorUrl()), 0);
                }

            }
        }

        if (profileListeners != null) {
            for(int i = 0, size = profileListeners.size(); i < size; ++i)
                profileListeners.get(i).onProfileLoaded(info);
        }

        // A newer nickname is written into the own gift history for every gift this user sent.
        List<GiftHistory> gifts = getInstance().getGiftHistory(MoplusApp.getMyUserId());
        if (gifts != null && gifts.size() > 0) {
            for(int i = 0, size = gifts.size(); i < size; ++i){
                GiftHistory gift = gifts.get(i);
                if(gift.getSenderId() == info.getId()){
                    gift.setSender(info.getNickname());
                }
            }
        }

        cacheUser(info);

        // A profile for the own user also refreshes the current city and the fan count.
        if(info.getId() == MoplusApp.getMyUserId()){
            ProvinceCityManager.getInstance().fillCurrentCity();
            fansCount = info.getFans();
        }

        // Loading ends before the listeners run, so a listener can start a new profile request at
        // once.
        profileLoading = false;
        if(info.getId() == MoplusApp.getMyUserId() && selfListener != null)
            selfListener.onUserResult(info.getId(), result);
        if(listener != null)
            listener.onUserResult(info.getId(), result);
    }


	/**
	 * On failure, clears loading and notifies with the requested id. On success, it drops the old
	 * entry for the requested id, evicts the smallest key when full, and stores the new list under
	 * the reply's to_user_id. Only a reply whose to_user_id is the last album user clears loading
	 * and notifies.
	 */
	private void onAlbumResult(int result, PhotoList.PhotoListRequest req, PhotoList.PhotoListResponse resp) {
        int nUserID = req != null ? Integer.parseInt(req.getUserid()) : 0;
        if (result != 1) {
            albumLoading = false;
            if(listener != null)
                listener.onAlbumResult(nUserID, result);
        } else {
            if (photoCache == null) { photoCache = new SparseArray<List<PhotoInfo>>(); }
            photoCache.remove(nUserID);

            if (photoCache.size() == MAX_CACHE_SIZE)
                photoCache.remove(photoCache.keyAt(0));

            int nToUserID = 0;
            if(resp.getTo_user_id() != null) { nToUserID = Integer.parseInt(resp.getTo_user_id()); }
            if (nToUserID != 0) {
                int nSize = resp.getPhoto_list()!=null?resp.getPhoto_list().length:0;
                List<PhotoInfo> list = new ArrayList<PhotoInfo>();
                for (int i = 0; i < nSize; i++) {
                    PhotoList.PhotoItem item = resp.getPhoto_list()[i];

                    // A missing status counts as -1. A photo is kept only with status 2 or more,
                    // or when the album is the own user's, so a status-1 photo of another user is
                    // left out.
                    int nStatus =-1;
                    if(item.getStatus() != null && item.getStatus().length() > 0 && !StringUtil.isEmpty(item.getStatus())){
                        nStatus = Integer.parseInt(item.getStatus());
                    }

                    if(nStatus>=2 || nToUserID == (MoplusApp.getMyUserId())){
                        PhotoInfo info = new PhotoInfo();

                        info.setBphotoidStr(item.getAvator_url());
                        info.setPhotoidStr(item.getOriginal_url());
                        // A missing or empty rank becomes 0.
                        info.setRank(item.getRank()!=null&&!item.getRank().equals("")?Integer.parseInt(item.getRank()):0);

                        list.add(info);
                    }
                }

                photoCache.put(nToUserID, list);
            }

            if(nToUserID == lastAlbumUserId) {
                albumLoading = false;
                if(listener != null)
                    listener.onAlbumResult(nToUserID, result);
            }
        }
    }

	/**
	 * On failure, clears loading and notifies with the requested id. On success, rebuilds the list
	 * under the reply's user id, evicting the smallest key first when the map is full, and
	 * notifies only for the last big-gift user.
	 */
	private void onBigGiftResult(int result, GiftLists.GiftListRequest req, GiftLists.GiftListResult resp) {
        if (result != 1) {
            bigGiftLoading = false;
            if(listener != null)
                listener.onBigGiftResult(req!=null?Integer.parseInt(req.getUserid()):0, result);
        } else {
            if (bigGiftCache == null) { bigGiftCache = new SparseArray<List<GiftRecord>>(); }
            bigGiftCache.remove(resp.getUser_id());

            if (bigGiftCache.size() == MAX_CACHE_SIZE)
                bigGiftCache.remove(bigGiftCache.keyAt(0));

            List<GiftRecord> listBigGift = new ArrayList<GiftRecord>();
            if(resp.getGiftlist() != null){
                for(int i=0;i<resp.getGiftlist().length;i++){
                    GiftRecord msgBigGift = new GiftRecord();
                    msgBigGift.setGiftId(resp.getGiftlist()[i].giftid);
                    msgBigGift.setResId(resp.getGiftlist()[i].resid);
                    msgBigGift.setSum(resp.getGiftlist()[i].sum);
                    listBigGift.add(msgBigGift);
                }
            }
            bigGiftCache.put(resp.getUser_id(), listBigGift);

            if(resp.getUser_id() == lastBigGiftUserId){
                bigGiftLoading = false;
                if(listener != null)
                    listener.onBigGiftResult(lastBigGiftUserId, result);
            }
        }
    }


    /**
     * Handles only replies for the last gift user, or with no request. An empty reply notifies
     * only when nothing is cached. Otherwise it merges into the cached result or stores a new one,
     * cuts the list to its first 16 entries, and notifies.
     */
    private void onGiftHistoryResult(int result, GiftHistories.GiftHistoryRequest req, GiftHistories.GiftHistoryResult resp) {
        if(req == null || req.getUserId() == lastGiftUserId){
            giftLoading = false;
            List<GiftHistory> list = getGiftHistory(lastGiftUserId);
            if (resp == null || resp.getGiftHistoryList() == null || resp.getGiftHistoryList().size() == 0) {
                if(list == null || list.size()==0){
                    if(listener != null)
                        listener.onGiftHistoryResult(lastGiftUserId, result);
                }
            } else {

                if (giftHistoryCache == null)
                    giftHistoryCache = new SparseArray<GiftHistories.GiftHistoryResult>();

                GiftHistories.GiftHistoryResult old = giftHistoryCache.get(resp.getUserId());
                if (old != null)
                    old.merge(resp);
                else{
                    // Eviction happens only for a new user entry, because a merge does not grow
                    // the map.
                    if (giftHistoryCache.size() == MAX_CACHE_SIZE)
                        giftHistoryCache.remove(giftHistoryCache.keyAt(0));
                    giftHistoryCache.put(resp.getUserId(), resp);
                }

                GiftHistories.GiftHistoryResult rst = giftHistoryCache.get(resp.getUserId());
                // Keeps indexes 0 to 15. A list of 20 loses entries 16 to 19.
                if (rst != null && rst.getGiftHistoryList() != null && rst.getGiftHistoryList().size() > 16)
                    rst.getGiftHistoryList().subList(16, rst.getGiftHistoryList().size()).clear();

                if(listener != null)
                    listener.onGiftHistoryResult(lastGiftUserId, result);
            }

        }
    }

    /**
     * True when imgId equals the user's original or avatar URL, or the decimal form of either
     * photo id. An unknown user or a null imgId gives false.
     */
    public boolean isImageOfUser(String imgId, int userId) {
        UserInfo info = getUserInfo(userId);
        return info != null && imgId != null
                && ((info.getOriginalUrl() != null && info.getOriginalUrl().equals(imgId))
                || (info.getAvatorUrl() != null && info.getAvatorUrl().equals(imgId))
                || (imgId.equals(info.getBphotoId() + ""))
                || (imgId.equals(info.getPhotoId() + "")));
    }

    private OnUserInfoListener photoResultListener = null;
    public void setPhotoResultListener(OnUserInfoListener obs){
        photoResultListener = obs;
    }
    /**
     * Collects the distinct ids of senders whose nickname or avatar URL is missing, for example
     * senders 5, 5 and 8 give "5" and "8". It then requests each profile, passing the owner's id
     * as data so the reply can find this gift list. An exception while requesting is swallowed and
     * gives false.
     */
    public boolean requestMissingSenderInfo(int userId) {
        List<GiftHistory> list = getGiftHistory(userId);
        if (list == null || list.size() == 0)
            return false;
        List<String> missing = new ArrayList<String>();
        for(int i = 0, size = list.size(); i < size; ++i){
            if(list.get(i).getSender() == null || list.get(i).getSenderavatarurl()==null){
                int missingSize = missing.size();
                int k;
                // Linear search over ids already collected, keeping each sender id once.
                for(k = 0; k < missingSize; ++k)
                    if(missing.get(k).equals(list.get(i).getSenderId() + ""))
                        break;
                if(k == missingSize){
                    missing.add(list.get(i).getSenderId() + "");
                }
            }
        }

        if(missing.size() > 0){
            try{
                String va[] = new String[missing.size()];
                missing.toArray(va);
                return requestUserProfiles(va, userId + "");
            }catch(Exception e){}
        }


        return false;
    }

    /**
     * Sends one request per id, each tagged with data. It returns true for any non-empty array,
     * whatever dispatch returns.
     */
    private boolean requestUserProfiles(String[]userIds, String data){
        if(userIds == null || userIds.length == 0){
            return false;
        }
        else{
            for(int i = 0; i < userIds.length; ++i){
                UserProfiles.UserProfileRequest req = new UserProfiles.UserProfileRequest();
                req.setUserid(userIds[i]);
                req.setData(data);

                ProtocolManager.getInstance().dispatch(req);
            }
        }

        return true;
    }

	private void onUserProfilesResult(int result, UserProfiles.UserProfileRequest req, UserProfiles.UserProfileResponse resp) {
        // Result 2 is handled like success (1).
        if(result == 2)
            result = 1;

        // On failure the listener gets the owner id parsed from the request data, or 0.
        if (result != 1 || resp == null) {
            if(photoResultListener != null)
                photoResultListener.onUserInfoResult(result, req!= null && req.getData() != null ? Integer.parseInt(req.getData()) : 0);
            return;
        }
        // The loop body runs only once: both branches break.
        while(true){
            if(resp.getContent()!= null){
                // The owner's gift list is found through the id carried in the request data.
                List<GiftHistory> gifts = getGiftHistory(req != null && req.getData() != null ? Integer.parseInt(req.getData()) : 0);
                UserInfo info = getUserInfo(Integer.parseInt(resp.getContent().userid));
                // A cached profile of the sender gets the new nickname and avatar id. An uncached
                // sender is not added to the cache.
                if(info != null){
                    info.setNickname(resp.getContent().nick_name);
                    info.setBphotoId(resp.getContent().avatarid);
                }

                if (gifts != null && gifts.size() > 0) {
                    for(int i = 0, giftsize = gifts.size(); i < giftsize; ++i){
                        GiftHistory history = gifts.get(i);
                        if(history.getSenderId() == Integer.parseInt(resp.getContent().userid)){
                            history.setSender(resp.getContent().nick_name);
                            // Matching gifts take the sender's nickname and the middle-size avatar
                            // URL.
                            history.setSenderavatarurl(resp.getContent().url.middle);
                        }
                    }
                }


                if(photoResultListener != null)
                    photoResultListener.onUserInfoResult(result, resp != null && resp.getContent() != null ? Integer.parseInt(resp.getContent().userid) : 0);

                break;
            }else{
                break;
            }
        }

    }



    /**
     * Leaves an existing entry untouched. For the own id, getUserInfo may load selfInfo from disk,
     * and a stored self profile then blocks the write.
     */
    public void cacheUserIfAbsent(UserInfo user) {
        if (user == null || user.getId() == 0)
            return;

        UserInfo oldInfo = getUserInfo(user.getId());
        if (oldInfo != null) {
            return;
        }

        cacheUser(user);
    }

    /**
     * A user with id 0 or null is ignored. Replacing an existing id still evicts the smallest key
     * when the map is full.
     */
    public void cacheUser(UserInfo user) {
        if (user == null || user.getId() == 0)
            return;

        // The own user goes to the persisted self info instead of the shared cache, keeping the
        // bound ways that WndMyAccount set from the account list (a profile carries none).
        if (user.getId() == MoplusApp.getMyUserId()) {
            UserInfo self = getSelfInfo();
            if (self != null) {
                user.setMobileStatus(self.getMobileStatus());
                user.setVblogStatus(self.getVblogStatus());
            }
            setSelfInfo(user);
        } else {
            if (userInfoCache == null)
                userInfoCache = new SparseArray<UserInfo>();

            if (userInfoCache.size() == MAX_CACHE_SIZE) {
                userInfoCache.remove(userInfoCache.keyAt(0));
            }
            userInfoCache.put(user.getId(), user);
        }
    }

    /**
     * Also records uid as the current group user, but only once any group list exists. updateGroup
     * works on that user's list.
     */
    public ArrayList<GroupInfo> getGroups(int uid) {
        ArrayList<GroupInfo> list = null;
        if (groupLists != null) {
            currentGroupUserId = uid;
            list = groupLists.get(uid);
        }
        return list;
    }
    /**
     * Replaces the first group with the same gid in the current group user's list. A group not
     * found there is not added.
     */
    public void updateGroup(GroupInfo gp){
        if(currentGroupUserId==0||gp==null||gp.gid==null||gp.gid.length()==0){
            return;
        }
        ArrayList<GroupInfo> gInfoList = getGroups(currentGroupUserId);
        if(gInfoList==null||gInfoList.size()==0){
            return;
        }
        for(int i=0;i<gInfoList.size();i++){
            if(gInfoList.get(i).gid.equals(gp.gid)){
                gInfoList.set(i, gp);
                break;
            }
        }
    }

    /**
     * True before any group reply, so callers try to load. After that, a uid with no stored flag
     * gives false.
     */
    public boolean hasMoreGroups(int uid) {
        return groupHasMore != null ? groupHasMore.get(uid) : true;
    }

    /**
     * Only the own user's list is searched, and the first group with that gid is removed.
     */
    public void removeGroup(String gid) {
        if (groupLists == null||groupLists.get(MoplusApp.getMyUserId()) == null) {
            return;
        }

        ArrayList<GroupInfo> infos = groupLists.get(MoplusApp.getMyUserId());
        for (int i = 0; i < infos.size(); i++) {
            if (infos.get(i).gid.equals(gid)) {
                infos.remove(i);
                break;
            }
        }
    }
    /**
     * A group with a known gid is replaced in place. Otherwise it goes to the front of the own
     * user's list.
     */
    public void addGroup(GroupInfo group) {
        if (group == null) {
            return;
        }
        if (groupLists == null) {
            groupLists = new SparseArray<ArrayList<GroupInfo>>();
        }
        int myUserId = MoplusApp.getMyUserId();
        ArrayList<GroupInfo> infos = groupLists.get(myUserId);
        if(infos==null){
            infos = new ArrayList<GroupInfo>();
            groupLists.append(myUserId, infos);
        }
        for (int i = 0; i < infos.size(); i++) {
            if (infos.get(i).gid.equals(group.gid)) {
                infos.set(i, group);
                return;
            }
        }
        infos.add(0,group);
    }

    /**
     * 获取当前用户创建的群组
     */
    public ArrayList<GroupInfo> getMyGroups() {
        ArrayList<GroupInfo> retList = null;
        if(groupLists!=null&&groupLists.get(MoplusApp.getMyUserId())!=null){
            ArrayList<GroupInfo> myGroupList = groupLists.get(MoplusApp.getMyUserId());
            // An empty own list, or no group owned by the own id, gives null rather than an empty
            // list.
            if(myGroupList.size()==0){
                return null;
            }
            int userId = MoplusApp.getMyUserId();
            retList = new ArrayList<GroupInfo>();
            for(GroupInfo gi : myGroupList){
                // ownid is compared with the own user id as a decimal string.
                if(gi.ownid.equals(""+userId)){
                    retList.add(gi);
                }
            }
            if(retList.size()<=0){
                retList = null;
            }
        }
        return retList;

    }
    /**
     * Dropped only while loading the same uid with the same moreId, where null matches null. A
     * null moreId asks for the first page of 20. Loading uid 5 with "g1" and then calling with
     * "g2" sends again and replaces lastGroupId.
     */
    public void requestGroups(int uid, String moreId) {
        if (!groupsLoading || lastGroupUserId != uid || (lastGroupId == null && moreId != null) || (lastGroupId != null && !lastGroupId.equals(moreId))) {
            groupsLoading = true;
            lastGroupUserId = uid;
            lastGroupId =  moreId;

            GroupList.GroupListRequest req = new GroupList.GroupListRequest();
            req.setGid(moreId);
            req.setUid(uid + "");
            req.setSize("20");
            ProtocolManager.getInstance().dispatch(req);
        }
    }

    /**
     * A first-page load is one sent with a null moreId.
     */
    public boolean isGroupsFirstPageLoading(int uid) {
        return groupsLoading && lastGroupUserId == uid && lastGroupId == null;
    }

    public boolean isGroupsNextPageLoading(int uid) {
        return groupsLoading && lastGroupUserId == uid && lastGroupId != null;
    }

	/**
	 * Clears loading whatever request replied. Failures notify with result 0 and no more pages. A
	 * first-page reply (null gid) starts a new list, while a later page appends to the stored one.
	 * Eviction removes the smallest key from both the list map and the more-flag map.
	 */
	private void onGroupListResult(int result, GroupList.GroupListRequest req, GroupList.GroupListResponse resp) {
        groupsLoading = false;
        int userId = req != null && req.getUid() != null ? Integer.parseInt(req.getUid()) : 0;
        boolean isFirstPage = req != null ? req.getGid() == null : false;

        if (result != 1 || req == null || resp == null) {
            if(listener != null)
                listener.onMoreResult(userId, 0, false);
            return;
        }

        GroupInfo groups[] = resp.getList();

        if (groupLists == null)
        {
            groupLists = new SparseArray<ArrayList<GroupInfo>>();
        }
        if(groupHasMore == null)
        {
            groupHasMore = new SparseBooleanArray();
        }

        ArrayList<GroupInfo> list = groupLists.get(userId);
        if (list == null || isFirstPage)
            list = new ArrayList<GroupInfo>();

        if (groups != null && groups.length > 0)
        {
            list.addAll(Arrays.asList(groups));
        }

        if (groupLists.size() == MAX_CACHE_SIZE) {
            int key = groupLists.keyAt(0);
            groupLists.remove(key);
            groupHasMore.delete(key);
        }

        groupLists.put(userId, list);
        // More pages exist only when the reply's more field is "1".
        groupHasMore.put(userId, resp.getMore() != null ? "1".equals(resp.getMore()) : false);

        if(listener != null)
            listener.onMoreResult(userId, result, resp.getMore() != null ? "1".equals(resp.getMore()) : false);
    }

    /**
     * Group state. The last uid and gid describe the request in flight, while currentGroupUserId
     * is the user last read with getGroups.
     */
    private SparseArray<ArrayList<GroupInfo>> groupLists;
    private SparseBooleanArray groupHasMore;
    private String lastGroupId;
    private int lastGroupUserId = 0;
    private boolean groupsLoading = false;
    private int currentGroupUserId = 0;
    /**
     * complete is false while total is above the item count and the last page came back full.
     */
    public static class BadgeList {
        public String label;
        public boolean complete = false;
        public int total = 0;
        public List<BadgeItem> items = null;
    }

    /**
     * A big-gift entry built from a big-gift reply. The fixed serialVersionUID keeps serialized
     * records readable as long as the fields keep their shape.
     */
    public static class GiftRecord implements Serializable {
        private static final long serialVersionUID = -3264804964800330278L;
        /**
         * 礼物代码
         */
        public int giftId;
        /**
         * 资源编号
         */
        public int resId;
        /**
         * 礼物数量
         */
        public int sum;

        public int getGiftId() {
            return giftId;
        }

        public void setGiftId(int giftId) {
            this.giftId = giftId;
        }

        public int getResId() {
            return resId;
        }

        public void setResId(int resId) {
            this.resId = resId;
        }

        public int getSum() {
            return sum;
        }

        public void setSum(int sum) {
            this.sum = sum;
        }
    }

    private OnDoneListener ssoDoneListener = null;
    /**
     * Bound accounts keyed by their numeric acctype.
     */
    private SparseArray<AccountBindingMessages.AccountInfo> ssoInfos = null;

    public interface OnDoneListener {
        void onDone();
    }

    public void setSsoDoneListener(OnDoneListener obs) {
        ssoDoneListener = obs;
    }

    OnDoneListener getSsoDoneListener() {
        return ssoDoneListener;
    }

    /**
     * Rebuilds the map from the accounts that LoginManager holds for the own user id.
     */
    public SparseArray<AccountBindingMessages.AccountInfo> loadSsoInfos() {
        ssoInfos = ShareAccountManager.getInstance().buildSsoInfoMap(LoginManager.getInstance().getAccounts(String.valueOf(MoplusApp.getMyUserId())));
        return ssoInfos;
    }

    /**
     * Only the first call creates an empty map and asks LoginManager to query accounts. The reply
     * fills the map in onAccountListResult.
     */
    public void ensureSsoInfos() {
        if(ssoInfos == null){
            ssoInfos = new SparseArray<AccountBindingMessages.AccountInfo>();
            LoginManager.getInstance().queryAccounts(String.valueOf(MoplusApp.getMyUserId()));
        }
    }

    /**
     * Stores the account under its acctype when the map exists. It also appends a converted entry
     * to the list LoginManager returns: acctype 0, 1, 4 and 8 become sign types "11", "12", "14"
     * and "15", and any other acctype leaves sign_type unset.
     */
    void addSsoInfo(AccountBindingMessages.AccountInfo ssoInfo) {
        if (ssoInfos != null && ssoInfo.acctype != null)
            ssoInfos.put(Integer.parseInt(ssoInfo.acctype), ssoInfo);

        List<AccountListMessages.AccountInfo> accounts = LoginManager.getInstance().getAccounts(String.valueOf(MoplusApp.getMyUserId()));
        AccountListMessages.AccountInfo aif = new AccountListMessages.AccountInfo();
        switch (Integer.parseInt(ssoInfo.acctype)) {
            case 0:
                aif.sign_type = "11";
                break;
            case 1:
                aif.sign_type = "12";
                break;
            case 4:
                aif.sign_type = "14";
                break;
            case 8:
                aif.sign_type = "15";
                break;
        }

        aif.access_token = ssoInfo.acctoken;
        aif.auth_id = ssoInfo.accname;
        aif.nick_name = ssoInfo.nickname;
        aif.security_token = ssoInfo.accsecret;
        if (accounts != null) {
            accounts.add(aif);
        }
    }

    /**
     * Removes the account only from this map, not from LoginManager's account list.
     */
    void removeSsoInfo(int acctype) {
        if (ssoInfos == null)
            return;

        ssoInfos.remove(acctype);
    }

	/**
	 * A successful, non-empty reply replaces the whole map and calls ssoDoneListener. An empty or
	 * failed reply keeps the old map and notifies nobody.
	 */
	private void onAccountListResult(int result, AccountBindingMessages.AccountListRequest req, AccountBindingMessages.AccountListResponse resp) {
        if (result != 1 || req == null || resp == null || resp.getAccountlist() == null || resp.getAccountlist().length == 0)
            return;

        ssoInfos = new SparseArray<AccountBindingMessages.AccountInfo>();
        AccountBindingMessages.AccountInfo infos[] = resp.getAccountlist();
        for (AccountBindingMessages.AccountInfo info : infos) {
            if (info.acctype != null)
                ssoInfos.put(Integer.parseInt(info.acctype), info);
        }

        if (ssoDoneListener != null)
            ssoDoneListener.onDone();
    }

    /**
     * Clears the profile, album, gift and big-gift request state, the counts, selfInfo,
     * profileListeners and most caches. Badge lists, group lists, followStats and the listeners
     * other than profileListeners are kept.
     */
    public void reset() {
        lastProfileUserId = null;
        profileLoading = false;

        lastAlbumUserId = 0;
        albumLoading = false;

        lastGiftUserId = 0;
        giftLoading = false;

        lastBigGiftUserId = 0;
        bigGiftLoading = false;

        profileListeners = null;
        followCount = -1;
        fansCount = -1;

        if(userInfoCache != null)
            userInfoCache.clear();
        selfInfo = null;

        if (photoCache != null)
            photoCache.clear();

        if(giftHistoryCache != null)
            giftHistoryCache.clear();

        if(feedCache != null)
            feedCache.clear();

        if(bigGiftCache != null)
            bigGiftCache.clear();

        if(ssoInfos != null)
            ssoInfos.clear();
    }

    /**
     * Every handled id must also appear in the array registered in getInstance. A failed stats
     * response is passed on with a null response; the other handlers receive the result as is.
     */
    @Override
    public void coreHandlerObserver_responceArrived(int what, int result, Object req, Object resp) {
        // Ids without a case are ignored. Each handler casts the request and response to the types
        // of its own message.
        switch (what){
            case 358:
                onUserProfileResult(result, (UserProfileApi.UserProfileRequest) req, (UserProfileApi.UserProfileResponse) resp);
                break;
            case 361:
                onAlbumResult(result, (PhotoList.PhotoListRequest) req, (PhotoList.PhotoListResponse) resp);
                break;
            case 304:
                onBigGiftResult(result, (GiftLists.GiftListRequest) req, (GiftLists.GiftListResult) resp);
                break;
            case 9:
                onGiftHistoryResult(result, (GiftHistories.GiftHistoryRequest) req, (GiftHistories.GiftHistoryResult) resp);
                break;
            case 271:
                onUserProfilesResult(result, (UserProfiles.UserProfileRequest) req, (UserProfiles.UserProfileResponse) resp);
                break;
            case 103:
                onBadgeListResult(result, (HistoryLists.HistoryListRequest) req, (HistoryLists.HistoryListResult) resp);
                break;

            case 319:
                onGroupListResult(result, (GroupList.GroupListRequest)req, (GroupList.GroupListResponse) resp);
                break;

            case 118:
                if(result==1){
                    onUserStatsResult((UserStatsProtocol2.UserStatsRequest) req, (UserStatsProtocol2.UserStatsResponse) resp);
                }else{
                    onUserStatsResult((UserStatsProtocol2.UserStatsRequest) req, null);
                }
                break;

            case 119:
                onAccountListResult(result, (AccountBindingMessages.AccountListRequest) req, (AccountBindingMessages.AccountListResponse) resp);
                break;
        }
    }

    /**
     * True when any of the user's accounts has sign type "11".
     */
    public boolean hasPrimarySign(String userID) {
        List<AccountListMessages.AccountInfo> list=LoginManager.getInstance().getAccounts(userID);
        if (list != null) {
            for (AccountListMessages.AccountInfo account : list) {
                if (account.sign_type.equalsIgnoreCase("11")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the user's accounts other than sign types "11" and "13", in the shared signList
     * buffer.
     */
    public List<AccountListMessages.AccountInfo> getOtherSigns(String userID) {
        List<AccountListMessages.AccountInfo> list=LoginManager.getInstance().getAccounts(userID);
        signList.clear();
        if (list != null) {
            for (AccountListMessages.AccountInfo account : list) {
                if (!account.sign_type.equalsIgnoreCase("11") && !account.sign_type.equalsIgnoreCase("13")) {
                    signList.add(account);
                }
            }
        }
        return signList;
    }
}
