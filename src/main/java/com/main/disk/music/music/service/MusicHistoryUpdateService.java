/*
 * Sends queued play-history records to a presenter one at a time. Each start request appends its
 * parcelled record to the pending list and then tries to send the head of the list. The
 * presenter's callbacks set and clear a pause flag around a send. On success or on failure they
 * drop the matching record by id and move on. When nothing is pending, the service stops itself.
 */
package com.main.disk.music.music.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.main.disk.music.music.entity.MusicHistoryResult;
import com.main.disk.music.music.entity.NMusicHistory;
import com.main.disk.music.music.mvp.presenter.MusicHistoryPresenter;
import com.main.disk.music.music.mvp.presenter.MusicHistoryPresenters;
import com.main.disk.music.music.mvp.view.MusicHistoryView;
import com.main.disk.music.music.util.MusicLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 更新歌曲播放历史service
 */

public class MusicHistoryUpdateService extends Service implements MusicHistoryView {

    /**
     * Records waiting to be sent, oldest first; the head stays in the list until a result callback
     * removes it by id.
     */
    private List<NMusicHistory> pendingHistories;
    private MusicHistoryPresenter historyManager;

    /**
     * Set by onUpdateStart and cleared by onUpdateFinish; while it is set, playNextHistory does
     * nothing, so records arriving mid-send are only queued.
     */
    private boolean paused = false;


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        pendingHistories = new ArrayList<>();
        historyManager = MusicHistoryPresenters.attach(this);
        MusicLog.log("MusicHistoryUpdateService 被创建.");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            NMusicHistory history = intent.getParcelableExtra("music_history");
            if (history != null) {
                pendingHistories.add(history);
            }

            // Runs even when the intent carried no record, so a bare start request either resumes
            // sending or stops the service.
            playNextHistory();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MusicHistoryPresenters.detach(historyManager, this);
        MusicLog.log("MusicHistoryUpdateService 被销毁.");
    }


    @Override
    public void onUpdateStart() {
        paused = true;
    }

    @Override
    public void onUpdateFinish() {
        paused = false;
    }

    @Override
    public void onHistoryUpdated(MusicHistoryResult event) {
        // The result's id picks the queued record to drop; if two queued records share an id, only
        // the first one is removed.
        removeHistory(event.getMusicId());
        playNextHistory();
    }

    @Override
    public void onHistoryUpdateFailed(MusicHistoryResult event) {
        removeHistory(event.getMusicId());
        playNextHistory();
    }

    @Override
    public Context getPresenterContext() {
        return this;
    }

    private void playNextHistory() {
        if (!paused) {
            NMusicHistory history = peekHistory();
            if (history == null) {
                // Reached only when the list is empty; a later enqueue starts the service again
                // and onCreate builds a fresh list.
                stopSelf();
            } else {
                historyManager.updateHistory(history.getMusicName(), history.getMusicId(), history.getDuration());
            }
        }
    }

    private void removeHistory(String id) {
        if ((pendingHistories != null) && !TextUtils.isEmpty(id)) {
            for (Iterator<NMusicHistory> iterator = pendingHistories.iterator(); iterator.hasNext(); ) {
                NMusicHistory history = iterator.next();
                if ((history != null) && id.equals(history.getMusicId())) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    private NMusicHistory peekHistory() {
        if (pendingHistories != null && pendingHistories.size() != 0) {
            return pendingHistories.get(0);
        }
        return null;
    }

    /**
     * The record rides in the "music_history" extra, which onStartCommand reads back under the
     * same key.
     */
    public static void enqueue(Context context, NMusicHistory history) {
        Intent intent = new Intent(context, MusicHistoryUpdateService.class);
        intent.putExtra("music_history", history);
        context.startService(intent);
    }

}
