/*
 * Network StatusVerifyRepository. getUserInfo requests a SignatureResult through LoginSignRequest
 * and saves each one to a FileStore. It then passes the result to checkLogin, which emits
 * Result.success() when PassportUrls.initSignLibrary accepts it and otherwise an error wrapping
 * Result.failure(-100). verify builds device, time and status parameters, computes a sign115 value
 * with the sig115 helper, and sends them with FingerprintToggleRequest. StatusVerifyPresenterImpl
 * calls verify only after getUserInfo emits.
 */
package com.main.partner.user.presenter;

import android.content.Context;

import com.android.jni.sig115;
import com.main.common.component.base.ResultException;
import com.main.partner.user.cache.FileStore;
import com.main.partner.user.model.PingResult;
import com.main.partner.user.model.Result;
import com.main.partner.user.model.SignatureResult;
import com.main.partner.user.request.FingerprintToggleRequest;
import com.main.partner.user.request.LoginSignRequest;
import com.main.partner.user.util.PassportUrls;
import com.main.world.message.chat.DigestUtils;
import com.melverel.net.model.RequestParams;

public class NetStatusVerifyRepository implements StatusVerifyRepository {

    private final Context context;

    public NetStatusVerifyRepository(Context c) {
        this.context = c;
    }

    @Override
    public rx.Observable<Result> getUserInfo() {
        FileStore holder = new FileStore(this.context);
        rx.Observable.defer(new rx.functions.Func0<rx.Observable<SignatureResult>>() {
            @Override
            public rx.Observable<SignatureResult> call() {
                return rx.Observable.just(holder.load());
            }
        });

        rx.Observable<SignatureResult> res = new LoginSignRequest(this.context).observe();
        // The save runs before checkLogin, so the result is stored even when initSignLibrary
        // rejects it.
        res = res.doOnNext(holder::save);
        return res.flatMap(this::checkLogin);
    }

    @Override
    public rx.Observable<PingResult> verify(String device_id, String time, int status, String signature) {
        RequestParams params = new RequestParams();
        params.put("device_id", device_id);
        params.put("time", time);
        params.put("status", status);
        // The signed text is device_id, then status, then time, joined as a string. For example,
        // device "d1", status 1 and time "t" give "d11t" before toHexString.
        String code = DigestUtils.toHexString(device_id + status + time);
        // Replaces the signature argument, so the sign115 sent is always this computed value.
        signature = new sig115().sig_calc(this.context, code);
        params.put("sign115", signature);
        return new FingerprintToggleRequest(params, this.context).observe();
    }

    /**
     * Returns a raw Observable so both branches fit the flatMap in getUserInfo. The error wraps a
     * Result that ResultException.unwrap can recover downstream.
     */
    private rx.Observable checkLogin(SignatureResult res) {
        return PassportUrls.initSignLibrary(context, res) ?
                rx.Observable.just(Result.success())
                : rx.Observable.error(ResultException.wrap(Result.failure(-100)));
    }
}
