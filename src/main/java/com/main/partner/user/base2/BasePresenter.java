/*
 * Subclass of ResultException that declares no members of its own.
 */
package com.main.partner.user.base2;

import com.main.common.component.base.ResultException;

public class BasePresenter extends ResultException {
}
