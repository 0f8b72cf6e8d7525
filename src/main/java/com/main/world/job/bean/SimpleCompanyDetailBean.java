package com.main.world.job.bean;

public class SimpleCompanyDetailBean extends JobResponseModel {
}
