package com.main.world.job.bean;

public class RecommendJobListModel extends JobResponseModel {
}
