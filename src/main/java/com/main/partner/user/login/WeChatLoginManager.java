/*
 * Wraps the WeChat SDK to obtain an authorization code. requestAuth returns a cold Observable, and
 * each subscription checks that the app is installed, registers this manager on the default
 * EventBus, and sends the auth request. The answer arrives as a WeChatAuthEvent on the main
 * thread, goes to the registered callback, and ends as a NamedResult item or an error.
 * Unsubscribing, or receiving the event, unregisters from the bus.
 */
package com.main.partner.user.login;

import android.content.Context;

import com.main.common.component.base.ResultException;
import com.main.partner.user.event.WeChatAuthEvent;
import com.main.partner.user.model.NamedResult;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.oblefen.androidclient.R;

import de.greenrobot.event.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/**
 * 微信登录管理
 *
 */
public class WeChatLoginManager {
    /**
     * 上下文
    */
    private Context context;

    /**
     * 微信API
     */
    private IWXAPI api;

    /**
     * 微信授权回调监听
     */
    private WeChatAuthCallback listener;

    /**
     * 注册标记
     */
    private static boolean registered;

    public WeChatLoginManager(Context context) {
        this.context = context;
        // The app id is registered right after the API is created, before any request can be sent.
        api = WXAPIFactory.createWXAPI(context, "wx_app_id_placeholder", true);
        api.registerApp("wx_app_id_placeholder");
    }

    /**
     * 微信安装状态
     * @return 微信是否已安装
     */
    public boolean isWeChatInstalled() {
        return api.isWXAppInstalled();
    }

    /**
     * 发送微信授权请求
     */
    public void sendAuthRequest() {
        SendAuth.Req req = new SendAuth.Req();
        // Requests the user-info scope, and the state string is sent along with the request.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_authorize";
        api.sendReq(req);
    }

    /**
     * 注册授权回调
     * @param listener 授权回调监听
     */
    public void register(WeChatAuthCallback listener) {
        this.listener = listener;
        // registered is static, so only the first manager registered since the last auth event
        // or unregister subscribes. A later register() only swaps the listener.
        if(!registered) {
            registered = true;
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 注销授权回调
     */
    public void unregister() {
        // Only a manager that is registered on the bus clears the static flag; calling this on
        // another manager leaves the flag set.
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
            registered = false;
        }
    }

    /**
     * 发起微信授权
     * @return 授权结果
     */
    public Observable<NamedResult> requestAuth() {
        return Observable.create((Observable.OnSubscribe<NamedResult>) subscriber -> {
            doAuth(subscriber);
        });
    }

    private void doAuth(Subscriber subscriber) {
        // Fails at once with a NamedResult carrying code 10001 and a message, without registering
        // on the bus.
        if(!isWeChatInstalled()) {
            NamedResult namedResult = new NamedResult();
            namedResult.setState(false);
            namedResult.setCode(10001);
            namedResult.setMessage(context.getString(R.string.wx_not_install));
            subscriber.onError(ResultException.wrap(namedResult));
            return;
        }
        // The callback captures this subscriber, and register replaces any earlier listener, so
        // only the latest subscription gets the result.
        register((success, code) -> {
            onAuthResult(subscriber, success, code);
        });
        sendAuthRequest();
        // Links bus cleanup to unsubscription, so a subscriber that leaves before the answer also
        // takes this manager off the bus.
        subscriber.add(new Subscription() {
            @Override
            public void unsubscribe() {
                unregister();
            }

            @Override
            public boolean isUnsubscribed() {
                return subscriber.isUnsubscribed();
            }
        });
    }

    private void onAuthResult(Subscriber subscriber, boolean success, String code) {
        // Unregistering first ends the exchange after one answer, even when the subscriber is
        // already gone.
        unregister();
        if (subscriber.isUnsubscribed()) {
            return;
        }
        NamedResult namedResult = new NamedResult();
        namedResult.setState(success);
        if (success) {
            // On success the code is stored as the result's name; a failure carries only the false
            // state.
            namedResult.setName(code);
            subscriber.onNext(namedResult);
        } else {
            subscriber.onError(ResultException.wrap(namedResult));
        }
    }

    public void onEventMainThread(WeChatAuthEvent event) {
        // Clearing the flag here as well as in unregister lets the next register call subscribe
        // again.
        registered = false;
        unregister();
        if(listener != null) {
            // The event's message is passed on as the authorization code.
            listener.onGetWeChatAuthCode(event.isSuccess(), event.getMessage());
        }
    }

}
