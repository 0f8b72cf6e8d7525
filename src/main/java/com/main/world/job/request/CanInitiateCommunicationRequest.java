/*
 * Asks with a GET whether the user may start a conversation about one job, under a module path
 * segment chosen by the caller, and returns a CanInitiateComunicationModel.
 */
package com.main.world.job.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.job.bean.CanInitiateComunicationModel;

/**
 * 检查是否可以发起沟通的请求
 *
 */

public class CanInitiateCommunicationRequest extends JobBaseRequest<CanInitiateComunicationModel> {

    /**
     * Path segment placed before the endpoint. It is set once in the constructor and read by
     * apiPath.
     */
    private String moduleName;

    public CanInitiateCommunicationRequest(Context context, int jobId, String moduleName) {
        super(context);
        this.moduleName = moduleName;
        // A single job id is sent under the plural key job_ids.
        store.put("job_ids", jobId);

    }

    @Override
    public String apiPath() {
        // For moduleName "jobs" this yields "/jobs/user/can_initiate_communicate", which
        // JobBaseRequest appends to the base URL.
        return "/" + moduleName + "/user/can_initiate_communicate";
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    @Override
    protected CanInitiateComunicationModel errorMessage(int httpCode, String data) {
        // Decoding the body is left to the model's own parseJson.
        return (CanInitiateComunicationModel) new CanInitiateComunicationModel().parseJson(data);
    }

    @Override
    protected CanInitiateComunicationModel parseFailure(int code, String msg) {
        CanInitiateComunicationModel result = new CanInitiateComunicationModel();
        result.setState(false);
        result.setErrorCode(code);
        result.setMessage(msg);
        return result;
    }
}
