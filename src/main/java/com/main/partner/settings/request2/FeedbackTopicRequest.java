/*
 * Asks the feedback service by GET about the user's topic list and reduces the reply to one flag
 * in a FeedBackListCount. The constructor fills the inherited parameter store with fixed values.
 * errorMessage sets the flag from data.count in the body, and parseFailure returns an untouched
 * default model. getBaseUrl picks the address and switches its host for the RC environment.
 */
package com.main.partner.settings.request2;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.RxRequestPresenter;
import com.main.partner.settings.model.FeedBackListCount;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class FeedbackTopicRequest extends RxRequestPresenter {
    /**
     * 客服-意见反馈参数请求
     *
     * @param context 当前页面的context 上下文
     */
    public FeedbackTopicRequest(Context context) {
        super(context);
        // These four fixed entries are the only request parameters this class sets.
        store.put("c", "feedback");
        store.put("m", "get_user_topic_list");
        store.put("project", "115");
        store.put("get_count", "2");
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    @Override
    public FeedBackListCount errorMessage(int code, String body) {
        FeedBackListCount feedBackListCount = new FeedBackListCount();
        // A null body skips parsing, so the default model is returned.
        if (body != null){
            try {
                JSONObject json = new JSONObject(body);
                // A response with no "data" object keeps the default model; a missing count
                // reads as 0 and so means none.
                JSONObject data = json.optJSONObject("data");
                // Example: a count of 3 sets true, while a count of 0, a negative count or a
                // non-numeric value sets false.
                feedBackListCount.setHasCount(data != null && data.optInt("count") > 0);
            } catch(JSONException ex) {
                // malformed body: keep the default count
            }
        }

        return feedBackListCount;
    }

    @Override
    public FeedBackListCount parseFailure(int code, String msg) {
        return new FeedBackListCount();
    }

    @Override
    public String getBaseUrl() {
        // Read straight from the same string resource that the signature requests pass through
        // ApiUrls.joinResources.
        String url = context.getString(R.string.contact_api_get_signature);
        if(SettingUtil.getInstance().isRcEnvironment()){
            // replaceAll takes its first argument as a regular expression, so the dot there
            // matches any character; each match becomes service-rc.example.
            url = url.replaceAll("service.example","service-rc.example");
        }
        return  url;
    }
}
