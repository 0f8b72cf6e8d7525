/*
 * Posts a feedback topic: the constructor fills the store with title, content, an optional sha1, a
 * fixed project value and the feedback routing, then lets the optional Parameter add its own
 * fields. The reply is read into a ThreadActionResponse.
 */
package com.main.world.circle.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.partner.settings.model.Parameter;
import com.main.world.circle.model.ThreadActionResponse;

import org.json.JSONException;

/**
 * 问题建议
 * 
 */
public class PostTopicRequest extends CircleRequest {

    public PostTopicRequest(Context mContext, String title, String content, String sha1, Parameter parameter) {
        super(mContext);
        store.put("title", title);
        store.put("content", content);
        // An empty or null sha1 is left out entirely rather than sent blank.
        if(!TextUtils.isEmpty(sha1)){
            store.put("sha1", sha1);
        }
        store.put("project", "115");
        store.put("c", "feedback");
        store.put("m", "post_topic");
        if(parameter != null){
            // Runs last, after all fixed keys are set; a null Parameter adds nothing.
            parameter.fillParams(this.store);
        }
    }

    @Override
    protected ThreadActionResponse errorMessage(int code, String response) {
        try {
            return new ThreadActionResponse(response);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception while building the response, not only a JSON error, ends here with null.
        return null;
    }

    @Override
    protected ThreadActionResponse parseFailure(int code, String message) {
        ThreadActionResponse baseResponse = new ThreadActionResponse();
        baseResponse.setState(false);
        baseResponse.setMessage(message);
        baseResponse.setCode(code);
        return baseResponse;
    }

    @Override
    protected HttpMethod getHttpMethod() {

        return HttpMethod.Post;
    }

    
    
    
    @Override
    public String getApiPath() {

        return null;
    }

}
