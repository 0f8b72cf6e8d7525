package com.oblefen.androidclient.circle.model;

import java.io.Serializable;

/**
 * Payment data of a circle.
 */
public class CirclePayModel {

    /** The pay plan a circle carries; kept with the circle through serialization. */
    public static class PayPlan implements Serializable {
    }
}
