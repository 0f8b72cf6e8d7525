/*
 * Callback for a Category2 group tap, with its position and all groups.
 */
package com.main.world.circle.fragment;

import java.util.List;

import com.main.world.circle.model.Category2;

public interface GroupItemClickListener {
    public void onGroupItemClick(int groupPosition, Category2 group, List<Category2> groups);
}
