package com.main.world.circle.adapter;

import com.main.world.circle.model.CircleMemberModel;

import java.util.HashSet;

/**
 * Told the set of members chosen so far, each time it changes.
 */
public interface OnMemberChoseListener {

    void onChose(HashSet<CircleMemberModel> members);
}
