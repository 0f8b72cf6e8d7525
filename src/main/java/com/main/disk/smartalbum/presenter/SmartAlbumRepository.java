/*
 * Sits between the presenter and two sources: each method forwards its arguments unchanged to
 * either the remote request API or the local data source and returns that result as is. It adds no
 * scheduling, caching or error handling. Methods returning Flowable are subscribed by the
 * presenter on its own schedulers. Those returning PhotoPage or AlbumGroups run synchronously
 * inside the presenter's map steps, so they run on whatever thread that step uses.
 */
package com.main.disk.smartalbum.presenter;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.core.Flowable;

import com.main.disk.smartalbum.data.SmartAlbumPhotoRecord;
import com.main.disk.smartalbum.data.SmartAlbumTagItem;
import com.main.disk.smartalbum.model.AlbumDetailModel;
import com.main.disk.smartalbum.model.AlbumGroupModel;
import com.main.disk.smartalbum.model.AlbumGroups;
import com.main.disk.smartalbum.model.AlbumResponseModel;
import com.main.disk.smartalbum.model.FileItem;
import com.main.disk.smartalbum.model.Photo;
import com.main.disk.smartalbum.model.PhotoDateGroupModel;
import com.main.disk.smartalbum.model.PhotoListModel;
import com.main.disk.smartalbum.model.PhotoPage;
import com.main.disk.smartalbum.model.SmartAlbumPhotoModel;
import com.main.disk.smartalbum.localdata.SmartAlbumLocalDataSource;
import com.main.disk.smartalbum.presenter.remote.SmartAlbumRequests;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmartAlbumRepository {

    /**
     * Source of paged photo lists, folder and album details, album stats and album type choices.
     */
    @NonNull
    private final SmartAlbumRequests remoteApi;
    /**
     * Source of media-store scans, map-to-page merges and local album reads and writes.
     */
    @NonNull
    private final SmartAlbumLocalDataSource localApi;

    public SmartAlbumRepository(@NonNull SmartAlbumRequests remoteApi, @NonNull SmartAlbumLocalDataSource localApi) {
        this.remoteApi = remoteApi;
        this.localApi = localApi;
    }

    /**
     * 获取文件夹下的相册形式{@link SmartAlbumRequests#getAlbumList(String, int)}
     *
     * @return {@link PhotoDateGroupModel}响应属性
     */
    public Flowable<PhotoDateGroupModel> fetchFolder(String key, int action) {
        return remoteApi.getAlbumList(key, action);
    }

    public Flowable<PhotoDateGroupModel> fetchFolderWithName(String key, int action, String folderPath) {
        return remoteApi.getAlbumListWithTag(key, action, folderPath);
    }

    /**
     * 获取文件夹下的相册内容{@link SmartAlbumRequests#getAlbumPhotos(String, String, int, int, int, int)}
     *
     * @param offset 分页偏移量
     * @param limit  分页尺码
     * @return {@link PhotoListModel}
     */
    public Flowable<PhotoListModel> fetchPhotoPage(String key, String tag, int action,
                                              final int offset, final int limit, int type) {
        // Arguments pass through in order; requestPhotos fills key with a time string and type
        // with its action value.
        return remoteApi.getAlbumPhotos(key, tag, action, offset, limit, type);
    }

    public Flowable<PhotoListModel> fetchDiffPage(boolean next, int offset, int limit) {
        // Used by loadDiffPhotos, where next selects which of its two passes is being fetched.
        return remoteApi.getPhotoModels(next, offset, limit);
    }

    public Flowable<Collection<SmartAlbumTagItem>> fetchCollections() {
        // Reads the local data source's image-store scan, not the remote API.
        return localApi.scanImageStore();
    }

    public Flowable<Collection<SmartAlbumTagItem>> fetchLocalCollections() {
        // Returns the local data source's video-store scan.
        return localApi.scanVideoStore();
    }

    public Flowable<Integer> fetchPhotoFlag(String path, boolean next) {
        // Scans images under the path on the local data source; the presenter ignores the emitted
        // Integer.
        return localApi.scanImagesOfPath(path, next);
    }

    public Flowable<Integer> fetchClearPhotoFlag(String path, boolean next) {
        // Scans videos under the path, in the same way as fetchPhotoFlag scans images.
        return localApi.scanVideosOfPath(path, next);
    }

    public PhotoPage fetchRemotePhotos(Map<String, Photo> photoMap) {
        // Runs synchronously on the local data source and builds a page from the merged map;
        // requestPhotos calls it after all pages are gathered.
        return localApi.buildPhotoListFromMap(photoMap);
    }

    public PhotoPage fetchLocalPhotos(Map<String, Photo> photos) {
        // Runs synchronously as the last step of loadPhotoList, inside its synchronized block on
        // the background scheduler.
        return localApi.syncLocalDataWithPhotoList(photos);
    }

    public PhotoPage fetchRemotePhotosByName(String time, Map<String, Photo> photoMap) {
        // Also takes the time string; requestPhotos uses this merge when diff is set.
        return localApi.buildAlbumPhotoList(time, photoMap);
    }

    public PhotoPage fetchDiffPhotos(Map<String, Photo> photoMap, boolean next,
                                     int action, HashMap<String, Photo> diffPhotos) {
        // Receives both the full map and the next-pass subset that loadDiffPhotos gathered.
        return localApi.syncPhotos(photoMap, next, action, diffPhotos);
    }

    public Flowable<PhotoPage> fetchAlbumPage(int action, int limit) {
        return localApi.loadPhotos(action, limit);
    }

    public Flowable<PhotoPage> fetchAlbum(String filterKey) {
        return localApi.loadPhotosByBucket(filterKey);
    }

    public Flowable<PhotoPage> fetchAlbumByName(String name) {
        return localApi.loadPhotosByParentPath(name);
    }

    public Flowable<AlbumDetailModel> fetchFolderDetail(String key, int action) {
        return remoteApi.getPhotoListByType(key, action);
    }

    public Flowable<AlbumDetailModel> fetchFolderMeta(String folderPath) {
        return remoteApi.getPhotoListByName(folderPath);
    }

    public Flowable<AlbumDetailModel> fetchTagDetail(String key, boolean flag) {
        return remoteApi.getPhotoListByFlag(key, flag);
    }

    public Flowable<AlbumDetailModel> renameFile(String path, String name) {
        // Forwards to getPhotoListByPath; the presenter's renameItem calls it with a key and a new
        // name.
        return remoteApi.getPhotoListByPath(path, name);
    }

    public Flowable<AlbumDetailModel> moveFileTo(String path, String name) {
        // Forwards to getPhotoListByTitle for the presenter's moveFile.
        return remoteApi.getPhotoListByTitle(path, name);
    }

    /**
     * @param entries 智能相册照片信息
     */
    public Flowable<Integer> addPhotoList(String id, List<SmartAlbumPhotoModel> entries, int action) {
        // The id is forwarded first; addPhotos in the presenter passes an empty id.
        return localApi.movePhotos(id, entries, action);
    }

    public Flowable<PhotoPage> fetchFavorites(boolean collection) {
        return localApi.loadLocalPhotos(collection);
    }

    public Flowable<Integer> moveItemList(List<SmartAlbumPhotoRecord> records) {
        return localApi.saveAlbumEntries(records);
    }

    public Flowable<Integer> removePhotoList(List<FileItem> photos) {
        return localApi.deleteSelectedPhotos(photos);
    }

    public AlbumGroups fetchSummary(@NonNull AlbumGroupModel model,
                                    @NonNull List<SmartAlbumPhotoModel> localPhotos,
                                    @NonNull List<SmartAlbumPhotoModel> uploadPhotos) {
        // Combines the album type model with the two photo lists in the order given; the presenter
        // passes favorites as the upload list.
        return localApi.buildPhotoCategories(model, localPhotos, uploadPhotos);
    }

    public Flowable<AlbumDetailModel> fetchAlbumDetail(String id, String key) {
        return remoteApi.getPhotoListByKey(id, key);
    }

    public Flowable<AlbumResponseModel> fetchAlbumStats(String path, String action) {
        return remoteApi.getAlbumDetail(path, action);
    }

    public Flowable<AlbumGroupModel> fetchAlbumType() {
        return remoteApi.getSmartAlbumChoices();
    }

    public Flowable<PhotoPage> fetchLocalAlbums() {
        return localApi.loadNoBackupPhotos();
    }
}
