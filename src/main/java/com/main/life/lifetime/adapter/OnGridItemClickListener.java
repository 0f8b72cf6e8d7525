/*
 * Reports a click on a grid cell with its view and index.
 */
package com.main.life.lifetime.adapter;

import android.view.View;

public interface OnGridItemClickListener {
    void onItemClick(View view, int index);
}
