/*
 * Empty class with no fields or methods, so it defines no constants.
 */
package com.main.partner.user.presenter;

public class AccountConstants {
}
