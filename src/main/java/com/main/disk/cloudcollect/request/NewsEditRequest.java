/*
 * Edits a news entry from a LinkInfoResponse. editNews copies the link's fields into the store and
 * POSTs, and errorMessage turns the reply into a SuccessResponse, or into a failure carrying the
 * raw text on a JSON error.
 */
package com.main.disk.cloudcollect.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.disk.cloudcollect.model.LinkInfoResponse;
import com.main.disk.cloudcollect.model.SuccessResponse;
import com.oblefen.androidclient.R;

import org.json.JSONException;

public class NewsEditRequest extends NewsRequest<SuccessResponse> {
    public NewsEditRequest(Context context) {
        super(context, "");
    }

    @Override
    protected SuccessResponse errorMessage(int errCode, String rawText) {
        SuccessResponse apiResponse;
        try {
            apiResponse = new SuccessResponse(rawText);
        } catch (JSONException e) {
            e.printStackTrace();
            apiResponse = new SuccessResponse(false, errCode, rawText);
        }
        return apiResponse;
    }

    @Override
    protected SuccessResponse parseFailure(int errCode, String errMsg) {
        return new SuccessResponse(false, errCode, errMsg);
    }

    @Override
    public String getBaseUrl() {
        return getApiUrl(R.string.api_news_edit);
    }

    public void editNews(String newsId, LinkInfoResponse linkInfo) {
        store.putString("news_id", newsId);
        // With a null linkInfo, only news_id is sent.
        if(linkInfo != null){
            store.putString("", linkInfo.getLink());
            // The title maps to content and the summary to subject; each is sent only when
            // non-empty.
            if(!TextUtils.isEmpty(linkInfo.getTitle())) {
                store.putString("content", linkInfo.getTitle());
            }
            if(!TextUtils.isEmpty(linkInfo.getSummary())) {
                store.putString("subject", linkInfo.getSummary());
            }
            // A type of 0 is left out; any other value is sent as an int under h5_ueditor, e.g.
            // type 2 sends h5_ueditor=2.
            if (linkInfo.getType() != 0){
                store.putInt("h5_ueditor",linkInfo.getType());
            }
            // The picture is put without an emptiness check, unlike title and summary.
            store.putString("image", linkInfo.getPicture());
        }
        super.request(HttpMethod.Post);
    }
}
