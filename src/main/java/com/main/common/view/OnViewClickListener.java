/*
 * Click callback that receives the clicked view.
 */
package com.main.common.view;

import android.view.View;

public interface OnViewClickListener {
    void onClick(View view);
}
