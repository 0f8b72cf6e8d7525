/*
 * Posts a report about a resume, with its type and an optional description, contact and image, and
 * reduces the reply to a MessageBase. Unlike the other requests here, it supplies its own API path
 * from string resources and its own base URL, chosen by a settings flag. The reply's numeric state
 * sets the uploading flag, and failures and bodies that are not JSON give an error result whose
 * type is the error id.
 */
package com.main.world.circle.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.world.message.model.MessageBase;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ResumeReportRequest extends CircleRequest {

    public ResumeReportRequest(Context context, String resumeId, int reportType, String desc,
                               String mobile, String picId) {
        super(context);
        store.put("jianli_id", resumeId);
        store.put("type", String.valueOf(reportType));
        // Description, contact and image are each optional: null or empty values are left out of
        // the request rather than sent blank.
        if (!TextUtils.isEmpty(desc)) {
            store.put("content", desc);
        }
        if (!TextUtils.isEmpty(mobile)) {
            store.put("contact", mobile);
        }
        if (!TextUtils.isEmpty(picId)) {
            store.put("image", picId);
        }
    }

    @Override
    protected Object parseFailure(int type, String cause) {
        return buildErrorResult(type, cause);
    }

    @Override
    protected Object errorMessage(int errorId, String message) {
        return parseResumeReportResult(errorId, message);
    }


    protected MessageBase parseResumeReportResult(int errorId, String responseText) {
        JSONObject object = null;
        try {
            object = new JSONObject(responseText);
        } catch (JSONException e) {
            e.printStackTrace();
            return buildErrorResult(errorId, responseText);
        }
        MessageBase result = new MessageBase();
        // A body that is not valid JSON has already returned an error result above, so object is
        // non-null here.
        result.setUploading(object.optInt("state") == 1);
        result.setMessage(object.optString("message"));
        return result;
    }

    protected MessageBase buildErrorResult(int errorId, String responseText) {
        MessageBase errRet = new MessageBase();
        errRet.setUploading(false);
        errRet.setMessage(responseText);
        errRet.setType(errorId);
        return errRet;
    }

    @Override
    public String getApiPath() {
        // The path is the host resource formatted with the version string, followed by the report
        // resource.
        return context.getString(R.string.api_resume_host, "26.1.0") + context.getString(R.string.api_resume_report);
    }

    @Override
    public String getBaseUrl2() {
        // The first host string is returned when isFeatureDisabledTwo is true, and the second in
        // every other case.
        if (SettingUtil.getInstance2().isFeatureDisabledTwo()) {
            return "http://resume-test.example/";
        }
        return "https://resume.example/";
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

}
