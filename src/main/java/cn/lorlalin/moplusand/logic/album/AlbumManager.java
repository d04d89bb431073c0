/*
 * Fetches chat room activity albums ten at a time and keeps, per room id, the list gathered so
 * far, whether the server has more and whether a request is out. Replies of command 235 reach
 * onResult through the MessageDispatcher observer registered when the singleton is made, and are
 * filed under the room of the request, so a reply arriving after setChatRoomId switched rooms
 * still lands in its own room's list.
 */
package cn.lorlalin.moplusand.logic.album;

import cn.lorlalin.moplusand.common.message.PackageChatRoomActContent;
import cn.lorlalin.moplusand.data.net.items.Album;
import cn.lorlalin.moplusand.logic.MessageDispatcher;
import cn.lorlalin.moplusand.protocal.ProtocolManager;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The activity albums of chat rooms (command 235), paged by the last album's actid, kept per
 * room. setChatRoomId picks the room that the other calls read.
 */
public class AlbumManager {
	public interface Observer {
		void onAlbumsChanged(int result);
	}

	static final int PAGE_SIZE = 10;
	private static AlbumManager instance;

	private final HashMap<String, ArrayList<Album>> albums = new HashMap<String, ArrayList<Album>>();
	private final HashMap<String, Boolean> more = new HashMap<String, Boolean>();
	private final HashMap<String, Boolean> loading = new HashMap<String, Boolean>();
	private String crId;
	private Observer observer;

	public static synchronized AlbumManager getInstance() {
		if (instance == null) {
			instance = new AlbumManager();
			// Registered once, with the first getInstance, so each reply is handled once.
			MessageDispatcher.getInstance().registerMsgObserver(235, new MessageDispatcher.ResponseObserver() {
				@Override
				public void coreHandlerObserver_responceArrived(int msgType, int result, Object request, Object response) {
					instance.onResult(result, (PackageChatRoomActContent.ChatRoomActContentReq) request,
							(PackageChatRoomActContent.ChatRoomActContentResp) response);
				}
			});
		}
		return instance;
	}

	public void setChatRoomId(String crId) {
		this.crId = crId;
	}

	public void setObserver(Observer observer) {
		this.observer = observer;
	}

	public ArrayList<Album> getAlbums() {
		return albums.get(crId);
	}

	public boolean isLoading() {
		// A room never loaded has no entry; Boolean.TRUE.equals turns that null into false.
		return Boolean.TRUE.equals(loading.get(crId));
	}

	public boolean canRefresh() {
		return !isLoading();
	}

	public boolean canLoadMore() {
		return Boolean.TRUE.equals(more.get(crId)) && !isLoading();
	}

	/** A null actid asks for the first page again; else the page after that album. */
	public void loadAlbums(String actid) {
		loading.put(crId, true);
		PackageChatRoomActContent.ChatRoomActContentReq req = new PackageChatRoomActContent.ChatRoomActContentReq();
		req.setCrid(crId);
		req.setActid(actid);
		req.setSize(PAGE_SIZE);
		ProtocolManager.getInstance().dispatch(req);
	}

	private void onResult(int result, PackageChatRoomActContent.ChatRoomActContentReq req, PackageChatRoomActContent.ChatRoomActContentResp resp) {
		String room = req.getCrid();
		// Loading ends even on failure, so the page can retry.
		loading.put(room, false);
		if (result == 0 && resp != null) {
			ArrayList<Album> list = albums.get(room);
			// A reply to a first-page request (null actid) replaces the room's list; a later page
			// appends to it.
			if (list == null || req.getActid() == null) {
				list = new ArrayList<Album>();
				albums.put(room, list);
			}
			if (resp.getActs() != null) {
				Gson gson = new Gson();
				// Each activity comes as the old item; the adapter reads it as an ActivityDetail.
				for (Object act : resp.getActs()) {
					// Each act is turned into an Album by a Gson round trip through JSON, so
					// fields match by name.
					Album album = gson.fromJson(gson.toJson(act), Album.class);
					album.changeContentArrayToArrayList();
					list.add(album);
				}
			}
			// Only the text "1" allows more pages; the flag is unchanged when the request failed.
			more.put(room, "1".equals(resp.getMore()));
		}
		// The observer hears failures too, with the nonzero result.
		if (observer != null) {
			observer.onAlbumsChanged(result);
		}
	}
}
