/*
 * Empty interface with no members, so implementing it adds no methods.
 */
package com.main.partner.user.presenter;

public interface AccountContract {
}
