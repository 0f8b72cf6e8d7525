package com.main.world.equity.bean;

import com.main.common.component.base.BaseRxModel;

/**
 * @描述: 领取任务
 */
public class ReceiveTaskModel extends BaseRxModel {
}
