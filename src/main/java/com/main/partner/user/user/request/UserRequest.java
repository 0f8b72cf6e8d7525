package com.main.partner.user.user.request;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.main.common.component.base.ResultException;
import com.main.disk.file.uidisk.model.FileListResult;
import com.main.partner.user.cache2.RemoteAccountRepository;
import com.main.partner.user.model.UserIdResult;
import com.main.partner.user.request.CheckAccountRequest;
import com.main.partner.user.user.callback.AccountCallback;
import com.main.partner.user.user.constant.BindAction;
import com.main.partner.user.user.model.ChoiceItem;
import com.main.partner.user.user.model.FriendSettings;
import com.main.partner.user.user.model.PrivacySettings;
import com.main.partner.user.model.SimpleResult;
import com.main.world.message.model.FriendInfo;
import com.main.common.component.base.HttpMethod;
import com.main.partner.settings.model.UserSignResult;
import com.main.partner.settings.request2.SignatureRequest;
import com.melverel.net.model.RequestParams;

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

    /**
     * Finds the account the user typed (CheckAccountRequest) and loads its data. The answer is
     * message 77 on the handler: a FileListResult whose data is the account's FriendSettings, or
     * whose state is false with the server's message.
     */
    public void loadUserByAccount(String account) {
        Observable<UserIdResult> check = new CheckAccountRequest(context, account, null).execute();
        check.subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    if (result.isState() && result.hasUserId()) {
                        new RemoteAccountRepository(context).getUserInfo(result.getUserId(), null)
                                .subscribe(info -> postUser(info.isState(),
                                        info.isState() ? new FriendSettings(result.getUserId(), info) : null,
                                        info.getMessage()), e -> postUser(false, null, e.getMessage()));
                    } else {
                        postUser(false, null, result.getMessage());
                    }
                }, e -> {
                    Object data = ResultException.unwrap(e);
                    postUser(false, null, data instanceof UserIdResult ? ((UserIdResult) data).getMessage() : e.getMessage());
                });
    }

    private void postUser(boolean state, FriendSettings user, String message) {
        FileListResult result = new FileListResult();
        result.setState(state);
        result.setData(user);
        result.setError(message);
        Message.obtain(handler, 77, result).sendToTarget();
    }

    /**
     * Loads the user's data (user_info of that id) as its PrivacySettings: message 22 on the
     * handler, or message 6 with a SimpleResult holding the server's message.
     */
    public void loadUserSetting(String userId, String accessToken) {
        new RemoteAccountRepository(context).getUserInfo(userId, accessToken).subscribeOn(Schedulers.io())
                .subscribe(info -> {
                    if (info.isState()) {
                        PrivacySettings settings = new PrivacySettings();
                        settings.setState(true);
                        settings.setUserId(userId);
                        settings.setUsername(info.getUserName());
                        settings.setUserFace(info.getFaceLarge());
                        Message.obtain(handler, 22, settings).sendToTarget();
                    } else {
                        postFailure(info.getMessage());
                    }
                }, e -> postFailure(e.getMessage()));
    }

    private void postFailure(String message) {
        SimpleResult result = new SimpleResult();
        result.setMessage(message);
        Message.obtain(handler, 6, result).sendToTarget();
    }

    /**
     * Finds the account the user typed and loads its name and face, for a transfer to it. The
     * answer is message 43 on the handler: a FriendInfo of the account, or null when no such
     * account; when the lookup could not be made, message 45 with the error's text.
     */
    public void sendUserInfoRequest(String account) {
        Observable<UserIdResult> check = new CheckAccountRequest(context, account, null).execute();
        check.subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    if (result.isState() && result.hasUserId()) {
                        new RemoteAccountRepository(context).getUserInfo(result.getUserId(), null)
                                .subscribe(info -> {
                                    FriendInfo friend = null;
                                    if (info.isState()) {
                                        friend = new FriendInfo();
                                        friend.setUserId(result.getUserId());
                                        friend.setUserName(info.getUserName());
                                        friend.setFaceUrl(info.getFaceLarge());
                                    }
                                    Message.obtain(handler, 43, friend).sendToTarget();
                                }, e -> Message.obtain(handler, 45, e.getMessage()).sendToTarget());
                    } else {
                        Message.obtain(handler, 43, null).sendToTarget();
                    }
                }, e -> Message.obtain(handler, 45, e.getMessage()).sendToTarget());
    }

    /**
     * Signs the TV with the given code in, signs it out, or checks whether one is signed in
     * (TvBindRequest). The answer is a ChoiceItem on the handler: message 60 for bind, 61 for
     * unbind (selected when done), 59 for check (index 1 when a TV is bound, else 0); its text is
     * the TV's name. When the request fails, message 62 with the error's text (null when none).
     */
    public void changeBinding(BindAction action, String code) {
        new TvBindRequest(context, action, code).execute()
                .subscribeOn(Schedulers.io())
                .subscribe(result -> postBinding(action, result), e -> {
                    Object data = ResultException.unwrap(e);
                    String message = data instanceof TvBindRequest.Result ? ((TvBindRequest.Result) data).getMessage() : null;
                    Message.obtain(handler, 62, message).sendToTarget();
                });
    }

    private void postBinding(BindAction action, TvBindRequest.Result result) {
        ChoiceItem item = new ChoiceItem();
        item.setKey(action.name());
        item.setText(result.getDeviceName());
        int what;
        if (action == BindAction.check) {
            what = 59;
            item.setSelected(result.isBound());
            item.setIndex(result.isBound() ? 1 : 0);
        } else {
            what = action == BindAction.bind ? 60 : 61;
            item.setSelected(result.isState());
        }
        Message.obtain(handler, what, item).sendToTarget();
    }

    /**
     * The user's signature (SignatureRequest with user_id), read when subscribed; the caller
     * picks the threads.
     */
    public Observable<UserSignResult> fetchSign(String userId) {
        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        SignatureRequest request = new SignatureRequest(params, context);
        return Observable.fromCallable(() -> (UserSignResult) request.parseResponse(HttpMethod.Get));
    }
}
