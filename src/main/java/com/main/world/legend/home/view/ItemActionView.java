/*
 * Callbacks that add or remove a single FeedCardModel item.
 */
package com.main.world.legend.home.view;

import com.main.common.component.base.MVP.ActivityContextHolder;
import com.main.world.legend.model.FeedCardModel;

public interface ItemActionView extends ActivityContextHolder {
    void addItemAction(FeedCardModel model);

    void removeItemAction(FeedCardModel model);
}
