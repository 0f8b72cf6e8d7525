package com.main.disk.file.file.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The bar of file-type filters above the folder list; its filter buttons are its children in the
 * layout.
 */
public class MainFileFilterView extends LinearLayout {

    public MainFileFilterView(Context context) {
        super(context);
    }

    public MainFileFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
