/*
 * Issues a GET to the batch task status endpoint with the task id given at construction, and
 * parses the response body into a ContactTaskStatusModel.
 */
package com.main.disk.contact.task;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.disk.contact.model.ContactBaseModel;
import com.main.disk.contact.model.ContactTaskStatusModel;
import com.oblefen.androidclient.R;

/**
 * 获取批量任务状态请求
 */
public class BatchTaskStatusRequest extends BaseContactApi {

    public BatchTaskStatusRequest(Context context, String tid) {
        super(context);
        // The tid is stored when the request is built, so each instance queries the task it was
        // created for.
        params.put("tid", tid);
    }

    @Override
    ContactBaseModel parseBody(String body) {
        return parseResult(body);
    }

    ContactTaskStatusModel parseResult(String body) {
        return (ContactTaskStatusModel) new ContactTaskStatusModel().parseJson(body);
    }

    public ContactTaskStatusModel fetch() {
        // The cast matches the type that parseBody produces for this request.
        return (ContactTaskStatusModel) super.execute(HttpMethod.Get);
    }

    @Override
    int getApiUrlRes() {
        return R.string.contact_api_batch_get_task_status;
    }
}
