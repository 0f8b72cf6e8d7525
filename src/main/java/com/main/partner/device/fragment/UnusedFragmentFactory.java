/*
 * Carries no state or behaviour; both constructors build an empty instance, and the public one
 * delegates to the private one.
 */
package com.main.partner.device.fragment;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class UnusedFragmentFactory {

    private UnusedFragmentFactory() {
    }

    public UnusedFragmentFactory(DefaultConstructorMarker marker) {
        this();
    }
}
