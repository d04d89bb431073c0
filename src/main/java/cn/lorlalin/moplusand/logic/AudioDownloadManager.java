/*
 * Downloads audio files into the audio cache directory through a queue held in DownloadHandler.
 * enqueueDownload posts a URL, the handler skips cached or already queued ones, and pending URLs
 * go out in batches of up to four. Requests carry target 3, which getInstance registers for, so
 * each completion reaches coreHandlerObserver_responceArrived. That method notifies the listener
 * and posts MSG_NEXT with arg1 1, which marks the handler idle and starts the next batch.
 * clearQueue empties the queue; release drops the handler, the queue and the listener.
 */
package cn.lorlalin.moplusand.logic;

import android.os.Bundle;
import android.os.Message;

import cn.lorlalin.moplusand.social.DownloadMessages;
import cn.lorlalin.moplusand.social.DownloadMessages.DownloadRequest;
import cn.lorlalin.moplusand.social.DownloadMessages.DownloadStatusResponse;
import cn.lorlalin.moplusand.logic.base.ResourceThreadHandler;
import cn.lorlalin.moplusand.protocal.ProtocolManager;

import java.util.ArrayList;
import java.util.List;

public class AudioDownloadManager implements MessageDispatcher.ResponseObserver {
    private static final int MSG_DOWNLOAD = 1;
    private static final int MSG_NEXT = 2;
    private static final int MSG_CLEAR = 3;
    private static AudioDownloadManager instance = null;

    private ResourceThreadHandler handler;
    private DownloadListener2 listener;

    /**
     * All queue state lives here and changes only inside handleMessage, so only the thread that
     * processes this handler's messages touches it.
     */
    private static class DownloadHandler extends ResourceThreadHandler {
        private boolean isDownloading = false;
        /**
         * Holds pending URLs only; a URL leaves the list when its batch starts, so the duplicate
         * check below does not see downloads already in flight.
         */
        private List<String> list = null;

        private void startDownload(String url) {
            DownloadMessages.DownloadRequest request = new DownloadRequest();

            // Target 3 routes the completion back to AudioDownloadManager, which registered for
            // it.
            request.setTarget(3);

            // 此路经类别，例如AUDIO就要从CacheDirManager中找出来就可以了
            request.setStrDownLoadPath(CacheDirManager.getFilePath(
                    CacheDirManager.TYPE_AUDIO, url));
            request.setRequestUrl(url);
            ProtocolManager.getInstance().dispatch(request);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_DOWNLOAD: {
                String url = msg.getData().getString("id");
                if (url != null) {

                    // URLs already cached are dropped without notifying the listener.
                    if (!CacheDirManager.hasCacheFile(
                            CacheDirManager.TYPE_AUDIO, url)) {
                        if (list == null)
                            list = new ArrayList<String>();
                        boolean isExisted = false;
                        for (String item : list) {
                            if (item.equals(url)) {
                                isExisted = true;
                                break;
                            }
                        }

                        // 不在列表中才加入
                        if (!isExisted) {                            
                            list.add(url);
                            sendEmptyMessage(MSG_NEXT);
                        }
                    }

                }
                break;
            }
            case MSG_NEXT: {
                // arg1 is 1 only for a download completion. The MSG_NEXT sent after queuing keeps
                // arg1 0, so it cannot cut into a running batch.
                if (msg.arg1 == 1)
                    isDownloading = false;
                if (!isDownloading && list != null && list.size() != 0) {
                    List<String> items = new ArrayList<String>();
                    int loop = list.size();
                    int index = 0;
                    // 每次最多取四个
                    while (loop > 0) {
                        items.add(list.get(index));
                        list.remove(index);
                        --index;
                        --loop;
                        if (loop != 0 && items.size() != 4) {
                            ++index;
                        } else
                            break;
                    }
                    // Any single completion, success or failure, marks the handler idle, so the
                    // next batch can start while others from this batch are still downloading.
                    isDownloading = true;
                    for (String url : items) {
                        startDownload(url);
                    }
                }
                break;
            }
            // Only pending work is dropped; requests already dispatched are untouched, and their
            // completions still post MSG_NEXT.
            case MSG_CLEAR: {
                if (list != null)
                    list.clear();
                removeMessages(MSG_DOWNLOAD);
                removeMessages(MSG_NEXT);
                isDownloading = false;
                break;
            }
            }
        }

    }

    private AudioDownloadManager() {

    }

    public interface DownloadListener2 {
        void onDownloadResult(int result, String key);
    }

    public static AudioDownloadManager getInstance() {
        if (instance != null)
            return instance;

        synchronized (AudioDownloadManager.class) {
            if (instance == null)
                instance = new AudioDownloadManager();
            MessageDispatcher.getInstance().registerTargetObserver(
                    3, instance);
        }

        return instance;
    }

    /**
     * Synchronized so two callers cannot create two handlers, each with its own queue.
     */
    private synchronized void ensureHandler() {
        if (handler == null)
            handler = new DownloadHandler();
    }

    public void setListener(DownloadListener2 obs) {
        listener = obs;
    }

    public void enqueueDownload(String url) {
        ensureHandler();
        // Only URLs beginning with "http", which includes https, are queued; others are ignored.
        if (url.startsWith("http")) {
            Message msg = handler.obtainMessage();
            msg.what = MSG_DOWNLOAD;
            Bundle data = new Bundle();
            data.putString("id", url);
            msg.setData(data);
            handler.sendMessage(msg);
        }
    }

    public void clearQueue() {
        ensureHandler();
        handler.sendEmptyMessage(MSG_CLEAR);
    }

    @Override
    public void coreHandlerObserver_responceArrived(int what, int nResult,
            Object request, Object resp) {
        // Every message id except 88 is treated as a download completion.
        if (what != 88) {
            DownloadRequest myRequest = (DownloadRequest) request;
            DownloadStatusResponse myResp = (DownloadStatusResponse) resp;
            if (myRequest != null) {

                if (listener != null)
                    listener.onDownloadResult(nResult, myRequest.getRequestUrl());
                // Recreates the handler if release cleared it, so a late completion still has
                // somewhere to post.
                ensureHandler();
                Message msg = handler.obtainMessage();
                msg.what = MSG_NEXT;
                msg.arg1 = 1;
                msg.sendToTarget();
            }
        }
    }

    public void release() {
        if (handler != null) {
            handler.removeMessages(MSG_NEXT);
            handler.removeMessages(MSG_DOWNLOAD);
            handler.removeMessages(MSG_CLEAR);

        }
        // The pending list belongs to the discarded handler, so queued URLs are lost; the instance
        // stays registered for target 3.
        handler = null;
        listener = null;
    }
}
