package com.main.world.circle.adapter;

import android.view.View;

import com.main.world.circle.model.CircleMemberModel;

/**
 * Told when a member row of a SectionedMemberAdapter is checked or unchecked.
 */
public interface SectionedMemberListener {

    void onMemberChecked(View view, CircleMemberModel member, boolean isChecked);
}
