/*
 * Forwards every SecurityViewContract call to target when one is set and drops it otherwise, so
 * the presenter can call it without null checks. Presenter registration goes through
 * attachPresenter, so target has to be in place before the presenter registers.
 */
package com.main.partner.user.presenter;

import com.main.partner.user.model.LoginDevice;
import com.main.partner.user.model.LoginDeviceList;
import com.main.partner.user.model.OperationResponse;

public class SecurityViewProxy implements SecurityViewContract {

    /**
     * Private, with no setter in this class; every method checks it for null before forwarding.
     */
    private SecurityViewContract target;

    @Override
    public void setPresenter(SecurityView presenter)
    {
        // The cast is to the parameter's own type, so any SecurityView passes, and a null
        // presenter is forwarded as null.
        attachPresenter((SecurityView) presenter);
    }

    public void attachPresenter(SecurityView presenter)
    {
        // Without a target the presenter is dropped, and this class does not send it again later.
        if (target != null)
        {
            target.setPresenter(presenter);
        }
    }

    @Override
    public void showAccount(LoginDeviceList deviceList)
    {
        if (target != null)
        {
            target.showAccount(deviceList);
        }
    }

    @Override
    public void showAccountError(String cloudPan, int integer)
    {
        if (target != null)
        {
            // Arguments keep their order: message text first, numeric code second.
            target.showAccountError(cloudPan, integer);
        }
    }

    @Override
    public void setAccountLoading(boolean enable)
    {
        if (target != null)
        {
            target.setAccountLoading(enable);
        }
    }

    @Override
    public void showDetail(LoginDevice device)
    {
        if (target != null)
        {
            target.showDetail(device);
        }
    }

    @Override
    public void showDetailError(String message, int code)
    {
        // This forwards to showDetailError, so detail failures reach the
        // view through the detail error callback.
        if (target != null)
        {
            target.showDetailError(message, code);
        }
    }

    @Override
    public void setDetailLoading(boolean b)
    {
        if (target != null)
        {
            // Each loading setter passes its flag unchanged; nothing is stored when target is
            // null.
            target.setDetailLoading(b);
        }
    }

    @Override
    public void showBindResult(OperationResponse response)
    {
        if (target != null)
        {
            target.showBindResult(response);
        }
    }

    @Override
    public void showBindError(String cloudPan, int integer)
    {
        if (target != null)
        {
            // Same message-then-code order as the other error forwards.
            target.showBindError(cloudPan, integer);
        }
    }

    @Override
    public void setBindLoading(boolean b)
    {
        if (target != null)
        {
            target.setBindLoading(b);
        }
    }

    @Override
    public void showUnbindResult(OperationResponse response)
    {
        if (target != null)
        {
            // Unbind results come from SecurityPresenter's onStatusLoaded request.
            target.showUnbindResult(response);
        }
    }

    @Override
    public void showUnbindError(String cloudPan, int integer)
    {
        if (target != null)
        {
            // Unbind errors also come from the onStatusLoaded request.
            target.showUnbindError(cloudPan, integer);
        }
    }

    @Override
    public void setUnbindLoading(boolean enable)
    {
        if (target != null)
        {
            target.setUnbindLoading(enable);
        }
    }

    @Override
    public void showListResult(OperationResponse response)
    {
        if (target != null)
        {
            // List results come from SecurityPresenter's getLoginCode request.
            target.showListResult(response);
        }
    }

    @Override
    public void showListError(String cloudPan, int integer)
    {
        if (target != null)
        {
            target.showListError(cloudPan, integer);
        }
    }

    @Override
    public void setListLoading(boolean visible)
    {
        if (target != null)
        {
            target.setListLoading(visible);
        }
    }
}
