/*
 * Creates a new topic or saves an edit through AbstractCircleRequest. The constructor writes fixed
 * client keys into the request store, and the "m" key is chosen by isEdit. A success body becomes
 * an ApiResult copying code, state and message plus the raw JSON, and a PostSuccessModel is
 * attached when state is true. Invalid JSON yields a failed ApiResult with a localized message,
 * and a failed request yields one with the code and message.
 */
package com.main.world.circle.request2;

import android.content.Context;

import com.oblefen.androidclient.circle.model.PostSuccessModel;
import com.main.world.legend.model.ApiResult;
import com.oblefen.androidclient.R;
import com.melverel.net.model.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicPostRequest extends AbstractCircleRequest {

    public TopicPostRequest(Context context, RequestParams params, boolean isEdit) {
        super(params, context);
        // Put into the store in the constructor, so every send of this instance carries these
        // keys.
        store.put("ver", "26.1.0");
        store.put("client", "Android");
        store.put("c", "topics");
        // isEdit true sends "save_edit"; false sends "add_topic".
        store.put("m", isEdit ? "save_edit" : "add_topic");
    }

    @Override protected Object parseFailure(int errorCode, String message) {
        return buildTopicError(errorCode, message);
    }

    @Override protected Object parseSuccess(int errorCode, String message) {
        return parseTopicResult(errorCode, message);
    }

    protected ApiResult parseTopicResult(int code, String str) {
        try {
            JSONObject obj = new JSONObject(str);
            ApiResult msgBase = new ApiResult();
            // May be null; it is only read when the state is true.
            JSONObject dataObj = obj.optJSONObject("data");
            msgBase.setErrorCode(obj.optInt("code"));
            msgBase.setState(obj.optBoolean("state"));
            msgBase.setMessage(obj.optString("message"));
            // Keeps the raw body on the result so callers can read fields that are not copied out.
            msgBase.json = str;
            // A PostSuccessModel is attached whenever the state is true, even without "data". For
            // example, {"state":true} gives an empty model.
            if (msgBase.isState()) {
                PostSuccessModel postSuccessModel = new PostSuccessModel();
                if (dataObj != null) {
                    // optInt gives 0 and optString gives an empty string when the fields are
                    // missing.
                    int topicStatus = dataObj.optInt("topic_status");
                    postSuccessModel.setTid(dataObj.optString("tid"));
                    postSuccessModel.setTopicStatus(topicStatus);
                }
                msgBase.setObj(postSuccessModel);
            }
            return msgBase;
        } catch (JSONException e) {
            // The error code stays unset here; only the state and the localized message are filled
            // in.
            ApiResult msgBase = new ApiResult();
            msgBase.setState(false);
            msgBase.setMessage(context.getResources().getString(R.string.data_change_exception_message));//数据转换异常提示
            return msgBase;
        }
    }

    /**
     * Never returns null, so a failure always reaches the callback when one is set.
     */
    protected ApiResult buildTopicError(int code, String str) {
        ApiResult internalErrMsg = new ApiResult();
        internalErrMsg.setErrorCode(code);
        internalErrMsg.setState(false);
        internalErrMsg.setMessage(str);
        return internalErrMsg;
    }

    @Override
    public String getBaseUrl() {
        return "https://q.service.example/mapp/";
    }
}
