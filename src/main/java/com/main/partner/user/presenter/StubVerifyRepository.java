/*
 * Placeholder VerifyRepository that only stores a Context. Both methods return null instead of an
 * Observable, so code chaining operators on them cannot use this class.
 */
package com.main.partner.user.presenter;

import android.content.Context;

import com.main.partner.user.model.Result;
import com.main.partner.user.model.TokenResult;

public class StubVerifyRepository implements VerifyRepository {

    private final Context context;

    public StubVerifyRepository(Context c) {
        this.context = c;
    }

    @Override
    public rx.Observable<Result> release() {
        // No Observable is created here.
        return null;
    }

    @Override
    public rx.Observable<TokenResult> verify(String device_id, String time, String signature) {
        return null;
    }
}
