/*
 * Result of saving a circle form. It holds either a status built from state, code and message, or
 * the CircleFormParams passed in, and params is null in the first case.
 */
package com.main.world.circle.model;

import com.main.common.component.base.MVP.SimpleResponse;

/**
 * @Title: CircleSaveResult
 * @Package com.main.world.circle.model
 */
public class CircleSaveResult extends SimpleResponse {

    private CircleFormParams params;

    public CircleSaveResult(boolean state, int code, String message) {
        super(state, code, message);
    }

    public CircleSaveResult(CircleFormParams params) {
        this.params = params;
    }

    public CircleFormParams getParams() {
        return params;
    }
}
