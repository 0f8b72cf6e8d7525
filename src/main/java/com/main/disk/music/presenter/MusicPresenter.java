/*
 * Sends the music screens' server requests and passes each answer to whichever view is attached.
 * Most public entry points build a request object, register a result handler, send it, and then
 * tell the attached view that loading has begun. Every result handler looks up the attached view
 * through getPresenterAs, typed as the callback interface it needs, and drops the result if none
 * is attached. Most handlers then report an end event followed by a finish or fail event, chosen
 * by the result's status flag. Album lists, and music lists requested with the automatic source,
 * instead run a cache request and a network request in parallel through RxJava zip and keep one of
 * the two answers.
 */
package com.main.disk.music.presenter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.main.common.component.base.HttpMethod;
import com.main.common.utils.CollectionUtils;
import com.main.disk.music.callback.AddFileToTemporaryCallback;
import com.main.disk.music.callback.AddMusicAlbumCallback;
import com.main.disk.music.callback.AddMusicFileToAlbumCallback;
import com.main.disk.music.callback.CreateAlbumByFolderCallback;
import com.main.disk.music.callback.DeleteAlbumCallback;
import com.main.disk.music.callback.DeleteMusicFromAlbumCallback;
import com.main.disk.music.callback.GetAudioFileCallback;
import com.main.disk.music.callback.GetMusicAlbumListCallback;
import com.main.disk.music.callback.GetMusicCountCallback;
import com.main.disk.music.callback.GetMusicDetailCallback;
import com.main.disk.music.callback.GetMusicDetailPlayInfoCallback;
import com.main.disk.music.callback.GetMusicListCallback;
import com.main.disk.music.callback.GetMusicStarCallback;
import com.main.disk.music.callback.MusicDownloadCallback;
import com.main.disk.music.callback.MusicFavCallback;
import com.main.disk.music.callback.MusicItemCallback;
import com.main.disk.music.callback.MusicQueueCallback;
import com.main.disk.music.callback.MusicQueueItemCallback;
import com.main.disk.music.callback.MusicTaskCallback;
import com.main.disk.music.callback.RenameMusicAlbumCallback;
import com.main.disk.music.callback.SaveTemporaryAlbumCallback;
import com.main.disk.music.callback.StarCallback;
import com.main.disk.music.model.FondMusicResponse;
import com.main.disk.music.model.MusicAlbum;
import com.main.disk.music.model.MusicCategoryListResponse;
import com.main.disk.music.model.MusicCheckResult;
import com.main.disk.music.model.MusicCountCache;
import com.main.disk.music.model.MusicDetailResult;
import com.main.disk.music.model.MusicDownloadList;
import com.main.disk.music.model.MusicErrorResponse;
import com.main.disk.music.model.MusicErrorResult;
import com.main.disk.music.model.MusicFolderListModel;
import com.main.disk.music.model.MusicIdList;
import com.main.disk.music.model.MusicInfo;
import com.main.disk.music.model.MusicInfoListWrapper;
import com.main.disk.music.model.MusicLatestListResponse;
import com.main.disk.music.model.MusicListModel;
import com.main.disk.music.model.MusicOperationResponse;
import com.main.disk.music.model.MusicSilenceResult;
import com.main.disk.music.model.MusicStatusResponse;
import com.main.disk.music.model.MusicStatusResult;
import com.main.disk.music.model.TopicIdResponse;
import com.main.disk.music.model.TopicInfoData;
import com.main.disk.music.model.TopicStatusResponse;
import com.main.disk.music.request.AddMusicFileRequest;
import com.main.disk.music.request.AddAlbumRequest;
import com.main.disk.music.request.AddMusicToAlbumRequest;
import com.main.disk.music.request.FileListRequest;
import com.main.disk.music.request.CreateAlbumByFolderRequest;
import com.main.disk.music.request.DeleteAlbumRequest;
import com.main.disk.music.request.AlbumListRequest;
import com.main.disk.music.request.MusicCacheDeleteTask;
import com.main.disk.music.request.MusicCountRequest;
import com.main.disk.music.request.DeleteMusicFromAlbumRequest;
import com.main.disk.music.request.MusicPlayInfoRequest;
import com.main.disk.music.request.MusicDetailRequest;
import com.main.disk.music.request.DownloadTaskListRequest;
import com.main.disk.music.request.MusicFavoriteRequest;
import com.main.disk.music.request.SortedFileListRequest;
import com.main.disk.music.request.MusicFondListRequest;
import com.main.disk.music.request.AlbumMusicRequest;
import com.main.disk.music.request.MusicListRequest;
import com.main.disk.music.request.MusicPlayUrlRequest;
import com.main.disk.music.request.MusicTopicFondRequest;
import com.main.disk.music.request.RenameAlbumRequest;
import com.main.disk.music.request.SaveTemporaryMusicRequest;
import com.melverel.net.model.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 * Holds no fields of its own. Every handler reads the attached view again at the moment its result
 * arrives, so a view that detaches while a request is running receives nothing.
 */
public class MusicPresenter extends BaseMusicPresenter {

    /**
     * Sends the album-list request for the given category and source first, then reports
     * onGetMusicAlbumListStart only if a view is attached. The request goes out even with no view,
     * and its answer is then dropped in onAlbumListResult.
     */
    @Override
    public void getMusicAlbumList(String category, MusicSource source) {
        AlbumListRequest request = new AlbumListRequest(getAppContext(), category, source);
        request.setCallback(result -> onAlbumListResult(result));
        request.execute(HttpMethod.Get);
        GetMusicAlbumListCallback callback = getPresenterAs();
        if (callback == null) {
            return;
        }
        callback.onGetMusicAlbumListStart();
    }

    /**
     * Reports End before Finish or Fail, so a view can hide its progress indicator whichever way
     * the request went. isState() chooses Finish when true.
     */
    private void onAlbumListResult(MusicCategoryListResponse result) {
        GetMusicAlbumListCallback callback = getPresenterAs();
        if (callback == null) {
            return;
        }
        callback.onGetMusicAlbumListEnd();
        if (result.isState()) {
            callback.onGetMusicAlbumListFinish(result);
        } else {
            callback.onGetMusicAlbumListFail(result);
        }
    }

    /**
     * Loads the album list from cache and network together. zip waits for one response from each
     * source, hands the pair to pickBetterAlbumList, and the chosen response reaches
     * MusicAlbumListSubscriber. The early return matters because notifyAlbumListStart calls the
     * view without a null check. The subscription is handed to addSubscription from the base
     * class.
     */
    @Override
    public void onFailed(String category) {
        if (getPresenterAs() == null) {
            return;
        }

        // Both observables are cold. Nothing is requested until zip subscribes, which is also when
        // doOnSubscribe fires the start event.
        Observable<MusicCategoryListResponse> cacheObservable = cacheAlbumListObservable(category);
        Observable<MusicCategoryListResponse> networkObservable = networkAlbumListObservable(category);

        addSubscription(Observable
                .zip(cacheObservable, networkObservable,
                        (cached, network) -> pickBetterAlbumList(cached, network))
                .doOnSubscribe(() -> notifyAlbumListStart())
                .subscribe(new MusicAlbumListSubscriber(this)));
    }

    // Keeps the cached list when the network call failed or returned the same albums.
    private MusicCategoryListResponse pickBetterAlbumList(MusicCategoryListResponse cached, MusicCategoryListResponse network) {
        // All five checks must pass. Example: the cache succeeded, both album lists hold the same
        // items, categories total 8 over 2 entries on both sides, album totals match likewise, and
        // both default names are equal. The cached response is then kept and the network one
        // discarded.
        boolean isCacheAsGood = cached.isState()
                && CollectionUtils.sameContents(cached.getAlbums(), network.getAlbums())
                && hasSameAlbumCounts(cached.getCategories(), network.getCategories())
                && hasSameAlbumCounts(cached.getAlbums(), network.getAlbums())
                && isSameDefaultAlbumName(cached.getCategories(), network.getCategories());
        // || binds tighter than ?:, so this reads (isCacheAsGood || !network.isState()) ? cached :
        // network. A failed network answer returns the cache even when the cache request failed
        // too.
        return isCacheAsGood || !network.isState() ? cached : network;
    }

    private void notifyAlbumListStart() {
        this.<GetMusicAlbumListCallback>getPresenterAs().onGetMusicAlbumListStart();
    }

    /**
     * Compares the name of the first entry whose sort value is "999" in each list; later matches
     * are ignored. When neither list has such an entry, both names stay empty and the lists count
     * as equal. A match on one side only makes them differ.
     */
    private boolean isSameDefaultAlbumName(List<MusicAlbum> cacheCatList, List<MusicAlbum> musicAlbumList) {
        String cacheDefaultName = "";
        String defaultName = "";
        for (MusicAlbum album : cacheCatList) {
            if ("999".equals(album.getSort())) {
                cacheDefaultName = album.getName();
                break;
            }
        }
        for (MusicAlbum album : musicAlbumList) {
            if ("999".equals(album.getSort())) {
                defaultName = album.getName();
                break;
            }
        }
        return cacheDefaultName.equals(defaultName);
    }

    /**
     * Compares only aggregates: the sum of getCount() and the number of entries, not the count per
     * album. Example: cached counts [3, 5] and network counts [4, 4] both give 8 over 2 entries,
     * so this returns true. [3, 5] against [8] gives 8 over 2 versus 8 over 1 and returns false.
     * Two empty lists compare equal.
     */
    private boolean hasSameAlbumCounts(List<MusicAlbum> cacheCatList, List<MusicAlbum> musicAlbumList) {
        int cacheTotalCount = 0;
        int cacheCatCount = 0;
        for (MusicAlbum album : cacheCatList) {
            cacheTotalCount += album.getCount();
            cacheCatCount++;
        }
        int totalCount = 0;
        int catCount = 0;
        for (MusicAlbum album : musicAlbumList) {
            totalCount += album.getCount();
            catCount++;
        }
        return cacheTotalCount == totalCount
                && cacheCatCount == catCount;
    }

    /**
     * Each subscription starts a fresh network request. The subscriber gets its answer when the
     * request callback fires, not during subscribe.
     */
    @NonNull
    private Observable<MusicCategoryListResponse> networkAlbumListObservable(String category) {
        return Observable.create(
                (Observable.OnSubscribe<MusicCategoryListResponse>) subscriber -> fetchAlbumListFromNetwork(category, subscriber));
    }

    private void fetchAlbumListFromNetwork(String category, Subscriber subscriber) {
        // MusicSource.NETWORK is fixed here whatever source the caller asked for, since this
        // observable is the network half of the zip.
        AlbumListRequest request = new AlbumListRequest(getAppContext(), category, MusicSource.NETWORK);
        request.setCallback(result -> emitAlbumListFromNetwork(subscriber, result));
        request.execute(HttpMethod.Get);
    }

    /**
     * With no view attached, the subscriber completes without a value. zip then finishes without
     * emitting, so pickBetterAlbumList never runs and no result reaches the view. Otherwise
     * exactly one response is emitted before completion.
     */
    private void emitAlbumListFromNetwork(Subscriber subscriber, MusicCategoryListResponse result) {
        if (getPresenterAs() == null) {
            subscriber.onCompleted();
            return;
        }
        subscriber.onNext(result);
        subscriber.onCompleted();
    }

    @NonNull
    private Observable<MusicCategoryListResponse> cacheAlbumListObservable(String category) {
        return Observable.create(
                (Observable.OnSubscribe<MusicCategoryListResponse>) subscriber -> fetchAlbumListFromCache(category, subscriber));
    }

    private void fetchAlbumListFromCache(String category, Subscriber subscriber) {
        // Same request as the network half but forced to MusicSource.CACHE. Its response becomes
        // the first argument to pickBetterAlbumList.
        AlbumListRequest request = new AlbumListRequest(getAppContext(), category, MusicSource.CACHE);
        request.setCallback(result -> emitAlbumListFromCache(subscriber, result));
        request.execute(HttpMethod.Get);
    }

    /**
     * Mirrors emitAlbumListFromNetwork: it completes empty when no view is attached, and otherwise
     * emits the single cached response and completes.
     */
    private void emitAlbumListFromCache(Subscriber subscriber, MusicCategoryListResponse result) {
        if (getPresenterAs() == null) {
            subscriber.onCompleted();
            return;
        }
        subscriber.onNext(result);
        subscriber.onCompleted();
    }

    /**
     * Looks up a track's detail by pick code, sent as the pickcode parameter over GET. No start
     * event is reported for this call.
     */
    @Override
    public void getMusicDetail(String pickCode) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("pickcode", pickCode);
        MusicDetailRequest request = new MusicDetailRequest(requestParams, getAppContext());
        request.setCallback(result -> onMusicDetailResult(result));
        request.execute(HttpMethod.Get);
    }

    /**
     * On success only the album picture is passed to the view, read through getTrackInfo(); on
     * failure the view gets no data. No End event is raised here.
     */
    private void onMusicDetailResult(MusicDetailResult result) {
        if (getPresenterAs() == null) {
            return;
        }
        GetMusicDetailCallback detailCallback = getPresenterAs();
        if (result.isState()) {
            detailCallback.onGetMusicDetailSuccess(result.getTrackInfo().getAlbumPic());
        } else {
            detailCallback.onGetMusicDetailFail();
        }
    }

    /**
     * Requests the starred-music list. No start event is reported here, yet the handler still
     * reports onGetMusicStarEnd.
     */
    @Override
    public void onMusicLoadStart() {
        MusicFondListRequest request = new MusicFondListRequest(getAppContext());
        request.setCallback(result -> onStarredMusicResult(result));
        request.execute(HttpMethod.Get);
    }

    private void onStarredMusicResult(FondMusicResponse result) {
        GetMusicStarCallback callback = getPresenterAs();
        if (callback == null) {
            return;
        }
        callback.onGetMusicStarEnd();
        if (result.isState()) {
            callback.onGetMusicStarListFinish(result);
        } else {
            callback.onGetMusicStarListFail();
        }
    }

    @Override
    public void getMusicCount() {
        MusicCountRequest request = new MusicCountRequest(getAppContext());
        request.setCallback(result -> onMusicCountResult(result));
        request.execute(HttpMethod.Get);
        GetMusicCountCallback callback = getPresenterAs();
        if (callback == null) {
            return;
        }
        callback.onGetMusicCountStart();
    }

    /**
     * Finish is reported before the new counts are saved, so a view reading MusicCountCache inside
     * onGetMusicCountFinish still sees the previous values. On failure the view gets whatever
     * MusicCountCache.load() returns as a fallback. With no view attached nothing is saved either,
     * because the early return comes first.
     */
    private void onMusicCountResult(MusicCountCache result) {
        GetMusicCountCallback callback = getPresenterAs();
        if (callback == null) {
            return;
        }
        callback.onGetMusicCountEnd();
        if (result.isState()) {
            callback.onGetMusicCountFinish(result);
            MusicCountCache.save(result);
        } else {
            callback.onGetMusicCountFail(MusicCountCache.load());
        }
    }

    /**
     * Loads the music of the album identified by cid. The response is a latest-list type and
     * reaches the view through the latest-list events of MusicQueueItemCallback.
     */
    @Override
    public void onMessage(String cid) {
        AlbumMusicRequest request = new AlbumMusicRequest(getAppContext(), cid);
        request.setCallback(result -> onAlbumDetailResult(result));
        request.execute(HttpMethod.Get);
        MusicQueueItemCallback callback = getPresenterAs();
        if (callback == null) {
            return;
        }
        callback.onGetLatestListStart();
    }

    private void onAlbumDetailResult(MusicLatestListResponse result) {
        MusicQueueItemCallback callback = getPresenterAs();
        if (callback == null) {
            return;
        }
        callback.onGetLatestListEnd();
        if (result.isState()) {
            callback.onGetLatestListFinish(result);
        } else {
            callback.onGetLatestListFail(result);
        }
    }

    /**
     * Creates an album via POST. The lambda captures category so the handler can attach it to the
     * response.
     */
    @Override
    public void addMusicAlbum(String category) {
        AddAlbumRequest request = new AddAlbumRequest(getAppContext(), category);
        request.setCallback(result -> onAddMusicAlbumResult(category, result));
        request.execute(HttpMethod.Post);
        AddMusicAlbumCallback callback = getPresenterAs();
        if (callback == null) {
            return;
        }
        callback.onAddMusicAlbumStart();
    }

    private void onAddMusicAlbumResult(String category, TopicStatusResponse result) {
        AddMusicAlbumCallback callback = getPresenterAs();
        if (callback == null) {
            return;
        }
        callback.onAddMusicAlbumEnd();
        // Runs before the branch, so both the Finish and the Fail event carry the category that
        // was submitted.
        result.setDetail(category);
        if (result.isState()) {
            callback.onAddMusicAlbumFinish(result);
        } else {
            callback.onAddMusicAlbumFail(result);
        }
    }

    /**
     * Renames the album identified by category to name through a POST. The start event follows the
     * send and needs an attached view.
     */
    @Override
    public void renameAlbum(String category, String name) {
        RenameAlbumRequest request = new RenameAlbumRequest(getAppContext(), category, name);
        request.setCallback(result -> onRenameMusicAlbumResult(result));
        request.execute(HttpMethod.Post);
        RenameMusicAlbumCallback callback = getPresenterAs();
        if (callback == null) {
            return;
        }
        callback.onRenameMusicAlbumStart();
    }

    private void onRenameMusicAlbumResult(MusicErrorResponse result) {
        RenameMusicAlbumCallback callback = getPresenterAs();
        if (callback == null) {
            return;
        }
        callback.onRenameMusicAlbumEnd();
        if (result.isState()) {
            callback.onRenameMusicAlbumFinish(result);
        } else {
            callback.onRenameMusicAlbumFail(result);
        }
    }

    /**
     * Deletes the album by category through a POST. Start is reported after sending, and only when
     * a view is attached.
     */
    @Override
    public void deleteAlbum(String category) {
        DeleteAlbumRequest request = new DeleteAlbumRequest(getAppContext(), category);
        request.setCallback(result -> onDeleteAlbumResult(result));
        request.execute(HttpMethod.Post);
        DeleteAlbumCallback callback = getPresenterAs();
        if (callback == null) {
            return;
        }
        callback.onDeleteAlbumStart();
    }

    private void onDeleteAlbumResult(MusicStatusResponse result) {
        DeleteAlbumCallback callback = getPresenterAs();
        if (callback == null) {
            return;
        }
        callback.onDeleteAlbumEnd();
        if (result.isState()) {
            callback.onDeleteAlbumFinish(result);
        } else {
            callback.onDeleteAlbumFail(result);
        }
    }

    /**
     * Stars or unstars a topic. The lambda captures starType so the handler can echo it back. No
     * start event is raised.
     */
    @Override
    public void starAlbum(String topic, int starType) {
        MusicTopicFondRequest request = new MusicTopicFondRequest(getAppContext(), topic, starType);
        request.setCallback(result -> onStarResult(starType, result));
        request.execute(HttpMethod.Post);
    }

    /**
     * Passes the same flag to onStarSuccess and to onStarFail, so the view knows which action
     * finished. No End event exists for this call.
     */
    private void onStarResult(int starFlag, MusicStatusResponse result) {
        StarCallback callback = getPresenterAs();
        if (callback == null) {
            return;
        }
        if (result.isState()) {
            callback.onStarSuccess(starFlag);
        } else {
            callback.onStarFail(starFlag);
        }
    }

    /**
     * An empty or null category ends the call before any request or start event. MusicSource.AUTO
     * takes the combined cache-and-network path. Any other value, null included, goes straight
     * into a single MusicListRequest.
     */
    @Override
    public void loadMusicList(String category, MusicSource source, int count) {
        if (TextUtils.isEmpty(category)) {
            return;
        }

        if (source != null && source == MusicSource.AUTO) {
            loadMusicListCached(category, count);
        } else {
            MusicListRequest request = new MusicListRequest(getAppContext(), category, source, count);
            request.setCallback(result -> onMusicListResult(result));
            request.execute(HttpMethod.Get);
            GetMusicListCallback callback = getPresenterAs();
            if (callback == null) {
                return;
            }
            callback.onGetMusicListStart();
        }
    }

    private void onMusicListResult(MusicInfoListWrapper result) {
        GetMusicListCallback callback = getPresenterAs();
        if (callback == null) {
            return;
        }
        callback.onGetMusicListEnd();
        if (result.isState()) {
            callback.onGetMusicListFinish(result);
        } else {
            callback.onGetMusicListFail(result);
        }
    }

    /**
     * Runs the cache and network list requests together through zip, and the wrapper chosen by
     * pickBetterMusicList goes to MusicListSubscriber. The early return protects
     * notifyMusicListStart, which calls the view unchecked when the zip is subscribed.
     */
    private void loadMusicListCached(String category, int count) {
        if (getPresenterAs() == null) {
            return;
        }

        Observable<MusicInfoListWrapper> cacheObservable = cacheMusicListObservable(category, count);
        Observable<MusicInfoListWrapper> netoworkObservable = networkMusicListObservable(category, count);

        addSubscription(Observable.zip(cacheObservable, netoworkObservable,
                (cached, network) -> pickBetterMusicList(cached, network))
                .doOnSubscribe(() -> notifyMusicListStart())
                .subscribe(new MusicListSubscriber(this)));
    }

    // Keeps the cached list when the network call failed or returned the same music.
    private static MusicInfoListWrapper pickBetterMusicList(MusicInfoListWrapper cached, MusicInfoListWrapper network) {
        // Besides identical music items, the topic-favourite flag must match. If the cache shows
        // the topic as starred and a successful network answer says it is not, the network wrapper
        // wins.
        boolean isCacheAsGood = cached.isState()
                && CollectionUtils.sameContents(cached.toMusicInfoList(), network.toMusicInfoList())
                && cached.isTopicFond() == network.isTopicFond();
        // Grouped as (isCacheAsGood || !network.isState()) ? cached : network, so a failed network
        // response always returns the cached wrapper.
        return isCacheAsGood || !network.isState() ? cached : network;
    }

    private void notifyMusicListStart() {
        this.<GetMusicListCallback>getPresenterAs().onGetMusicListStart();
    }

    @NonNull
    private Observable<MusicInfoListWrapper> networkMusicListObservable(String category, int count) {
        return Observable.create(
                (Observable.OnSubscribe<MusicInfoListWrapper>) subscriber -> fetchMusicListFromNetwork(category, count, subscriber));
    }

    private void fetchMusicListFromNetwork(String category, int count, Subscriber subscriber) {
        // Forces MusicSource.NETWORK and passes the requested count through unchanged. The answer
        // becomes the second zip argument.
        MusicListRequest request = new MusicListRequest(getAppContext(), category, MusicSource.NETWORK, count);
        request.setCallback(wrapper -> emitMusicListFromNetwork(subscriber, wrapper));
        request.execute(HttpMethod.Get);
    }

    /**
     * Completes without a value when no view is attached, which makes the zip end without
     * emitting. Otherwise it emits one wrapper and then completes.
     */
    private void emitMusicListFromNetwork(Subscriber subscriber, MusicInfoListWrapper wrapper) {
        if (getPresenterAs() == null) {
            subscriber.onCompleted();
            return;
        }
        subscriber.onNext(wrapper);
        subscriber.onCompleted();
    }

    @NonNull
    private Observable<MusicInfoListWrapper> cacheMusicListObservable(String category, int count) {
        return Observable.create(
                (Observable.OnSubscribe<MusicInfoListWrapper>) subscriber -> fetchMusicListFromCache(category, count, subscriber));
    }

    private void fetchMusicListFromCache(String category, int count, Subscriber subscriber) {
        // Cache half of the zip, forced to MusicSource.CACHE with the same count.
        MusicListRequest request = new MusicListRequest(getAppContext(), category, MusicSource.CACHE, count);
        request.setCallback(wrapper -> emitMusicListFromCache(subscriber, wrapper));
        request.execute(HttpMethod.Get);
    }

    /**
     * Mirrors the network emitter: an empty completion with no view, otherwise a single wrapper.
     */
    private void emitMusicListFromCache(Subscriber subscriber, MusicInfoListWrapper wrapper) {
        if (getPresenterAs() == null) {
            subscriber.onCompleted();
            return;
        }
        subscriber.onNext(wrapper);
        subscriber.onCompleted();
    }

    @Override
    public void addFileToTemporary(String category) {
        // Adds the files of the given category to the temporary album via POST. The handler
        // receives a topic-id response.
        AddMusicFileRequest request = new AddMusicFileRequest(getAppContext(), category);
        request.setCallback(result -> onAddFileToTemporaryResult(result));
        request.execute(HttpMethod.Post);
        AddFileToTemporaryCallback callback = getPresenterAs();
        if (callback == null) {
            return;
        }
        callback.onAddFileToTemporaryStart();
    }

    private void onAddFileToTemporaryResult(TopicIdResponse result) {
        AddFileToTemporaryCallback callback = getPresenterAs();
        if (callback == null) {
            return;
        }
        callback.onAddFileToTemporaryEnd();
        if (result.isState()) {
            callback.onAddFileToTemporaryFinish(result);
        } else {
            callback.onAddFileToTemporaryFail(result);
        }
    }

    @Override
    public void addMusicFileToAlbum(String category, List<String> musicFileId) {
        // The whole id list goes out in one POST request, addressed to the album identified by
        // category.
        AddMusicToAlbumRequest request = new AddMusicToAlbumRequest(getAppContext(), category, musicFileId);
        request.setCallback(result -> onMusicFileAddToAlbumResult(result));
        request.execute(HttpMethod.Post);
        AddMusicFileToAlbumCallback callback = getPresenterAs();
        if (callback == null) {
            return;
        }
        callback.onMusicFileAddToAlbumStart();
    }

    private void onMusicFileAddToAlbumResult(MusicErrorResult result) {
        AddMusicFileToAlbumCallback callback = getPresenterAs();
        if (callback == null) {
            return;
        }
        callback.onMusicFileAddToAlbumEnd();
        if (result.isState()) {
            callback.onMusicFileAddToAlbumFinish(result);
        } else {
            callback.onMusicFileAddToAlbumFail(result);
        }
    }

    /**
     * This method and onMapLoaded both go through deleteMusicFromAlbumInternal, so they share one
     * request type and one set of callback events.
     */
    @Override
    public void deleteMusicFromAlbum(String category, List<String> musicIds, MusicInfo newMusicInfo, boolean needDeleteCache) {
        deleteMusicFromAlbumInternal(category, musicIds, newMusicInfo, needDeleteCache, null);
    }

    /**
     * Reuses the delete path with unableToDeleteMusicIds as the id list, no replacement MusicInfo,
     * cache deletion off, and musicFileIds passed as the extra map argument.
     */
    @Override
    public void onMapLoaded(String category, Map<String, List<String>> musicFileIds, List<String> unableToDeleteMusicIds) {
        deleteMusicFromAlbumInternal(category, unableToDeleteMusicIds, null, false, musicFileIds);
    }

    /**
     * The trailing map is null on the deleteMusicFromAlbum path and is set only on the onMapLoaded
     * path.
     */
    private void deleteMusicFromAlbumInternal(String category, List<String> musicFileIds
            , MusicInfo newMusicInfo, boolean needDeleteCache, Map<String, List<String>> collectMusicIds) {
        DeleteMusicFromAlbumRequest request = new DeleteMusicFromAlbumRequest(getAppContext(), category, musicFileIds, newMusicInfo, needDeleteCache, collectMusicIds);
        request.setCallback(result -> onMusicDeleteFromAlbumResult(result));
        request.execute(HttpMethod.Post);
        DeleteMusicFromAlbumCallback callback = getPresenterAs();
        if (callback == null) {
            return;
        }
        callback.onMusicDeleteFromAlbumStart();
    }

    private void onMusicDeleteFromAlbumResult(MusicStatusResult deleteMusicStatus) {
        DeleteMusicFromAlbumCallback callback = getPresenterAs();
        if (callback == null) {
            return;
        }
        callback.onMusicDeleteFromAlbumEnd();
        // This result type is judged by isEnabled(), where the other handlers use isState().
        if (deleteMusicStatus.isEnabled()) {
            callback.onMusicDeleteFromAlbumFinish(deleteMusicStatus);
        } else {
            callback.onMusicDeleteFromAlbumFail(deleteMusicStatus);
        }
    }

    /**
     * Requests the play URL for one track, identified by category, music id, pick code, topic and
     * album code. Progress is reported through onStart, onEnd, onSucceed and onFail of
     * MusicDownloadCallback.
     */
    @Override
    public void onMusicUpdated(String category, String musicId, String pickCode, String topic, int albumCode) {
        MusicPlayUrlRequest request = new MusicPlayUrlRequest(getAppContext(), category, musicId, pickCode, topic, albumCode);
        request.setCallback(result -> onMusicPlayUrlResult(result));
        request.execute(HttpMethod.Get);
        MusicDownloadCallback callback = getPresenterAs();
        if (callback == null) {
            return;
        }
        callback.onStart();
    }

    private void onMusicPlayUrlResult(MusicSilenceResult musicSilenceResult) {
        MusicDownloadCallback callback = getPresenterAs();
        if (callback == null) {
            return;
        }
        // End comes first, then onSucceed or onFail according to isState().
        callback.onEnd();
        if (musicSilenceResult.isState()) {
            callback.onSucceed(musicSilenceResult);
        } else {
            callback.onFail(musicSilenceResult);
        }
    }

    /**
     * The request is built first but sent only after the view check and after the start event.
     * Here, then, the start event always comes before any result, and nothing is sent without a
     * view.
     */
    @Override
    public void getMusicDetailPlayInfo(String category, String musicFileId, String pickCode) {
        MusicPlayInfoRequest request = new MusicPlayInfoRequest(getAppContext(), category, musicFileId, pickCode);
        request.setCallback(result -> onMusicDetailPlayInfoResult(result));
        GetMusicDetailPlayInfoCallback callback = getPresenterAs();
        // The request is only sent while a view is attached.
        if (callback == null) {
            return;
        }
        callback.onGetMusicDetailPlayInfoStart();
        request.execute(HttpMethod.Get);
    }

    private void onMusicDetailPlayInfoResult(MusicDetailResult result) {
        GetMusicDetailPlayInfoCallback callback = getPresenterAs();
        if (callback == null) {
            return;
        }
        callback.onGetMusicDetailPlayInfoEnd();
        if (result.isState()) {
            callback.onGetMusicDetailPlayInfoFinish(result);
        } else {
            callback.onGetMusicDetailPlayInfoFail(result);
        }
    }

    /**
     * Wraps the single id in a new list so that one-track and many-track favouriting share
     * favoriteMusics and its callbacks.
     */
    @Override
    public void favMusic(String musicId, boolean isFavMusic) {
        final List<String> musicIds = new ArrayList<>();
        musicIds.add(musicId);
        favoriteMusics(musicIds, isFavMusic);
    }

    /**
     * Public but not an override. It sends the ids together with the isFavMusic flag in one POST
     * request, then reports start if a view is attached.
     */
    public void favoriteMusics(List<String> musicIds, boolean isFavMusic) {
        MusicFavoriteRequest request = new MusicFavoriteRequest(getAppContext(), musicIds, isFavMusic);
        request.setCallback(result -> onMusicFavResult(result));
        request.execute(HttpMethod.Post);
        MusicFavCallback callback = getPresenterAs();
        if (callback == null) {
            return;
        }
        callback.onMusicFavStart();
    }

    private void onMusicFavResult(MusicCheckResult result) {
        MusicFavCallback callback = getPresenterAs();
        if (callback == null) {
            return;
        }
        // End first, then Finish or Fail according to isState().
        callback.onMusicFavEnd();
        if (result.isState()) {
            callback.onMusicFavFinish(result);
        } else {
            callback.onMusicFavFail(result);
        }
    }

    @Override
    public void saveTemporaryAlbum(String topic, String topicName) {
        // Saves the temporary album identified by topic under the name topicName through a POST.
        SaveTemporaryMusicRequest request = new SaveTemporaryMusicRequest(getAppContext(), topic, topicName);
        request.setCallback(result -> onSaveTemporaryAlbumResult(result));
        request.execute(HttpMethod.Post);
        SaveTemporaryAlbumCallback callback = getPresenterAs();
        if (callback == null) {
            return;
        }
        callback.onSaveTemporaryAlbumStart();
    }

    private void onSaveTemporaryAlbumResult(MusicOperationResponse result) {
        SaveTemporaryAlbumCallback callback = getPresenterAs();
        if (callback == null) {
            return;
        }
        callback.onSaveTemporaryAlbumEnd();
        if (result.isState()) {
            callback.onSaveTemporaryAlbumFinish(result);
        } else {
            callback.onSaveTemporaryAlbumFail(result);
        }
    }

    /**
     * Loads the download-task list for the given progress value. The request is started with
     * start() instead of execute(HttpMethod), and the start event is reported after it.
     */
    @Override
    public void onCountChanged(int progress) {
        DownloadTaskListRequest request = new DownloadTaskListRequest(getAppContext(), progress);
        request.setCallback(result -> onAlbumMusicsResult(result));
        request.start();
        MusicTaskCallback callback = getPresenterAs();
        if (callback == null) {
            return;
        }
        callback.onLoadStart();
    }

    /**
     * Results arrive through MusicTaskCallback: onLoadEnd first, then onSucceed or onFail
     * according to isState().
     */
    private void onAlbumMusicsResult(MusicDownloadList result) {
        MusicTaskCallback callback = getPresenterAs();
        if (callback == null) {
            return;
        }
        callback.onLoadEnd();
        if (result.isState()) {
            callback.onSucceed(result);
        } else {
            callback.onFail(result);
        }
    }

    /**
     * Deletes cached music of the given type for the ids in data, run through
     * MusicCacheDeleteTask.start(). The view gets onDeleteStart afterwards if one is attached.
     */
    @Override
    public void onItemsLoaded(String type, List<String> data) {
        MusicCacheDeleteTask request = new MusicCacheDeleteTask(getAppContext(), type, data);
        request.setCallback(result -> onDeleteMusicsResult(result));
        request.start();
        MusicQueueCallback callback = getPresenterAs();
        if (callback == null) {
            return;
        }
        callback.onDeleteStart();
    }

    /**
     * Reports onDeleteEnd, then passes the id-list result to onSucceed or onFail according to
     * isState().
     */
    private void onDeleteMusicsResult(MusicIdList result) {
        MusicQueueCallback callback = getPresenterAs();
        if (callback == null) {
            return;
        }
        callback.onDeleteEnd();
        if (result.isState()) {
            callback.onSucceed(result);
        } else {
            callback.onFail(result);
        }
    }

    /**
     * Fetches one page of the sorted file list for topic, with skip and limit as the paging
     * values. No start or end events are raised; only the result is delivered, through create.
     */
    @Override
    public void onPageProgress(String topic, int skip, int limit) {
        SortedFileListRequest request = new SortedFileListRequest(getAppContext(), topic, skip, limit);
        request.setCallback(result -> create(result));
        request.execute(HttpMethod.Get);
    }

    /**
     * Dispatches the folder list to MusicItemCallback: onSucceed or onFail according to isState(),
     * with no End event.
     */
    private void create(MusicFolderListModel result) {
        MusicItemCallback callback = getPresenterAs();
        if (callback == null) {
            return;
        }
        if (result.isState()) {
            callback.onSucceed(result);
        } else {
            callback.onFail(result);
        }
    }

    /**
     * Pages the audio files of folder cid within topic by skip and limit. Results go straight to
     * GetAudioFileCallback with no start or end events.
     */
    @Override
    public void onRangeChanged(String topic, String cid, int skip, int limit) {
        FileListRequest request = new FileListRequest(getAppContext(), topic, cid, skip, limit);
        request.setCallback(result -> onAudioFileResult(result));
        request.execute(HttpMethod.Get);
    }

    private void onAudioFileResult(MusicListModel result) {
        GetAudioFileCallback callback = getPresenterAs();
        if (callback == null) {
            return;
        }
        if (result.isState()) {
            callback.onGetAudioFileFinish(result);
        } else {
            callback.onGetAudioFileFail(result);
        }
    }

    /**
     * Creates an album from the folder fileId under topic via POST. Only a finish or fail event
     * follows, with no start or end.
     */
    @Override
    public void onMoved(String topic, String fileId) {
        CreateAlbumByFolderRequest request = new CreateAlbumByFolderRequest(getAppContext(), topic, fileId);
        request.setCallback(result -> onCreateAlbumByFolderResult(result));
        request.execute(HttpMethod.Post);
    }

    private void onCreateAlbumByFolderResult(TopicInfoData result) {
        CreateAlbumByFolderCallback callback = getPresenterAs();
        if (callback == null) {
            return;
        }
        if (result.isState()) {
            callback.onCreateAlbumByFolderFinish(result);
        } else {
            callback.onCreateAlbumByFolderFail(result);
        }
    }
}
