/*
 * Singleton that starts a location fix at most once every five minutes and passes the server's
 * location responses on to registered observers. On the first call, getInstance registers it with
 * MessageDispatcher under message 87. Responses then arrive in
 * coreHandlerObserver_responceArrived, where the location type decides whether coordinates,
 * address or both are stored and announced. A fix counts, and starts the five-minute quiet period,
 * only when both coordinates are non-empty.
 */
package cn.lorlalin.moplusand.logic;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.SparseArray;

import cn.lorlalin.moplusand.common.entity.UserInfo;
import cn.lorlalin.moplusand.common.message.PackageLocation.LocationResp;
import cn.lorlalin.moplusand.logic.location.LocationFailureHandler;
import cn.lorlalin.moplusand.protocal.ProtocolHelper;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

public class LocationService implements MessageDispatcher.ResponseObserver {
    public interface LocationObserver {
        public void onCoordinatesResolved(int result, String longitude, String latitude, String cellInfo);
        public void onAddressResolved(int result,  String address);
        public void onLocationFixed(int result, int type,  String extraInfo);
    }

    private static LocationService INSTANCE = new LocationService();
    /**
     * Keeps the dispatcher registration to a single time; reset does not clear it.
     */
    private static boolean registered = false;

    private SparseArray<LocationObserver> observers = null;
    private String longitude;
    private String latitude;
    private String address;
    private String cellInfo;
    /**
     * Time of the last successful coordinate fix in milliseconds; 0 means none yet, which always
     * allows a new attempt.
     */
    private long lastFixTime = 0;

    private LocationService() {
    }

    public static LocationService getInstance() {
        if (!registered) {
            MessageDispatcher.getInstance().registerMsgObserver(87, INSTANCE);
            registered = true;
        }
        return INSTANCE;
    }
    
    public boolean startLocating() {
        // Example: after a fix at time T, a call at T+4 min returns false without locating, while
        // a call at T+6 min starts one if the UI is in the foreground.
        boolean needFix = lastFixTime == 0 || System.currentTimeMillis() - lastFixTime > 5 * 60 * 1000;
        if (needFix && ProtocolHelper.isUiForeground()) {
            TelephonyManager telManager = (TelephonyManager)AppUtils.getContext().getSystemService(Context.TELEPHONY_SERVICE );
            // An empty or missing SIM country, or one of these four ISO codes, goes straight to
            // LocationFailureHandler instead of starting a locate; either way the method returns
            // true.
            String country = telManager.getSimCountryIso();
            if (country == null || country.equals("")
                    || country.equalsIgnoreCase("cn") || country.equalsIgnoreCase("mo")
                    || country.equalsIgnoreCase("hk") || country.equalsIgnoreCase("tw")) {
                LocationFailureHandler.handleFailure();
            } else {
                MoplusApp.getDataStore().startLocate();
            }
            return true;
        } else {
            return false;
        }
    }

    public String getLongitude() { return longitude; }
    public String getLatitude() { return latitude; }
    public String getAddress() { return address; }
    public String getCellInfo() { return cellInfo; }

    /**
     * Observers are keyed by id, so adding with an existing id replaces the old observer.
     */
    public void addObserver(int id, LocationObserver obs) {
        if (observers == null) {
            observers = new SparseArray<LocationObserver>();
        }
        observers.put(id, obs);
    }

    public void removeObserver(int id) {
        if (observers != null) {
            observers.remove(id);
        }
    }

    private void notifyLocation(int result, String lon, String lat, String cell) {
        if (observers != null) {
            int size = observers.size();
            for (int i = 0; i<size; i++) {
                observers.valueAt(i).onCoordinatesResolved(result, lon, lat, cell);
            }
        }
    }

    private void notifyAddress(int result,  String location) {
        if (observers != null) {
            int size = observers.size();
            for (int i = 0; i<size; i++) {
                observers.valueAt(i).onAddressResolved(result, location);
            }
        }
    }

    /**
     * Null fields in the response keep the previous values, so a partial response can still
     * complete a fix; the result is 1 only when both values are non-empty.
     */
    private void handleCoordinates(LocationResp resp) {
        if (resp.getLon() != null) {
            longitude = resp.getLon();
        }
        if (resp.getLat() != null) {
            latitude = resp.getLat();
        }
        if (longitude != null && longitude.length() != 0 &&
        		latitude != null && latitude.length() != 0) {
            lastFixTime = System.currentTimeMillis();//默认成功之后5分钟以内不发起请求。
        
            notifyLocation(1,longitude,latitude,cellInfo);
        } else {
            notifyLocation(0,longitude,latitude,cellInfo);
        }
    }

    private void handleAddress(LocationResp resp) {
    	// address keeps the raw text with commas and is what observers receive; the comma-free loc
    	// only decides success, and the profile gets the form from getLocationText.
    	String loc = address = resp.getAddress();
    	if(address!=null&&address.length()>0){
    		loc = address.replace(",", "");
    	}
        if (loc != null && loc.length() > 0) {
            UserInfo info = AppLogicManager.getInstance().getCurrentInfo();
            if (info != null) {
                info.setLocation(getLocationText());
                SocialManager.getInstance().setSelfInfo(info);
            }
            notifyAddress(1, address);
        } else {
            notifyAddress(0, address);
        }
    }
    
    /**
     * 返回去掉","号的地址，用于显示
     * */
    public String getLocationText(){
    	// Reads through the singleton, which is this same object.
    	String location = LocationService.getInstance().getAddress();
    	String loc = null;
    	if (location != null) {
    		loc = location.replace(",", "");
    	}
    	return loc;
    }
    
    @Override
    public void coreHandlerObserver_responceArrived(int what, int type,
            Object requestData, Object responseData) {
        LocationResp resp = (LocationResp)responseData;

        if (resp != null) {
            // Type 2 carries coordinates, 3 an address and 4 both; any other type is ignored.
            switch (resp.getLocType()) {
                case 2 :
                    handleCoordinates(resp);
                    break;

                case 3 :
                    handleAddress(resp);
                    break;

                case 4 :
                    handleCoordinates(resp);
                    handleAddress(resp);
                    break;
            }
        }
    }

    /**
     * Also drops every observer, so callers must add theirs again; the dispatcher registration
     * stays in place.
     */
    public void reset() {
        lastFixTime = 0;
        observers = null;
        longitude = null;
        latitude = null;
        address = null;
        cellInfo = null;
    }

}
