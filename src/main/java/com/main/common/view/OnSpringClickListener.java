/*
 * SpringScaleTouchListener calls this with its target view after a short press.
 */
package com.main.common.view;

import android.view.View;

public interface OnSpringClickListener {
    void onClick(View view);
}
