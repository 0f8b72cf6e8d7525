/*
 * Face-merge request on the photo API, with the photo_album_merge_face string as its endpoint.
 * errorMessage parses the response as JSON into an EmptyResultModel. parseFailure records the code
 * and text without parsing.
 */
package com.main.disk.photo.request;

import android.content.Context;

import com.main.disk.photo.model.EmptyResultModel;
import com.oblefen.androidclient.R;

public class FaceMergeRequest extends AlbumTitleBase<EmptyResultModel> {

    public FaceMergeRequest(Context context) {
        super(context);
    }

    @Override
    protected int titleResId() {
        return R.string.photo_album_merge_face;
    }

    @Override
    protected EmptyResultModel parseFailure(int errCode, String errMsg) {
        return errorFaceMerge(errCode, errMsg);
    }

    @Override
    protected EmptyResultModel errorMessage(int errCode, String errMsg) {
        return parseFaceMerge(errCode, errMsg);
    }

    protected EmptyResultModel parseFaceMerge(int state, String jsonText) {
        return (EmptyResultModel) new EmptyResultModel().parseJson(jsonText);
    }

    /**
     * Builds the model directly from errCode and errMsg; the text is not read as JSON.
     */
    protected EmptyResultModel errorFaceMerge(int errCode, String errMsg) {
        EmptyResultModel model = new EmptyResultModel();
        model.setErrorCode(errCode);
        model.setMessage(errMsg);
        return model;
    }
}
