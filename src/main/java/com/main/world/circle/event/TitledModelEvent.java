/*
 * Pairs a title with an OperationResult2 model; both are private, set once by the constructor, and
 * read through getTitle and getModel.
 */
package com.main.world.circle.event;

import com.main.world.circle.model.OperationResult2;

public class TitledModelEvent {

    private String title;
    private OperationResult2 model;

    public TitledModelEvent(String title, OperationResult2 model) {
        this.title = title;
        this.model=model;
    }

    public String getTitle() {
        return title;
    }

    public OperationResult2 getModel() {
        return model;
    }
}
