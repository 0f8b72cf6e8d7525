package com.main.world.job.bean;

public class ResumeVisibleStatusModel extends JobResponseModel {
}
