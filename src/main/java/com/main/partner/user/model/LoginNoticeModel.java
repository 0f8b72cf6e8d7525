package com.main.partner.user.model;

/**
 * The account warning shown once after sign-in (WarningGetRequest); its text is the notice.
 */
public class LoginNoticeModel extends ContentResult {

    public String getNotice() {
        return getContent();
    }
}
