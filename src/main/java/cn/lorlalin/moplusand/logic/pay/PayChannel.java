/*
 * Defines one payment backend: init and startPay each return a boolean, and the three lifecycle
 * calls follow the hosting Activity's resume, pause and destroy.
 */
package cn.lorlalin.moplusand.logic.pay;

import android.app.Activity;

import cn.lorlalin.moplusand.social.OrderProtocol.OrderResponse;

public interface PayChannel {
    public boolean init(Activity activity);
    public boolean startPay(Activity activity, OrderResponse response);
    public void onResume(Activity activity);
    public void onPause(Activity activity);
    public void onDestroy(Activity activity);
}
