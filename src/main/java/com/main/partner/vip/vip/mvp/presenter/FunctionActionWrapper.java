package com.main.partner.vip.vip.mvp.presenter;

import d.c.b.i;

/**
 * Adapts a Kotlin function to an Rx action.
 */
final class FunctionActionWrapper implements rx.c.b_2 {
    /**
     * Function invoked for each error the Rx chain delivers.
     */
    private final d.c.a.b_2 action;

    FunctionActionWrapper(d.c.a.b_2 action) {
        this.action = action;
    }

    @Override
    public final void call(Object p1) {
        // The function's result must be non-null; the check fails otherwise.
        i.a(this.action.a(p1), "invoke(...)");
    }
}
