/*
 * Abstract base for file-operation requests that only passes params, context and callback on to
 * ApiRequest, giving those requests a common supertype.
 */
package com.main.disk.file.uidisk.operation;

import android.content.Context;

import com.main.common.component.base.ApiRequest;
import com.oblefen.androidclient.g.a.ResultCallback;
import com.melverel.net.model.RequestParams;

/**
 * 文件操作相关请求
 */

public abstract class FileBaseRequest extends ApiRequest {
    public FileBaseRequest(RequestParams store, Context context, ResultCallback resultCallback) {
        super(store, context, resultCallback);
    }
}
