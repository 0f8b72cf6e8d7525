/*
 * Report modules; the string of each constant becomes the "n" field of a LogReport through
 * setName.
 */
package com.main.common.logreport;

public enum LogReportType {
    UPLOAD("android.upload");
    private String value = "";

    private LogReportType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
