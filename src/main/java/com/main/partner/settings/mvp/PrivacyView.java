/*
 * Releasable presenter type for PrivacyPresenter; it adds no methods of its own.
 */
package com.main.partner.settings.mvp;

import com.main.common.component.base.Releasable;

public interface PrivacyView extends Releasable {
}
