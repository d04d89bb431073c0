/*
 * Plays audio through one MediaPlayer, either as a chain of clips played one after another or as a
 * raw resource on a loop. Public calls on the singleton only post messages to an AudioPlayHandler,
 * which owns the player and does all the prepare, start, pause and release work in handleMessage.
 * That handler reports back by posting state messages to an AudioEventHandler, which updates
 * currentAudioId and the playing flag and calls the observers. In list mode each finished clip
 * leads to MSG_PLAY_NEXT, where the getter observer supplies the next id, so the chain runs until
 * it returns null.
 */
package cn.lorlalin.moplusand.logic;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;

import cn.lorlalin.moplusand.constants.DebugLog;
import cn.lorlalin.moplusand.logic.base.MainThreadHandler;
import cn.lorlalin.moplusand.logic.base.ResourceThreadHandler;

/**
 * Each list-mode player registers this object as both its completion and its error listener, and
 * both routes end in MSG_PLAY_OVER on the play handler.
 */
class LoopSoundPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener{
	
    private static LoopSoundPlayer instance = new LoopSoundPlayer();	
    private static final   int  MSG_PLAY_START  = 1;
    static final   int  MSG_PLAY_OVER  = 2;
    private static final   int  MSG_PLAY_STOP = 3;
    private static final   int  MSG_PLAY_EXIT = 4;
    private static final   int  MSG_PLAY_NEXT = 5;
    private static final   int  MSG_PLAY_PAUSE  = 6;
    private static final   int  MSG_PLAY_RESUME  = 7;	
	
	/**
	 * Id of the clip the event handler last reported as started. It is set only while playing is
	 * true and is cleared on over, stop or end of list.
	 */
	private String currentAudioId;
	
    private SoundPlayer2.AudioGetterObserver getterObserver = null; 
    private SoundPlayer2.PlayObserver        playObserver   = null;
    /**
     * Both handlers are created eagerly and recreated lazily by their getters. exitPlay nulls
     * playHandler, so the getter builds a fresh one on the next start.
     */
    private AudioPlayHandler                 playHandler    = new AudioPlayHandler();
    private AudioEventHandler                eventHandler   = new AudioEventHandler();
    /**
     * True while a list playback is queued or running. Loops set it to false, which keeps the
     * event handler from reporting their start.
     */
    private boolean                          playing        = false;
    
    private LoopSoundPlayer() {
    }
    
    public static LoopSoundPlayer getInstance() {
    	return instance;
    }
    
    AudioPlayHandler getPlayHandler() {
        if(playHandler == null) {
            playHandler = new AudioPlayHandler();
        }
        return playHandler;
    }
    
    /**
     * Asks the handler's MediaPlayer directly, so the result follows the real player state rather
     * than the playing flag. getPlayHandler never returns null, so the else branch is not reached.
     */
    public boolean isPlaying(){
    	AudioPlayHandler handler= getPlayHandler();
    	if( handler != null )
    		return handler.isPlayerPlaying() ;
    	else
    		return false ;
    }
    
    private AudioEventHandler getEventHandler() {
        if(eventHandler == null) {
            eventHandler = new AudioEventHandler();
        }
        return eventHandler;
    }
    
    public String getCurrentAudioId(){
        return currentAudioId;
    }
    
    public void setPlayObserver(SoundPlayer2.PlayObserver playObs) {
        playObserver = playObs;
    }
    
    public void setGetterObserver(SoundPlayer2.AudioGetterObserver getterObs) {
        getterObserver = getterObs;
    }
    
    public SoundPlayer2.AudioGetterObserver getGetterObserver() {
        return getterObserver ;
    }
    
    private boolean startPlay(String id, boolean isLoop) {
        boolean ok = true;
        
        // A null or empty id is rejected without touching the current playback.
        if(id == null || id.length() == 0) {
            ok = false;
        } else {
            DebugLog.log("LoopSoundPlayer play. id=" + id + ", isLoop=" + isLoop);
            // Stopping first queues MSG_PLAY_STOP ahead of the new start and discards any start or
            // over still pending. The old clip is therefore released before the new one begins.
            stopPlay();
            if(getterObserver != null) {
                getterObserver.LogicAudioGetter_setAudioMsgReaded(id);
            }
            
            Message msg = getPlayHandler().obtainMessage();
            Bundle bundle = new Bundle();
            msg.what = MSG_PLAY_START;
            // arg1 carries the loop flag: 1 for a looped resource, 0 for a list clip.
            msg.arg1 = isLoop ? 1 : 0;
            // Loops leave the flag false, and with playing false the event handler ignores
            // MSG_PLAY_START, so no onPlayStart is raised for a loop.
            playing  = isLoop ? false : true;
            msg.setData(bundle);
            bundle.putString("id", id);
            getPlayHandler().sendMessage(msg);
        }
        return ok;
    }
    
    public boolean isPaused(){
    	// Reads the field directly, so after exitPlay this is false until a new start recreates
    	// the handler.
    	return playHandler != null ? playHandler.isPlayerPaused() : false ;
    }
    
    public boolean playAudio(String firstAudioId) {
        return startPlay(firstAudioId, false);
    }
    
    /**
     * The raw resource id travels as its decimal string; for example, 42 becomes "42" and is
     * parsed back with Integer.parseInt by the play handler. Zero is rejected.
     */
    public boolean playLoop(int resId) {
        if(resId == 0) {
            return false;
        } else {
            return startPlay("" + resId, true);
        }
    }
    
    /**
     * Only looped playback can be paused, because the play handler ignores the request unless the
     * player is both playing and looping. Nothing is sent while playHandler is null after
     * exitPlay.
     */
    public void pausePlay(){
    	if(playHandler != null){
            Message msg = getPlayHandler().obtainMessage();
            Bundle bundle = new Bundle();
            msg.what = MSG_PLAY_PAUSE;
            msg.setData(bundle);
            getPlayHandler().sendMessage(msg);    		
    	}
    }
    
    public void resumePlay(){
    	if(playHandler != null){
            Message msg = getPlayHandler().obtainMessage();
            Bundle bundle = new Bundle();
            msg.what = MSG_PLAY_RESUME;
            msg.setData(bundle);
            getPlayHandler().sendMessage(msg);    		
    	}
    }
    
    /**
     * MSG_PLAY_STOP is queued before the removals, so it survives them, while any start or over
     * already pending is discarded.
     */
    public void stopPlay() {
        if(playHandler != null) {
            playHandler.sendEmptyMessage(MSG_PLAY_STOP);
            playHandler.removeMessages(MSG_PLAY_START);
            playHandler.removeMessages(MSG_PLAY_OVER);
        }
        playing  = false;
    }
    
    /**
     * Stop and exit are both queued on the old handler before the field is cleared, so that
     * handler still releases its player. The next start builds a new handler through
     * getPlayHandler.
     */
    public void exitPlay() {
        stopPlay();
        if(playHandler != null) {
            playHandler.sendEmptyMessage(MSG_PLAY_EXIT);
        }
        playHandler = null;
    }   
    
    public boolean isPlayingFlag() {
        return playing;
    }
    
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }
    
    @Override
    public void onCompletion(MediaPlayer mp) {
        getPlayHandler().sendEmptyMessage(MSG_PLAY_OVER);
    }
    
    // 播放处理线程
    static class AudioPlayHandler extends ResourceThreadHandler {
        /**
         * player, currentId and paused belong to this handler and are changed only in
         * handleMessage, either directly or through releasePlayer.
         */
        private MediaPlayer          player        = null;
        private String               currentId     = null;
        private boolean              paused        = false;

        public AudioPlayHandler() {
        }
        
        public boolean isPlayerPlaying(){
        	return player != null && player.isPlaying() ;
        }
        
        public boolean isPlayerPaused(){
        	return player != null && paused ;
        }
        
        /**
         * The id argument only decides whether a bundle is attached; the value put under "id" is
         * always currentId. MSG_PLAY_STOP is sent with null and so carries no bundle.
         */
        private void sendStateMessage(int what, String id) {
        	Message mainMsg = LoopSoundPlayer.getInstance().getEventHandler().obtainMessage();
            mainMsg.what = what;
            if( id != null  ){
	        	Bundle bundle = new Bundle();
	        	mainMsg.setData(bundle);
	        	bundle.putString("id", currentId);
            }
            LoopSoundPlayer.getInstance().getEventHandler().sendMessage(mainMsg);
        }        
        
        /**
         * Stops the player if it is playing, then resets and releases it. If any step throws, the
         * exception is logged and player keeps its old reference.
         */
        private void releasePlayer() {
            if(player != null) {
                try {
                    if(player.isPlaying()) {
                        player.stop();
                    }
                    player.reset();
                    player.release();
                    player = null;
                } catch(Exception e) {
                    DebugLog.log("SoundPlayer releasePlayer: ", e);
                }
            }
        }
        
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what) {
            case MSG_PLAY_START: {
                DebugLog.log("AudioPlayHandler MSG_PLAY_START. ");
                // A start that arrives while a player is still playing is dropped.
                if(!isPlayerPlaying()) {
                    boolean isLoop = msg.arg1 == 1;
                    currentId = msg.getData().getString("id");
                    // The start is reported before the player is built, so the event handler may
                    // announce a clip that then fails to open.
                    sendStateMessage(MSG_PLAY_START, currentId);
                    releasePlayer();
                    player = new MediaPlayer();
                    if(isLoop) {
                        try {
                            // Loop mode reads currentId back as a raw resource id. A non-numeric
                            // id throws and is caught below, which leaves a new player that was
                            // never prepared.
                            AssetFileDescriptor afd = AppUtils.getContext().getResources().openRawResourceFd(Integer.parseInt(currentId));
                            if(afd == null) {
                                break;
                            }
                            player.setLooping(true);
                            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                            afd.close();
                            // Loop playback prepares synchronously and sets no completion
                            // listener, so it repeats until stopped and never produces
                            // MSG_PLAY_OVER.
                            player.prepare();                            
                            player.start();
                        } catch(Exception e) {
                            DebugLog.log("MSG_PLAY_START LOOP play ERR ", e);
                            break;
                        }
                    } else {
                    	paused = false ;
                        player.setLooping(isLoop);
                        player.setOnCompletionListener(isLoop ? null : LoopSoundPlayer.getInstance());
                        player.setOnErrorListener(LoopSoundPlayer.getInstance());
                        try {
	                        // A cached copy of the clip takes priority. Otherwise currentId itself
	                        // is passed to setDataSource as a path or URI string.
	                        if (CacheDirManager.hasCacheFile(CacheDirManager.TYPE_AUDIO, currentId)) {
	                            player.setDataSource(CacheDirManager.getFilePath(CacheDirManager.TYPE_AUDIO, currentId));
	                        } else {
	                            player.setDataSource(currentId);
	                        }
	                        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
	                        	
	                            @Override
	                            public void onPrepared(MediaPlayer mp) {
	                                if (mp != null ) 
	                                {
	                        		    try{
	                        		    	mp.start();
	                        		    }
	                        		    catch(Exception ex){
	                                        DebugLog.log("MSG_PLAY_START audio prepareAsync ex ",ex);	                        		    	
	                                        LoopSoundPlayer.getInstance().getPlayHandler().sendEmptyMessage(MSG_PLAY_OVER);
	                                    }
	                                }
	                            }
	                        });
	                        // prepareAsync returns at once and playback begins in onPrepared. A
	                        // failure there, or here, posts MSG_PLAY_OVER so the chain moves on to
	                        // the next clip.
	                        player.prepareAsync();
                        } catch(Exception ex) {
                            DebugLog.log("MSG_PLAY_START audio ex ", ex);
                            LoopSoundPlayer.getInstance().getPlayHandler().sendEmptyMessage(MSG_PLAY_OVER);
                            break;
                        }
                    }
                    DebugLog.log("AudioPlayHandler MSG_PLAY_START. start over.");
                }
                break;
            }
            case MSG_PLAY_OVER: {
                DebugLog.log("AudioPlayHandler MSG_PLAY_OVER. ");
                // The event handler first gets the over notice for currentId, then the player is
                // released, then MSG_PLAY_NEXT asks for the following clip.
                sendStateMessage(MSG_PLAY_OVER, currentId);
                releasePlayer();
                paused = false ;
                sendStateMessage(MSG_PLAY_NEXT, currentId);
                DebugLog.log("AudioPlayHandler MSG_PLAY_OVER.  over");
                break;
            }
            case MSG_PLAY_STOP: {
                DebugLog.log("AudioPlayHandler MSG_PLAY_STOP. ");
                // Events are sent only if the player was actually playing, so stopping a paused or
                // idle player notifies no one.
                if(isPlayerPlaying()) {
                    sendStateMessage(MSG_PLAY_OVER, currentId);
                    sendStateMessage(MSG_PLAY_STOP, null);
                }
                paused = false ;
                releasePlayer();
                DebugLog.log("AudioPlayHandler MSG_PLAY_STOP.  over");
                break;
            }
            case MSG_PLAY_EXIT: {
                DebugLog.log("AudioPlayHandler MSG_PLAY_EXIT.");
                paused = false ;
                releasePlayer();
                DebugLog.log("AudioPlayHandler MSG_PLAY_EXIT.  over");
                break;
            }
            case MSG_PLAY_PAUSE: //暂停播放
            	DebugLog.log("AudioPlayHandler MSG_PLAY_PAUSE.");
            	if(player != null && isPlayerPlaying() && player.isLooping()){
            		try{
            			player.pause();
            			paused = true ;
            		}
            		catch(Exception e){
            			DebugLog.log("MSG_PLAY_PAUSE ", e);
            		}
            	}
            	DebugLog.log("AudioPlayHandler MSG_PLAY_PAUSE. over");
            	break ;
            case MSG_PLAY_RESUME: //恢复播放
            	DebugLog.log("AudioPlayHandler MSG_PLAY_RESUME.");
            	// Resume acts only after a successful pause. paused is cleared by over, stop, exit
            	// and a list-mode start.
            	if( player != null && paused){
            		try{
            			player.start();
            			paused = false;
            		}
            		catch(Exception e){
            			DebugLog.log("MSG_PLAY_RESUME ", e);
            		}
            	}
            	DebugLog.log("AudioPlayHandler MSG_PLAY_RESUME. over");
            	break ;
            }
        }
    }
    
    // 播放事件处理主线程
    static class AudioEventHandler extends MainThreadHandler {
        public AudioEventHandler() {
        }
        
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what) {
            case MSG_PLAY_START: {
                if(instance.playing) {
                    instance.currentAudioId        = msg.getData().getString("id");
                    if(instance.playObserver != null) {
                        instance.playObserver.onPlayStart(instance.currentAudioId);
                    }
                }
                break;
            }
            case MSG_PLAY_OVER: {
                // Every over, including a normal completion, reaches onPlayError with code 1 and
                // the finished id.
                instance.currentAudioId        = null;
                if(instance.playObserver != null) {
                    instance.playObserver.onPlayError(1, msg.getData().getString("id"));
                }
                break;
            }
            case MSG_PLAY_STOP: {
                instance.currentAudioId        = null;
                if(instance.getterObserver != null) {
                    instance.getterObserver.LogicAudioGetter_audioPlayStoped();
                }
                break;
            }
            case MSG_PLAY_NEXT: {
                if(instance.getterObserver != null) {
                    // Asks for the id that follows the one that just ended. A non-null answer
                    // restarts the cycle without going through startPlay, so neither stopPlay nor
                    // LogicAudioGetter_setAudioMsgReaded runs for that clip.
                    String needPlayAudioId = instance.getterObserver.LogicAudioGetter_getNextAudioId(msg.getData().getString("id"));
                    if(needPlayAudioId != null) {
                        instance.playing = true;
                        
                        Message playMsg = LoopSoundPlayer.getInstance().getPlayHandler().obtainMessage();
                        Bundle bundle = new Bundle();
                        // arg1 stays at 0 on an obtained message, so chained clips always play in
                        // list mode.
                        playMsg.what  = MSG_PLAY_START;
                        playMsg.setData(bundle);
                        bundle.putString("id", needPlayAudioId);
                        LoopSoundPlayer.getInstance().getPlayHandler().sendMessage(playMsg);
                    } else {
                        // End of the list: the flags are cleared and both observers are told.
                        // Without a getter observer, the else branch below ends the same way but
                        // calls only onPlayFinished.
                        instance.playing = false;
                        instance.currentAudioId = null;
                        if(instance.getterObserver != null) {
                            instance.getterObserver.LogicAudioGetter_audioPlayStoped();
                        }
                        if(instance.playObserver != null) {
                            instance.playObserver.onPlayFinished();
                        }
                    }
                } else {
                    instance.currentAudioId = null;
                    instance.playing        = false;
                    if(instance.playObserver != null) {
                        instance.playObserver.onPlayFinished();
                    }
                }
                break;
            }
            }
        }
     }
}
