/*
 * Callbacks that add or remove a PostDetailModel2 topic and add a HomeDataModel. The HomeDataModel
 * has no matching remove.
 */
package com.main.world.legend.home.view;

import com.main.common.component.base.MVP.ActivityContextHolder;
import com.main.world.legend.model.HomeDataModel;
import com.main.world.legend.model.PostDetailModel2;

public interface ModelListView extends ActivityContextHolder {
    void addTopicModel(PostDetailModel2 model);

    void addModelInfo(HomeDataModel model);

    void removeTopicModel(PostDetailModel2 model);
}
