package com.main.world.circle.model;

/**
 * A job category and how many jobs it holds.
 */
public class JobItem {

    private String title;
    private int jobNumber;

    public String getTitle() {
        return title;
    }

    public int getJobNumber() {
        return jobNumber;
    }
}
