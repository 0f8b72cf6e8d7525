/*
 * Collects calendar launch options through chained setters and writes them into the fragment
 * arguments Bundle when FragmentLauncher calls putArguments.
 */
package com.main.life.calendar.fragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.main.common.component.base1.FragmentLauncher;

public class CalendarArgsBuilder extends FragmentLauncher {

    /**
     * Protected and without a setter here, so only subclasses or this package can give it a value.
     */
    protected String accountUserId;
    private int option;
    private long startTime;
    private long endTime;
    private int type;


    public CalendarArgsBuilder setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public CalendarArgsBuilder setEndTime(long endTime) {
        this.endTime = endTime;
        return this;
    }

    public CalendarArgsBuilder setType(int type) {
        this.type = type;
        return this;
    }

    public CalendarArgsBuilder(FragmentActivity activity) {
        super(activity);
    }

    /**
     * Writes each field under a fixed string key, which the launched fragment must read back under
     * the same name; fields left unset are written as their Java defaults, 0 or null.
     */
    @Override
    protected void putArguments(Bundle bundle) {
        bundle.putString("account_user_id", accountUserId);
        bundle.putInt("option", option);
        bundle.putLong("start_time", startTime);
        bundle.putLong("end_time", endTime);
        bundle.putInt("type", type);
    }

}
