/*
 * Album-detail request on the photo API, with its endpoint taken from the photo_album_album
 * string. Both errorMessage and parseFailure parse their text as JSON into the smart-album
 * AlbumDetailModel.
 */
package com.main.disk.photo.request;

import android.content.Context;

import com.main.disk.smartalbum.model.AlbumDetailModel;
import com.oblefen.androidclient.R;

public class AlbumRequest extends AlbumTitleBase<AlbumDetailModel> {
    public AlbumRequest(Context context) {
        super(context);
    }

    @Override
    protected int titleResId() {
        return R.string.photo_album_album;
    }

    @Override
    protected AlbumDetailModel parseFailure(int errCode, String errMsg) {
        return errorAlbum(errCode, errMsg);
    }

    @Override
    protected AlbumDetailModel errorMessage(int errCode, String errMsg) {
        return parseAlbum(errCode, errMsg);
    }

    protected AlbumDetailModel parseAlbum(int state, String jsonText) {
        return (AlbumDetailModel) new AlbumDetailModel().parseJson(jsonText);
    }

    /**
     * Failure text goes through the same JSON parse as a normal response; errCode is dropped.
     */
    protected AlbumDetailModel errorAlbum(int errCode, String errMsg) {
        return (AlbumDetailModel) new AlbumDetailModel().parseJson(errMsg);
    }
}
