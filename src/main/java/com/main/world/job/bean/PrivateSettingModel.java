package com.main.world.job.bean;

public class PrivateSettingModel extends JobResponseModel {
}
