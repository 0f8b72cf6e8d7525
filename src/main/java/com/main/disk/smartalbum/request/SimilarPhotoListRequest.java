/*
 * Sends an action chosen by the caller to the endpoint named by R.string.photo_similar_list. The
 * constructor used decides both the parameters and the HTTP method. Replies and error bodies parse
 * into PhotoDateGroupModel. Failures yield one with state false, the message and the status code.
 */
package com.main.disk.smartalbum.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.disk.smartalbum.model.PhotoDateGroupModel;
import com.oblefen.androidclient.R;

public class SimilarPhotoListRequest extends AlbumRequestBase {
    /**
     * Fixed by the constructor: the page form uses GET and the group or file form uses POST.
     */
    private HttpMethod httpMethod;


    @Override
    protected Object errorMessage(int statusCode, String errorMessage) {
        return parseResponse(statusCode, errorMessage);
    }

    @Override
    protected Object parseFailure(int statusCode, String errorMessage) {
        return buildErrorResponse(statusCode, errorMessage);
    }

    /**
     * Paged GET form: only the action and the page number are sent.
     */
    public SimilarPhotoListRequest(Context context,String action,int page) {
        super(context);
        this.httpMethod = HttpMethod.Get;
        store.putString("action", action);
        store.putInt("page", page);
    }

    public SimilarPhotoListRequest(Context context,String action,int group_id,String file_id_str) {
        super(context);
        this.httpMethod = HttpMethod.Post;
        store.putString("action", action);
        // A group_id of 0 and a null or empty file_id_str are both left out. The POST may then
        // carry nothing but the action.
        if (group_id != 0){
            store.putInt("group_id", group_id);
        }
        if (!TextUtils.isEmpty(file_id_str)){
            store.putString("file_id_str", file_id_str);
        }

    }

    @Override
    protected HttpMethod getHttpMethod() {
        return  this.httpMethod;
    }

    protected PhotoDateGroupModel parseResponse(int statusCode, String responseString) {
        return (PhotoDateGroupModel) new PhotoDateGroupModel().parseJson(responseString);
    }

    protected PhotoDateGroupModel buildErrorResponse(int statusCode, String errorResponse) {
        PhotoDateGroupModel data = new PhotoDateGroupModel();
        data.setMessage(errorResponse);
        data.setState(false);
        data.setCode(statusCode);
        return data;
    }

    @Override
    protected int getTitleResId() {
        return R.string.photo_similar_list;
    }
}
