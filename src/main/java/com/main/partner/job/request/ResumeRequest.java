/*
 * Fetches job option parameters from the resume service and caches them per language. getBaseUrl
 * joins prepareRequest's host and path with the job params resource. On a parsed response with
 * state true, the raw text is saved under the current language code, where ResumeFetcher reads it
 * back. Parse failures and the failure hook both produce a JobOptionsResponse carrying the code
 * and raw text.
 */
package com.main.partner.job.request;

import android.content.Context;

import com.main.common.utils.LocaleManager;
import com.main.world.circle.format.JobParamsStorage;
import com.main.world.circle.model.JobOptionsResponse;
import com.oblefen.androidclient.R;
import com.melverel.net.model.RequestParams;

public class ResumeRequest extends ResumeBaseRequest {

    @Override
    protected Object parseSuccess(int i, String text) {
        return errorMessage(i, text);
    }

    @Override
    protected Object parseFailure(int i, String text) {
        // The failure path builds its result from the code and text without parsing them.
        return createResume(i, text);
    }

    public ResumeRequest(RequestParams requestParams, Context context) {
        super(requestParams, context);
    }

    @Override
    public String getBaseUrl() {
        // The resource api_job_params is appended to the environment-dependent root from
        // prepareRequest.
        return prepareRequest() + context.getString(R.string.api_job_params);
    }


    /**
     * 解析返回的数据，成功时保存参数
     */
    protected JobOptionsResponse errorMessage(int errno, String error) {
        JobOptionsResponse response;
        try {
            response = new JobOptionsResponse(error);
            // The raw text, not the parsed object, is stored, and only when the parsed state is
            // true.
            if (response.getState()) {
                JobParamsStorage.saveJobParams(error, LocaleManager.getInstance(context).getLanguageCode());
            }
        } catch (Exception e) {
            // Any exception during parsing or saving is replaced by an empty response carrying
            // errno and the raw text.
            response = new JobOptionsResponse();
            response.setCode(errno);
            response.setMessage(error);
        }

        return response;
    }


    /**
     * 根据错误码和信息构造返回结果
     */
    protected JobOptionsResponse createResume(int errno, String error) {
        // Same shape as the fallback in errorMessage: the code and the unparsed text.
        JobOptionsResponse response = new JobOptionsResponse();
        response.setCode(errno);
        response.setMessage(error);
        return response;
    }


}
