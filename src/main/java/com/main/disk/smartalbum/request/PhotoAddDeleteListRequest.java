/*
 * Fetches, with a GET request, one page of photos added or removed since the last saved sync
 * point. The constructor picks the "incre" or "decre" diff type, sets offset and limit, and adds
 * the saved markers from SmartAlbumPrefs. Replies and error bodies parse into PhotoListModel, and
 * failures into one with state false.
 */
package com.main.disk.smartalbum.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.disk.smartalbum.model.PhotoListModel;
import com.main.disk.smartalbum.stats.SmartAlbumPrefs;
import com.oblefen.androidclient.R;

public class PhotoAddDeleteListRequest extends AlbumRequestBase {


    @Override
    protected Object errorMessage(int statusCode, String errorMessage) {
        return parseResponse(statusCode, errorMessage);
    }

    @Override
    protected Object parseFailure(int statusCode, String errorMessage) {
        return buildErrorResponse(statusCode, errorMessage);
    }

    public PhotoAddDeleteListRequest(Context context, boolean isIncre, int offset, int limit) {
        super(context);
        // true selects "incre" and false selects "decre"; no other value can be sent.
        String diffType = isIncre ? "incre" : "decre";
        store.putString("diff_type", diffType);
        store.putInt("offset", offset);
        store.putInt("limit", limit);

        // The saved values are sent only when the array exists and holds exactly three entries, in
        // the order last_gtime, last_pmode, last_pcid. Otherwise the request goes out with only
        // diff_type, offset and limit.
        String[] params = SmartAlbumPrefs.getPhotoDiffParams();
        if (params != null && params.length == 3) {
            store.putString("last_gtime", params[0]);
            store.putString("last_pmode", params[1]);
            store.putString("last_pcid", params[2]);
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
        return R.string.photo_add_delete_list;
    }
}
