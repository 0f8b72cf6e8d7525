/*
 * Wraps a PostModel2 that is given at construction and returned by getModel, and offers a static
 * helper that creates and dispatches the event. Subscribers receive the same model instance that
 * was passed in.
 */
package com.main.world.circle.event;

import com.main.common.utils.EventBusUtils;
import com.main.world.legend.model.PostModel2;

public class LegendModelEvent {

    private PostModel2 model;

    public LegendModelEvent(PostModel2 model) {
        this.model=model;
    }

    public PostModel2 getModel() {
        return model;
    }

    /**
     * Posts through EventBusUtils, not EventBus.getDefault() like most events here.
     */
    public static void post(PostModel2 model) {
        LegendModelEvent event = new LegendModelEvent(model);
        EventBusUtils.post(event);
    }
}
