/*
 * Declares an empty order list contract interface with no members.
 */
package com.main.partner.order.mvp.contract;

public interface OrderListContract {
}
