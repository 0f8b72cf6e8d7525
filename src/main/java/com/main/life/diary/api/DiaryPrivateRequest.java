/*
 * POSTs four integer fields to the endpoint named by life_setting_note_private, which BaseApi
 * reads from getUrlResId. The fields are type, relation_id, is_public and is_home, sent exactly as
 * passed. Results are read into a DiaryPrivateModel, and failures become one with state false and
 * the error message.
 */
package com.main.life.diary.api;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.life.diary.model.DiaryPrivateModel;
import com.main.life.lifetime.api.BaseApi;
import com.oblefen.androidclient.R;

public class DiaryPrivateRequest extends BaseApi {

    @Override
    protected Object errorMessage(int i, String s) {
        return parseResponse(i, s);
    }

    @Override
    protected Object parseFailure(int i, String s) {
        return buildFailure(i, s);
    }

    public DiaryPrivateRequest(Context context, int type, int relationId, int isPublic, int isHome) {
        super(context);
        store.putInt("type", type);
        store.putInt("relation_id", relationId);
        store.putInt("is_public", isPublic);
        store.putInt("is_home", isHome);
    }

    protected DiaryPrivateModel parseResponse(int code, String response) {
        // The return value of parseJson is cast back to DiaryPrivateModel, so parseJson has to
        // return that same model type or the cast throws.
        return (DiaryPrivateModel) new DiaryPrivateModel().parseJson(response);
    }

    protected DiaryPrivateModel buildFailure(int code, String error) {
        DiaryPrivateModel baseModel = new DiaryPrivateModel();
        baseModel.setState(false);
        baseModel.setMessage(error);

        return baseModel;
    }


    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    @Override
    protected int getUrlResId() {
        return R.string.life_setting_note_private;
    }

}
