/*
 * Declares an empty package-private class that has no members at all.
 */
package com.main.common.utils;

class AccountManager2$1 {}
