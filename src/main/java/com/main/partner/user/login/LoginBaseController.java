/*
 * Empty subclass of ResultException; the retry functions call the unwrap it inherits.
 */
package com.main.partner.user.login;

import com.main.common.component.base.ResultException;

public class LoginBaseController extends ResultException {
}
