package com.melverel.androidclient.user.request;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.main.partner.settings.request.UserInfoRequest;
import com.main.partner.user.model.BaseResponse;
import com.melverel.androidclient.user.event.UserInfoEvent;
import com.oblefen.androidclient.message.model.MessageInfo;

import org.json.JSONObject;

import rx.schedulers.Schedulers;

/**
 * Loads another user's profile (user_info for a uid) for the screens that show a user card. The
 * loaded user goes to the callback set on the returned {@link UserLoad}, on the handler's thread;
 * a reply that says no goes to the handler as message 6 with a {@link UserInfoEvent}, and a
 * request that got no reply as message 45 with the error's text.
 */
public class ReportModel {

    public static final int MSG_USER_INFO_ERROR = 6;
    public static final int MSG_USER_INFO_FAIL = 45;

    private final Context context;
    private final Handler handler;

    public ReportModel(Activity activity, Handler handler) {
        this.context = activity.getApplicationContext();
        this.handler = handler;
    }

    public UserLoad loadUser(String uid) {
        UserLoad load = new UserLoad();
        new UserInfoRequest(context, uid, true) {
            @Override
            protected Object errorMessage(int state, String result) {
                return new UserReply().parseJson(result, state);
            }

            @Override
            protected Object parseFailure(int state, String result) {
                return new UserReply().parseJson(result == null ? "" : result, state);
            }
        }.createObservable()
                .subscribeOn(Schedulers.io())
                .subscribe(reply -> onReply(uid, load, (UserReply) reply),
                        e -> Message.obtain(handler, MSG_USER_INFO_FAIL, ((Throwable) e).getMessage()).sendToTarget());
        return load;
    }

    private void onReply(String uid, UserLoad load, UserReply reply) {
        if (reply.isState()) {
            handler.post(() -> load.deliver(reply.info));
        } else {
            Message.obtain(handler, MSG_USER_INFO_ERROR, new UserInfoEvent(uid, reply.getMessage())).sendToTarget();
        }
    }

    public interface UserCallback {
        void onUserLoaded(MessageInfo info);
    }

    /**
     * One user load: the callback gets the user once it is loaded (at once if it came already).
     */
    public static class UserLoad {
        private UserCallback callback;
        private MessageInfo info;

        public void setCallback(UserCallback callback) {
            this.callback = callback;
            if (info != null) {
                callback.onUserLoaded(info);
            }
        }

        private void deliver(MessageInfo loaded) {
            info = loaded;
            if (callback != null) {
                callback.onUserLoaded(loaded);
            }
        }
    }

    /** The user_info reply read as the card's user: id, name, face and the VIP marks. */
    private static class UserReply extends BaseResponse {
        private final MessageInfo info = new MessageInfo();

        @Override
        protected void parseData(JSONObject json) {
            info.setState(isState());
            info.setMessage(getMessage());
            info.setUserId(json.optString("user_id"));
            info.setUserName(json.optString("user_name"));
            info.setAvatar(json.optString("face"));
            info.setVip(json.optInt("is_vip") > 0);
            info.setYearVip(json.optBoolean("is_hyear"));
            info.setForeverVip(json.optBoolean("is_forever"));
            info.setPrettyNumber(json.optInt("is_liang") == 1);
        }
    }
}
