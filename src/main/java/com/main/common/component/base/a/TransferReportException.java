/*
 * Report exception for transfers, filed under its own scene tag; the protected constructor limits
 * creation to subclasses and this package.
 */
package com.main.common.component.base.a;

import android.content.Context;

public class TransferReportException extends ReportException {

    public static String UPLOAD_TYPE = "Upload";
    public static String DOWNLOAD_TYPE = "Download";
    public static String VIDEO_TYPE = "Video";

    @Override
    protected int getSceneTag() {
        return 32527;
    }

    protected TransferReportException(Context context) {
        super(context);
    }
}
