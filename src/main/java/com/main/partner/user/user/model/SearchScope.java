/*
 * Search scope choices; PrivacySettings maps codes 0, 1 and 2 onto these in order.
 */
package com.main.partner.user.user.model;

public enum SearchScope {

    SEARCH_115,

    SEARCH_ALL,

    SEARCH_PHONE
}
