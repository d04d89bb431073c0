/*
 * Keeps the recommended chatroom list and plays each room's voice clip in turn through
 * SoundPlayer2. requestRecommendedChatrooms asks the server for five rooms, and the reply on code
 * 219 replaces the list and notifies PlaylistObserver. Until a server list arrives, getChatrooms
 * falls back to a JSON asset. playIndex starts playback and registers this object as the audio
 * getter, which then moves currentIndex forward one clip at a time until the list ends. A separate
 * request, answered on code 213, fetches resource descriptions for ResourceObserver.
 */
package cn.lorlalin.moplusand.logic.chatroom;

import cn.lorlalin.moplusand.core.model.UserDetail;
import cn.lorlalin.moplusand.social.BabyList;
import cn.lorlalin.moplusand.social.ChatRecordList;
import cn.lorlalin.moplusand.model.ChatRecord;
import cn.lorlalin.moplusand.logic.MessageDispatcher;
import cn.lorlalin.moplusand.logic.SoundPlayer2;
import cn.lorlalin.moplusand.protocal.ProtocolManager;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

/**
 * 负责推荐直播间的维护，并绑定音频播放器提供播放服务
 */
public class RecommendedChatroomManager implements 
	SoundPlayer2.AudioGetterObserver, MessageDispatcher.ResponseObserver
{
	private static RecommendedChatroomManager INSTANCE = null;
	/**
	 * Once the instance exists, calls return without locking; registration for codes 213 and 219
	 * runs inside the lock whenever the first check saw null.
	 */
	public static RecommendedChatroomManager getInstance() {
		if(INSTANCE != null) {
			return INSTANCE;
		}
		synchronized(RecommendedChatroomManager.class) {
			if(INSTANCE == null) {
				INSTANCE = new RecommendedChatroomManager();
			}
			int[] msgs = new int[] {
					213
					, 219
					};
			MessageDispatcher.getInstance().registerMsgObservers(msgs , INSTANCE);
		}
		return INSTANCE;
	}
	
	public static interface PlaylistObserver {
		public void onRecommendLoaded(int result);
		public void onIndexChanged(int newIndex);
	}
	private PlaylistObserver playlistObserver;

	/**
	 * Blocks a second recommended request until the reply arrives and onRecommendedResponse clears
	 * it.
	 */
	private boolean loading = false;
	private boolean resourceRequested = false;
	private UserDetail[] chatrooms = null;
	/**
	 * Index of the room being played, or -1 when nothing is playing.
	 */
	private int currentIndex = -1;
	private String[] resourceDescs = null;
	/**
	 * True only when the list came from the asset fallback; a successful server reply sets it back
	 * to false.
	 */
	private boolean chatroomsLoaded = false;
	
	private String currentAudioUrl = null;

	private RecommendedChatroomManager() {
		
	}
	
	public void requestRecommendedChatrooms() {
		if(!loading) {
			BabyList.BabyListRequest request = new BabyList.BabyListRequest();
			request.setCount("5");
			ProtocolManager.getInstance().dispatch(request);
			loading = true;
		}				
	}
	
	private void onRecommendedResponse(int result, BabyList.BabyListRequest request, BabyList.BabyListResponse response) {
		loading = false;
		if(result == 1 && response != null) {
			// The server list replaces the old one; if it is null, the next getChatrooms call
			// loads the asset defaults again.
			this.chatrooms = response.getBabys();
			chatroomsLoaded = false;
		}
		
		// On failure the response error code replaces the transport result passed to the observer.
		if(result != 1 && response!=null && response.getErrorcode()!=null){
			result = Integer.parseInt(response.getErrorcode());
		}
		
		if(this.playlistObserver != null) {
			this.playlistObserver.onRecommendLoaded(result);
		}
	}

	@Override
	public void LogicAudioGetter_setAudioMsgReaded(String resId) {
		// Do nothing at end
	}

	@Override
	public String LogicAudioGetter_getNextAudioId(String lastAudioId) {
		// Called by SoundPlayer2 for each next clip; with 5 rooms and index 4 the index becomes 5,
		// so null is returned, the getter is detached and the index resets to -1, which the
		// observer receives. It relies on chatrooms being non-null, as playIndex checks.
		String ret = null;
		this.currentIndex++;
		if(this.currentIndex < this.chatrooms.length) {
			ret = this.chatrooms[this.currentIndex].getVoiceurl();
		} else {
			SoundPlayer2.setGetterObserver(null);
			this.currentIndex = -1;
		}
		this.currentAudioUrl = ret;
		if(this.playlistObserver != null) {
			this.playlistObserver.onIndexChanged(this.currentIndex);
		}
		return ret;
	}

	@Override
	public void LogicAudioGetter_audioPlayStoped() {
		// Do nothing at end
	}

	public void playIndex(int index) {
		// Indexes outside 0 to length-1, or a missing list, start nothing.
		if(this.chatrooms != null && this.chatrooms.length > index && index >= 0) {
			this.currentIndex = index;
			SoundPlayer2.setGetterObserver(this);
			currentAudioUrl = this.chatrooms[index].getVoiceurl();
			SoundPlayer2.startLoopPlayWithGetter(this.chatrooms[index].getVoiceurl());
		}
	}
	
	public int getCurrentIndex(){
		return this.currentIndex;
	}
	
	public String getCurrentAudioUrl(){
		return this.currentAudioUrl;
	}
	
	public void stopPlaying() {
		// Only acts while something is playing, so stopping twice does not call SoundPlayer2
		// again.
		if(this.currentIndex >= 0) {
			this.currentAudioUrl = null;
			this.currentIndex = -1;
			SoundPlayer2.stopLoopPlay();
		}
	}
	/**
	 * return recommended chatrooms already loaded, if no chatrooms have ever been loaded, load them from assets/defRecommendedChatroom.txt
	 * which could be returned as null
	 * @return
	 */
	/** The first recommended room is the signed-in user's own. */
	public boolean isFirstBabyOwn() {
		UserDetail[] rooms = getChatrooms();
		return rooms != null && rooms.length > 0 && String.valueOf(MoplusApp.getMyUserId()).equals(rooms[0].getUserid());
	}

	public UserDetail[] getChatrooms() {
		if(chatrooms == null) {
			chatrooms = loadDefaultChatrooms();
			chatroomsLoaded = chatrooms != null;
		}
		return chatrooms;
	}
	/**
	 * Returns true when the chatrooms are the defaults loaded from assets rather than from the server
	 * @return
	 */
	public boolean isChatroomsLoaded(){
		return chatroomsLoaded;
	}

	public void setPlaylistObserver(PlaylistObserver obs){
		this.playlistObserver = obs;
	}

	public String[] getResourceDescs() {
		return resourceDescs;
	}

	public static interface ResourceObserver {
		
		/**
		 * Called when the resource description request has finished
		 * result: result codes returned 
		 */
		public void onResourceResult(int result); 
	} 
	
	private ResourceObserver resourceObserver;
	public void setResourceObserver(ResourceObserver obs){
		this.resourceObserver = obs;
	}
	
	/**
	 * Call this to request resource description list from server
	 */
	public void requestResourceList(){
		// Only one resource request is outstanding at a time; onResourceListResponse clears the
		// flag.
		if(!resourceRequested){
			resourceRequested = true;
			ProtocolManager.getInstance().dispatch(new ChatRecordList.ChatRecordListRequest());
		}
	}

	private UserDetail[] loadDefaultChatrooms(){
		UserDetail[] b_s = null;
		try {
			InputStream in = MoplusApp.getAppContext().getResources().getAssets().open("defRecommendedChatroom.txt");
			// The whole asset is read in one call sized by available(); an empty asset, a missing
			// file or any parse error yields null.
			int length = in.available();
			if(length > 0) {
				byte[] buffer = new byte[length];
				in.read(buffer);
				in.close();
				if(buffer != null) {
					Gson gson = new Gson();
					BabyList.BabyListResponse response = gson.fromJson(EncodingUtils.getString (buffer, "UTF-8"), BabyList.BabyListResponse.class);
					if(response != null) {
						b_s = response.getBabys();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return b_s;
	}
	
	private void onResourceListResponse(int result, ChatRecordList.ChatRecordListResponse response) {
		// The flag is cleared on every reply so a retry is possible; descriptions change only on
		// success, but the observer is told in both cases.
		resourceRequested = false;
		if(result == 1 && response != null && response.getRescs() != null) {
			ChatRecord[] list = response.getRescs();
			resourceDescs = new String[list.length];
			for(int i = 0; i < list.length; i++) {
				resourceDescs[i] = list[i].getDesc();
			}
		}
		if(resourceObserver != null) {
			resourceObserver.onResourceResult(result);
		}
	}

	@Override
	public void coreHandlerObserver_responceArrived(int msgCode, int result,
			Object request, Object response) {
		switch(msgCode){
		case 219:
			onRecommendedResponse(result, (BabyList.BabyListRequest)request, (BabyList.BabyListResponse)response);
			break;
		case 213:
			onResourceListResponse(result, (ChatRecordList.ChatRecordListResponse)response);
			break;
		default:
			break;
		}
	}
}
