/*
 * Display callbacks for a third-party screen: loading and retry switches, visibility, show and
 * hide pairs for several result models, and error displays that take a code, a mobile string and
 * the result.
 */
package com.main.partner.user.presenter;

import com.main.common.component.base.BaseRxModel;
import com.main.partner.user.base2.BaseCallback;
import com.main.partner.user.model.ContentResult;
import com.main.partner.user.model.ExpireResult;
import com.main.partner.user.model.NoticeModel;
import com.main.partner.user.model.OkResult;
import com.main.partner.user.model.UserIdResult;

/**
 * BaseCallback<Object> lets setPresenter accept any object, and ThirdPartyViewProxy narrows it to
 * VerifyCodeView, so implementations decide which presenter type they accept.
 */
public interface ThirdPartyView extends BaseCallback<Object>
{
    void showUserIdError(int code, String mobile, UserIdResult result);

    void showExpireError(int code, String mobile, ExpireResult expire);

    void showResult(BaseRxModel model);

    void showUserId(UserIdResult result);

    void showExpire(ExpireResult expire);

    void showContent(ContentResult content);

    void showNotice(NoticeModel notice);

    void showOk(OkResult ok);

    void setLoading(boolean loading);

    void hideResult(BaseRxModel model);

    void hideNotice(NoticeModel notice);

    void hideContent(ContentResult content);

    void hideOk(OkResult ok);

    void setRetryLoading(boolean enabled);

    void setVisible(boolean visible);
}
