/*
 * Wraps a CircleRenewalPayModel passed to the constructor and returned unchanged by getPayModel.
 */
package com.main.world.circle.event;

import com.main.world.circle.model.CircleRenewalPayModel;

public class RenewalPayEvent {

    private CircleRenewalPayModel payModel;

    public CircleRenewalPayModel getPayModel() {
        return payModel;
    }

    public RenewalPayEvent(CircleRenewalPayModel model) {
        this.payModel=model;
    }
}
