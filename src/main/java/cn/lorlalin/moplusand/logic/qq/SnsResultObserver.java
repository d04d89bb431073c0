/*
 * Callback that receives the result code an SnsAccount reads from a follower-list message.
 */
package cn.lorlalin.moplusand.logic.qq;

public interface SnsResultObserver {

	public abstract void onResult(int code);

}
