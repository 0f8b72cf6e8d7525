package com.main.partner.user.user.request;

import android.content.Context;
import android.os.Handler;

import com.main.common.component.base.ResultException;
import com.main.partner.user.model.UserIdResult;
import com.main.partner.user.request.CheckAccountRequest;
import com.main.partner.user.user.callback.AccountCallback;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Account checks whose answers are posted on the given handler.
 */
public class UserRequest {

    private final Context context;
    private final Handler handler;

    public UserRequest(Context context, Handler handler) {
        this.context = context.getApplicationContext();
        this.handler = handler;
    }

    /**
     * Asks the server about the account (CheckAccountRequest): the answer's state, message and
     * user id go to onResult; when no answer came, the error's message goes to onMessage.
     */
    public void checkForbidden(String account, AccountCallback callback) {
        Observable<UserIdResult> check = new CheckAccountRequest(context, account, null).execute();
        check.subscribeOn(Schedulers.io())
                .subscribe(result -> postResult(result, callback), e -> onError(e, callback));
    }

    private void postResult(UserIdResult result, AccountCallback callback) {
        handler.post(() -> callback.onResult(result.isState(), result.getMessage(), result.getUserId()));
    }

    private void onError(Throwable e, AccountCallback callback) {
        Object data = ResultException.unwrap(e);
        if (data instanceof UserIdResult) {
            postResult((UserIdResult) data, callback);
        } else {
            handler.post(() -> callback.onMessage(e.getMessage()));
        }
    }
}
