/*
 * Submits a topic and reports through the imported ResultCallback (not the one in this package) by
 * calling dispalyResult with a numeric code and a payload. The body is read into a MessageBase:
 * "code" goes to setType, "state" to setUploading, and "message" to setMessage. True and false
 * states send the MessageBase under different codes, while a parse error or a failed request sends
 * a localized string.
 */
package com.main.world.circle.request2;

import android.content.Context;

import com.main.world.message.model.MessageBase;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.g.a.ResultCallback;
import com.melverel.net.model.RequestParams;

import org.json.JSONObject;

public class TopicSubmitRequest extends CircleListenerRequest {

    public TopicSubmitRequest(RequestParams params, Context context,
                              ResultCallback callback) {
        super(params, context, callback);
        retryLimit = 0;
    }


    @Override
    public void onSuccess(int errorCode, String message) {
        try {
            JSONObject rootJson = new JSONObject(message);
            JSONObject dataObj = rootJson.optJSONObject("data");
            MessageBase msgBase = new MessageBase();
            msgBase.setType(rootJson.optInt("code"));
            // The server's "state" flag is stored through setUploading, and isUploading reads it
            // back below.
            msgBase.setUploading(rootJson.optBoolean("state"));
            msgBase.setMessage(rootJson.optString("message"));
            if (msgBase.isUploading()) {
                int topicStatus = 0;
                // Without "data", the data and tid stay unset, even though the state is true.
                if (dataObj != null) {
                    topicStatus = dataObj.optInt("topic_status");
                    msgBase.setData(topicStatus);
                    msgBase.setTid(dataObj.optString("tid"));
                }
                // On a true state the payload is a MessageBase, so the receiver must handle both
                // MessageBase and String payloads.
                callback.dispalyResult(4012, msgBase);
            } else {
                callback.dispalyResult(4012227, msgBase);//返回错误提示
            }
        } catch (Exception e) {
            // Any exception, including one thrown by the callback itself, ends up here and reports
            // the request-failure string.
            callback.dispalyResult(4012225, context.getResources().getString(R.string.request_data_fail));//数据转换异常提示
        }

    }

    @Override
    public void onFailure(int errorCode, String message) {
        // The server's code and message are ignored; a failed request reports the same code and
        // string as a parse error.
        callback.dispalyResult(4012225, context.getResources().getString(R.string.request_data_fail));
    }

}
