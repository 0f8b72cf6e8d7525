/*
 * Empty holder whose public constructor takes a DefaultConstructorMarker and calls the private
 * one.
 */
package com.main.world.circle.fragment;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class FragmentFactoryStubC {
    private FragmentFactoryStubC() {
    }

    public FragmentFactoryStubC(DefaultConstructorMarker marker) {
        this();
    }
}
