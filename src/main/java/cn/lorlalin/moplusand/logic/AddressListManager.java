/*
 * Fetches the server's address list, sending the address version known to ConfigManager. A
 * successful response is saved to AppPrefs and ApiUrls is reinitialized, while a result of 0
 * stores "0" through setAddrList. Every response reports the "getAddressList" step finished to
 * ConfigManager. The requesting flag allows one request at a time and is cleared by the response
 * for message 375 or by resetRequesting.
 */
package cn.lorlalin.moplusand.logic;

import android.os.Bundle;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.social.AddressBook.AddressEntry;
import cn.lorlalin.moplusand.social.AddressBook.AddressListRequest;
import cn.lorlalin.moplusand.social.AddressBook.AddressListResponse;
import cn.lorlalin.moplusand.image.AppPrefs;
import cn.lorlalin.moplusand.logic.base.CommonThreadMessenger;
import cn.lorlalin.moplusand.protocal.ProtocolManager;

import java.util.List;

/**
 * 地址列表逻辑管理类
 * 
 */
public class AddressListManager extends
        CommonThreadMessenger implements MessageDispatcher.ResponseObserver {
    private static final String ADDRESS_LIST_KEY = "addresslist";
    private static AddressListManager instance = null;
    private boolean requesting = false;
    List<AddressEntry> addressList = null;
    
    private final int STATUS_LOADING = 100;
    private final int STATUS_DONE = 101;
    private final int STATUS_FAILED = 102;

    private AddressListManager() {
    }

    public static AddressListManager getInstance() {
        if (instance != null)
            return instance;
        // Registration for message 375 runs inside the lock, on the path that found no instance.
        synchronized (AddressListManager.class) {
            if (instance == null)
                instance = new AddressListManager();
            // 注册协议层消息
            MessageDispatcher.getInstance().registerMsgObservers(new int[] {
                    375
            }, instance);
        }

        return instance;
    }

    public void refresh(boolean ok) {
        if (ok) {
            requestAddressList();
        } else {
            // With ok false, a request is sent only when AppPrefs.isSaveAddressMulUrl reports
            // false. With ok true it is always sent, unless one is already in flight.
            if (!AppPrefs.isSaveAddressMulUrl())
                requestAddressList();
        }
    }

    public void requestAddressList() {
        if (!requesting) {
            requesting = true;
            AddressListRequest request = new AddressListRequest();

            request.setAddressVer(ConfigManager.getInstance()
                    .getAddressVersion());

            ProtocolManager.getInstance().dispatch(request);
        }
    }


    @Override
    public void coreHandlerObserver_responceArrived(int msgId, int nResult,
            Object request, Object resp) {
        switch (msgId) {
        case 375:
            requesting = false;
            AddressListRequest myRequest = (AddressListRequest) request;
            final AddressListResponse myResp = (AddressListResponse) resp;

            // Only results 0 and 1 are acted on; any other code just clears the flag and reports
            // completion.
            if (nResult == 0) {
            	AppPrefs.setAddrList("0");
            }

            if (nResult == 1) {
                if (myResp != null) {
                	AppPrefs.saveMulUrls(myResp.getList());
                    ApiUrls.initUrls();
                }
            }
            // Reports 1 whatever the result, so ConfigManager's sync step completes even after a
            // failure.
            ConfigManager.getInstance().onSyncFinished("getAddressList", 1);
            break;
        }
    }

    @Override
    protected void handleMainThreadMessage(int what, int arg1, int arg2,
            Bundle data) {

    }

    @Override
    protected void handleAsyncThreadMessage(int what, int arg1, int arg2,
            Bundle data) {

    }

    /**
     * Lets a new request go out when no response will arrive to clear the flag.
     */
    public void resetRequesting() {
        requesting = false;
    }

}
