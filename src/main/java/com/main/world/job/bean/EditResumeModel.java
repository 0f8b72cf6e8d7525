package com.main.world.job.bean;

public class EditResumeModel extends JobResponseModel {
}
