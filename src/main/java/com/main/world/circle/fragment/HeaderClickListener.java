/*
 * Callbacks for a member item click with the isSelectedAll flag, and for the group and combine
 * header clicks.
 */
package com.main.world.circle.fragment;

import android.view.View;

import com.main.world.circle.model.CircleMemberModel;

public interface HeaderClickListener {
    void onListItemClick(CircleMemberModel memberModel,boolean isSelectedAll);
    void onGroupHeaderClick(View view);
    void onCombineHeaderClick(View view);
}
