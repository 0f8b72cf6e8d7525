package com.oblefen.androidclient.UI;

import android.app.Dialog;
import android.content.Context;

/**
 * A plain dialog in the given theme (R.style.customer_dialog); callers set its content view.
 */
public class CustomerDialog extends Dialog {

    public CustomerDialog(Context context) {
        super(context);
    }

    public CustomerDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
