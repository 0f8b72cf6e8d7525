/*
 * Creates a ReportListFragment and passes the title through setTitle; the title is not
 * null-checked before use.
 */
package com.main.world.circle.fragment;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ReportListFragmentFactory {
    private ReportListFragmentFactory() {
    }

    public ReportListFragmentFactory(DefaultConstructorMarker marker) {
        this();
    }

    public final ReportListFragment newInstance(String title) {

        ReportListFragment fragment = new ReportListFragment();
        fragment.setTitle(title);
        return fragment;
    }
}
