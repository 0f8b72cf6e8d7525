package com.main.world.job.bean;

public class SimplePositionDetailBean extends JobResponseModel {
}
