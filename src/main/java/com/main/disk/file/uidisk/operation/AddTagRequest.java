/*
 * Sends a request to add a file tag, with the parameters given at construction, to the API v1
 * address built from the file_tag_add resource. A successful body is parsed into a TagViewList by
 * errorMessage; a failure becomes a TagViewList marked unsuccessful with the status code and
 * message by errorTags.
 */
package com.main.disk.file.uidisk.operation;

import android.content.Context;

import com.main.common.component.tag.model.TagViewList;
import com.main.common.utils.ApiUrls;
import com.main.world.circle.request2.AbstractCircleRequest;
import com.oblefen.androidclient.R;
import com.melverel.net.model.RequestParams;

public class AddTagRequest extends AbstractCircleRequest {
    @Override
    protected Object parseFailure(int i, String s) {
        return errorTags(i, s);
    }

    @Override
    protected Object parseSuccess(int i, String s) {
        return errorMessage(i, s);
    }

    public AddTagRequest(Context context, RequestParams params) {
        super(params, context);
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
        return ApiUrls.getInstance().apiV1Url(R.string.file_tag_add);
    }
}
