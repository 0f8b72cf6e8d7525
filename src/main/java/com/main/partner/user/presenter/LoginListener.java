/*
 * Empty marker interface; it declares no methods to implement.
 */
package com.main.partner.user.presenter;

public interface LoginListener {
}
