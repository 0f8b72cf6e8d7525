/*
 * Click callback that pairs the tapped view with an integer id chosen by the caller.
 */
package com.main.world.job.adapter;

import android.view.View;

public interface OnViewClickListener {
    void onClick(View view, int id);
}
