/*
 * Routes the user after the checker's reply. A successful result whose LoginSettings type is
 * mobile opens the reset flow. Any other successful result opens the bind-phone flow. A failure
 * shows its error as a toast.
 */
package com.main.partner.user.configration.safekey.presenter;

import android.os.Handler;
import android.os.Message;

import com.main.common.utils.ToastUtils;
import com.main.disk.file.uidisk.model.FileListResult;
import com.main.partner.user.configration.settings.LoginSettings;

class SafePwdHandle extends Handler
{
    final SafeKeyPresenter presenter;

    public void handleMessage(Message message)
    {
        // message.obj must be a FileListResult, or this cast throws ClassCastException.
        FileListResult fileListResult = (FileListResult)message.obj;
        if (fileListResult.isState())
        {
            LoginSettings loginSettings = (LoginSettings)fileListResult.getData();
            // a bound mobile phone allows resetting the safe key directly
            if ("mobile".equals(loginSettings.getType()))
            {
                presenter.safeKeyView.gotoResetSafeKey(loginSettings);
            } else
            {
                presenter.safeKeyView.gotoBindPhoneForSafeKey();
            }
        } else
        {
            ToastUtils.show(presenter.activity, fileListResult.getError());
        }
    }

    SafePwdHandle(SafeKeyPresenter presenter)
    {
        super();
        this.presenter = presenter;
    }
}
