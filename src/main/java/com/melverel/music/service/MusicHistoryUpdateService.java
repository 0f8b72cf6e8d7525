/*
 * Queues play-history records that arrive through start intents and hands them one at a time to a
 * HistoryStore. The head record stays queued until a success or failure callback names its pick
 * code; then it is removed and the next one is sent. The suspended flag, set between the
 * onUpdateStart and onUpdateFinish callbacks, keeps playNextHistory from sending anything while an
 * update is in progress. When the queue runs empty the service stops itself. Callers reach it
 * through enqueueHistory, which starts the service with the record as an extra.
 */
package com.melverel.music.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.melverel.music.mvp.presenter.HistoryStoreProvider;
import com.melverel.music.mvp.presenter.HistoryStore;
import com.melverel.music.mvp.view.HistoryUpdateListener;
import com.main.disk.music.music.entity.NMusicHistory;
import com.melverel.music.entity.MusicFileEvent;
import com.melverel.music.util.AppLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MusicHistoryUpdateService extends Service implements HistoryUpdateListener {
    /**
     * Kept in arrival order; the record at index 0 is the one currently being sent, and records
     * leave by pick code rather than by position.
     */
    private List<NMusicHistory> historyList;
    private HistoryStore historyStore;
    private boolean suspended = false;


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        historyList = new ArrayList<NMusicHistory>();
        // The service passes itself as the listener, so the store's results come back through the
        // onUpdate methods below.
        historyStore = HistoryStoreProvider.create((HistoryUpdateListener)this);
        AppLogger.log("MusicHistoryUpdateService 被创建.");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            NMusicHistory item = intent.getParcelableExtra("music_history");
            if (item != null) {
                historyList.add(item);
            }
            // Runs even when the intent carries no record, so a bare start either resends the head
            // or stops an empty service. While suspended it does nothing, and the new record waits
            // for the next result callback.
            playNextHistory();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HistoryStoreProvider.release(historyStore, this);
        AppLogger.log("MusicHistoryUpdateService 被销毁.");
    }

    @Override
    public void onUpdateStart() {
        suspended = true;
    }

    @Override
    public void onUpdateFinish() {
        suspended = false;
    }

    @Override
    public void onUpdateSuccess(MusicFileEvent event) {
        removeHistory(event.getPickCode());
        playNextHistory();
    }

    @Override
    public void onUpdateFailed(MusicFileEvent event) {
        // A failed record is dropped just like a successful one, so it is not retried and cannot
        // hold up the queue.
        removeHistory(event.getPickCode());
        playNextHistory();
    }

    @Override
    public Context getPresenterContext() {
        return this;
    }

    /**
     * Example: with records A and B queued and not suspended, A is sent; its result callback
     * removes A and sends B; B's callback leaves the list empty, so stopSelf runs.
     */
    private void playNextHistory() {
        if (!suspended) {
            NMusicHistory historyItem = peekFirstHistory();
            if (historyItem == null) {
                stopSelf();
            } else {
                historyStore.updateHistory(historyItem.getFileId(), historyItem.getPickCode(), historyItem.getPlayTime());
            }
        }
    }

    /**
     * Only the first match is removed, so two queued records with the same pick code need two
     * callbacks. An empty pick code removes nothing, and the following playNextHistory resends the
     * same head.
     */
    private void removeHistory(String pickCode) {
        if (historyList == null || TextUtils.isEmpty(pickCode)) return;
        Iterator<NMusicHistory> ite = historyList.iterator();
        while (ite.hasNext()) {
            NMusicHistory req = ite.next();
            if (req != null && pickCode.equals(req.getPickCode())) {
                ite.remove();
                break;
            }
        }
    }

    private NMusicHistory peekFirstHistory() {
        if (historyList == null || historyList.size() == 0) return null;
        return historyList.get(0);
    }

    public static void enqueueHistory(Context context, NMusicHistory music) {
        Intent intent = new Intent(context, MusicHistoryUpdateService.class);
        intent.putExtra("music_history", music);
        context.startService(intent);
    }
}
