/*
 * Callback that receives a clicked month view and the timestamp that view holds.
 */
package com.main.life.calendar.library.year;

import android.view.View;

public interface MonthClickListener {

    public void onMonthClick(View view, long monthTimeMillis);
}
