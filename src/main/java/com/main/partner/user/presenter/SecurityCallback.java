/*
 * Empty interface with no methods; implementing it requires nothing.
 */
package com.main.partner.user.presenter;

public interface SecurityCallback
{
}
