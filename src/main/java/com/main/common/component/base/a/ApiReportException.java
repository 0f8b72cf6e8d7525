/*
 * Builds report exceptions for API failures, filed under their own scene tag. ErrorReporter
 * creates one per failed response, fills it with details and data, and calls report(), which posts
 * it through the base class. A fixed list of integer codes is also built and sorted once when the
 * class loads.
 */
package com.main.common.component.base.a;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;

public class ApiReportException extends ReportException {

    /**
     * Filled in the static block below and then sorted ascending, so its final order does not
     * depend on the order of the add calls.
     */
    private static final ArrayList<Integer> IGNORED_CODES;

    static {
        IGNORED_CODES = new ArrayList<>();
        IGNORED_CODES.add(99);
        IGNORED_CODES.add(701);
        IGNORED_CODES.add(90059);
        IGNORED_CODES.add(10098);
        IGNORED_CODES.add(90065);
        IGNORED_CODES.add(70123);
        IGNORED_CODES.add(70006);
        IGNORED_CODES.add(90060);
        IGNORED_CODES.add(70128);
        IGNORED_CODES.add(70129);
        IGNORED_CODES.add(70130);
        IGNORED_CODES.add(90015);
        IGNORED_CODES.add(40101009);
        IGNORED_CODES.add(40101012);
        IGNORED_CODES.add(40103001);
        IGNORED_CODES.add(590074);
        IGNORED_CODES.add(40107009);
        IGNORED_CODES.add(90017);
        IGNORED_CODES.add(90018);
        IGNORED_CODES.add(10010);
        IGNORED_CODES.add(10008);
        IGNORED_CODES.add(30013);
        IGNORED_CODES.add(990003);
        Collections.sort(IGNORED_CODES);
    }

    public static ApiReportException create(Context context) {
        return new ApiReportException(context);
    }

    public ApiReportException(Context context) {
        super(context);
    }

    @Override
    protected int getSceneTag() {
        return 76662;
    }
}
