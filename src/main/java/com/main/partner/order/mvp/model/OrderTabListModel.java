/*
 * Declares an order tab list model that adds nothing to BaseRxModel.
 */
package com.main.partner.order.mvp.model;

import com.main.common.component.base.BaseRxModel;

public class OrderTabListModel extends BaseRxModel {
}
