/*
 * POSTs a task id to the award path and parses the reply into a ReceiveTaskModel.
 */
package com.main.world.equity.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.equity.bean.ReceiveTaskModel;

/**
 * 领取任务奖励请求
 */
public class ReceiveTaskRequest extends BaseEquityRequest<ReceiveTaskModel> {
    public ReceiveTaskRequest(Context context, String taskId) {
        super(context);
        // The id is stored as given, so a null taskId reaches the parameter store unchanged.
        store.putString("task_id", taskId);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    @Override
    protected ReceiveTaskModel errorMessage(int code, String body) {
        // Filled through the model's own parseJson; the code is ignored.
        ReceiveTaskModel model = new ReceiveTaskModel();
        model.parseJson(body);
        return model;
    }

    /**
     * The failure model records state false and the raw body; the code is dropped.
     */
    @Override
    protected ReceiveTaskModel parseFailure(int code, String body) {
        ReceiveTaskModel model = new ReceiveTaskModel();
        model.setState(false);
        model.setMessage(body);
        return model;
    }

    @Override
    public String getApiPath() {
        return "/user/receive_award";
    }
}
