/*
 * Deletes one tag-history entry by name through the topic_tag_history_delete path and answers with
 * a TagViewList.
 */
package com.main.world.legend.request;

import android.content.Context;

import com.main.common.component.tag.model.TagViewList;
import com.oblefen.androidclient.R;

/**
 * 删除标签历史记录
 * 
 */
public class TagHistoryDeleteRequest extends BaseLegendApi<TagViewList> {

    public TagHistoryDeleteRequest(Context context, String tagName) {
        super(context);
        // Encryption is turned off after super has run, so this setting applies on top of whatever
        // the base constructor set. The tag name then goes into the store unchanged.
        setUseEncryption(false);
        store.putString("tag_name", tagName);
    }

    @Override
    protected TagViewList errorMessage(int statusCode, String content) {
        TagViewList model = new TagViewList();
        model.parseJson(content);
        return model;
    }

    @Override
    protected TagViewList parseFailure(int statusCode, String message) {
        // A failure list carries the status code, a false state and the message.
        TagViewList list = new TagViewList();
        list.setErrorCode(statusCode);
        list.setState(false);
        list.setMessage(message);
        return list;
    }

    @Override
    public String getBaseUrl() {
        return buildUrl(R.string.topic_tag_history_delete);
    }

}
