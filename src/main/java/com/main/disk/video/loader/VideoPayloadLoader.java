/*
 * Posts a payload string through PushToTvBusiness. The one-argument loadPayload first checks the
 * network. It then uses the inherited callback when a handler exists; otherwise it uses an inline
 * callback that only reacts to code 10015 by toasting the returned text.
 */
package com.main.disk.video.loader;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.ResultDispatcher;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.disk.video.business.PushToTvBusiness;
import com.melverel.net.model.RequestParams;
import com.oblefen.androidclient.g.a.ResultCallback;

public class VideoPayloadLoader extends ResultDispatcher {
    private PushToTvBusiness loader;

    public VideoPayloadLoader(Context context, Handler handler) {
        super(context, handler);
    }

    public void loadPayload(String payload) {
        // When offline, a network error toast is shown and no request is made.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showNetworkError(context);
            return;
        }

        if (null != handler) {
            // callback is not declared here, so it comes from ResultDispatcher.
            loadPayload(payload, callback);
        } else {
            loadPayload(payload, new ResultCallback() {
                @Override
                public void dispalyResult(int code, Object... message) {
                    // 10015: 推送失败，显示返回的提示信息
                    if (code == 10015 && null != context) {
                        // The cast assumes the context is an Activity; any other Context throws
                        // ClassCastException.
                        final Activity activity = (Activity) context;
                        // The toast is skipped once the Activity is finishing, and it is posted to
                        // the UI thread because the callback thread may differ.
                        if (!activity.isFinishing()) {
                            activity.runOnUiThread(() -> showMessage(message));
                        }
                    }
                }

                private void showMessage(Object[] message) {
                    // The first payload element is cast to String for the toast text.
                    ToastUtils.show(context, (String) message[0]);
                }
            });

        }
    }

    public void loadPayload(String payload, ResultCallback callback) {
        // Null or empty payloads make no request.
        if (TextUtils.isEmpty(payload)) {
            return;
        }

        RequestParams params = new RequestParams();
        params.put("payload", payload);
        loader = new PushToTvBusiness(params, context, callback);
        loader.execute(HttpMethod.Post);
    }
}
