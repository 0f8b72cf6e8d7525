/*
 * Keeps CircleGroupAdapter.selectedMembers in step with one member row's checkbox and reports the
 * changed set to the adapter's handler.
 */
package com.main.world.circle.fragment;

import android.widget.CompoundButton;

import com.main.world.circle.model.CircleMemberModel;

class MemberCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final CircleGroupAdapter adapter;
    Object item;

    public MemberCheckedListener(CircleGroupAdapter groupAdapter, Object obj) {
        adapter = groupAdapter;
        item = obj;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // Only a CircleMemberModel is added, but unchecking removes the item whatever its type.
        // The handler gets the adapter's live set, and a null handler is skipped.
        if (z) {
            if (item instanceof CircleMemberModel) {
                adapter.selectedMembers.add((CircleMemberModel) item);
            }
        } else {
            adapter.selectedMembers.remove(item);
        }
        if (adapter.handler != null) {
            adapter.handler.onChose(adapter.selectedMembers);
        }
    }
}
