/*
 * Single-method listener that receives the index of a clicked way.
 */
package com.main.partner.user.util;

public interface WayClickListener {
    void onWayClick(int wayIndex);
}
