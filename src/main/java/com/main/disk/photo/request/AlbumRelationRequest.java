/*
 * Request on the photo API whose endpoint is the album_relation string, with responses held in a
 * StringListModel. errorMessage parses the text as JSON. parseFailure keeps the code and the text
 * without parsing them.
 */
package com.main.disk.photo.request;

import android.content.Context;

import com.main.disk.photo.model.StringListModel;
import com.oblefen.androidclient.R;

public class AlbumRelationRequest extends AlbumTitleBase<StringListModel> {

    public AlbumRelationRequest(Context context) {
        super(context);
    }

    @Override
    protected int titleResId() {
        return R.string.album_relation;
    }

    @Override
    protected StringListModel parseFailure(int errCode, String errMsg) {
        return errorAlbumRelation(errCode, errMsg);
    }

    @Override
    protected StringListModel errorMessage(int errCode, String errMsg) {
        return parseAlbumRelation(errCode, errMsg);
    }

    protected StringListModel parseAlbumRelation(int state, String jsonText) {
        return (StringListModel) new StringListModel().parseJson(jsonText);
    }

    /**
     * Unlike the parse path, this copies errCode and the raw text onto a fresh model instead of
     * reading the text as JSON.
     */
    protected StringListModel errorAlbumRelation(int errCode, String errMsg) {
        StringListModel model = new StringListModel();
        model.setErrorCode(errCode);
        model.setMessage(errMsg);
        return model;
    }
}
