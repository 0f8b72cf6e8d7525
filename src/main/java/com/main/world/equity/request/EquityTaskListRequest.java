/*
 * Requests the task list with a GET on the user task-list path and turns each outcome into an
 * EquityTaskListModel.
 */
package com.main.world.equity.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.equity.bean.EquityTaskListModel;

public class EquityTaskListRequest extends BaseEquityRequest {

    public EquityTaskListRequest(Context context) {
        super(context);
    }

    @Override
    public String getApiPath() {
        return "/user/task_list";
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    @Override
    protected Object errorMessage(int which, String message) {
        // The response text is parsed into a new model; the int argument is not used.
        return parseTaskList2(which, message);
    }

    @Override
    protected Object parseFailure(int which, String message) {
        return buildErrorTaskList2(which, message);
    }


    protected EquityTaskListModel parseTaskList2(int i, String s) {
        EquityTaskListModel model = new EquityTaskListModel();
        model.parseJson(s);
        return model;
    }

    /**
     * A failure builds a model with state false that carries the message, so callers read both
     * success and error through one type.
     */
    protected EquityTaskListModel buildErrorTaskList2(int i, String s) {
        EquityTaskListModel model = new EquityTaskListModel();
        model.setState(false);
        model.setMessage(s);
        return model;
    }

}
