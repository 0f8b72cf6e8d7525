/*
 * Wraps one HomeUnreadModel for the default EventBus. It has the same shape as ModelHolderEvent
 * but is a separate type, so subscribers to one do not receive the other.
 */
package com.main.world.legend.event;

import com.main.world.legend.model.HomeUnreadModel;

import de.greenrobot.event.EventBus;

/**
 * 获取首页模型事件
 */

public class ModelPostEvent {
    private HomeUnreadModel model;

    public HomeUnreadModel getModel() {
        return model;
    }

    public ModelPostEvent(HomeUnreadModel model) {
        this.model = model;
    }

    public static void post(HomeUnreadModel model) {
        EventBus.getDefault().post(new ModelPostEvent(model));
    }
}
