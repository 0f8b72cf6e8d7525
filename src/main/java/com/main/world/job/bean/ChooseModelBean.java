package com.main.world.job.bean;

public class ChooseModelBean extends JobResponseModel {
}
