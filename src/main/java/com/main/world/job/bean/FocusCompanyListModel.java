package com.main.world.job.bean;

public class FocusCompanyListModel extends JobResponseModel {
}
