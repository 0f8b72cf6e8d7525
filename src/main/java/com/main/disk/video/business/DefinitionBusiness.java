/*
 * Request presenter that sends a chosen definition value to the video definition endpoint and
 * turns the reply into an OperationResult. Error replies are parsed like a normal response, while
 * failures become a result built locally from the status and text.
 */
package com.main.disk.video.business;

import android.content.Context;

import com.main.common.component.base.MVP.AsyncResultPresenter;
import com.main.common.utils.ApiUrls;
import com.main.disk.video.model.OperationResult;

public class DefinitionBusiness extends AsyncResultPresenter<OperationResult> {

    @Override
    protected OperationResult errorMessage(int statusCode, String responseString) {
        return parseResult(statusCode, responseString);
    }

    @Override
    protected OperationResult parseFailure(int statusCode, String responseString) {
        return buildResult(statusCode, responseString);
    }

    public DefinitionBusiness(Context context, int definition) {
        super(context);
        // Stored under the key definition, so it goes out as a request parameter.
        store.putInt("definition", definition);
    }

    protected OperationResult parseResult(int statusCode, String responseString) {
        return OperationResult.parse(responseString);
    }

    /**
     * Marks the result as failed, putting the status in errno and the text in error.
     */
    protected OperationResult buildResult(int status, String msg) {
        OperationResult result = new OperationResult();
        result.state = false;
        result.errno = status;
        result.error = msg;
        return result;
    }

    @Override
    public String getBaseUrl() {
        // Joins the API base with the fixed 2.0 video definition path.
        return ApiUrls.getInstance().joinStrings("https://api.example") + "/android/2.0/video/definition";
    }
}
