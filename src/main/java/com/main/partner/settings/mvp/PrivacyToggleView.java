/*
 * Actions that PrivacyTogglePresentation implements: set the public flag, load the public settings
 * and load the contract state.
 */
package com.main.partner.settings.mvp;

import com.main.common.component.base.Releasable;

public interface PrivacyToggleView extends Releasable {
    void setPublicFlag(boolean publicFlag);

    void loadPublicSettings();

    void loadAgreeContract();
}
