/*
 * Singleton recorder for voice input that writes AMR-NB microphone audio into the audio cache
 * directory and caps each recording at 60 seconds. A recording is judged valid when its file
 * exists in that directory.
 */
package cn.lorlalin.moplusand.logic;

import android.media.MediaRecorder;
import android.media.MediaRecorder.AudioEncoder;
import android.media.MediaRecorder.AudioSource;

/**
 * 语音输入的录音类
 */

public class VoiceRecorder extends AudioRecorderBase {

    private static VoiceRecorder instance = null;

    public static VoiceRecorder getInstance() {
        if (instance == null)
            instance = new VoiceRecorder();
        return instance;
    }

    private VoiceRecorder() {

        // volume is passed to setMaxDuration, which takes milliseconds, so 60 × 1000 gives 60
        // seconds.
        volume = 60 * 1000;
        minLength = 1000;
    }

    @Override
    protected void setupRecorder() {
        try {
            // MediaRecorder needs the audio source before the output format, and the output file
            // and encoder after it. Any exception is only printed, which leaves the recorder
            // partly configured.
            recorder.setAudioSource(AudioSource.MIC);
            // AMR_NB
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);

            recorder.setOutputFile(buildFilePath(filePath));
            recorder.setMaxDuration(volume);
            recorder.setAudioEncoder(AudioEncoder.AMR_NB);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void releaseRecorder() {

    }

    @Override
    protected String buildFilePath(String filePath) {
        return CacheDirManager.getFilePath(CacheDirManager.TYPE_AUDIO, filePath);
    }

    @Override
    protected boolean isValidRecording(String filePath) {
        return CacheDirManager.hasCacheFile(CacheDirManager.TYPE_AUDIO,
                filePath);
    }
}
