/*
 * Lets a Kotlin one-argument function stand in where an Rx Action1 is expected; call invokes it
 * and throws if the function returns null.
 */
package com.main.partner.vip.vip.mvp.presenter;

import kotlin.jvm.internal.Intrinsics;

/**
 * Adapts a Kotlin function to an Rx action.
 */
final class FunctionActionWrapper implements rx.functions.Action1 {
    private final kotlin.jvm.functions.Function1 action;

    FunctionActionWrapper(kotlin.jvm.functions.Function1 action) {
        this.action = action;
    }

    @Override
    public final void call(Object p1) {
        Intrinsics.checkExpressionValueIsNotNull(this.action.invoke(p1), "invoke(...)");
    }
}
