/*
 * Callback that reports whether a general token was obtained, along with both token strings.
 */
package com.main.partner.user.activity;

public interface GetGeneralTokenListener {
    void onGetGeneralToken(boolean isOk, String generalToken, String token);
}
