/*
 * Builds a paged GET query for photos, which can be narrowed by type, album, keyword and media
 * type. The reply parses into PhotoListModel. Offset and limit are always sent, and each filter is
 * added only when it is given.
 */
package com.main.disk.smartalbum.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.disk.smartalbum.model.PhotoListModel;
import com.oblefen.androidclient.R;

public class PhotoListRequest extends AlbumRequestBase {


    @Override
    protected Object errorMessage(int statusCode, String errorMessage) {
        return parseResponse(statusCode, errorMessage);
    }

    @Override
    protected Object parseFailure(int statusCode, String errorMessage) {
        return buildErrorResponse(statusCode, errorMessage);
    }

    public PhotoListRequest(Context context, String albumId, String keyword, int type, int offset, int limit, int media_type) {
        super(context);

        // A type of -1 means no type filter, so the parameter is left out. Any other value, 0
        // included, is sent.
        if (type != -1){
            store.putInt("type", type);
        }

        if (!TextUtils.isEmpty(albumId)) {
            store.putString("album_id", albumId);
        }

        if (!TextUtils.isEmpty(keyword)) {
            store.putString("key_word", keyword);
        }
        // A media_type of 0 leaves out the tr parameter.
        if (media_type != 0) {
            store.putInt("tr", media_type);
        }

        store.putInt("offset", offset);
        store.putInt("limit", limit);

        // not_check_hidden=1 is added only when keyword, album and media type are all absent. For
        // example, a null albumId, an empty keyword and media_type 0 add it, while a keyword alone
        // stops it. The type value plays no part in this check.
        if (TextUtils.isEmpty(keyword) && TextUtils.isEmpty(albumId) && media_type == 0) {
            store.putInt("not_check_hidden", 1);
        }
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    protected PhotoListModel parseResponse(int statusCode, String responseString) {
        return (PhotoListModel) new PhotoListModel().parseJson(responseString);
    }

    protected PhotoListModel buildErrorResponse(int statusCode, String errorResponse) {
        PhotoListModel data = new PhotoListModel();
        data.setCode(statusCode);
        data.setMessage(errorResponse);
        data.setState(false);
        return data;
    }

    @Override
    protected int getTitleResId() {
        return R.string.get_photo_list;
    }
}
