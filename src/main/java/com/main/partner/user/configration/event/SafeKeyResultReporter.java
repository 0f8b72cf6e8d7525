/*
 * Validates five values and posts them as a KeyCheckEvent through EventBusUtils.
 * KeyCheckEvent.REPORTER is an instance of this class. That instance is built through the marker
 * constructor, because the no-argument constructor is private. The null checks here mirror those
 * in the KeyCheckEvent constructor.
 */
package com.main.partner.user.configration.event;

import com.main.common.utils.EventBusUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SafeKeyResultReporter {
    private SafeKeyResultReporter() {
    }

    public SafeKeyResultReporter(DefaultConstructorMarker marker) {
        this();
    }

    public final void post(String signature, int businessType, int optType, String token, String password) {
        Intrinsics.checkParameterIsNotNull(signature, "signature");
        Intrinsics.checkParameterIsNotNull(token, "token");
        Intrinsics.checkParameterIsNotNull(password, "password");
        EventBusUtils.post(new KeyCheckEvent(signature, businessType, optType, token, password));
    }
}
