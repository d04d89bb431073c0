/*
 * Declares a callback interface with two no-argument hooks, onPrepare and onFinish, for
 * implementers to fill in.
 */
package cn.lorlalin.moplusand.uinew;

public interface ActionCallback {
	void onPrepare();

	void onFinish();
}
