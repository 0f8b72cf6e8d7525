package com.main.world.circle.model;

/**
 * Reply to the request for the owner's resume state: state, code and message.
 */
public class OwnerResumeInfo extends BaseResponse {

    public OwnerResumeInfo() {
    }

    public OwnerResumeInfo(String json) {
        super(json);
    }
}
