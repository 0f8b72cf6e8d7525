/*
 * Loads the file tag list as a TagViewList, parsed from the body on success or built with state
 * false, the status code and the message on failure. The recent flag picks the recent-tags
 * resource for the URL instead of the full list.
 */
package com.main.disk.file.uidisk.operation;

import android.content.Context;

import com.main.common.component.tag.model.TagViewList;
import com.main.common.utils.ApiUrls;
import com.main.world.circle.request2.AbstractCircleRequest;
import com.oblefen.androidclient.R;
import com.melverel.net.model.RequestParams;

public class TagListRequest extends AbstractCircleRequest {
    /**
     * Set in the constructor and read by getBaseUrl each time the URL is built.
     */
    boolean recent;
    @Override
    protected Object parseFailure(int i, String s) {
        return errorTags(i, s);
    }

    @Override
    protected Object parseSuccess(int i, String s) {
        return errorMessage(i, s);
    }

    public TagListRequest(Context context, RequestParams params, boolean recent) {
        super(params, context);
        this.recent = recent;
    }

    protected TagViewList errorMessage(int statusCode, String content) {
        TagViewList tagViewList = new TagViewList();
        tagViewList.parseJson(content);
        return tagViewList;
    }

    protected TagViewList errorTags(int statusCode, String msg) {
        TagViewList tagViewList = new TagViewList();
        tagViewList.setErrorCode(statusCode);
        tagViewList.setState(false);
        tagViewList.setMessage(msg);
        return tagViewList;
    }

    @Override
    public String getBaseUrl() {
        if(recent){
            return ApiUrls.getInstance().apiV1Url(R.string.file_tag_recent_list);
        }
        return ApiUrls.getInstance().apiV1Url(R.string.file_tag_list);
    }
}
