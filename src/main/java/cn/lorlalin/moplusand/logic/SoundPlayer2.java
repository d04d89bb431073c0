package cn.lorlalin.moplusand.logic;

import cn.lorlalin.moplusand.constants.DebugLog;

/**
 * 用于播放声音，包括点击事件音、MT 、PT消息等包装实现所有声音播放。由于程序跳转频繁，使用单例
 */
public class SoundPlayer2 {

	/** Call back when some play event occurred */
	public interface PlayObserver {

		/** notify play error */
		void onPlayError(int errId, String msg);

		/** Notify that start to play the music */
		void onPlayStart(String playUrl);

		/** Notify that the play action is finished */
		void onPlayFinished();
	}

	/** Call back to access audios info */
	public interface AudioGetterObserver {

		/**
		 * Get the play url of an audio
		 * 
		 * @param originalPlayUrl
		 *            the url of original audio
		 */
		public String LogicAudioGetter_getNextAudioId(String originalPlayUrl);

		/** Set that the audio is readed */
		public void LogicAudioGetter_setAudioMsgReaded(String playUrl);

		/** Callback when a play event is finished */
		public void LogicAudioGetter_audioPlayStoped();
	}

	/**
	 * This block state is static and shared by all callers. While isLoopBlocked is set,
	 * startLoopPlayWithGetter returns without playing.
	 */
	private static boolean isLoopBlocked = false;
	private static String blockedSoundId = null;
	private static SoundPlayer2.AudioGetterObserver blockedObserver = null;

	/**
	 * @brief playActionSound
	 * @param actionSoundResId
	 * 
	 *            两个开关均为0且没有循环播放时，播放点击音效
	 */
	public static void playActionSound(int actionSoundResId) {
		NotifyConfig cfg = ConfigManager.getInstance().getConfig();
		// A missing config means no click sound. The sound plays only when both switches are 0 and
		// no loop audio is playing.
		if (null != cfg && cfg.getPushSwitch() == 0
				&& cfg.getVoiceSwitch() == 0 && !isLoopPlaying()) {
			SoundPlayer.getInstance().playSound(actionSoundResId);
		}
	}

	/** 停止音效 */
	public static void stopSoundEffect() {
		SoundPlayer.getInstance().stopSound();
	}

	/**
	 * 停止所有播放动作
	 */
	public static void stopAllSounds() {
		SoundPlayer.getInstance().release();
		LoopSoundPlayer.getInstance().exitPlay();

		// Only the flag is cleared here. A remembered blockedSoundId survives, so a later
		// unBlockLoopSoundPlayEvent still resumes it.
		isLoopBlocked = false;
	}

	/**
	 * 设置播放状态回到对象
	 * 
	 * @param playObs
	 *            待设置的回调对象
	 */
	public static void setPlayObserver(PlayObserver playObs) {
		LoopSoundPlayer.getInstance().setPlayObserver(playObs);
	}

	/**
	 * 设置音频获取对象
	 * 
	 * @param getterObs
	 *            待设置的音频获取对象
	 */
	public static void setGetterObserver(AudioGetterObserver getterObs) {
		LoopSoundPlayer.getInstance().setGetterObserver(getterObs);
	}

	/**
	 * @brief 播放指定资源的声音
	 */
	public static void playSound(int resId) {
		LoopSoundPlayer.getInstance().playLoop(resId);
	}

	/**
	 * @brief 播放网络url语音
	 */
	public static void startLoopPlayWithGetter(String firstAudioId) {
		// Playback is refused while blocked or while voice or video recording is running. The
		// request is dropped, not deferred.
		if (isLoopBlocked) {
			return;
		}

		// 如果录音动作被触发，不允许播放语音
		if (VoiceRecorder.getInstance().isRecording()||VideoRecordManager.getInstance().isRecording()) {
			return;
		}

		DebugLog.log("LogicSoundPlayer startLoopPlayWithGetter. firstAudioId="
				+ firstAudioId);
		LoopSoundPlayer.getInstance().playAudio(firstAudioId);
	}

	/**
	 * @brief 是否有正在播放声音
	 * 
	 *        是否有正在播放声音
	 */
	public static boolean isLoopPlaying() {
		return LoopSoundPlayer.getInstance().isPlayingFlag();
	}

	/**
	 * @brief getCurrentAudioId
	 * 
	 *        当前的声音声url地址
	 */
	public static String getCurrentAudioId() {
		return LoopSoundPlayer.getInstance().getCurrentAudioId();
	}

	/**
	 * @brief 暂停
	 * 
	 *        暂停播放
	 */
	public static void pauseLoopPlay() {
		LoopSoundPlayer.getInstance().pausePlay();
	}

	/**
	 * @brief isLoopPaused
	 * 
	 *        是否暂停状态
	 */
	public static boolean isLoopPaused() {
		return LoopSoundPlayer.getInstance().isPaused();
	}

	/**
	 * @brief resumeLoopPlay
	 * 
	 *        继续播放
	 */
	public static void resumeLoopPlay() {
		LoopSoundPlayer.getInstance().resumePlay();
	}

	/**
	 * @brief stopLoopPlay
	 * 
	 *        停止播放
	 */
	public static void stopLoopPlay() {
		DebugLog.log("LogicSoundPlayer stopLoopPlay. ");
		// The getter observer is cleared before stopping, so after this the previous owner no
		// longer matches in stopLoopPlayIfOwner.
		setGetterObserver(null);
		LoopSoundPlayer.getInstance().stopPlay();
	}

	/**
	 * @brief stopLoopPlay
	 * @param obs
	 * 
	 *            停止播放
	 */
	public static void stopLoopPlayIfOwner(SoundPlayer2.AudioGetterObserver obs) {
		DebugLog.log("LogicSoundPlayer stopLoopPlay. ");
		// This is a reference comparison. Passing null matches when no getter observer is set.
		if (LoopSoundPlayer.getInstance().getGetterObserver() == obs) {
			setGetterObserver(null);
			LoopSoundPlayer.getInstance().stopPlay();
		}
	}

	/**
	 * 停止循环播放并记录当前播放的音频，阻塞后续的循环播放。
	 */
	public static void blockLoopSoundPlayEvent() {
		// The id and observer are captured before stopLoopPlay, because stopLoopPlay clears the
		// observer.
		blockedSoundId = getCurrentAudioId();
		blockedObserver = LoopSoundPlayer.getInstance().getGetterObserver();
		stopLoopPlay();
		stopSoundEffect();
		isLoopBlocked = true;
		DebugLog.log("blockLoopSoundPlayEvent over. blockedSoundId="
				+ blockedSoundId);
	}

	/**
	 * 解除暂停机制，如果有正在播放的事件，继续播放
	 */
	public static void unBlockLoopSoundPlayEvent() {
		DebugLog.log("unBlockLoopSoundPlayEvent start. blockedSoundId="
				+ blockedSoundId);
		// The flag must be cleared before restarting, or startLoopPlayWithGetter would return at
		// once. The resume is still refused if recording is running.
		isLoopBlocked = false;
		if (null != blockedSoundId) {
			setGetterObserver(blockedObserver);
			startLoopPlayWithGetter(blockedSoundId);
		}
		blockedSoundId = null;
		blockedObserver = null;
	}

	/**
	 * 重置阻塞状态
	 */
	public static void resetBlockState() {
		isLoopBlocked = false;
		blockedSoundId = null;
		blockedObserver = null;
	}

	/** 重置播放状态 */
	public static void resetSoundPlayer() {
		stopLoopPlay();
		setPlayObserver(null);
		stopSoundEffect();
	}
	
	/**
	 * 若url为当前播放的音频，通知播放处理器
	 * @param url
	 */
	public static void onAudioUrlChanged(String url){
		// A null url or one that is not the current audio sends nothing.
		if(url!=null&&url.equals(getCurrentAudioId()))
		LoopSoundPlayer.getInstance().getPlayHandler().sendEmptyMessage(2);
	}
	

}
