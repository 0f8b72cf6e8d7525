/*
 * Adds a job to the user's favourites, or removes one, with a POST. The isFavorite flag chosen at
 * construction decides both the endpoint and which id key is sent, and Gson maps the reply onto
 * StarModel.
 */
package com.main.world.job.request;

import android.content.Context;

import com.google.gson.Gson;
import com.main.common.component.base.HttpMethod;
import com.main.world.job.bean.StarModel;

/**
 * 职位收藏新增或删除请求类
 *
 */

public class PositionFavoriteRequest extends JobBaseRequest<StarModel> {

    /**
     * true means add and false means delete. Both the constructor and apiPath read this flag.
     */
    private boolean isFavorite;

    public PositionFavoriteRequest(Context context, boolean isFavorite, String id) {
        super(context);
        this.isFavorite = isFavorite;
        if (isFavorite) {
            // The same id argument is sent as job_id when adding and as fav_id when deleting.
            store.put("job_id", id);
        } else {
            store.put("fav_id", id);
        }
    }

    @Override
    public String apiPath() {
        return isFavorite ? "/position_favorite/add" : "/position_favorite/del";
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    @Override
    protected StarModel errorMessage(int httpCode, String data) {
        return new Gson().fromJson(data, StarModel.class);
    }

    @Override
    protected StarModel parseFailure(int code, String msg) {
        StarModel model = new StarModel();
        // StarModel marks failure with the int state 0.
        model.setState(0);
        model.setCode(code);
        model.setMessage(msg);
        return model;
    }
}
