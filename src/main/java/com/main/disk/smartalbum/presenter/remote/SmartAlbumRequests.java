package com.main.disk.smartalbum.presenter.remote;

import android.content.Context;

import b.a.a.b.c_2;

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

    public c_2<PhotoDateGroupModel> getAlbumList(String ym, int year) {
        return new SimilarPhotoListRequest(context, ym, year).prepareRequest();
    }

    public c_2<PhotoDateGroupModel> getAlbumListWithTag(String ba, int i, String tag) {
        return new SimilarPhotoListRequest(context, ba, i, tag).prepareRequest();
    }

    public c_2<PhotoListModel> getAlbumPhotos(String albumName, String deviceName,
            int listType, int albumType, int limit, int offset) {
        return new PhotoListRequest(context, albumName, deviceName, listType, albumType,
                limit, offset).prepareRequest();
    }

    public c_2<PhotoListModel> getPhotoModels(boolean isPc, int listType, int limit) {
        return new PhotoAddDeleteListRequest(context, isPc, listType, limit)
                .prepareRequest();
    }

    public c_2<AlbumDetailModel> getPhotoListByName(String albumName) {
        return new AlbumUpdateRequest(context, albumName).prepareRequest();
    }

    public c_2<AlbumDetailModel> getPhotoListByType(String albumName, int phototype) {
        return new AlbumUpdateRequest(context, albumName, phototype).prepareRequest();
    }

    public c_2<AlbumDetailModel> getPhotoListByFlag(String album_path, boolean isRefresh) {
        return new AlbumUpdateRequest(context, album_path, isRefresh).prepareRequest();
    }

    public c_2<AlbumDetailModel> getPhotoListByPath(String folderId, String isAdded) {
        return new AlbumUpdateRequest(context, folderId, isAdded, "").prepareRequest();
    }
    public c_2<AlbumDetailModel> getPhotoListByTitle(String folderId, String title) {
        return new AlbumUpdateRequest(context, folderId, "", title).prepareRequest();
    }

    public c_2<AlbumGroupModel> getSmartAlbumChoices() {
        return new AlbumGroupRequest(context).prepareRequest();
    }

    public c_2<AlbumDetailModel> getPhotoListByKey(String explore_key, String explore_value) {
        AlbumUpdateRequest request = new AlbumUpdateRequest(context, explore_key, explore_value);
        return request.prepareRequest();
    }

    public c_2<AlbumResponseModel> getAlbumDetail(String albumId, String addStr) {
        AddToAlbumRequest request = new AddToAlbumRequest(context, albumId, addStr);
        return request.prepareRequest();
    }

}
