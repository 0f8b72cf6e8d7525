/*
 * Declares a callback that delivers a chosen date and time.
 */
package com.main.life.diary.fragment;

import java.util.Date;

public interface DateTimeListener {

    void onSetDateTime(Date date);
}
