/*
 * Fetches the album groups with a GET request whose parameters never change. Replies and error
 * bodies parse into AlbumGroupModel. A failure yields a model with state false, the status code
 * and the message.
 */
package com.main.disk.smartalbum.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.disk.smartalbum.model.AlbumGroupModel;
import com.oblefen.androidclient.R;

public class AlbumGroupRequest extends AlbumRequestBase {


    @Override
    protected Object errorMessage(int statusCode, String errorMessage) {
        return parseResponse(statusCode,errorMessage);
    }

    @Override
    protected Object parseFailure(int statusCode, String errorMessage) {
        return buildErrorResponse(statusCode,errorMessage);
    }

    public AlbumGroupRequest(Context context){
        super(context);
        // Both values are fixed: home_page is 1 and order is update_time. Every instance therefore
        // sends the same query.
        store.putInt("home_page",1);
        store.putString("order","update_time");
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }
    protected AlbumGroupModel parseResponse(int statusCode, String responseString){
        return (AlbumGroupModel) new AlbumGroupModel().parseJson(responseString);
    }
    protected AlbumGroupModel buildErrorResponse(int statusCode, String errorResponse){
        AlbumGroupModel data=new AlbumGroupModel();
        data.setCode(statusCode);
        data.setMessage(errorResponse);
        data.setState(false);
        return data;
    }
    @Override
    protected int getTitleResId() {
        return R.string.get_album_group;
    }
}
