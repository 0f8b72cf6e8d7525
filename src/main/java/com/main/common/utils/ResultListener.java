/*
 * Receives bind-check progress; returning true from onResult suppresses the default dialog.
 */
package com.main.common.utils;

import com.oblefen.androidclient.UI.model.MobileBindResult;

public interface ResultListener {
    void onStart();
    boolean onResult(boolean accountBound, boolean boundWithMobile, MobileBindResult result);
}
