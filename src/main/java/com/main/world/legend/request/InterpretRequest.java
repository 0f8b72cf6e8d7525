package com.main.world.legend.request;

import android.content.Context;

import com.main.world.legend.model.CrawlMediaModel;
import com.oblefen.androidclient.R;
import com.melverel.net.model.RequestParams;

/**
 * 解析分享内容中的链接
 */
public class InterpretRequest extends BaseLegendApi<CrawlMediaModel> {

    public InterpretRequest(RequestParams params, Context context) {
        super(params, context);
    }

    @Override
    protected CrawlMediaModel errorMessage(int statusCode, String content) {
        CrawlMediaModel model = new CrawlMediaModel();
        model.parseJson(content);
        return model;
    }

    @Override
    protected CrawlMediaModel parseFailure(int statusCode, String message) {
        CrawlMediaModel model = new CrawlMediaModel();
        model.setState(false);
        model.setErrorCode(statusCode);
        model.setMessage(message);
        return model;
    }

    @Override
    public String getBaseUrl() {
        return buildUrl(R.string.home_crawl_media);
    }
}
