/*
 * Combines two VerifyRepository instances behind the same interface, and each of its two calls,
 * release and verify, goes to the first one. That repository's observable is returned unchanged.
 */
package com.main.partner.user.presenter;

import androidx.annotation.NonNull;

import com.main.partner.user.model.Result;
import com.main.partner.user.model.TokenResult;

public class CompositeVerifyRepository implements VerifyRepository {

    /**
     * Receives every call made on this composite.
     */
    private final VerifyRepository first;
    private final VerifyRepository second;

    public CompositeVerifyRepository(@NonNull VerifyRepository first, @NonNull VerifyRepository second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public rx.Observable<Result> release() {
        return first.release();
    }

    @Override
    public rx.Observable<TokenResult> verify(String deviceId, String time, String signature) {
        return first.verify(deviceId, time, signature);
    }
}
