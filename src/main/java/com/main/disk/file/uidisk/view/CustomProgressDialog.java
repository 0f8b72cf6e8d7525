/*
 * Progress dialog that defaults to the CustomProgressDialogTheme style and can stretch its window
 * to the full screen width when shown.
 */
package com.main.disk.file.uidisk.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.ViewGroup;

import com.oblefen.androidclient.R;

public class CustomProgressDialog extends ProgressDialog {

    private boolean matchParentWidth = false;

    public CustomProgressDialog(Context context) {
        this(context, R.style.CustomProgressDialogTheme);
    }

    public CustomProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void show() {
        super.show();
        // The width is set after super.show() so it applies to the window as displayed; the height
        // still wraps its content.
        if (matchParentWidth) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
