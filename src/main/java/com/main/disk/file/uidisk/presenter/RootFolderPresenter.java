/*
 * Starts folder lookups: a GetPackageRequest for a fixed path string with "0", or a
 * GetFileIdRequest built from two paths. Results go to the inherited callback, or to the callback
 * supplied to loadRootFolderWithCallback.
 */
package com.main.disk.file.uidisk.presenter;

import android.content.Context;
import android.os.Handler;

import com.main.common.component.base.ResultDispatcher;
import com.main.disk.file.uidisk.operation.GetFileIdRequest;
import com.main.disk.file.uidisk.operation.GetPackageRequest;
import com.oblefen.androidclient.g.a.ResultCallback;
import com.melverel.net.model.RequestParams;

public class RootFolderPresenter extends ResultDispatcher {
    public RootFolderPresenter(Context context, Handler handler) {
        super(context, handler);
    }

    public void loadRootFolder() {
        // Delegates with the inherited callback, so both root-folder entry points share one
        // request path.
        loadRootFolderWithCallback(callback);
    }

    public void loadRootFolderWithCallback(ResultCallback callback) {
        new GetPackageRequest(new RequestParams(), context, callback).requestPackage("我的接收/云下载", "0");
    }

    public void loadFolderByName(String finalPath, String path) {
        // finalPath and path go to GetFileIdRequest.requestFileId in that order.
        new GetFileIdRequest(new RequestParams(), context, callback).requestFileId(finalPath, path);
    }
}
