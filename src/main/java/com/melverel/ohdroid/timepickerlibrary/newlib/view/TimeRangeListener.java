/*
 * Callback that receives a selected range as a start TimeSelectModel and an end TimeSelectModel.
 */
package com.melverel.ohdroid.timepickerlibrary.newlib.view;

import com.melverel.ohdroid.timepickerlibrary.newlib.model.TimeSelectModel;

public interface TimeRangeListener {
    void onRangeSelected(TimeSelectModel startTime, TimeSelectModel endTime);
}
