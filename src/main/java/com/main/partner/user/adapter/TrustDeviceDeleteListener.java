/*
 * Callback receiving the trusted device whose delete button was tapped, and its list position.
 */
package com.main.partner.user.adapter;

import com.main.partner.user.model.TrustedDevice;

public interface TrustDeviceDeleteListener {
    void onDelete(TrustedDevice device, int position);
}
