/*
 * Reports the position of a location row whose delete button was tapped.
 */
package com.main.life.calendar.adapter;

public interface LocationDeleteListener {
    void onDeleteClick(int position);
}
