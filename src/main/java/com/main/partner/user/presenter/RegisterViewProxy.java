/*
 * Stands in for a RegisterViewContract: each call goes to target when it is set and is silently
 * dropped otherwise.
 */
package com.main.partner.user.presenter;

import com.main.partner.user.register.response.RegisterResult;

public class RegisterViewProxy implements RegisterViewContract {

    /**
     * Package-private and not assigned in this class; it must be set before the presenter's
     * constructor calls setPresenter, or the presenter is never passed on to it.
     */
    RegisterViewContract target;

    @Override
    public void setPresenter(RegisterView presenter)
    {
        // Routes through attachPresenter so both entry points forward the presenter the same way.
        attachPresenter((RegisterView) presenter);
    }

    @Override
    public void setLoading(boolean visible)
    {
        if (target != null)
        {
            target.setLoading(visible);
        }
    }

    @Override
    public void showRegisterResult(RegisterResult result)
    {
        if (target != null)
        {
            target.showRegisterResult(result);
        }
    }

    @Override
    public void showRegisterError(int times, String safePassword, RegisterResult result)
    {
        if (target != null)
        {
            // Forwarded unchanged, with the RegisterResult code arriving as times.
            target.showRegisterError(times, safePassword, result);
        }
    }

    @Override
    public void showRetry(int times, boolean visible)
    {
        if (target != null)
        {
            target.showRetry(times, visible);
        }
    }

    @Override
    public void showErrorCode(int code, String safePassword)
    {
        if (target != null)
        {
            target.showErrorCode(code, safePassword);
        }
    }

    public void attachPresenter(RegisterView presenter)
    {
        if (target != null)
        {
            target.setPresenter(presenter);
        }
    }
}
