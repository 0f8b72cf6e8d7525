/*
 * Combines two StatusVerifyRepository instances behind the same interface, and each of its two
 * calls, getUserInfo and verify, goes to the first one. That repository's observable is returned
 * unchanged, with no fallback or merging.
 */
package com.main.partner.user.presenter;

import androidx.annotation.NonNull;

import com.main.partner.user.model.PingResult;
import com.main.partner.user.model.Result;

public class CompositeStatusVerifyRepository implements StatusVerifyRepository {

    /**
     * Receives every call made on this composite.
     */
    private final StatusVerifyRepository first;
    private final StatusVerifyRepository second;

    public CompositeStatusVerifyRepository(@NonNull StatusVerifyRepository first, @NonNull StatusVerifyRepository second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public rx.Observable<Result> getUserInfo() {
        return first.getUserInfo();
    }

    @Override
    public rx.Observable<PingResult> verify(String deviceId, String time, int status, String signature) {
        return first.verify(deviceId, time, status, signature);
    }
}
