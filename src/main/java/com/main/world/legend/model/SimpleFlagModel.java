package com.main.world.legend.model;

/**
 * Answer of a permission check (may the user post or edit): the outcome in state and code, and
 * the page to open, if any, in url.
 */
public class SimpleFlagModel extends WebModel {

    public SimpleFlagModel() {
    }

    public SimpleFlagModel(boolean state, int code, String message) {
        super(state, code, message);
    }
}
