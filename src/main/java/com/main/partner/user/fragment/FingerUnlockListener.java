/*
 * Single-method callback interface; implementers react to onClickFingerUnlock.
 */
package com.main.partner.user.fragment;

public interface FingerUnlockListener {

    void onClickFingerUnlock();

}
