/*
 * Album-creation request on the photo API; this class sets no parameters, and its endpoint comes
 * from the photo_album_album_add string. Both errorMessage and parseFailure turn their text into
 * an AlbumIdModel by parsing it as JSON.
 */
package com.main.disk.photo.request;

import android.content.Context;

import com.main.disk.photo.model.AlbumIdModel;
import com.oblefen.androidclient.R;

public class AlbumAddRequest extends AlbumTitleBase<AlbumIdModel> {
    public AlbumAddRequest(Context context) {
        super(context);
    }

    @Override
    protected int titleResId() {
        return R.string.photo_album_album_add;
    }

    @Override
    protected AlbumIdModel parseFailure(int errCode, String errMsg) {
        return errorAlbumAdd(errCode, errMsg);
    }

    @Override
    protected AlbumIdModel errorMessage(int errCode, String errMsg) {
        return parseAlbumAdd(errCode, errMsg);
    }

    protected AlbumIdModel parseAlbumAdd(int state, String jsonText) {
        return (AlbumIdModel) new AlbumIdModel().parseJson(jsonText);
    }

    /**
     * The failure text is parsed as JSON rather than stored as a message, and errCode is ignored.
     */
    protected AlbumIdModel errorAlbumAdd(int errCode, String errMsg) {
        return (AlbumIdModel) new AlbumIdModel().parseJson(errMsg);
    }
}
