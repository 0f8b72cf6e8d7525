/*
 * Message privacy choices; PrivacySettings maps codes 0 and 1 onto these.
 */
package com.main.partner.user.user.model;

public enum MessagePrivacy {

    ALLOW,

    CONFUSE
}
