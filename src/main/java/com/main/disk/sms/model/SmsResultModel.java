package com.main.disk.sms.model;

import com.main.common.component.base.BaseRxModel;

/**
 * 短信结果实体类
 */
public class SmsResultModel extends BaseRxModel {
}
