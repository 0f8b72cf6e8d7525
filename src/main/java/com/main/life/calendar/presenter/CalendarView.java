/*
 * Declares the calls a presenter-side caller makes on its view: a refresh, a mode, error messages,
 * flag updates, time ranges and spans, and many show methods that pass titles, times, texts and
 * completion or importance flags. Two operations come as show and hide pairs that take the same
 * argument type, day detail with a CalendarBaseCallback and task with a CalendarEventRequest.
 * Schedule and note objects are only shown. The interface fixes no call order and no units, so
 * each implementer decides how the values are rendered.
 */
package com.main.life.calendar.presenter;

import com.main.life.calendar.callback.CalendarBaseCallback;
import com.main.life.calendar.model.CalendarEventRequest;
import com.main.life.calendar.model.CalendarRangeRequest;
import com.main.life.calendar.model.CalendarUpdateRequest;

import java.util.List;

public interface CalendarView {

    void refresh();

    void showMode(int mode);

    /**
     * Reports an error code and its description together with the tab position they belong to, so
     * the implementer can show the message against that tab.
     */
    void showMessage(int tabPosition, int errCode, String errorDesc);

    /**
     * Delivers the selected tab together with four independent booleans in a single call, so the
     * implementer must apply all of them each time.
     */
    void updateFlags(int tabSelected, boolean resetFlag, boolean settingsFlag, boolean syncFlag,
                     boolean printFlag);

    void updateRange(long mStartTime, long mEndTime);

    void showTimeSpan(long startTime, long endTime, long endTime_Complete);

    void showInterval(long mStartTime, long mEndTime, boolean completedFlag);

    void showEvent(long mStartTime, long mEndTime, boolean completedFlag, String nickName,
                   String shortName, long mMask);

    void showDayDetail(CalendarBaseCallback callback);

    void showSchedule(CalendarRangeRequest scheduleHandler);

    void showNote(CalendarUpdateRequest request);

    void showTask(CalendarEventRequest eventRequest);

    void showTitle(String title, int count);

    void showDate(String firstTime, int startColumnIndex, int stopColumnIndex,
                  int headerRightWidth);

    void showDateWithText(String firstHeartTime, int setSystemColumn, int stopLength, int interval,
                          String timeStampText);

    void showReminder(String title, int titleCount, String timerTotalStr, long timerInterval);

    void showEventDetails(String nickName, long mStartTime, long mEndTime, String scheduleTitle,
                          String scheduleK, boolean completedFlag);

    void showAllDayEvent(String completedText, long mStartTime, long mEndTime, String scheduleTitle,
                         String scheduleK, boolean completedFlag, boolean importantFlag);

    void showTimedEvent(String completedText, long mStartTime, long mEndTime, String scheduleTitle,
                        String scheduleK, boolean completedFlag, boolean importantFlag,
                        long showOutFlag);

    void showEntry(String completedText, String text, int startLength, int position,
                   String mStartTime, boolean textKey, int stringKey);

    void showRecord(String current, String secondaryText, long showFlag);

    void showList(String main, List<String> sublist);

    void showRange(boolean showSearchFlag, long lengthCurrentTime, long opponentCold);

    void hideDayDetail(CalendarBaseCallback callback);

    /**
     * Takes the same request type as showTask, so one CalendarEventRequest can be used to show a
     * task and later hide it.
     */
    void hideTask(CalendarEventRequest eventRequest);
}
