package com.main.world.job.bean;

public class ResumeQuestionModel extends JobResponseModel {
}
