package com.main.world.job.bean;

public class GetUnReadInvititationNoticeModel extends JobResponseModel {
}
