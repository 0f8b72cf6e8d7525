package com.main.world.job.bean;

public class MyDeliveryListModel extends JobResponseModel {
}
