/*
 * Reports a finished task to the server, choosing the URL and HTTP method from the task id given
 * at construction. Responses are read with Gson into a TaskCompleteNotifyModel flagged as a
 * success, while failures produce an empty model flagged as failed.
 */
package com.main.world.equity.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.common.utils.ApiUrls;
import com.main.common.utils.UrlUtils2;
import com.main.world.equity.bean.TaskCompleteNotifyModel;

/**
 * Reports task completion results back to the server.
 */
public class TaskCompleteNotifyRequest extends BaseEquityRequest {

    // 当前任务的 task_id
    private String taskType = "";

    /**
     * A null or empty id keeps the empty default, which takes the default URL and POST; FILEBU
     * also stores first_photo_backup = 1 in the inherited store at construction.
     */
    public TaskCompleteNotifyRequest(Context context, String taskType) {
        super(context);

        if (!TextUtils.isEmpty(taskType)) {
            this.taskType = taskType;
        }

        switch (this.taskType) {
            case "FILEBU": {
                store.putInt("first_photo_backup", 1);
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public String getApiPath() {
        // No path is returned here; getBaseUrl supplies the whole address for every task id.
        return null;
    }


    @Override
    public String getBaseUrl() {
        // HOMEVIEW joins a forum API base, version segments and the read-task path; FILEBU and
        // every other id share the same user-settings URL.
        switch (taskType) {
            case "HOMEVIEW": {
                return ApiUrls.getInstance().joinStrings(new String[]{UrlUtils2.resolveUrl("https://home.cloud.example/api/"), "1.0",
                                                         "/android/", "26.1.0", "/topic/read_task"});
            }
            case "FILEBU": {
                return UrlUtils2.resolveUrl("https://proapi.cloud.example/android/1.0/user/setting");
            }
            default: {
                return UrlUtils2.resolveUrl("https://proapi.cloud.example/android/1.0/user/setting");
            }
        }
    }

    @Override
    protected HttpMethod getHttpMethod() {
        // HOMEVIEW is sent as a GET; every other id, including the empty default, is sent as a
        // POST.
        switch (taskType) {
            case "HOMEVIEW": {
                return HttpMethod.Get;
            }
            case "FILEBU": {
                return HttpMethod.Post;
            }
            default: {
                return HttpMethod.Post;
            }
        }
    }

    @Override
    protected Object errorMessage(int which, String message) {
        return parseCompleteNotify2(which, message);
    }

    @Override
    protected Object parseFailure(int which, String message) {
        return buildDefaultNotify2(which, message);
    }


    protected TaskCompleteNotifyModel parseCompleteNotify2(int which, String message) {
        // Gson yields null for empty input, so the null check skips setting the flag and null is
        // returned.
        TaskCompleteNotifyModel model = new com.google.gson.Gson().fromJson(message, TaskCompleteNotifyModel.class);
        if (model != null) {
            model.setNotifySuccess(true);
        }
        return model;
    }

    /**
     * The failure text is not kept; callers only see notifySuccess as false.
     */
    protected TaskCompleteNotifyModel buildDefaultNotify2(int i, String s) {
        TaskCompleteNotifyModel errorMessageModel = new TaskCompleteNotifyModel();
        errorMessageModel.setNotifySuccess(false);
        return errorMessageModel;
    }

}
