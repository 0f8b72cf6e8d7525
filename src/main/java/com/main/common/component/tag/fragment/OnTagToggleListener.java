/*
 * Callback for a tag being added or removed, passing the view, the tag, and the whole tag list.
 */
package com.main.common.component.tag.fragment;

import android.view.View;

import com.main.common.component.tag.model.TagViewModel;

import java.util.List;

/**
 * 标签的状态变化
 */
public interface OnTagToggleListener {
    void onToggleTag(View view, TagViewModel model, boolean isAdd, List<TagViewModel> totalList);
}
