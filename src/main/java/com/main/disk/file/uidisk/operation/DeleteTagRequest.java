/*
 * Deletes a file tag through the API v1 address from the file_tag_delete resource, returning
 * TagViewList objects: parsed from the body on success, or built with state false, the status code
 * and the message on failure. Call deleteTag to send it.
 */
package com.main.disk.file.uidisk.operation;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.tag.model.TagViewList;
import com.main.common.utils.ApiUrls;
import com.main.world.circle.request2.AbstractCircleRequest;
import com.oblefen.androidclient.R;

public class DeleteTagRequest extends AbstractCircleRequest {
    @Override
    protected Object parseFailure(int i, String s) {
        return errorTags(i, s);
    }

    @Override
    protected Object parseSuccess(int i, String s) {
        return errorMessage(i, s);
    }

    public DeleteTagRequest(Context context) {
        super(context);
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
        return ApiUrls.getInstance().apiV1Url(R.string.file_tag_delete);
    }

    public void deleteTag(String id) {
        // An empty or null id is left out of the parameters, but the POST is still sent.
        if(!TextUtils.isEmpty(id)) store.put("id", id);
        super.request(HttpMethod.Post);
    }
}
