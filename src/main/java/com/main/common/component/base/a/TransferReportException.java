package com.main.common.component.base.a;

public class TransferReportException extends ReportException {

    public static String UPLOAD_TYPE = "Upload";
    public static String DOWNLOAD_TYPE = "Download";
    public static String VIDEO_TYPE = "Video";

    @Override
    protected int getSceneTag() {
        return 32527;
    }

    protected TransferReportException() {
        super(null);
    }
}
