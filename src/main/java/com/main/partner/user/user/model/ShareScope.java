/*
 * Share scope choices; PrivacySettings maps codes 1, 2 and 3 onto the first three constants.
 */
package com.main.partner.user.user.model;

public enum ShareScope {

    SHARE_TO_ALL,

    SHARE_TO_FRIEND,

    SHARE_TO_NONE,


    ActionBarPullToRefresh
}
