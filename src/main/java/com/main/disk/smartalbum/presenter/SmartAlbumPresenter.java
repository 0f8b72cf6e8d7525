/*
 * Connects a SmartAlbumView to a SmartAlbumRepository. Each load or edit method subscribes to a
 * repository stream, registers the subscription through addSubscription, and hands the result to
 * one view callback. The three paged photo loaders (loadPhotoList, requestPhotos and
 * loadDiffPhotos) request a page and merge its photos into the shared photoMap off the observer
 * thread. Each then either calls itself again with the next offset or turns the gathered map into
 * a PhotoPage for the view. Calling any of them with offset 0 empties photoMap first, so a new
 * chain in one loader also clears what another chain has gathered.
 */
package com.main.disk.smartalbum.presenter;


import com.common.log.Logger;
import android.util.Pair;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.core.Flowable;

import com.main.common.component.base.ExecutorPresenter;
import com.main.common.utils.log.SmartAlbumLogHelper;
import com.main.disk.smartalbum.data.SmartAlbumPhotoRecord;
import com.main.disk.smartalbum.mediasync.AlbumActionType;
import com.main.disk.smartalbum.model.AlbumGroupModel;
import com.main.disk.smartalbum.model.AlbumGroups;
import com.main.disk.smartalbum.model.FileItem;
import com.main.disk.smartalbum.model.Photo;
import com.main.disk.smartalbum.model.PhotoListModel;
import com.main.disk.smartalbum.model.PhotoPage;
import com.main.disk.smartalbum.model.SmartAlbumPhotoModel;
import com.main.disk.smartalbum.stats.SmartAlbumPrefs;
import com.main.disk.smartalbum.view.SmartAlbumView;
import com.oblefen.androidclient.DiskApplication;

import java.util.HashMap;
import java.util.List;

/**
 * Implements the presenter interface of the view package, which has the same simple name, so that
 * interface must be written fully qualified.
 */
public class SmartAlbumPresenter extends ExecutorPresenter implements com.main.disk.smartalbum.view.SmartAlbumPresenter {

    @NonNull
    private final SmartAlbumRepository repository;
    @NonNull
    private final SmartAlbumView view;

    /**
     * Photos gathered across the pages of the current paged load, keyed by the string keys the
     * models supply; putAll lets a later page with an existing key replace the earlier entry.
     */
    private HashMap<String, Photo> photoMap = new HashMap<>();
    /**
     * Holds only the photos from pages fetched by loadDiffPhotos with next set; it is passed with
     * photoMap to fetchDiffPhotos and cleared with it whenever a chain restarts at offset 0.
     */
    private HashMap<String, Photo> diffPhotoMap = new HashMap<>();
    /**
     * Set true once loadPhotoList has processed a response and false when that chain ends or
     * fails; it is written from both the background map step and the observer callbacks, hence
     * volatile. While it is true, new offset-0 calls to loadPhotoList are dropped.
     */
    private volatile boolean mLoadingFirst;

    public SmartAlbumPresenter(@NonNull SmartAlbumView view, @NonNull SmartAlbumRepository repository) {
        this.view = view;
        this.repository = repository;
        // The presenter registers itself with the view here, so the view can call back into it as
        // soon as construction finishes.
        view.setPresenter(this);
    }

    @Override
    public void loadFolder(String key, int action) {
        // Folder results go to view.removeAction; errors are only printed, so the view gets no
        // callback on failure, and most loaders below handle errors the same way.
        addSubscription(repository.fetchFolder(key, action)
                .compose(ioTransformer())
                .subscribe(view::removeAction, Throwable::printStackTrace));
    }

    @Override
    public void loadFolderWithName(String key, int action, String folderPath) {
        addSubscription(repository.fetchFolderWithName(key, action, folderPath)
                .compose(ioTransformer())
                .subscribe(view::showAction, Throwable::printStackTrace));
    }

    @Override
    public void loadPhotoList(final int action, final int offset, final int limit) {
        // Only a fresh load (offset 0) is guarded and resets photoMap; continuation calls pass a
        // positive offset and keep the photos gathered so far.
        if (offset == 0) {
            // Drops a new first-page request while an earlier chain has already started processing
            // responses.
            if (mLoadingFirst) {
                return;
            }
            photoMap.clear();
        }
        // An empty key and tag and a type of 0 are passed with the caller's action; the map step
        // runs on getScheduler().
        addSubscription(
                repository.fetchPhotoPage("", "", action, offset, limit, 0)
                        .subscribeOn(getScheduler())
                        .map(photoListModel -> {
                            // The lock on the presenter keeps two loadPhotoList map steps from
                            // changing photoMap and the flag at the same time.
                            synchronized (SmartAlbumPresenter.this) {
                                mLoadingFirst = true;
                                if (photoListModel.isState()) {
                                    // Offset of the next page; for example, offset 0 and limit 100
                                    // give 100.
                                    final int _offset = offset + limit;
                                    SmartAlbumLogHelper logHelper = SmartAlbumLogHelper.create(DiskApplication.getInstance());
                                    if (logHelper.isLogEnabled()) {
                                        logHelper.addMessage("------LineFirstGET------")
                                                .addMessage("Thread::" + Thread.currentThread().getName())
                                                .addMessage("mOffset::" + _offset + " && Limit::" + limit)
                                                .addMessage("PhotoCount::" + photoListModel.getPhotoCount() +
                                                        " && VideoCount::" + photoListModel.getVideoCount())
                                                .addNewLine().flush();
                                    }
                                    photoMap.putAll(photoListModel.getPhotos());
                                    // More items remain when the reported photo plus video count
                                    // exceeds the next offset. With 120 photos and 30 videos and a
                                    // limit of 100, offset 0 gives 150 > 100, so the chain
                                    // continues at 100. At offset 100 the next offset is 200,
                                    // which 150 does not exceed, so the chain stops.
                                    if (photoListModel.getPhotoCount() + photoListModel.getVideoCount() > _offset) {
                                        // The result is a nested Pair: first says whether to
                                        // continue, second.first carries the next offset and
                                        // second.second holds the model and page, which is null
                                        // while continuing.
                                        return Pair.create(true, Pair.create(_offset, (Pair<PhotoListModel, PhotoPage>) null));
                                    }
                                    // All pages are in, so the repository builds the PhotoPage
                                    // from the whole map, still on the background scheduler.
                                    final PhotoPage photoPage = repository.fetchLocalPhotos(photoMap);
                                    return Pair.create(false, Pair.create(0, Pair.create(photoListModel, photoPage)));
                                } else {
                                    // A failed response ends the chain with no page; the observer
                                    // then shows the model's message.
                                    return Pair.create(false, Pair.create(0, Pair.create(photoListModel, (PhotoPage) null)));
                                }
                            }
                        })
                        .observeOn(observeScheduler())
                        .subscribe((firstStepRes) -> {
                                    // 判断是否需要继续同步 如果需要的话 就继续同步下一页 反之 就显示第一页的结果
                                    if (firstStepRes.first) {
                                        // 返回值中带有下一页的offset，据此继续请求
                                        SmartAlbumLogHelper logHelper = SmartAlbumLogHelper.create(DiskApplication.getInstance());
                                        if (logHelper.isLogEnabled()) {
                                            logHelper.addMessage("------LineFirstGET------")
                                                    .addMessage("Thread::" + Thread.currentThread().getName())
                                                    .addMessage("Re-GetPhotoList")
                                                    .addNewLine().flush();
                                        }
                                        // Continuation starts a new subscription from the observer
                                        // thread with offset above 0, so the guard is skipped and
                                        // mLoadingFirst stays true across pages.
                                        loadPhotoList(action, firstStepRes.second.first, limit);

                                    } else {
                                        // Cleared before the outcome is handled, so a new offset-0
                                        // load is accepted again.
                                        mLoadingFirst = false;
                                        PhotoListModel model = firstStepRes.second.second.first;
                                        if (model.isState()) {
                                            // Only a successful final page marks the photo list as
                                            // loaded and caches the statistics.
                                            SmartAlbumPrefs.setPhotoListLoaded(true);
                                            //缓存统计参数
                                            cacheStatistics(firstStepRes);
                                            PhotoPage photoPage = firstStepRes.second.second.second;
                                            view.showAlbumDetailState(photoPage, true);
                                        } else {
                                            view.showMessage(model.getMessage());
                                        }
                                    }
                                }
                                , (th) -> {
                                    // Resetting here keeps an error from leaving the offset-0
                                    // guard closed for good.
                                    mLoadingFirst = false;
                                    th.printStackTrace();
                                }));
    }

    /**
     * 分页请求照片列表，数据未取全时继续请求下一页，分页逻辑同{@link #loadPhotoList(int, int, int)}。
     *
     * @param offset 分页偏移量
     * @param limit  分页尺码
     */
    @Override
    public void loadSecondPage(String time, int offset, int limit) {
        // Time is passed in, with an empty title, a type of 0 and the plain merge.
        requestPhotos(false, "", time, offset, limit, 0);
    }

    @Override
    public void loadPhotosByName(String time, String title, int offset, int limit, int action) {
        // Same paging as loadSecondPage, but with a title and a type value.
        requestPhotos(false, title, time, offset, limit, action);
    }

    /**
     * The diff flag picks the merge: by time when true, plain otherwise. The title, action and
     * diff flag are passed on to every continuation request, so they apply to all pages.
     */
    private void requestPhotos(boolean diff, String title, String time, int offset, int limit, int action) {
        // Offset 0 starts a fresh chain and empties photoMap, which loadPhotoList and
        // loadDiffPhotos also use; unlike loadPhotoList, no loading guard applies here.
        if (offset == 0) {
            photoMap.clear();
        }
        // The repository receives time as key, title as tag, a fixed action of -1 and this
        // method's action as its type argument.
        addSubscription(repository.fetchPhotoPage(time, title, -1, offset, limit, action)
                .subscribeOn(getScheduler())
                .observeOn(getScheduler())
                .map(photoListModel -> {
                    if (photoListModel.isState()) {
                        final int _offset = offset + limit;
                        SmartAlbumLogHelper logHelper = SmartAlbumLogHelper.create(DiskApplication.getInstance());
                        if (logHelper.isLogEnabled()) {
                            logHelper.addMessage("------LineSecGET------")
                                    .addMessage("Thread::" + Thread.currentThread().getName())
                                    .addMessage("mOffset::" + _offset + " && Limit::" + limit)
                                    .addMessage("PhotoCount::" + photoListModel.getPhotoCount() +
                                            " && VideoCount::" + photoListModel.getVideoCount())
                                    .addNewLine().flush();
                        }
                        photoMap.putAll(photoListModel.getPhotos());
                        // Same continuation test as loadPhotoList: a photo plus video count above
                        // the next offset asks for another page.
                        if (photoListModel.getPhotoCount() + photoListModel.getVideoCount() > _offset) {
                            return Pair.create(true, Pair.create(_offset, (PhotoPage) null));
                        }
                        // The pair carries only the PhotoPage, since this observer needs no model.
                        final PhotoPage photoPage = diff ?
                                repository.fetchRemotePhotosByName(time, photoMap) : repository.fetchRemotePhotos(photoMap);
                        return Pair.create(false, Pair.create(0, photoPage));
                    } else {
                        // A failed response still yields new PhotoPage(true) rather than null, so
                        // showAlbumDetail receives an object and the chain ends.
                        return Pair.create(false, Pair.create(0, new PhotoPage(true)));
                    }
                })
                .observeOn(observeScheduler())
                .subscribe((secondStepRes) -> {
                    // 判断是否需要继续同步 如果需要的话 就继续同步下一页 反之 就显示结果
                    if (secondStepRes.first) {
                        // 返回值中带有下一页的offset，据此继续请求
                        SmartAlbumLogHelper logHelper = SmartAlbumLogHelper.create(DiskApplication.getInstance());
                        if (logHelper.isLogEnabled()) {
                            logHelper.addMessage("------LineSecGET------")
                                    .addMessage("Thread::" + Thread.currentThread().getName())
                                    .addMessage("Re-GetPhotoList")
                                    .addNewLine().flush();
                        }
                        // Recurses with the same diff, title, time and action, so every page uses
                        // the same query.
                        requestPhotos(diff, title, time, secondStepRes.second.first, limit, action);
                    } else {
                        view.showAlbumDetail(secondStepRes.second.second);
                    }
                }, Throwable::printStackTrace));
    }

    /**
     * Same as loadSecondPage, except that once all pages are in, the merge goes through
     * fetchRemotePhotosByName with the time.
     */
    public void loadSecondPageDiff(String time, int offset, int limit) {
        requestPhotos(true, "", time, offset, limit, 0);
    }

    @Override
    public void loadAllCollections() {
        // Results are shown and errors reported with false as the first argument;
        // loadLocalCollections uses true for both.
        addSubscription(repository.fetchCollections()
                .compose(ioTransformer())
                .subscribe(collection -> view.showPersonList(false, collection),
                        th -> view.showResult(false, th.getMessage())));
    }

    @Override
    public void setPhotoFlag(String path, boolean next) {
        // The emitted Integer is ignored and success only calls showProgress(false);
        // clearPhotoFlag does the same with true. Both use ioTransformerWithPool instead of
        // ioTransformer.
        addSubscription(repository.fetchPhotoFlag(path, next)
                .compose(ioTransformerWithPool())
                .subscribe(rows -> view.showProgress(false),
                        th -> view.showResult(false, th.getMessage())));
    }

    @Override
    public void clearPhotoFlag(String path, boolean next) {
        addSubscription(repository.fetchClearPhotoFlag(path, next)
                .compose(ioTransformerWithPool())
                .subscribe(rows -> view.showProgress(true),
                        th -> view.showResult(true, th.getMessage())));
    }

    @Override
    public void loadLocalCollections() {
        addSubscription(repository.fetchLocalCollections()
                .compose(ioTransformer())
                .subscribe(collection -> view.showPersonList(true, collection),
                        th -> view.showResult(true, th.getMessage())));
    }

    @Override
    public void loadDiffPhotos(final int action, final boolean next, final int offset, final int limit) {
        // A chain started at offset 0 clears both maps, which also resets them for the second pass
        // started below.
        if (offset == 0) {
            photoMap.clear();
            diffPhotoMap.clear();
        }
        Logger.c("first-----getDiffPhoto");
        // The map step comes after observeOn(mainScheduler()), so it and fetchDiffPhotos run on
        // that scheduler rather than the IO one.
        addSubscription(repository.fetchDiffPage(next, offset, limit)
                .compose(ioTransformer())
                .observeOn(mainScheduler())
                .map(photoListModel -> {
                    if (photoListModel.isState()) {
                        final int _offset = offset + limit;
                        // Every page goes into photoMap; only pages from the next pass are also
                        // kept in diffPhotoMap.
                        photoMap.putAll(photoListModel.getPhotos());
                        if (next) {
                            diffPhotoMap.putAll(photoListModel.getPhotos());
                        }
                        // Continuation here counts distinct keys gathered, not server counts. With
                        // limit 50, a first page of 50 distinct photos gives size 50 >= 50 and
                        // asks for offset 50. A second page of 20 then gives 70 < 100 and ends the
                        // chain. Duplicate keys lower the size and can end it early.
                        if (photoMap.size() >= _offset) {
                            return Pair.create(true, Pair.create(_offset, (Pair<PhotoListModel, PhotoPage>) null));
                        } else {
                            // The final page is built from all gathered photos plus the next-pass
                            // subset and the action.
                            final PhotoPage photoPage =
                                    repository.fetchDiffPhotos(photoMap, next, action, diffPhotoMap);
                            return Pair.create(false, Pair.create(0, Pair.create(photoListModel, photoPage)));
                        }
                    } else {
                        // A failed response ends the chain without a page; the observer then does
                        // nothing for it.
                        return Pair.create(false, Pair.create(0, Pair.create(photoListModel, (PhotoPage) null)));
                    }
                })
                .observeOn(observeScheduler())
                .subscribe(bStepRes -> {
                    if (bStepRes.first) {
                        loadDiffPhotos(action, next, bStepRes.second.first, limit);
                    } else {
                        PhotoListModel model = bStepRes.second.second.first;
                        if (model.isState()) {
                            // Two passes: the page from the next pass goes to deleteAlbum, and a
                            // fresh offset-0 pass with next false begins and clears both maps.
                            // Only that second pass caches statistics and calls updateAlbum.
                            if (next) {
                                final PhotoPage photoPage = bStepRes.second.second.second;
                                view.deleteAlbum(photoPage);
                                loadDiffPhotos(action, false, 0, limit);
                            } else {
                                //完成拉取图片操作
                                //缓存统计参数
                                cacheStatistics(bStepRes);
                                final PhotoPage photoPage = bStepRes.second.second.second;
                                view.updateAlbum(photoPage);
                            }
                        }
                    }
                }, th -> {
                    Logger.c("first-----" + th.getMessage());
                    th.printStackTrace();
                }));
    }

    /**
     * 照片列表请求成功时缓存统计参数
     */
    private void cacheStatistics(Pair<Boolean, Pair<Integer, Pair<PhotoListModel, PhotoPage>>> stepRes) {
        // The state check repeats the caller's, so this method never saves parameters from a
        // failed response.
        PhotoListModel photoListModel = stepRes.second.second.first;
        if (photoListModel.isState()) {
            // Saves the last gtime, pmode and pcid values reported by the final page's model.
            SmartAlbumPrefs.savePhotoDiffParams(photoListModel.getLastGtime(), photoListModel.getLastPmode(), photoListModel.getLastPcid());
        }
    }

    @Override
    public void loadPage(int pageIndex) {
        // The page index is passed as the action argument, with a fixed limit of 3.
        loadAlbumPage(pageIndex, 3);
    }

    @Override
    public void loadAlbumPage(int action, int limit) {
        addSubscription(repository.fetchAlbumPage(action, limit)
                .compose(ioTransformer())
                .subscribe(view::showAlbumDetail, Throwable::printStackTrace));
    }

    @Override
    public void loadAlbum(String bucketName) {
        addSubscription(repository.fetchAlbum(bucketName)
                .compose(ioTransformer())
                .subscribe(view::showAlbumDetail, Throwable::printStackTrace));
    }


    @Override
    public void loadAlbumByName(String bucketParentPath) {
        addSubscription(repository.fetchAlbumByName(bucketParentPath)
                .compose(ioTransformer())
                .subscribe(view::showAlbumDetail, Throwable::printStackTrace));
    }

    @Override
    public void loadFavorites(boolean collection) {
        addSubscription(repository.fetchFavorites(collection)
                .compose(ioTransformer())
                .subscribe(view::removeAlbum, Throwable::printStackTrace));
    }

    @Override
    public void addPhotos(List<SmartAlbumPhotoModel> photos, int type) {
        // An empty id is passed as the target.
        addPhotosTo("", photos, type);
    }

    @Override
    public void addPhotosTo(String id, List<SmartAlbumPhotoModel> photos, int type) {
        // The emitted count is ignored; success only calls showLoading, as removePhotos does.
        addSubscription(repository.addPhotoList(id, photos, type)
                .compose(ioTransformer())
                .subscribe(records -> view.showLoading(), Throwable::printStackTrace));
    }

    @Override
    public void removePhotos(List<FileItem> photos) {
        addSubscription(repository.removePhotoList(photos)
                .compose(ioTransformer())
                .subscribe(rows -> view.showLoading(), Throwable::printStackTrace));
    }

    @Override
    public void moveItems(List<SmartAlbumPhotoRecord> records) {
        // Success calls hideLoading, whereas addPhotosTo and removePhotos call showLoading.
        addSubscription(repository.moveItemList(records)
                .compose(ioTransformer())
                .subscribe(rows -> view.hideLoading(), Throwable::printStackTrace));
    }

    @Override
    public void loadFolderDetail(String key, int action) {
        addSubscription(repository.fetchFolderDetail(key, action)
                .compose(ioTransformer())
                .subscribe(detailModel -> view.showItemAt(detailModel, action), Throwable::printStackTrace));
    }

    @Override
    public void loadTagDetail(String key, boolean flag) {
        addSubscription(repository.fetchTagDetail(key, flag)
                .compose(ioTransformer())
                .subscribe(detailModel -> view.showItemState(detailModel, flag), Throwable::printStackTrace));
    }

    @Override
    public void loadFolderByName(String folderPath) {
        addSubscription(repository.fetchFolderMeta(folderPath)
                .compose(ioTransformer())
                .subscribe(view::showItem, Throwable::printStackTrace));
    }

    @Override
    public void renameItem(String key, String newName) {
        addSubscription(repository.renameFile(key, newName)
                .compose(ioTransformer())
                .subscribe(view::removeItem, Throwable::printStackTrace));
    }

    @Override
    public void moveFile(String text, String id) {
        addSubscription(repository.moveFileTo(text, id)
                .compose(ioTransformer())
                .subscribe(detailModel -> view.removeItemMessage(detailModel, id), Throwable::printStackTrace));
    }

    @Override
    public void loadSmartAlbumSummary() {
        final SmartAlbumRepository repository = this.repository;
        // zip waits for one item from each stream and pairs them by position: album type choices,
        // local photos fetched with SWITCH_LOCAL and limit 2, and favorites fetched with true. An
        // error from any of the three goes to onSummaryError.
        addSubscription(Flowable.zip(repository.fetchAlbumType(),
                repository.fetchAlbumPage(AlbumActionType.SWITCH_LOCAL.getCode(), 2),
                repository.fetchFavorites(true), this::combineSummary)
                .compose(ioTransformer())
                .subscribe(view::showCreateResult, this::onSummaryError));
    }

    private AlbumGroups combineSummary(@NonNull AlbumGroupModel groupModel,
                                       @NonNull PhotoPage page,
                                       @NonNull PhotoPage page1) {
        // The first page's photos go in as the local list and the favorites page's photos as the
        // upload list.
        return repository.fetchSummary(groupModel, page.getPhotos(), page1.getPhotos());
    }

    private void onSummaryError(Throwable throwable) {
        // Only the throwable's message reaches the view, and getMessage can return null.
        view.showError(throwable.getMessage());
    }

    @Override
    public void loadAlbumDetail(String key, String name) {
        addSubscription(repository.fetchAlbumDetail(key, name)
                .compose(ioTransformer())
                .subscribe(detailModel -> view.showItemMessage(detailModel, name), Throwable::printStackTrace));
    }

    @Override
    public void loadDefaultAlbum() {
        addSubscription(repository.fetchLocalAlbums()
                .compose(ioTransformer())
                .subscribe(view::showAlbumDetail, Throwable::printStackTrace));
    }

    @Override
    public void loadAlbumStats(String key, String action) {
        // Key and action are both strings here and are forwarded unchanged.
        addSubscription(repository.fetchAlbumStats(key, action)
                .compose(ioTransformer())
                .subscribe(view::showStatus, Throwable::printStackTrace));
    }
}
