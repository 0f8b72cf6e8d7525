package com.main.world.job.bean;

/**
 * Reply to the user-type lookup of the job pages, as Gson reads it; only the outcome (state, code,
 * message of JobResponseModel) matters to callers.
 */
public class JobUserIdentifyModel extends JobResponseModel {
}
