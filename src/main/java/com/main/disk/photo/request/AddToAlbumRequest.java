/*
 * Builds the photo-API request that adds or moves files into an album, writing the target album,
 * source album, file ids and action into the inherited parameter store when it is constructed.
 * errorMessage parses the response text as JSON into a PhotoPlaceholderModel. parseFailure does
 * not parse; it builds a model with state false and the raw text as its message.
 */
package com.main.disk.photo.request;

import android.content.Context;

import com.main.disk.photo.model.PhotoPlaceholderModel;
import com.oblefen.androidclient.R;

public class AddToAlbumRequest extends AlbumTitleBase<PhotoPlaceholderModel> {
    public AddToAlbumRequest(Context context, String toAlbumId, String fromAlbumId, String fileId, int type) {
        super(context);
        store.putString("to_album_id", toAlbumId);

        store.putString("from_album_id", fromAlbumId);
        store.putString("file_ids", fileId);
        // A type of 0 sends the action "addtoalbum". Any other value, such as 1 or -1, sends
        // "movetoalbum".
        store.putString("action", (type == 0 ? "addtoalbum" : "movetoalbum"));
    }

    @Override
    protected int titleResId() {
        return R.string.photo_album_add_to;
    }

    @Override
    protected PhotoPlaceholderModel parseFailure(int errCode, String errMsg) {
        return errorAddToAlbum(errCode, errMsg);
    }

    @Override
    protected PhotoPlaceholderModel errorMessage(int errCode, String errMsg) {
        return parseAddToAlbum(errCode, errMsg);
    }

    protected PhotoPlaceholderModel parseAddToAlbum(int state, String jsonText) {
        return (PhotoPlaceholderModel) new PhotoPlaceholderModel().parseJson(jsonText);
    }

    protected PhotoPlaceholderModel errorAddToAlbum(int errCode, String errMsg) {
        PhotoPlaceholderModel model = new PhotoPlaceholderModel();
        model.setState(false);
        model.setMessage(errMsg);
        return model;
    }
}
