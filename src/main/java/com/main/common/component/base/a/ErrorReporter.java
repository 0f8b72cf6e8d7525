/*
 * Turns failed network responses into crash-report exceptions plus segmented log lines. Each
 * public method stamps the report with the current millisecond time and a tag derived from it. It
 * logs the response summary with Logger, and the summary and body in segments to BuglyLog. Then it
 * attaches details and key/value data to a fresh ApiReportException and posts it. The login
 * variant also writes the request and response to the account log when that log is enabled.
 */
package com.main.common.component.base.a;

import android.content.Context;
import android.text.TextUtils;

import com.common.log.Logger;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.log.AccountLogHelper;
import com.tencent.bugly.crashreport.BuglyLog;
import com.oblefen.androidclient.DiskApplication;
import com.melverel.core.api.Response;

public class ErrorReporter {
    // BuglyLog 每段输出的最大长度
    private static final int MAX_SEGMENT_LENGTH = 3000;

    public static void reportApiError(Response response, String responseData) {
        if (response == null) {
            return;
        }

        // Only response codes from 100 to 700 inclusive are reported; any other code returns
        // without logging or reporting.
        if (response.getCode() >= 100 && response.getCode() <= 700) {
            String timeStamp = System.currentTimeMillis() + "";
            // For a 13-digit millisecond string, substring(8) keeps the last five digits, so the
            // tag can be matched against the full Time value attached below.
            String tag = "ReportApiTag_" + timeStamp.substring(8);
            ApiReportException exception = ApiReportException.create(DiskApplication.getInstance().getApplicationContext());
            String userId = AccountManager2.getUserId();

            String netInfo = response.toString();
            Logger.e(tag, netInfo);
            logChunked(tag, netInfo);
            logChunked(tag, responseData);
            exception
                    .addDetail("NetResponse: " + netInfo)
                    .addDetail("ResponseString: " + responseData)
                    .putData("UserId", userId)
                    .putData("ReportApiTag", tag)
                    .putData("Time", timeStamp)
                    .report();
        }
    }

    public static void reportLoginError(Context ctx, Response response, String responseData) {
        if (response == null) {
            return;
        }

        String timeStamp = System.currentTimeMillis() + "";
        String tag = "ReportLoginTag_" + timeStamp.substring(8);
        // ctx is used only for the account log; the exception itself is built on the application
        // context.
        ApiReportException exception = ApiReportException.create(DiskApplication.getInstance().getApplicationContext());
        String userId = AccountManager2.getUserId();

        String netInfo = "call:login_error--->"+ response.getRequest().toString() +"------>"+ response.toString();
        Logger.e(tag, netInfo);

        AccountLogHelper helper = AccountLogHelper.create(ctx);
        if (helper.isLogEnabled()) {
            helper.addExtraInfo()
                    .addMessage(netInfo).flush();
        }

        logChunked(tag, netInfo);
        logChunked(tag, responseData);
        exception
                .addDetail("NetRequest: " + netInfo)
                .addDetail("ResponseString: " + responseData)
                .putData("UserId", userId)
                .putData("ReportLoginTag", tag)
                .putData("Time", timeStamp)
                .report();

    }



    private static void logChunked(String header, String data) {
        // Null or empty data writes nothing.
        if (TextUtils.isEmpty(data)) {
            return;
        }

        // count is the number of full 3000-character segments. For example, 7000 characters give
        // count 2: 0-3000 and 3000-6000 are logged in the loop, and 6000-7000 is logged after it.
        int count = data.length() / MAX_SEGMENT_LENGTH;
        if (count > 0) {
            int start = 0;
            int end;
            for (int i = 0; i < count; i++) {
                end = start + MAX_SEGMENT_LENGTH;
                BuglyLog.d(header, data.substring(start, end));
                start = end;
            }
            end = data.length();
            BuglyLog.d(header, data.substring(start, end));
        } else {
            BuglyLog.d(header, data);
        }
    }
}
