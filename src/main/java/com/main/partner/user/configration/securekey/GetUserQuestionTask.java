/*
 * Loads the user's security questions and reports a FileListResult under code 2316. The parsed
 * questions are attached as data only when state is true.
 */
package com.main.partner.user.configration.securekey;

import android.content.Context;

import com.main.common.utils.ApiUrls;
import com.main.disk.file.uidisk.model.FileListResult;
import com.main.partner.user.configration.settings.QuestionParser;
import com.main.partner.user.user.task.BaseUserTask;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.g.a.ResultCallback;
import com.melverel.net.model.RequestParams;

import org.json.JSONObject;

public class GetUserQuestionTask extends BaseUserTask {

    public GetUserQuestionTask(RequestParams params,
                               Context context, ResultCallback callback) {
        super(params, context, callback);
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        FileListResult result = new FileListResult();
        try {
            JSONObject object = new JSONObject(content);
            result.setState(object.optBoolean("state"));
            result.setError(object.optString("error"));

            if (result.isState()) {
                // QuestionParser reads the questions from the whole reply object, and the false
                // flag is passed unchanged on every call.
                result.setData(new QuestionParser().parseQuestions(object, false));
            }
        } catch (Exception e) {
            // A parse failure, including one thrown by QuestionParser, sets state to false and
            // sets the generic error text.
            result.setState(false);
            result.setError(getErrorMessage());
        } finally {
            callback.dispalyResult(2316, result);
        }
    }

    @Override
    public void onFailure(int statusCode, String content) {
        FileListResult result = new FileListResult();
        result.setError(content);
        // Network failures report the raw body under the same code, so receivers handle both paths
        // in one place.
        callback.dispalyResult(2316, result);
    }

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().apiV1Url(R.string.user_question);
    }
}
