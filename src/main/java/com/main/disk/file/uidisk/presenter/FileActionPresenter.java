/*
 * Fires two operations that take no callback: a GET SkinRequest with empty params, and a
 * CacheDownloadTask run on one FileResultModel. Neither method reports a result back to its
 * caller.
 */
package com.main.disk.file.uidisk.presenter;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.disk.file.uidisk.model.FileResultModel;
import com.main.disk.file.uidisk.operation.CacheDownloadTask;
import com.main.disk.file.uidisk.operation.SkinRequest;
import com.melverel.net.model.RequestParams;

public class FileActionPresenter {

    private Context context;

    public FileActionPresenter(Context context) {
        this.context = context;
    }

    public void refresh() {
        RequestParams params = new RequestParams();
        // Empty RequestParams, so the request carries no caller-supplied fields.
        new SkinRequest(params, context).request(HttpMethod.Get);
    }

    /**
     * Wraps the single model in a one-element array and runs the task on it.
     */
    public void delete(FileResultModel model) {
        CacheDownloadTask task = new CacheDownloadTask();
        task.execute(new FileResultModel[]{model});
    }
}
