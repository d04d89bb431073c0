/*
 * Declares a player that draws on a SurfaceHolder set by the caller, takes an
 * AudioRecorderBase.RecordListener when playback starts, and exposes its URLs, duration and
 * playing state.
 */
package cn.lorlalin.moplusand.logic;

import android.view.SurfaceHolder;

public interface VideoPlayer {

    public void setDisplay(SurfaceHolder surface);

    /** 开始播放视频 */
    public boolean play(AudioRecorderBase.RecordListener recorderListener);

    public void seekTo(int time);

    public void release();

    public boolean isPlaying();

    public void pause();

    public String getUrl(boolean isCacheFirst);

    public String getCurrentUrl();

    public int getDuration();
}
