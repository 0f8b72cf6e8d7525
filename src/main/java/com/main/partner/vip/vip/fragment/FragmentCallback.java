/*
 * Callback with a single no-argument hook that signals completion.
 */
package com.main.partner.vip.vip.fragment;

public interface FragmentCallback {
    public void onDone();
}
