package com.main.world.job.bean;

public class InvitationListModel extends JobResponseModel {
}
