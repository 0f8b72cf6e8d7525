/*
 * Pairs a playback speed with an optional display label. Equality and hashing use only the speed,
 * so an option built from a bare float matches the labeled option with the same speed in a list
 * lookup.
 */
package com.main.disk.video.view;

import java.util.Objects;

/**
 * 倍速选项
 *
 */
public class SpeedOption {

    private String label;

    private float speed;

    /**
     * Leaves the label null. VideoMultipleDialog builds these only as lookup keys for indexOf.
     */
    public SpeedOption(float speed) {
        this.speed = speed;
    }

    public SpeedOption(String label, float speed) {
        this.label = label;
        this.speed = speed;
    }

    public String getLabel() {
        return label;
    }

    public float getSpeed() {
        return speed;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SpeedOption that = (SpeedOption) o;
        return Float.compare(that.speed, speed) == 0;
    }

    @Override
    public int hashCode() {
        return Objects.hash(speed);
    }
}
