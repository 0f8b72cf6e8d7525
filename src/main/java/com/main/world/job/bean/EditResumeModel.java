package com.main.world.job.bean;

/**
 * The reply to saving a resume, as Gson reads it; callers read only its outcome (state, code, message).
 */
public class EditResumeModel extends JobResponseModel {
}
