/*
 * Builds a POST request that adds files to an album. The constructor fills the shared parameter
 * store with the target album id, the file ids and the action "addtoalbum", and the base class
 * builds the URL from the string resource returned by getTitleResId. Both outcomes end as an
 * AlbumResponseModel.
 */
package com.main.disk.smartalbum.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.disk.smartalbum.model.AlbumResponseModel;
import com.oblefen.androidclient.R;

public class AddToAlbumRequest extends AlbumRequestBase {
    @Override
    protected Object errorMessage(int statusCode, String errorMessage) {
        // An error body is parsed as JSON like a normal reply, so the server's own error fields
        // reach the caller.
        return parseResponse(statusCode,errorMessage);
    }

    @Override
    protected Object parseFailure(int statusCode, String errorMessage) {
        // On a failure no JSON is parsed; the model is built by hand with state false, the status
        // code and the message.
        return buildErrorResponse(statusCode,errorMessage);
    }

    public AddToAlbumRequest(Context context,String albumId,String file_id) {
        super(context);
        store.putString("to_album_id",albumId);
        store.putString("file_ids",file_id);
        store.putString("action","addtoalbum");
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }
    protected AlbumResponseModel parseResponse(int statusCode, String responseString){
        return (AlbumResponseModel) new AlbumResponseModel().parseJson(responseString);
    }
    protected AlbumResponseModel buildErrorResponse(int statusCode, String errorResponse){
        AlbumResponseModel data=new AlbumResponseModel();
        data.setMessage(errorResponse);
        data.setState(false);
        data.setCode(statusCode);
        return data;
    }
    @Override
    protected int getTitleResId() {
        return R.string.set_photo_to_photo;
    }
}
