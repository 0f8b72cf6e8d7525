package com.main.disk.contacts.model;

import com.main.common.component.base.BaseRxModel;

/**
 * The user's own card on the contacts home page, mapped from the response with Gson.
 */
public class HomeMyCardInfoModel extends BaseRxModel {
}
