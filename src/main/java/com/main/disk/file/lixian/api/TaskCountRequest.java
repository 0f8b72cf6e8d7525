/*
 * Asks for the number of tasks under a given flag, with a GET to the service root plus the
 * task_count string resource. The constructor stores the flag and the current user id as
 * parameters. A reply is parsed into a TaskCountModel. A failure becomes a model with state false
 * that carries the code and message.
 */
package com.main.disk.file.lixian.api;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.utils.AccountManager2;
import com.main.disk.file.lixian.model.TaskCountModel;
import com.oblefen.androidclient.R;

public class TaskCountRequest extends BaseLixianRequest {
    @Override
    protected Object errorMessage(int code, String response) {
        return parseSuccess(code, response);
    }

    @Override
    protected Object parseFailure(int code, String msg) {
        return buildFailure(code, msg);
    }

    public TaskCountRequest(Context context, int flag) {
        super(context);
        store.putInt("flag", flag);
        store.putString("uid", AccountManager2.getUserId());
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    protected TaskCountModel parseSuccess(int code, String response) {
        return (TaskCountModel) new TaskCountModel().parseJson(response);
    }

    protected TaskCountModel buildFailure(int code, String msg) {
        TaskCountModel result = new TaskCountModel();
        result.setCode(code);
        result.setMessage(msg);
        result.setState(false);
        return result;
    }

    @Override
    protected int getPathResId() {
        return R.string.task_count;
    }
}
