/*
 * Loads the tracks of one topic from the server, the local database or both, chosen by the
 * MusicSource mode given at construction. Topic "777" and every mode except null and NETWORK build
 * a list from local data on an io thread and deliver it on the main thread; AUTO then also asks
 * the network. A successful network reply is saved back to the database on an io thread, and both
 * paths mark tracks already downloaded at the given bitrate. Subscriptions go to
 * MusicShareUtils.registerDestroyWatcher when the context is an Activity.
 */
package com.main.disk.music.request;

import android.app.Activity;
import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.NetworkUtils;
import com.main.disk.music.database.MusicAlbumDao;
import com.main.disk.music.database.MusicDownloadDao;
import com.main.disk.music.database.MusicListDao;
import com.main.disk.music.download.DownloadInfo;
import com.main.disk.music.download.DownloadTask;
import com.main.disk.music.model.MusicAlbum;
import com.main.disk.music.model.MusicInfo;
import com.main.disk.music.model.MusicInfoListWrapper;
import com.main.disk.music.model.MusicInfoWrapper;
import com.main.disk.music.presenter.MusicSource;
import com.main.disk.music.util.MusicShareUtils;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

import rx.schedulers.Schedulers;

public class MusicListRequest extends MusicListBaseRequest<MusicInfoListWrapper> {
    private String topicId;
    private String userId;
    private int bitrate;
    private MusicSource loadMode;

    @Override
    protected MusicInfoListWrapper errorMessage(int state, String message) {
        return parseNetworkResult(state, message);
    }

    @Override
    protected MusicInfoListWrapper parseFailure(int state, String message) {
        return parseCacheResult(state, message);
    }

    /**
     * A bitrate of 0 turns off all download-state marking in fillDownloadStates.
     */
    public MusicListRequest(Context context, String topicId, MusicSource loadMode, int bitrate) {
        super(context);
        this.loadMode = loadMode;
        this.topicId = topicId;
        this.bitrate = bitrate;
        store.put("topic_id", topicId);
        store.put("type", "0");
        userId = AccountManager2.getUserId();
    }

    protected MusicInfoListWrapper parseNetworkResult(int state, String message) {
        // A local album row for this user and topic supplies the name passed to the parser and the
        // list order; without one the name is "" and the order is left as parsed.
        MusicAlbum myAlbum = MusicAlbumDao.getInstance().queryAlbum(userId, topicId);
        MusicInfoListWrapper response = MusicInfoListWrapper.parseMusicInfoList(
                message, topicId, myAlbum != null ? myAlbum.getName() : "");
        response.setSources(MusicSource.NETWORK, loadMode);
        if (myAlbum != null) {
            response.setListOrder(myAlbum.getListOrder());
        }
        if (response.isState()) {
            // toMusicInfoList runs at once on this thread, and only the database save moves to an
            // io thread; the reply is returned without waiting for that save.
            bindSubscription(
                    rx.Observable.just(response.toMusicInfoList())
                            .observeOn(Schedulers.io())
                            .map(this::saveMusicList)
                            .subscribe(MusicListRequest::finishPosted));
        }
        fillDownloadStates(response);
        return response;
    }

    private Object saveMusicList(List<MusicInfo> musicInfoList) {
        MusicListDao.getInstance().replaceMusics(userId, topicId, musicInfoList);
        // Topic "1" is left out of the album count update; every other topic gets its count set to
        // the list size, or 0 for a null list.
        if (!"1".equals(topicId)) {
            int musicCount = musicInfoList != null ? musicInfoList.size() : 0;
            MusicAlbumDao.getInstance().updateCount(userId, topicId, musicCount);
        }
        // The map step needs a value, so this returns null and finishPosted ignores it.
        return null;
    }

    private static void finishPosted(Object obj) {
        // nothing to do once the list has been saved
    }

    protected MusicInfoListWrapper parseCacheResult(int state, String message) {
        MusicInfoListWrapper cachedValue = new MusicInfoListWrapper();
        cachedValue.setSources(MusicSource.NETWORK, loadMode);
        cachedValue.setState(false);
        cachedValue.setCode(state);
        cachedValue.setMessage(message);
        return cachedValue;
    }

    @Override
    public void request(HttpMethod httpMethod) {
        // Topic "777" always loads locally, whatever the mode, and never follows up with a network
        // call.
        if (isTempTopic()) {
            loadFromRemote(httpMethod);
        } else {
            // For example, loadMode null or NETWORK goes straight to the network, while CACHE or
            // AUTO start with the local list.
            if (loadMode == null || loadMode == MusicSource.NETWORK) {
                loadIfNetworkAvailable(httpMethod);
            } else {
                loadFromRemote(httpMethod);
            }
        }
    }

    private boolean isTempTopic() {
        return "777".equals(topicId);
    }

    private void loadIfNetworkAvailable(HttpMethod httpMethod) {
        boolean isConnected = NetworkUtils.isNetworkConnected(context);
        if (isConnected) {
            super.request(httpMethod);
        } else {
            String networkError = context.getString(R.string.network_exception_message);
            // With no connection, the failure is built by parseCacheResult with state 0 and the
            // network error text, and is delivered after 200 ms instead of at once.
            MusicInfoListWrapper cachedValue = parseCacheResult(0, networkError);
            deliverResultDelayed(cachedValue, 200L);
        }
    }

    private void fillDownloadStates(MusicInfoListWrapper response) {
        if (bitrate == 0) {
            return;
        }

        if (response == null || !response.isState()) {
            return;
        }

        List<MusicInfoWrapper> musicList = response.getMusicList();
        if (musicList.size() == 0) {
            return;
        }

        for (MusicInfoWrapper wrapper : musicList) {
            // Each track is looked up as a local download by song name, artist and bitrate; it
            // counts as downloaded only if that task exists and is finished, and the flag is set
            // on both the wrapper and its MusicInfo.
            DownloadInfo task = MusicShareUtils.createLocalDownloadTask(wrapper.getSongName(), wrapper.getArtist(), bitrate);
            wrapper.setStrictMode(this.bitrate);
            wrapper.setDownloaded(task != null && task.isFinished());
            wrapper.getMusicInfo().setDownloaded(task != null && task.isFinished());
            if (task != null && wrapper.isAvailable()) {
                wrapper.setFileSize(task.getTotalSize());
            }
        }
    }

    private void loadFromRemote(HttpMethod httpMethod) {
        // An error in this chain is only printed, so no result is delivered in that case.
        bindSubscription(
                rx.Observable.just(this.loadMode)
                        .observeOn(Schedulers.io())
                        .map(this::buildLocalList)
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(
                                finalWrapper -> onLoadCompleted(httpMethod, finalWrapper),
                                (rx.functions.Action1<Throwable>) Throwable::printStackTrace
                        ));
    }

    private MusicInfoListWrapper buildLocalList(MusicSource loadMode) {
        MusicInfoListWrapper infoListWrapper = new MusicInfoListWrapper();
        infoListWrapper.setSources(MusicSource.CACHE, loadMode);
        infoListWrapper.setTopicId(topicId);

        List<MusicInfoWrapper> musicListWrappers = null;
        List<MusicInfo> musicList;
        if (!isTempTopic()) {
            musicList = MusicListDao.getInstance().getMusicList(userId, topicId);
        } else {
            // For topic "777" the list comes from this user's download tasks in state 64,
            // converted one by one; null tasks are skipped, and a null or empty task list leaves
            // musicList null.
            List<DownloadTask> tasks = MusicDownloadDao.getInstance().findDownloadsByState(userId, 64);
            if (tasks != null && !tasks.isEmpty()) {
                musicList = new ArrayList<>();
                for (DownloadTask task : tasks) {
                    if (task != null) {
                        MusicInfo musicInfo = MusicShareUtils.fromDownloadTask(task);
                        musicList.add(musicInfo);
                    }
                }
            } else {
                musicList = null;
            }
        }

        if (musicList != null) {
            musicListWrappers = new ArrayList<>();
            for (MusicInfo musicInfo : musicList) {
                // Each wrapper's index is the list size before adding, so three tracks get 0, 1
                // and 2.
                MusicInfoWrapper wrapper = new MusicInfoWrapper(musicInfo, musicListWrappers.size());
                wrapper.setDownloaded(musicInfo.isDownloaded());
                musicListWrappers.add(wrapper);
            }
        }
        // state is true only when at least one track was found, and album name and order are
        // applied only then.
        if (musicListWrappers != null && !musicListWrappers.isEmpty()) {
            infoListWrapper.setState(true);
            infoListWrapper.getMusicList().addAll(musicListWrappers);
        } else {
            infoListWrapper.setState(false);
        }

        if (infoListWrapper.isState()) {
            MusicAlbum album = MusicAlbumDao.getInstance().queryAlbum(userId, topicId);
            if (album != null) {
                infoListWrapper.setListOrder(album.getListOrder());
                infoListWrapper.setTopicName(album.getName());
            }
        }
        if (!isTempTopic()) {
            // Topic "777" keeps the downloaded flag copied from each MusicInfo and skips the
            // bitrate lookup.
            fillDownloadStates(infoListWrapper);
        }
        return infoListWrapper;
    }

    private void onLoadCompleted(HttpMethod httpMethod, MusicInfoListWrapper finalWrapper) {
        // The local list is always delivered first, so with AUTO a caller receives two results:
        // the local one, then the network reply or the delayed failure.
        deliverResult(finalWrapper);
        if (loadMode == MusicSource.AUTO && !isTempTopic()) {
            loadIfNetworkAvailable(httpMethod);
        }
    }


    private void bindSubscription(rx.Subscription subscription) {
        if (context instanceof Activity) {
            MusicShareUtils.registerDestroyWatcher((Activity) context, subscription);
        }
    }
}
