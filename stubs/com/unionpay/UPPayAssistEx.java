package com.unionpay;

import android.content.Context;

/*
 * Stand-in for the UnionPay payment plug-in (no registry serves it): a plain replacement written
 * from this app's calls. There is no payment plug-in on the device, so no payment starts and
 * nothing is paid.
 */
public class UPPayAssistEx {

    /** The plug-in was found and the payment screen started. */
    public static final int PLUGIN_VALID = 0;
    /** No payment plug-in is installed. */
    public static final int PLUGIN_NOT_FOUND = -1;

    /**
     * Starts paying the order tn in the given mode ("00" live, "01" test). No plug-in is there:
     * nothing starts, and the answer says so.
     */
    public static int startPay(Context context, String spId, String sysProvider, String tn, String mode) {
        return PLUGIN_NOT_FOUND;
    }
}
