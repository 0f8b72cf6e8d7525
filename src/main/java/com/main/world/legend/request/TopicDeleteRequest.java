/*
 * Deletes a topic through the home_topic_delete path and returns a LinkModel2.
 */
package com.main.world.legend.request;

import android.content.Context;

import com.main.world.legend.model.LinkModel2;
import com.oblefen.androidclient.R;
import com.melverel.net.model.RequestParams;

/**
 * 删除帖子请求
 * 
 */
public class TopicDeleteRequest extends BaseLegendApi<LinkModel2> {
    public TopicDeleteRequest(RequestParams params, Context context) {
        super(params, context);
    }

    @Override
    protected LinkModel2 errorMessage(int statusCode, String content) {
        LinkModel2 model = new LinkModel2();
        model.parseJson(content);
        return model;
    }

    @Override
    protected LinkModel2 parseFailure(int statusCode, String message) {
        // The failure message is parsed like response content rather than stored. The status code
        // is not kept, and the result depends on how parseJson reads that message.
        LinkModel2 model = new LinkModel2();
        model.parseJson(message);
        return model;
    }

    @Override
    public String getBaseUrl() {
        return buildUrl(R.string.home_topic_delete);
    }
}
