/*
 * Keeps the province and city list used for choosing a location, filled from a disk cache and from
 * the server. The first getProvinces call queues a background cache read; the main thread stores
 * the result, notifies the observer, and requests a fresh list when the cache is older than 12
 * hours. Server responses, message 98, replace the list, record the time and write it back to the
 * cache on the async thread. A "current location" province holding one city built from the user's
 * city code is kept at the front of the list, and a resolved location makes the next read request
 * the user's profile again.
 */
package cn.lorlalin.moplusand.logic;

import android.os.Bundle;

import cn.lorlalin.moplusand.core.model.City;
import cn.lorlalin.moplusand.core.model.Province;
import cn.lorlalin.moplusand.common.entity.UserInfo;
import cn.lorlalin.moplusand.social.CityListProtocol;
import cn.lorlalin.moplusand.image.AppPrefs;
import cn.lorlalin.moplusand.logic.base.CommonThreadMessenger;
import cn.lorlalin.moplusand.protocal.ProtocolManager;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.uinew.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProvinceCityManager extends CommonThreadMessenger implements LocationService.LocationObserver, MessageDispatcher.ResponseObserver {
    /**
     * Set when coordinates resolve; cleared once getProvinces has requested the user's own
     * profile.
     */
    private boolean locationChanged = false;
    private static ProvinceCityManager instance = new ProvinceCityManager();
    private ProvinceObserver observer = null;
    /**
     * null means not loaded yet; an empty list means the cache held nothing.
     */
    private List<Province> provinces = null;
    private final static String PROVINCE_CACHE_KEY = "province";
    /**
     * Makes getInstance register with the location service and for response 98 only on its first
     * call.
     */
    private static boolean registered = false;

    private static final int MSG_LOAD_PROVINCES = 1;
    private static final int MSG_SAVE_PROVINCES = 2;
    /**
     * Equal to MSG_LOAD_PROVINCES, so the isMainMessageExsit check in getProvinces also sees a
     * pending sync message, and a load is not started twice.
     */
    private static final int MSG_SYNC_PROVINCES = 1;

    private ProvinceCityManager() {
    }

    public static ProvinceCityManager getInstance() {
        if (!registered) {
            LocationService.getInstance().addObserver(1234431, instance);
            MessageDispatcher.getInstance().registerMsgObserver(98, instance);
            registered = true;
        }
        return instance;
    }

    public interface ProvinceObserver {
        void onProvincesUpdated();

        void onProvincesLoaded();
    }

    public void setObserver(ProvinceObserver obs) {
        observer = obs;
    }

    /**
     * Has three outcomes: a null list queues a cache load and returns null; an empty list asks the
     * server and returns null; otherwise it makes sure the current-location entry is present and
     * returns the list. Callers that got null learn of the data later through the observer.
     */
    public List<Province> getProvinces() {
        if (provinces == null) {
            if (!isAsyncMessageExsit(MSG_LOAD_PROVINCES) && !isMainMessageExsit(MSG_LOAD_PROVINCES)) {
                sendMessageToAsyncThread(MSG_LOAD_PROVINCES, 0, 0, null);
            }
            return null;
        } else if (provinces.size() == 0) {
            ProtocolManager.getInstance().dispatch(new CityListProtocol.CityListRequest());
            return null;
        } else {
            Province pro = provinces.get(0);
            String curLoc = AppUtils.getContext().getResources().getString(R.string.current_location);
            if (pro.getPname() != null) {
                if (!pro.getPname().equals(curLoc))
                    fillCurrentCity();
            }
            // The profile is requested once per location change, on the first read after it.
            if (locationChanged) {
                SocialManager.getInstance().requestProfileById(MoplusApp.getMyUserId());
                locationChanged = false;
            }
            return provinces;
        }
    }

    /**
     * Edits the list in place and does nothing on a null or empty list. When the first province is
     * not the current-location entry, a new one holding a single empty city is inserted at index
     * 0; otherwise its first city is reused. The city name comes from the city matching the user's
     * code, else from the province name, else from the location text.
     */
    public void fillCurrentCity() {
        if (provinces == null || provinces.size() == 0)
            return;
        Province pro = provinces.get(0);
        String curLoc = AppUtils.getContext().getResources().getString(R.string.current_location);
        if (pro.getPname() != null) {
            City[] citys = null;
            City curCity = null;
            if (!pro.getPname().equals(curLoc)) {
                pro = new Province();
                pro.setPname(curLoc);
                citys = new City[]{new City()};
                pro.setCitys(citys);
                curCity = citys[0];
                provinces.add(0, pro);
            } else
                curCity = pro.getCitys()[0];
            UserInfo mUserInfo = AppLogicManager.getInstance().getCurrentInfo();
            if (mUserInfo != null) {
                curCity.setCcode(mUserInfo.getCityCode() == null ? "" : mUserInfo.getCityCode());
                if (mUserInfo.getCityCode() != null) {
                    // The inner break ends the search only within one province, so a match in a
                    // later province overwrites an earlier one. The current-location city at index
                    // 0 is checked first.
                    for (int i = 0; i < provinces.size(); i++) {
                        for (int j = 0; j < provinces.get(i).getCitys().length; j++) {
                            if (mUserInfo.getCityCode().equals(provinces.get(i).getCitys()[j].getCcode())) {
                                curCity.setCname(provinces.get(i).getCitys()[j].getCname());
                                break;
                            }
                        }
                    }
                }
                if (curCity.getCname() == null || curCity.getCname().length() == 0)
                    curCity.setCname(mUserInfo.getProvinceName());
                if (curCity.getCname() == null || curCity.getCname().length() == 0)
                    curCity.setCname(LocationService.getInstance().getLocationText());
            }
        }
    }


    /**
     * Only result code 1 is handled. The list is replaced only when the response carries one, but
     * the observer is notified even when it does not.
     */
    private void onProvinceResponse(int resultCode, CityListProtocol.CityList obj) {
        if (resultCode == 1) {
            if (obj != null) {
                if (obj.getList() != null) {
                    provinces = new ArrayList<Province>();
                    provinces.addAll(Arrays.asList(obj.getList()));
                    // This timestamp is read by handleMainThreadMessage for the 12-hour check.
                    AppPrefs.setProvinceTs(AppUtils.getNowMillis());
                    Bundle data = new Bundle();
                    data.putSerializable("data", obj.getList());
                    sendMessageToAsyncThread(MSG_SAVE_PROVINCES, 0, 0, data);
                }
            }
            if (observer != null)
                observer.onProvincesUpdated();
        }
    }

    @Override
    public void coreHandlerObserver_responceArrived(int messageId, int resultCode, Object paramObj, Object dataObj) {
        CityListProtocol.CityList pro = (CityListProtocol.CityList) dataObj;
        onProvinceResponse(resultCode, pro);
    }

    @Override
    public void onCoordinatesResolved(int resultCode, String longitude, String latitude, String orginStr) {
        locationChanged = true;
    }

    @Override
    public void onAddressResolved(int resultCode, String location) {
    }

    @Override
    public void onLocationFixed(int resultCode, int altitude, String cell) {
    }

    /**
     * A load reads the cached array, which may be null, and passes it to the main thread. Any
     * other message writes the given array to the cache.
     */
    @Override
    protected void handleAsyncThreadMessage(int what, int arg1, int arg2, Bundle bundle) {
        if (what == MSG_LOAD_PROVINCES) {
            Province[] tp = (Province[]) MediaStore2.readMedia(CacheDirManager.TYPE_CONFIG, PROVINCE_CACHE_KEY, Province[].class);
            Bundle data = new Bundle();
            data.putSerializable("data", tp);
            sendMessageToMainThread(MSG_SYNC_PROVINCES, 0, 0, data);
        } else {
            Province[] tp = (Province[]) bundle.getSerializable("data");
            MediaStore2.writeMedia(CacheDirManager.TYPE_CONFIG, PROVINCE_CACHE_KEY, tp);
        }
    }

    /**
     * Runs on the main thread with the cached array and always replaces the list with a new one,
     * which is empty when there was no cache.
     */
    @Override
    protected void handleMainThreadMessage(int what, int arg1, int arg2, Bundle bundle) {
        Province[] tp = (Province[]) bundle.getSerializable("data");
        provinces = new ArrayList<Province>();
        if (tp != null && tp.length > 0) {
            provinces.addAll(Arrays.asList(tp));
        }
        if (observer != null)
            observer.onProvincesLoaded();
        long time = AppPrefs.getProvinceTs();
        // 12 * 60 * 60 * 1000 = 43200000 ms. A fetch happens when the list is non-empty and the
        // stamp was never set or is older than that. An empty cache is not fetched here; the next
        // getProvinces sees the empty list and asks the server.
        if (provinces.size() > 0 && (time == 0 || (AppUtils.getNowMillis() - time) > 12 * 60 * 60 * 1000l))
            ProtocolManager.getInstance().dispatch(new CityListProtocol.CityListRequest());
    }
}
