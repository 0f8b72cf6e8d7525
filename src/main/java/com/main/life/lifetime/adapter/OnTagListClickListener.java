/*
 * Reports a click with its view, position and related tag IDs.
 */
package com.main.life.lifetime.adapter;

import android.view.View;

import java.util.List;

public interface OnTagListClickListener {
    void onClick(View view, int position, List<String> tagIds);
}
