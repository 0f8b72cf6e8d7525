/*
 * Reads or changes one album on a single endpoint, and the constructor used decides the HTTP
 * method. The id-only form sends a GET. The forms that also take a state, a description, a common
 * flag, or an attribute and name pair send a POST with those fields. Replies and error bodies
 * parse into AlbumDetailModel.
 */
package com.main.disk.smartalbum.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.disk.smartalbum.model.AlbumDetailModel;
import com.oblefen.androidclient.R;

public class AlbumUpdateRequest extends AlbumRequestBase {
    /**
     * Set once by the chosen constructor and returned by getHttpMethod; nothing changes it
     * afterwards.
     */
    private HttpMethod httpMethod;

    @Override
    protected Object errorMessage(int statusCode, String errorMessage) {
        return parseResponse(statusCode,errorMessage);
    }

    @Override
    protected Object parseFailure(int statusCode, String errorMessage) {
        return buildErrorResponse(statusCode,errorMessage);
    }

    public AlbumUpdateRequest(Context context, String albumId) {
        super(context);
        this.httpMethod=HttpMethod.Get;
        store.putString("album_id", albumId);
    }
    public AlbumUpdateRequest(Context context, String album_id, int album_state) {
        super(context);
        this.httpMethod=HttpMethod.Post;
        store.putString("album_id", album_id);
        store.putInt("album_state", album_state);
    }
    public AlbumUpdateRequest(Context context, String album_id, String album_desc) {
        super(context);
        this.httpMethod=HttpMethod.Post;
        store.putString("album_id", album_id);
        store.putString("album_desc", album_desc);
    }
    public AlbumUpdateRequest(Context context, String album_id, boolean is_common) {
        super(context);
        this.httpMethod=HttpMethod.Post;
        store.putString("album_id", album_id);
        // The flag is sent as an int: true sends is_common=1 and false sends 0.
        int index = is_common? 1:0;
        store.putInt("is_common", index);
    }
    public AlbumUpdateRequest(Context context, String album_id,String album_attr,String album_name) {
        super(context);
        this.httpMethod=HttpMethod.Post;
        store.putString("album_id", album_id);
        // A null or empty attribute or name is left out, so either one can be updated alone. With
        // both empty, only album_id is posted.
        if (!TextUtils.isEmpty(album_attr))
            store.putString("album_attr", album_attr);
        if (!TextUtils.isEmpty(album_name))
            store.putString("album_name", album_name);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return this.httpMethod;
    }
    protected AlbumDetailModel parseResponse(int statusCode, String responseString){
        return (AlbumDetailModel) new AlbumDetailModel().parseJson(responseString);
    }
    /**
     * Here the status code goes into setErrorCode, not setCode as in the other album requests.
     */
    protected AlbumDetailModel buildErrorResponse(int statusCode, String errorResponse){
        AlbumDetailModel data=new AlbumDetailModel();
        data.setMessage(errorResponse);
        data.setErrorCode(statusCode);
        data.setState(false);
        return data;
    }

    @Override
    protected int getTitleResId() {
        return R.string.update_get_photo_data;
    }
}
