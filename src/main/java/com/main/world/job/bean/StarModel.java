package com.main.world.job.bean;

public class StarModel extends JobResponseModel {
}
