package com.main.world.job.bean;

/**
 * The reply to changing a resume's visibility, as Gson reads it; callers read only its outcome.
 */
public class ResumeVisibleStatusModel extends JobResponseModel {
}
