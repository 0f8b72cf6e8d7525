package com.main.world.job.bean;

/**
 * A company's short detail reply, as Gson reads it; callers read only its outcome.
 */
public class SimpleCompanyDetailBean extends JobResponseModel {
}
