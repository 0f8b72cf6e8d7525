/*
 * Acts as a thin facade over the smart album request classes. Each method builds one request with
 * the Context given at construction and returns that request's createRequest Flowable, adding no
 * logic of its own. Which request class and constructor overload is used decides the call that is
 * made.
 */
package com.main.disk.smartalbum.presenter.remote;

import android.content.Context;

import io.reactivex.rxjava3.core.Flowable;

import com.main.disk.smartalbum.model.AlbumDetailModel;
import com.main.disk.smartalbum.model.AlbumGroupModel;
import com.main.disk.smartalbum.model.AlbumResponseModel;
import com.main.disk.smartalbum.model.PhotoDateGroupModel;
import com.main.disk.smartalbum.model.PhotoListModel;
import com.main.disk.smartalbum.request.AddToAlbumRequest;
import com.main.disk.smartalbum.request.AlbumGroupRequest;
import com.main.disk.smartalbum.request.AlbumUpdateRequest;
import com.main.disk.smartalbum.request.PhotoAddDeleteListRequest;
import com.main.disk.smartalbum.request.PhotoListRequest;
import com.main.disk.smartalbum.request.SimilarPhotoListRequest;

public class SmartAlbumRequests {
    private final Context context;

    public SmartAlbumRequests(Context context) {
        this.context = context;
    }

    /**
     * Both album list methods use SimilarPhotoListRequest: this one selects by page number, and
     * the next one narrows by a group id and a fileIds string instead.
     */
    public Flowable<PhotoDateGroupModel> getAlbumList(String action, int page) {
        return new SimilarPhotoListRequest(context, action, page).createRequest();
    }

    public Flowable<PhotoDateGroupModel> getAlbumListWithTag(String action, int groupId, String fileIds) {
        return new SimilarPhotoListRequest(context, action, groupId, fileIds).createRequest();
    }

    /**
     * Forwards all six paging and filter arguments to PhotoListRequest in the same order.
     */
    public Flowable<PhotoListModel> getAlbumPhotos(String albumName, String deviceName,
            int listType, int albumType, int limit, int offset) {
        return new PhotoListRequest(context, albumName, deviceName, listType, albumType,
                limit, offset).createRequest();
    }

    public Flowable<PhotoListModel> getPhotoModels(boolean isPc, int listType, int limit) {
        return new PhotoAddDeleteListRequest(context, isPc, listType, limit)
                .createRequest();
    }

    /**
     * The name, type and flag lookups share AlbumUpdateRequest but reach different constructors
     * through argument types: String alone, String plus int, and String plus boolean.
     */
    public Flowable<AlbumDetailModel> getPhotoListByName(String albumName) {
        return new AlbumUpdateRequest(context, albumName).createRequest();
    }

    public Flowable<AlbumDetailModel> getPhotoListByType(String albumName, int phototype) {
        return new AlbumUpdateRequest(context, albumName, phototype).createRequest();
    }

    public Flowable<AlbumDetailModel> getPhotoListByFlag(String album_path, boolean isRefresh) {
        return new AlbumUpdateRequest(context, album_path, isRefresh).createRequest();
    }

    /**
     * The path and title lookups share the four-argument constructor and leave the unused one of
     * the last two slots empty; for example, getPhotoListByTitle(id, "t") builds (context, id, "",
     * "t").
     */
    public Flowable<AlbumDetailModel> getPhotoListByPath(String folderId, String isAdded) {
        return new AlbumUpdateRequest(context, folderId, isAdded, "").createRequest();
    }
    public Flowable<AlbumDetailModel> getPhotoListByTitle(String folderId, String title) {
        return new AlbumUpdateRequest(context, folderId, "", title).createRequest();
    }

    public Flowable<AlbumGroupModel> getSmartAlbumChoices() {
        return new AlbumGroupRequest(context).createRequest();
    }

    /**
     * Uses the two-String constructor, which differs from the four-argument one used by the path
     * and title lookups.
     */
    public Flowable<AlbumDetailModel> getPhotoListByKey(String explore_key, String explore_value) {
        AlbumUpdateRequest request = new AlbumUpdateRequest(context, explore_key, explore_value);
        return request.createRequest();
    }

    /**
     * The only method that returns AlbumResponseModel; it passes the album id and addStr to
     * AddToAlbumRequest.
     */
    public Flowable<AlbumResponseModel> getAlbumDetail(String albumId, String addStr) {
        AddToAlbumRequest request = new AddToAlbumRequest(context, albumId, addStr);
        return request.createRequest();
    }

}
