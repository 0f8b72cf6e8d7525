/*
 * Empty listener interface; implementing it requires no callbacks at all.
 */
package com.main.partner.user.presenter;

public interface AccountListener {

}
