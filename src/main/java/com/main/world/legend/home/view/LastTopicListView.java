/*
 * Callbacks for loading a last-topic list. They cover a start notice, a failure with an error
 * string, and a success that gives a total count with the TagListModel2.
 */
package com.main.world.legend.home.view;

import com.main.common.component.base.MVP.ActivityContextHolder;
import com.main.world.legend.model.TagListModel2;

public interface LastTopicListView extends ActivityContextHolder {
    void onGetLastTopicListFail(String error);

    void onGetLastTopicListStart();

    void onGetLastTopicListSuccess(int total, TagListModel2 model);
}
