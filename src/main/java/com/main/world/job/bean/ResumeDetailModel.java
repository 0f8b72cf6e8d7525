package com.main.world.job.bean;

public class ResumeDetailModel extends JobResponseModel {
}
