/*
 * Root listener type that every calendar callback here extends, supplying an Android Context.
 */
package com.main.life.calendar.callback;

import android.content.Context;

/**
 * 日历接口相关的基础回调
 */
public interface CalendarBaseCallback {

	Context getContext();
}
