/*
 * ApiRequest variant that hands a typed response to a FinishListener; subclasses call
 * dispatchFinish, which does nothing until a listener is set.
 */
package com.main.common.component.base;

import android.content.Context;

@Deprecated
public abstract class ListenerApiRequest<T extends BaseResponse> extends ApiRequest {

    protected FinishListener<T> listener;

    public ListenerApiRequest(Context context) {
        super(context);
    }

    public void setListener(FinishListener<T> listener) {
        this.listener = listener;
    }

    protected void dispatchFinish(T response) {
        if (listener != null) {
            listener.onFinish(response);
        }
    }

}
