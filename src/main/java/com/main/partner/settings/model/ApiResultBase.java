package com.main.partner.settings.model;

import com.main.common.component.base.BaseRxModel;

/**
 * Result of a settings, privacy or VIP request: the reply's state, code and message, read as
 * {@link BaseRxModel} reads them; subclasses add their own data.
 */
public class ApiResultBase extends BaseRxModel {

    public ApiResultBase() {
        super();
    }
}
