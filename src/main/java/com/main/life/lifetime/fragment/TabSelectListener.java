/*
 * Handles a tab pick in LifeModuleOptFragment by firing a CodeEvent with the chosen position and
 * then finishing the fragment's host activity.
 */
package com.main.life.lifetime.fragment;

import com.main.life.lifetime.adapter.OnItemPositionListener;
import com.main.life.lifetime.event.CodeEvent;
import com.main.life.lifetime.model.LifetimeMenuModel;

public final class TabSelectListener implements OnItemPositionListener {
    final LifeModuleOptFragment fragment;

    TabSelectListener(LifeModuleOptFragment fragment) {this.fragment = fragment;}

    @Override
    public void onItemSelected(LifetimeMenuModel model, int position) {
        // The event fires before finish, so its listeners receive the position while the activity
        // is still closing.
        CodeEvent.fire(position);
        fragment.getActivity().finish();
    }
}
