/*
 * Holds the single VCardCache, created when this class is first initialized.
 */
package com.main.partner.user.cache2;

class VCardCacheHolder {
    static final VCardCache instance = new VCardCache();
}
