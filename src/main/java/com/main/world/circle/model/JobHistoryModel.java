package com.main.world.circle.model;

/**
 * Reply to the job search history request: state, code and message.
 */
public class JobHistoryModel extends BaseResponse {

    public static final JobHistoryParser PARSER = new JobHistoryParser();

    public JobHistoryModel(String json) {
        super(json);
    }
}
