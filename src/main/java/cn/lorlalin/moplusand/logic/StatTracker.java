/*
 * Sends registration and payment events through TCAgent.onEvent. Each event is built from the app
 * context, the logged-in user id and a map of extra fields. A single eagerly created instance is
 * shared through getInstance, and the methods keep no state, so they may be called in any order.
 */
package cn.lorlalin.moplusand.logic;

import android.content.Context;

import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Each event uses the user id as its label and reads it at call time, so events sent before login
 * carry whatever MoplusApp.getMyUserId returns then.
 */
public class StatTracker {
    private static StatTracker instance = new StatTracker();

    private StatTracker(){}

    public static StatTracker getInstance(){
        return instance;
    }

    public void onRegisterClick(){
        Context ctx = MoplusApp.getAppContext();
        Map<String, Object> map = new HashMap<String, Object>();
        // The registration and pay-click events carry the user id as a number and the user agent
        // under UA.
        map.put("USERID", MoplusApp.getMyUserId());
        map.put("UA", AppUtils.getUserAgent());

        TCAgent.onEvent(ctx, "点击注册", MoplusApp.getMyUserId() + "", map);
    }

    public void onRegisterSuccess(){
        Context ctx = MoplusApp.getAppContext();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("USERID", MoplusApp.getMyUserId());
        map.put("UA", AppUtils.getUserAgent());

        TCAgent.onEvent(ctx, "注册成功", MoplusApp.getMyUserId() + "", map);
    }

    public void onRegisterFailed(){
        Context ctx = MoplusApp.getAppContext();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("USERID", MoplusApp.getMyUserId());
        map.put("UA", AppUtils.getUserAgent());

        TCAgent.onEvent(ctx, "注册失败", MoplusApp.getMyUserId() + "", map);
    }

    public void onPayClick(){
        Context ctx = MoplusApp.getAppContext();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("USERID", MoplusApp.getMyUserId());
        map.put("UA", AppUtils.getUserAgent());

        TCAgent.onEvent(ctx, "点击付费", MoplusApp.getMyUserId() + "", map);
    }

    public void onPaySuccess(){
        Context ctx = MoplusApp.getAppContext();
        Map<String, Object> map = new HashMap<String, Object>();
        String userID = MoplusApp.getMyUserId() + "";
        // Here USERID is stored as a string and UA is not sent.
        map.put("USERID", userID);

        TCAgent.onEvent(ctx, "付费成功", MoplusApp.getMyUserId() + "", map);
    }

    public void onPayFailed(String stateCode){
        Context ctx = MoplusApp.getAppContext();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("statusCode", stateCode);
        // Example: user 42 with stateCode "E1" gives "42-E1"; the code is also sent alone under
        // statusCode.
        String userID = MoplusApp.getMyUserId() + "-" + stateCode;
        map.put("USERID-stateCode", userID);

        // The event label stays the bare user id, as in every other method.
        TCAgent.onEvent(ctx, "付费失败", MoplusApp.getMyUserId() + "", map);
    }
}
