/*
 * Reports a click by the clicked item's position only.
 */
package com.main.life.lifetime.adapter;

public interface OnPositionClickListener {
    void onClick(int position);
}
