package com.main.world.job.bean;

public class JobListModel extends JobResponseModel {
}
