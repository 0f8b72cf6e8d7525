/*
 * Holds one AccountManager2 instance, created when this class first initializes.
 */
package com.main.common.utils;

class ConfigHolder {
    static final AccountManager2 INSTANCE = new AccountManager2();
}
