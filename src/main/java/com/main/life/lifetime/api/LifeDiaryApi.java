/*
 * GET request for the diary home page that sends only the general token and maps responses to
 * SearchResult.
 */
package com.main.life.lifetime.api;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.life.lifetime.model.SearchResult;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;

/**
 * 日记主页的api接口
 */
public class LifeDiaryApi extends BaseApi<SearchResult> {

    public LifeDiaryApi(Context context) {
        super(context);
        putString("token", SettingUtil.getInstance2().getGeneralToken());
    }

    @Override
    protected SearchResult errorMessage(int code, String response) {
        return (SearchResult) new SearchResult().parseJson(response);
    }

    @Override
    protected SearchResult parseFailure(int code, String message) {
        // Unlike the other requests here, this failure result only gets the message.
        // setState(false) is not called, so its state stays at whatever SearchResult defaults to.
        SearchResult searchResult = new SearchResult();
        searchResult.setMessage(message);
        return searchResult;
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    @Override
    protected int getUrlResId() {
        return R.string.life_diary_api_string;
    }
}
