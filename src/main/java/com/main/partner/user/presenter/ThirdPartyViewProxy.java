/*
 * Forwards ThirdPartyView calls to target when it is set and drops them otherwise. showContent,
 * showOk, hideContent and hideOk have empty bodies and forward nothing, even when a target is set.
 */
package com.main.partner.user.presenter;

import com.main.common.component.base.BaseRxModel;
import com.main.partner.user.model.ContentResult;
import com.main.partner.user.model.ExpireResult;
import com.main.partner.user.model.NoticeModel;
import com.main.partner.user.model.OkResult;
import com.main.partner.user.model.UserIdResult;

public class ThirdPartyViewProxy implements ThirdPartyView {

    /**
     * Package-private and not assigned in this class; it must be set before setPresenter is
     * called, or the presenter never reaches it.
     */
    ThirdPartyView target;

    @Override
    public void setPresenter(Object presenter)
    {
        // The Object is cast to VerifyCodeView: null passes, and any other type throws
        // ClassCastException before target is checked.
        attachPresenter((VerifyCodeView) presenter);
    }

    @Override
    public void setLoading(boolean loading)
    {
        if (target != null)
        {
            target.setLoading(loading);
        }
    }

    @Override
    public void setRetryLoading(boolean enabled)
    {
        if (target != null)
        {
            target.setRetryLoading(enabled);
        }
    }

    @Override
    public void setVisible(boolean visible)
    {
        if (target != null)
        {
            target.setVisible(visible);
        }
    }

    @Override
    public void showUserId(UserIdResult result)
    {
        if (target != null)
        {
            target.showUserId(result);
        }
    }

    @Override
    public void showUserIdError(int code, String message, UserIdResult result)
    {
        if (target != null)
        {
            // The code, message and result pass through unchanged, in the order the contract
            // declares.
            target.showUserIdError(code, message, result);
        }
    }

    @Override
    public void showExpire(ExpireResult expire)
    {
        if (target != null)
        {
            target.showExpire(expire);
        }
    }

    @Override
    public void showExpireError(int code, String message, ExpireResult expire)
    {
        if (target != null)
        {
            // Same pass-through as showUserIdError, for expiry results.
            target.showExpireError(code, message, expire);
        }
    }

    @Override
    public void showContent(ContentResult content)
    {

    }

    @Override
    public void showNotice(NoticeModel notice)
    {
        if (target != null)
        {
            // Notices are forwarded for both show and hide, unlike content and ok results.
            target.showNotice(notice);
        }
    }

    @Override
    public void showOk(OkResult ok)
    {

    }

    @Override
    public void hideContent(ContentResult content)
    {

    }

    @Override
    public void hideNotice(NoticeModel notice)
    {
        if (target != null)
        {
            target.hideNotice(notice);
        }
    }

    @Override
    public void hideOk(OkResult ok)
    {

    }

    @Override
    public void showResult(BaseRxModel model)
    {
        if (target != null)
        {
            // showResult and hideResult take the shared BaseRxModel type, so any model of that
            // type is forwarded as is.
            target.showResult(model);
        }
    }

    @Override
    public void hideResult(BaseRxModel model)
    {
        if (target != null)
        {
            target.hideResult(model);
        }
    }

    public void attachPresenter(VerifyCodeView presenter)
    {
        // Without a target the presenter is dropped, and this class never sends it again.
        if (target != null)
        {
            target.setPresenter(presenter);
        }
    }
}
