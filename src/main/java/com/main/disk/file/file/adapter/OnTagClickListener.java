/*
 * Callback for a tapped tag, with its view and selected state.
 */
package com.main.disk.file.file.adapter;

import android.view.View;

import com.main.common.component.tag.model.TagViewModel;

public interface OnTagClickListener {
    void onTagClick(View view, TagViewModel tag, boolean isSelected);
}
