/*
 * Callbacks for item actions. They cover adding and removing with a UserListModel, an action
 * result and a text message. addPersonalModelAt is the only one that takes a position as well as a
 * model.
 */
package com.main.world.legend.home.view;

import com.main.common.component.base.MVP.ActivityContextHolder;
import com.main.world.legend.model.HomeSimpleModel;
import com.main.world.legend.model.StarTagModel;
import com.main.world.legend.model.UserListModel;

public interface ModelActionView extends ActivityContextHolder {
    void addActionItem(UserListModel model);

    void addActionResult(StarTagModel model);

    void addPersonalModelAt(HomeSimpleModel model, int position);

    void removeActionItem(UserListModel model);

    void showActionMessage(String message);
}
