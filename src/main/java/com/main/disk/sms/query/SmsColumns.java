/*
 * Names the SMS provider URI and the columns querySms reads by position. The order _id, sub_id,
 * address, body, date, type must stay as listed.
 */
package com.main.disk.sms.query;

import android.net.Uri;

public interface SmsColumns {
    Uri SMS_URI = Uri.parse("content://sms/");
    String[] PROJECTION = new String[]{
            "_id",
            "sub_id",
            "address",
            "body",
            "date",
            "type"
    };
}
