/*
 * Presenter type for status verification; it adds nothing to Releasable.
 */
package com.main.partner.user.presenter;

import com.main.common.component.base.Releasable;

public interface StatusVerifyPresenter extends Releasable {
}
