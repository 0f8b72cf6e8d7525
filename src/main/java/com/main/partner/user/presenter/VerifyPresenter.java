/*
 * Presenter type for token verification; it adds nothing to Releasable.
 */
package com.main.partner.user.presenter;

import com.main.common.component.base.Releasable;

public interface VerifyPresenter extends Releasable {
}
