/*
 * Contract for submitting profile changes; setUserInfo takes the ProfileParameters to send.
 */
package com.main.partner.user.presenter;

import com.main.partner.user.base2.BaseListener;
import com.main.partner.user.parameters.ProfileParameters;

public interface SetUserInfoPresenter extends BaseListener {

    void setUserInfo(final ProfileParameters params);
}
