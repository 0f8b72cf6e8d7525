/*
 * Two unrelated helpers: one makes a view visible, the other reads a transaction number from a
 * JSON string and starts a UnionPay payment with it.
 */
package com.main.common.utils;

import android.content.Context;
import android.view.View;

import com.common.log.Logger;
import com.unionpay.UPPayAssistEx;

import org.json.JSONObject;

public class ViewUtils {

    public static void showView(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void payFromJson(Context context, String paymentInfoJson) {
        // Malformed JSON or any failure while starting the payment is caught and logged, so the
        // caller gets neither a result nor an error.
        try {
            JSONObject json = new JSONObject(paymentInfoJson);
            String tn = json.optString("");
            String mode = "";
            UPPayAssistEx.startPay(context, null, null, tn, mode);
        } catch (Exception e) {
            Logger.e(e);
        }
    }
}
