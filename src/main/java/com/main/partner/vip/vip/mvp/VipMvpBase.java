/*
 * An empty interface: it declares no members for implementers to provide.
 */
package com.main.partner.vip.vip.mvp;

public interface VipMvpBase {
}
