package com.main.world.job.bean;

public class ResumeListModel extends JobResponseModel {
}
