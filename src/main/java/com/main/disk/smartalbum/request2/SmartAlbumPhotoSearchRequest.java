/*
 * Album-title request whose two overridden hooks both parse the raw response text into a new
 * GroupedAlbumModel and ignore the state code. It passes the photo_album_search_hint string
 * resource to AlbumTitleBase through titleResId(), and it is built with only a Context.
 */
package com.main.disk.smartalbum.request2;

import android.content.Context;

import com.main.disk.photo.request.AlbumTitleBase;
import com.main.disk.smartalbum.model.GroupedAlbumModel;
import com.oblefen.androidclient.R;

public class SmartAlbumPhotoSearchRequest extends AlbumTitleBase<GroupedAlbumModel> {
    @Override
    protected GroupedAlbumModel errorMessage(int state, String result) {
        return parseSearchResponse(state, result);
    }

    @Override
    protected GroupedAlbumModel parseFailure(int state, String resultJson) {
        return parseSearchJson(state, resultJson);
    }

    public SmartAlbumPhotoSearchRequest(Context context) {
        super(context);
    }

    /**
     * The cast assumes parseJson returns a GroupedAlbumModel, and parseSearchJson below does the
     * same work.
     */
    protected GroupedAlbumModel parseSearchResponse(int state, String response) {
        GroupedAlbumModel apiModel = new GroupedAlbumModel();
        return (GroupedAlbumModel) apiModel.parseJson(response);
    }

    protected GroupedAlbumModel parseSearchJson(int state, String result) {
        GroupedAlbumModel apiModel = new GroupedAlbumModel();
        return (GroupedAlbumModel) apiModel.parseJson(result);
    }

    @Override
    protected int titleResId() {
        return R.string.photo_album_search_hint;
    }
}
