/*
 * Callback that receives a non-null record of a device's most recent login.
 */
package com.main.partner.device.fragment;

import androidx.annotation.NonNull;

import com.main.partner.device.model.LastLoginInfo;

public interface LastDeviceLoginListener {
    void onGetLastDeviceLogin(@NonNull LastLoginInfo loginInfo);

}
