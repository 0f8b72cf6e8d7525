/*
 * Network VerifyRepository. release requests a SignatureResult through LoginSignRequest and saves
 * it to a FileStore. It then emits Result.success() only if PassportUrls.initSignLibrary accepts
 * it, and otherwise an error wrapping Result.failure(-100). verify puts the device id, time and a
 * sign115 computed by the sig115 helper into RequestParams and sends them with
 * FingerprintCheckRequest. VerifyPresenterImpl calls verify only after release emits.
 */
package com.main.partner.user.presenter;

import android.content.Context;

import com.android.jni.sig115;
import com.main.common.component.base.ResultException;
import com.main.partner.user.cache.FileStore;
import com.main.partner.user.model.Result;
import com.main.partner.user.model.SignatureResult;
import com.main.partner.user.model.TokenResult;
import com.main.partner.user.request.FingerprintCheckRequest;
import com.main.partner.user.request.LoginSignRequest;
import com.main.partner.user.util.PassportUrls;
import com.main.world.message.chat.DigestUtils;
import com.melverel.net.model.RequestParams;

public class NetVerifyRepository implements VerifyRepository {

    private final Context context;

    public NetVerifyRepository(Context c) {
        this.context = c;
    }

    @Override
    public rx.Observable<Result> release() {
        FileStore holder = new FileStore(this.context);
        rx.Observable.defer(new rx.functions.Func0<rx.Observable<SignatureResult>>() {
            @Override
            public rx.Observable<SignatureResult> call() {
                return rx.Observable.just(holder.load());
            }
        });

        rx.Observable<SignatureResult> res = new LoginSignRequest(this.context).observe();
        // Saving happens before checkLogin, so the file store is updated even when initialization
        // fails.
        res = res.doOnNext(holder::save);
        return res.flatMap(this::checkLogin);
    }

    @Override
    public rx.Observable<TokenResult> verify(String device_id, String time, String signature) {
        RequestParams params = new RequestParams();
        params.put("device_id", device_id);
        params.put("time", time);
        // The caller's signature is placed first under sign115, and the computed value is put
        // under the same key below.
        params.put("sign115", signature);
        // The signed text is device_id followed by time with no separator. For example, "d1" and
        // "t" give "d1t" before toHexString.
        String code = DigestUtils.toHexString(device_id + time);
        sig115 sig115 = new sig115();
        signature = sig115.sig_calc(this.context, code);
        params.put("sign115", signature);
        return new FingerprintCheckRequest(params, this.context).observe();
    }

    /**
     * A raw Observable lets the success and error branches share one return type for flatMap in
     * release.
     */
    private rx.Observable checkLogin(SignatureResult res) {
        return PassportUrls.initSignLibrary(context, res) ?
                rx.Observable.just(Result.success())
                : rx.Observable.error(ResultException.wrap(Result.failure(-100)));
    }
}
