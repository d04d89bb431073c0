package cn.lorlalin.moplusand.logic;

/** Told when a space request for a user ends: result 1 is data, 0 failure. */
public interface UserObserver {
	void onUserResult(int result, int userId, int requestType);
}
