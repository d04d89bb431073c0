/*
 * Bounded dispatcher for packets keyed by sequence id. enqueuePacket stores a packet as pending,
 * and each dispatchNext call starts at most one new thread, only while fewer than maxThreads are
 * running. Each such thread calls send with the packet text. Subclasses implement send and call
 * removePacket when done, which frees a slot and dispatches again.
 */
package cn.lorlalin.moplusand.net;

import android.util.SparseArray;

import cn.lorlalin.moplusand.channel.protocol.DownloadPacket;
import cn.lorlalin.moplusand.protocal.ProtocolHelper;

import com.google.gson.Gson;

/**
 * 网络线程池
 */
public class QueuedConnection extends BaseConnection {

	ConnectionListener listener;

	SparseArray<String> pendingPackets = new SparseArray<String>();
	SparseArray<String> runningPackets = new SparseArray<String>();

	int maxThreads = 20;// 最大线程数

	public void enqueuePacket(int key, final String pack) {
		pendingPackets.append(key, pack);
		dispatchNext();
		ProtocolHelper.logMessage("ThreadPool maxsize size()  ===" + pendingPackets.size());
	}

	/**
	 * 移除线程
	 */
	public void removePacket(int packetid) {

		pendingPackets.remove(packetid);
		runningPackets.remove(packetid);
		dispatchNext();
	}

	/**
	 * 调度下一个
	 */
	void dispatchNext() {
		// Picks the lowest pending key, because SparseArray keeps its keys sorted.
		if (runningPackets.size() < maxThreads && pendingPackets.size() > 0) {
			int key = pendingPackets.keyAt(0);
			final String pack = pendingPackets.get(key);
			runningPackets.append(key, pack);
			new Thread() {
				@Override
				public void run() {
					send(pack);
				}
			}.start();
		}
	}

	/**
	 * Only content whose JSON parses is queued, under its sequence id; a duplicate id replaces the
	 * pending text.
	 */
	public void handleResponse(String content) {
		Gson gson = new Gson();
		DownloadPacket info = gson.fromJson(content, DownloadPacket.class);
		if (info != null) {
			enqueuePacket(info.getSeqID(), content);
		}
	}

	@Override
	public void send(String content) {

	}

	public void setMaxThreads(int max) {
		maxThreads = max;
	}

	@Override
	public void sendBytes(byte[] packet) {
		String content = new String(packet);
		handleResponse(content);
	}

	@Override
	public void disconnect() {

		// Clears queued and running entries without stopping threads already started, then reports
		// onClose.
		pendingPackets.clear();
		runningPackets.clear();
		if (listener != null)
			listener.onClose();
	}

	@Override
	public void open() {

	}

	@Override
	public void setListener(ConnectionListener obs) {
		listener = obs;
	}

	@Override
	public void setUrl(String linkUrl) {
	}
}
