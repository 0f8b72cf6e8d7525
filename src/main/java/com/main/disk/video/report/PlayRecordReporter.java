package com.main.disk.video.report;

import android.os.Handler;
import android.os.Message;

import com.main.disk.video.history.HistoryRequest;
import com.main.disk.video.model.VideoStateResponse;
import com.oblefen.androidclient.DiskApplication;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Reports how far a video was watched to the watch history (HistoryRequest); each reply is handed
 * to the handler as a message (what = category, obj = the VideoStateResponse).
 */
public class PlayRecordReporter {
    private final Handler handler;

    public PlayRecordReporter(Handler handler) {
        this.handler = handler;
    }

    /**
     * @param category the file's video category
     * @param pickCode the file played
     * @param seconds  the position reached, in seconds
     * @param end      whether the end of the video was reached
     */
    public void report(int category, String pickCode, int seconds, boolean end) {
        Observable<VideoStateResponse> reply = new HistoryRequest(DiskApplication.getInstance(), end, seconds, category, pickCode)
                .toObservable();
        reply.subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    if (handler != null && result instanceof VideoStateResponse) {
                        handler.sendMessage(Message.obtain(handler, category, result));
                    }
                }, Throwable::printStackTrace);
    }
}
