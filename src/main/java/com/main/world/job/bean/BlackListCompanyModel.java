package com.main.world.job.bean;

public class BlackListCompanyModel extends JobResponseModel {
}
