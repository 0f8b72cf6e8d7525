/*
 * Callbacks for the back view click and for selecting or deselecting a CategoryNode group or a
 * CircleMemberModel member.
 */
package com.main.world.circle.fragment;

import android.view.View;

import com.main.world.circle.model.CategoryNode;
import com.main.world.circle.model.CircleMemberModel;

public interface GroupMemberListListener {
    void onBackViewClick(View view);
    void onListGroupItemClick(CategoryNode categoryNode, boolean isSelected);

    void onListMemberItemClick(CircleMemberModel circleMemberModel, boolean isSelected);
}
