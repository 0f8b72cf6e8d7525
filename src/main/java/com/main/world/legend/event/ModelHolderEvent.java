/*
 * Wraps one HomeUnreadModel, stored as given even when null, so it can be posted to the default
 * EventBus and read back by subscribers through getModel.
 */
package com.main.world.legend.event;

import com.main.world.legend.model.HomeUnreadModel;

import de.greenrobot.event.EventBus;

/**
 * 模型Holder事件
 */

public class ModelHolderEvent {

    private HomeUnreadModel model;

    public HomeUnreadModel getModel() {
        return model;
    }

    public ModelHolderEvent(HomeUnreadModel model) {
        this.model = model;
    }

    public static void post(HomeUnreadModel model) {
        EventBus.getDefault().post(new ModelHolderEvent(model));
    }
}
