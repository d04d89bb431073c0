package cn.lorlalin.moplusand.logic;

/** Told when a user's cached space data changed. */
public interface UserDataObserver {
	void onUserDataChanged(int userId, int requestType);
}
