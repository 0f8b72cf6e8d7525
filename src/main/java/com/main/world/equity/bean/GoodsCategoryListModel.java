package com.main.world.equity.bean;

/**
 * Reply of the goods category list; callers read only its state, code and message.
 */
public class GoodsCategoryListModel extends EquityResultModel {
}
