/*
 * Empty holder whose public constructor takes a DefaultConstructorMarker and calls the private
 * one.
 */
package com.main.world.circle.fragment;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class FragmentFactoryStubB {
    private FragmentFactoryStubB() {
    }

    public FragmentFactoryStubB(DefaultConstructorMarker marker) {
        this();
    }
}
