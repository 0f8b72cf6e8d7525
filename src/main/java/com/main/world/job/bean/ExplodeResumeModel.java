package com.main.world.job.bean;

public class ExplodeResumeModel extends JobResponseModel {
}
