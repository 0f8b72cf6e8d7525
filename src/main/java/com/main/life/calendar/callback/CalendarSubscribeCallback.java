/*
 * Subscribe, change and unsubscribe results each deliver a CalendarConfig, while failure delivers
 * a numeric state code and error text.
 */
package com.main.life.calendar.callback;

import com.main.life.calendar.model.CalendarConfig;

/**
 * 订阅回调
 */
public interface CalendarSubscribeCallback extends CalendarBaseCallback {

    void onSubscribeFinish(CalendarConfig config);

    void onSubscribeChanged(CalendarConfig calendarConfig);

    void onSubscribeFail(int state, String error);

    void onUnsubscribeFinish(CalendarConfig config);
}
