/*
 * Extends the shared API result base with a nickname that is set here but not read.
 */
package com.main.partner.user.configration.settings;

import com.main.partner.settings.model.ApiResultBase;

public class NicknameSettings extends ApiResultBase {
    private String nickname;

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
