/*
 * A FriendListLogic with relationType 1, keyed by "at" plus the current user's id.
 */
package cn.lorlalin.moplusand.logic;

import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

class UserTokenKey extends FriendListLogic {

    public UserTokenKey() {
        relationType = 1;
    }
    
    @Override
    protected String getLogicKey() {
        return "at" + MoplusApp.getMyUserId();
    }
}
