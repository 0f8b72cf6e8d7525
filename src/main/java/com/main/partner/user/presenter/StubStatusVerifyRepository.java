/*
 * Placeholder StatusVerifyRepository that only stores a Context. Both methods return null instead
 * of an Observable, so code chaining operators on them cannot use this class.
 */
package com.main.partner.user.presenter;

import android.content.Context;

import com.main.partner.user.model.PingResult;
import com.main.partner.user.model.Result;

public class StubStatusVerifyRepository implements StatusVerifyRepository {

    private final Context context;

    public StubStatusVerifyRepository(Context c) {
        this.context = c;
    }

    @Override
    public rx.Observable<Result> getUserInfo() {
        // No Observable is created here.
        return null;
    }

    @Override
    public rx.Observable<PingResult> verify(String device_id, String time, int status, String signature) {
        return null;
    }
}
