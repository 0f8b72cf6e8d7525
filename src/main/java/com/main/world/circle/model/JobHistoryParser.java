package com.main.world.circle.model;

/**
 * Reads a job search history reply into a JobHistoryModel.
 */
public class JobHistoryParser {

    public JobHistoryModel parse(String json) {
        return new JobHistoryModel(json);
    }
}
