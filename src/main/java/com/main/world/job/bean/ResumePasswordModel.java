package com.main.world.job.bean;

public class ResumePasswordModel extends JobResponseModel {
}
