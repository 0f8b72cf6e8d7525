/*
 * Album-list request filtered by album type: the type is sent as "album_type" and kept in a field.
 * Each result model reports that type back through its count. Both response paths parse the text
 * as JSON into an AlbumListModel.
 */
package com.main.disk.photo.request;

import android.content.Context;

import com.main.disk.photo.model.AlbumListModel;
import com.oblefen.androidclient.R;

public class AlbumTypeListRequest extends AlbumTitleBase<AlbumListModel> {
    /**
     * Copied into every returned model so the caller can tell which type a result belongs to.
     */
    private int albumType;

    public AlbumTypeListRequest(Context context, int type) {
        super(context);
        albumType = type;
        store.putInt("album_type",type);
    }

    @Override
    protected int titleResId() {
        return R.string.photo_album_album_list;
    }

    @Override
    protected AlbumListModel parseFailure(int errCode, String errMsg) {
        return errorAlbumTypeList(errCode, errMsg);
    }

    @Override
    protected AlbumListModel errorMessage(int errCode, String errMsg) {
        return parseAlbumTypeList(errCode, errMsg);
    }

    protected AlbumListModel parseAlbumTypeList(int state, String jsonText) {
        AlbumListModel model = new AlbumListModel();
        model.parseJson(jsonText);
        // Overwrites any count that parsing produced. For example, a request built with type 3
        // yields getCount() == 3 whatever the response held.
        model.setCount(albumType);
        return model;
    }

    protected AlbumListModel errorAlbumTypeList(int errCode, String errMsg) {
        AlbumListModel model = new AlbumListModel();
        // The raw text is parsed first and then also stored as the message, so the model carries
        // both.
        model.parseJson(errMsg).setMessage(errMsg);
        model.setCount(albumType);
        return model;
    }
}
