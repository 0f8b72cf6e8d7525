package com.main.world.job.bean;

public class NewCompanyListModel extends JobResponseModel {
}
