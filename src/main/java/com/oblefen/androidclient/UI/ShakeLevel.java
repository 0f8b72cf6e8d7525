/*
 * Sensitivity levels that ShakeDetector.setShakeLevel maps to fractions of the sensor range.
 */
package com.oblefen.androidclient.UI;

//摇一摇的级别，支持4个级别
public enum ShakeLevel {
    /**
     * weight uses 0.85, middle 0.70, light 0.50 and light_plus 0.60 of the capped maximum range.
     */
    weight, middle, light,light_plus;
}
