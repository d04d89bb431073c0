/*
 * A singleton that loads a list of MotionInfo pages for the signed-in user with a
 * ContentStatusRequest (command 112), then steps through them, sending a MoFeedbackRequest
 * (command 113) for each page as the user moves past it. All its state sits in the single
 * instance: the page array, the current page id, two in-flight flags and the date of the last
 * fetch. Callers first get the instance, which registers it for both responses, then call
 * getCurPageFrontMotionData, which may start a fetch, and moveToNextPage. When the last page is
 * passed, or the fetch returns no pages, today's date is stored per user in AppPrefs, and no page
 * is offered again that day.
 */
package cn.lorlalin.moplusand.logic;

import cn.lorlalin.moplusand.constants.DebugLog;
import cn.lorlalin.moplusand.core.model.MotionInfo;
import cn.lorlalin.moplusand.social.ContentStatusProtocol;
import cn.lorlalin.moplusand.social.MoFeedback;
import cn.lorlalin.moplusand.image.AppPrefs;
import cn.lorlalin.moplusand.image.StringUtil;
import cn.lorlalin.moplusand.protocal.ProtocolManager;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FrontMotionManager implements MessageDispatcher.ResponseObserver {

    private static FrontMotionManager instance = new FrontMotionManager();
    /**
     * Registration happens once, on the first getInstance call, so the eager instance only gets
     * responses after someone has asked for it.
     */
    private static boolean registered = false;
    private ResultObserver observer = null;

    /**
     * Null means not loaded yet, cleared before a new fetch, or cleared once feedback for the last
     * page has arrived.
     */
    private MotionInfo[] frontMotionData = null;
    /**
     * The yyyyMMdd date of the last successful 112 response for the current user; it is empty
     * until then and after resetState.
     */
    private String fetchDate = "";

    /**
     * Set by a successful dispatch and cleared when the matching response arrives, so only one
     * fetch and one feedback request are in flight at a time.
     */
    private boolean frontMotionRequested = false;
    private boolean motionRequested = false;

    /**
     * Empty means start from the first page.
     */
    private String currentPageId = "";

    public interface ResultObserver {
        public void onFrontMotionResult(int nResult);
        public void onPageResult(int dResult);
    }

    @Override
    public void coreHandlerObserver_responceArrived(int commandid, int result,
            Object request, Object response) {
         switch (commandid) {
            case 112:
                // Cleared for every result, so a later fetch can be sent.
                frontMotionRequested = false;
                // Only a result of 1 for the current user's request changes any state; the
                // observer is told of every result.
                if (result == 1 && request != null) {
                    ContentStatusProtocol.ContentStatusRequest req =
                            (ContentStatusProtocol.ContentStatusRequest) request;
                    if (req.getUserid() == MoplusApp.getMyUserId()) {
                        fetchDate = formatToday();
                        if (response != null) {
                            ContentStatusProtocol.ContentStatusResponse res = (ContentStatusProtocol.ContentStatusResponse) response;
                            frontMotionData = res.getContent();
                            DebugLog.log("coreHandlerObserver_responceArrived user id = " + MoplusApp.getMyUserId());
                            if (frontMotionData != null && frontMotionData.length > 0) {
                                DebugLog.log("coreHandlerObserver_responceArrived mFrontMotionData size = " + frontMotionData.length);
                            } else {
                                DebugLog.log("responceArrived and save date time user mFrontMotionData size = 0");
                                // An empty or missing page list marks today as done, so
                                // getCurPageFrontMotionData returns null for the rest of the day.
                                saveSevenDaysHappyDate();
                            }
                            // New data always restarts at its first page.
                            currentPageId = (frontMotionData != null && frontMotionData.length > 0) ? frontMotionData[0].getId() : "";
                        }
                    }
                }
                if (observer != null)
                    observer.onFrontMotionResult(result);
                break;
            case 113:
                motionRequested = false;
                if (request != null) {
                    MoFeedback.MoFeedbackRequest req =
                            (MoFeedback.MoFeedbackRequest) request;
                    String pageid = req.getMo_id();
                    String endPageID = getLastPageId();
                    // This clears the data whenever a response arrives for the last page's id,
                    // whatever the result code.
                    if (endPageID != null 
                            && endPageID.equals(pageid)
                            && !pageid.equals(""))
                        frontMotionData = null;
                }
                if (observer != null) {
                    observer.onPageResult(result);
                }
                break;
            default:
                break;
        }
    }

    private FrontMotionManager() {
        //nothing
    }

    public static FrontMotionManager getInstance() {
        if (!registered) {
            MessageDispatcher.getInstance().registerMsgObservers(
                    new int[] { 112, 113, },
                    instance);
            registered = true;
        }
        return instance;
    }

    public void setObserver(ResultObserver obs) {
        observer = obs;
    }
    
    private String formatToday() {
        // The eight-digit string is only compared for equality with the stored and fetch dates.
        SimpleDateFormat formater = new SimpleDateFormat("yyyyMMdd");
        Date dateCur = new Date(System.currentTimeMillis());
        return formater.format(dateCur);
    }

    /**
     * Save the FrontMotion fresh text date
     */
    private void saveSevenDaysHappyDate() {
        DebugLog.log("setSevenDaysHappyDate user id = " + MoplusApp.getMyUserId());
        // A user id of 0 counts as no user, so nothing is saved for it.
        if (MoplusApp.getMyUserId() == 0) {
            return;
        }
        
        AppPrefs.setSevenHappyDate(formatToday(), MoplusApp.getMyUserId());
    }

    /**
     * Get the FrontMotion fresh text date
     */
    private String getSevenDaysHappyDate() {
        DebugLog.log("getSevenDaysHappyDate user id = " + MoplusApp.getMyUserId());
        if (MoplusApp.getMyUserId() == 0) {
            return "";
        }

        return AppPrefs.getSevenHappyDate(MoplusApp.getMyUserId());
    }

    public boolean requestCurrentPage() {
        boolean ret = false;
        // Nothing is sent while feedback is already in flight or when no page is current.
        if (!motionRequested && !StringUtil.isEmpty(currentPageId)) {
            MoFeedback.MoFeedbackRequest mReq = new MoFeedback.MoFeedbackRequest();
            mReq.setMo_id(currentPageId);
            mReq.setUserid(MoplusApp.getMyUserId());

            // The flag takes the dispatch result, so a failed dispatch leaves no request marked as
            // in flight.
            motionRequested = ProtocolManager.getInstance().dispatch(mReq);
            ret = motionRequested;
        }
        return ret;
    }
    
    private String getLastPageId() {
        return (frontMotionData != null && frontMotionData.length > 0) ?
                frontMotionData[frontMotionData.length - 1].getId() : null;
    }

    private int findCurrentIndex() {
        int nIndex = 0;
        int nLength = frontMotionData != null ? frontMotionData.length : 0;
        // When no id matches, the loop leaves nIndex equal to the array length. For example, with
        // three pages and an unknown id it returns 3, which callers treat as out of range.
        if (currentPageId != null && currentPageId.equals("")) {
            nIndex = 0;
        } else {
            for (nIndex = 0; nIndex < nLength; nIndex++) {
                MotionInfo data = frontMotionData[nIndex];
                if (data == null || data.getId() == null) continue;

                if (data.getId().equals(currentPageId)) {
                    break;
                }
            }
        }
        return nIndex;
    }

    public MotionInfo getCurPageFrontMotionData() {
        DebugLog.log("getCurPageFrontMotionData user id = " + MoplusApp.getMyUserId());

        String lastDate = getSevenDaysHappyDate();
        DebugLog.log("getCurPageFrontMotionData user LastDate = " + lastDate);
        
        //如果当天已经不需要显示前言页
        if (!StringUtil.isEmpty(lastDate) && formatToday().equals(lastDate)) {
            return null;
        }
        
        //如果数据为空, 并且请求时间不是今天(或请求时间为空且最近日期不是今天), 重新拉取数据
        if (frontMotionData == null
                && ((!StringUtil.isEmpty(fetchDate) && !formatToday().equals(fetchDate))
                || (StringUtil.isEmpty(fetchDate) && !formatToday().equals(lastDate))))  {
            fetchFrontMotionFromNet();
            return null;
        }
        
        // For the pages [A,B,C] with B current, this gives index 1, and B is returned and stored
        // again as current.
        int nCurIndex = findCurrentIndex();
        
        // This also catches data that is still null because the fetch date is today and no list
        // was loaded.
        if (frontMotionData == null || nCurIndex >= frontMotionData.length) {
            return null;
        }

        currentPageId = frontMotionData[nCurIndex].getId();
        return frontMotionData[nCurIndex];
    }

    private String getNextPageId() {
        int nIndex = 0;
        int nLength = frontMotionData != null ? frontMotionData.length : 0;
        for (nIndex = 0; nIndex < nLength; nIndex++) {
            MotionInfo data = frontMotionData[nIndex];
            if (data == null || data.getId() == null) continue;

            if (data.getId().equals(currentPageId)) {
                break;
            }
        }

        // For [A,B,C], a current page of B gives C. A current page of C, or an id that is not
        // found, gives null.
        if (nLength > 0 && nIndex + 1 < nLength) {
            return frontMotionData[nIndex + 1].getId();
        }

        return null;
    }

    public boolean moveToNextPage() {
        boolean ret = false;
        if (frontMotionData != null && frontMotionData.length > 0) {
            if (StringUtil.isEmpty(currentPageId)) {
                currentPageId = frontMotionData[0].getId();
            }
            // If feedback was sent for the last page, for example B in [A,B], the index 1 plus 1
            // equals the length 2, so the date is saved and false is returned. Otherwise the
            // position moves on one page.
            if (requestCurrentPage()) {
                if(frontMotionData != null && frontMotionData.length == (findCurrentIndex()+1)){
                    saveSevenDaysHappyDate();
                }else{
                    currentPageId = getNextPageId();
                    ret = true;
                }
            } else {
                // When no feedback could be sent, because one is in flight or the dispatch failed,
                // the position stays put but true is still returned.
                ret = true;
            }
        }
        return ret;
    }

    public boolean fetchFrontMotionFromNet() {
        String lastDate = getSevenDaysHappyDate();
        // If today is already recorded, only the data is cleared and no request is made.
        if (!StringUtil.isEmpty(lastDate) && formatToday().equals(lastDate)) {
            frontMotionData = null;
        } else {
            // A fetch that is still in flight is reported as true without sending another request.
            if (frontMotionRequested) return frontMotionRequested;
            
            if (MoplusApp.getMyUserId() == 0) {
                frontMotionRequested = false;
            } else {
                // The data and page id are cleared, so getCurPageFrontMotionData returns null
                // until the response installs a new list and its first page.
                currentPageId = "";
                DebugLog.log("getFrontMotionDataFromNet user id = " + MoplusApp.getMyUserId());

                ContentStatusProtocol.ContentStatusRequest mReq = new ContentStatusProtocol.ContentStatusRequest();
                mReq.setUserid(MoplusApp.getMyUserId());
                frontMotionRequested = ProtocolManager.getInstance().dispatch(
                        mReq);
                frontMotionData = null;
            }
        }
        return frontMotionRequested;
    }

    /**
     * This clears only in-memory state, so a date already saved in AppPrefs still hides the pages
     * for the rest of today.
     */
    public void resetState() {
        frontMotionData = null;
        currentPageId = "";

        frontMotionRequested = false;
        motionRequested = false;
        
        fetchDate = "";
    }
}
