/*
 * Callback fired with the Category2 of a tapped member group item.
 */
package com.main.world.circle.fragment;

import com.main.world.circle.model.Category2;

public interface CircleMemberGroupClickListener {
    void onMemberGroupItemClick(Category2 category2);
}
