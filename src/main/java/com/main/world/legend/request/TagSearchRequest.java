/*
 * Searches tags by keyword, with start and limit paging values, through the topic_tag_search path,
 * and returns a TagViewList.
 */
package com.main.world.legend.request;

import android.content.Context;

import com.main.common.component.tag.model.TagViewList;
import com.oblefen.androidclient.R;

public class TagSearchRequest extends BaseLegendApi<TagViewList> {

    public TagSearchRequest(Context context,String keyword,int start,int limit) {
        super(context);
        // All three values go into the store as given, with no check for a null keyword or a
        // negative number. For example, start 20 and limit 10 are sent as 20 and 10.
        store.putString("keyword", keyword);
        store.putInt("start", start);
        store.putInt("limit", limit);
    }

    @Override
    protected TagViewList errorMessage(int statusCode, String content) {
        TagViewList model = new TagViewList();
        model.parseJson(content);
        return model;
    }

    @Override
    protected TagViewList parseFailure(int statusCode, String message) {
        // A failure returns the same shape as TagHistoryDeleteRequest: the status code, a false
        // state and the message.
        TagViewList list = new TagViewList();
        list.setErrorCode(statusCode);
        list.setState(false);
        list.setMessage(message);
        return list; 
    }

    @Override
    public String getBaseUrl() {
        return buildUrl(R.string.topic_tag_search);
    }

}
