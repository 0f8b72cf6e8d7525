/*
 * Same shape as the photo search request, except that every response is parsed into a new
 * AlbumHomeModel and titleResId() supplies photo_album_search_tag to AlbumTitleBase. Both hooks
 * ignore the state code and depend only on the text.
 */
package com.main.disk.smartalbum.request2;

import android.content.Context;

import com.main.disk.photo.request.AlbumTitleBase;
import com.main.disk.smartalbum.model.AlbumHomeModel;
import com.oblefen.androidclient.R;

public class SmartAlbumTagSearchRequest extends AlbumTitleBase<AlbumHomeModel> {
    @Override
    protected AlbumHomeModel errorMessage(int state, String result) {
        return parseTagSearchResponse(state, result);
    }

    @Override
    protected AlbumHomeModel parseFailure(int state, String resultJson) {
        return parseTagSearchJson(state, resultJson);
    }

    public SmartAlbumTagSearchRequest(Context context) {
        super(context);
    }

    /**
     * Identical to parseTagSearchJson, and the cast assumes parseJson returns an AlbumHomeModel.
     */
    protected AlbumHomeModel parseTagSearchResponse(int state, String response) {
        AlbumHomeModel apiModel = new AlbumHomeModel();
        return (AlbumHomeModel) apiModel.parseJson(response);
    }

    protected AlbumHomeModel parseTagSearchJson(int state, String result) {
        AlbumHomeModel apiModel = new AlbumHomeModel();
        return (AlbumHomeModel) apiModel.parseJson(result);
    }

    @Override
    protected int titleResId() {
        return R.string.photo_album_search_tag;
    }
}
