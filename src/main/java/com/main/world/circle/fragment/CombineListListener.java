/*
 * Callback for a back header click and for toggling a CombineInfo item's selection.
 */
package com.main.world.circle.fragment;

import android.view.View;

import com.main.world.circle.model.CombineInfo;

public interface CombineListListener {
    void onBackHeaderClick(View view);
    void onCombineListItemClick(CombineInfo combineInfo, boolean isSelected);
}
