package com.main.world.circle.event;

import com.main.world.circle.model.SortableOption;
import de.greenrobot.event.EventBus;

/**
 * Pairs a list item with a page number; both are fixed after construction.
 */
public class ModelPageEvent {


    private SortableOption model;

    /**
     * Assigns page, which is declared below; field order has no effect here.
     */
    public ModelPageEvent(SortableOption model,int page) {
        this.model=model;
        this.page=page;
    }

    private int page;

    /**
     * Builds and posts a new event on the bus from EventBus.getDefault(); page is not range-checked.
     */
    public static void post(SortableOption model, int page) {
        EventBus instance = EventBus.getDefault();
        ModelPageEvent event = new ModelPageEvent(model,page);
        instance.post(event);
    }

    public SortableOption getModel() {
        return model;
    }

    public int getPage() {
        return page;
    }
}
