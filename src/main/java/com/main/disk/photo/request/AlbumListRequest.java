/*
 * Album-list request on the photo API, using the photo_album_album_list string as its endpoint and
 * no parameters of its own. Both errorMessage and parseFailure parse their text as JSON into an
 * AlbumListModel.
 */
package com.main.disk.photo.request;

import android.content.Context;

import com.main.disk.photo.model.AlbumListModel;
import com.oblefen.androidclient.R;

public class AlbumListRequest extends AlbumTitleBase<AlbumListModel> {

    public AlbumListRequest(Context context) {
        super(context);
    }

    @Override
    protected int titleResId() {
        return R.string.photo_album_album_list;
    }

    @Override
    protected AlbumListModel parseFailure(int errCode, String errMsg) {
        return errorAlbumList(errCode, errMsg);
    }

    @Override
    protected AlbumListModel errorMessage(int errCode, String errMsg) {
        return parseAlbumList(errCode, errMsg);
    }

    protected AlbumListModel parseAlbumList(int state, String jsonText) {
        return (AlbumListModel) new AlbumListModel().parseJson(jsonText);
    }

    /**
     * Treats the failure text as a JSON body in the same way as the parse path; errCode is not
     * used.
     */
    protected AlbumListModel errorAlbumList(int errCode, String errMsg) {
        return (AlbumListModel) new AlbumListModel().parseJson(errMsg);
    }
}
