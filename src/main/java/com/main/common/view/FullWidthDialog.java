/*
 * Dialog that, when fullWidth is false, narrows its window before showing: the width is the screen
 * width in pixels minus two 30-unit margins, and the height wraps content. With fullWidth true,
 * show passes straight to the platform.
 */
package com.main.common.view;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.oblefen.androidclient.R;

public class FullWidthDialog extends Dialog {

    protected Context context;
    protected boolean fullWidth = false;


    public FullWidthDialog(Context context, int style) {
        super(context, style);
    }

    public FullWidthDialog(Context context) {
        this(context, R.style.dialog_haft_transparent);
        // Only this constructor stores the context field; the two-argument constructor leaves it
        // null.
        this.context = context;
    }

    @Override
    public void show() {
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        if (!fullWidth) {
            int marginLeft = 30;
            int marginRight = 30;
            // Each margin is passed through b_2.a with the dialog context, and both results are
            // subtracted from the display width in pixels.
            int width = dm.widthPixels - androidwheelview.dusunboy.github.com.library.d.b_2.a(getContext(), marginLeft) - androidwheelview.dusunboy.github.com.library.d.b_2.a(getContext(), marginRight);
            // getWindow may return null; then no layout is applied and the dialog still shows.
            if (getWindow() != null) {
                getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        // The window layout is set first, so it is already in place when super.show runs.
        super.show();
    }

}
