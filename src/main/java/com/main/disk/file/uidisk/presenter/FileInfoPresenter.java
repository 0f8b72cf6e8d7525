/*
 * Passes an UploadConfig to a MediaListRequest built with empty params, the presenter's context
 * and the inherited callback. The outcome arrives through that callback rather than as a return
 * value.
 */
package com.main.disk.file.uidisk.presenter;

import android.content.Context;
import android.os.Handler;

import com.main.common.component.base.ResultDispatcher;
import com.main.disk.file.uidisk.model.UploadConfig;
import com.main.disk.file.uidisk.operation.MediaListRequest;
import com.melverel.net.model.RequestParams;

public class FileInfoPresenter extends ResultDispatcher {

    public FileInfoPresenter(Context context, Handler handler) {
        super(context, handler);
    }

    public void configure(UploadConfig config) {
        new MediaListRequest(new RequestParams(), context, callback).configure(config);
    }
}
