/*
 * Actions a trust view can request: reload the status or change it, plus releasing through
 * Releasable.
 */
package com.main.partner.settings.trust;

import com.main.common.component.base.Releasable;

public interface TrustView extends Releasable {
    void setTrusted(boolean trusted);
    void refresh();
}
