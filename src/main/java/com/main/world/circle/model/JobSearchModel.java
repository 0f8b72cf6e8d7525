package com.main.world.circle.model;

import java.util.ArrayList;

/**
 * One page of job posts found by a search, with the total count.
 */
public class JobSearchModel extends BaseResponse {

    public static final JobSearchParser PARSER = new JobSearchParser();

    final ArrayList<JobItem2> items = new ArrayList<>();
    int total;

    public ArrayList<JobItem2> getItems() {
        return items;
    }

    public int getTotal() {
        return total;
    }
}
