/*
 * Opens the dialer with a number filled in, or the messaging app addressed to a number with
 * optional prefilled text, through an implicit intent started from the given context. Both methods
 * set the application's state flag to true before starting the intent.
 */
package com.main.world.dynamic.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.oblefen.androidclient.DiskApplication;

public class CallSmsUtils {
    public static void dialPhone(Context context, String phoneNumber) {
        DiskApplication.getInstance().setStateFlag(true);
        Uri uri = Uri.parse("tel:" + phoneNumber);
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        // NEW_TASK lets the intent start even when the context is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void sendSms(Context context, String phone, String content) {
        DiskApplication.getInstance().setStateFlag(true);
        Uri uri = Uri.parse("smsto:" + phone);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        // Empty or null content adds no sms_body extra, so the message starts blank.
        if (!TextUtils.isEmpty(content)) {
            intent.putExtra("sms_body", content);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }
}
