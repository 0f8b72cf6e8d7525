/*
 * View callbacks for a profile update: a loading flag, a success signal, and an error message.
 */
package com.main.partner.user.presenter;

import com.main.partner.user.base2.BaseCallback;

public interface SetUserInfoView extends BaseCallback<SetUserInfoPresenter> {

    void onLoading(boolean flag);

    void onSetUserInfoSuccess();

    void onSetUserInfoError(final String msg);
}
