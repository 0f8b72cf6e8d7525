/*
 * Listener contract that receives an AcceptOrRejectInterviewResultModel through one method on
 * success and another on failure.
 */
package com.main.life.calendar.callback;

import com.main.world.job.bean.AcceptOrRejectInterviewResultModel;

public interface CalendarAcceptRejectCallback extends CalendarBaseCallback {

    void onCalendarAcceptOrRejectFinish(AcceptOrRejectInterviewResultModel resultModel);

    void onCalendarAcceptOrRejectFail(AcceptOrRejectInterviewResultModel resultModel);
}
