/*
 * Named option with a nullable Integer value. Name and value are fixed after construction, while
 * the enabled flag can be toggled.
 */
package com.main.life.calendar.model;

public class CalendarOption {
    private String name;
    private Integer value;
    private boolean enabled;

    /**
     * The no-argument form leaves name and value null and enabled false.
     */
    public CalendarOption() {
    }

    public CalendarOption(String name, Integer value, boolean enabled) {
        this.name = name;
        this.value = value;
        this.enabled = enabled;
    }

    public String getName() {
        return name;
    }

    public Integer getValue() {
        return value;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
