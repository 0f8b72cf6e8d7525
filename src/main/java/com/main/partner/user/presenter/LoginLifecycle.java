/*
 * Releasable contract adding a prepare step alongside release.
 */
package com.main.partner.user.presenter;

import com.main.common.component.base.Releasable;

public interface LoginLifecycle extends Releasable {
    void prepare();
}
