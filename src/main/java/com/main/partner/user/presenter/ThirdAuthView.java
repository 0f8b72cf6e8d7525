/*
 * Screen-side operations for third-party authorization: show signed access parameters, which must
 * not be null, show a toast, and show or hide loading.
 */
package com.main.partner.user.presenter;

import androidx.annotation.NonNull;

import com.main.common.component.base.Releasable;
import com.main.partner.user.parameters.SignedAccessParameters;

public interface ThirdAuthView extends Releasable {

    void showAuthInfo(@NonNull SignedAccessParameters parameters);

    void showToast(String message);

    void showLoading();

    void hideLoading();
}
