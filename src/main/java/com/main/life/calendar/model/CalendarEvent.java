/*
 * Calendar entry shown through the ScheduleInfo interface, whose getters map onto fields:
 * getLocation returns the lunar date field, isRepeat the reminded flag, getRemark the cover image,
 * and getRemindTime the end time in milliseconds. Times are kept in seconds, and events sort by
 * start time and then by update time.
 */
package com.main.life.calendar.model;

import androidx.annotation.NonNull;

import com.main.life.calendar.util.DateFormatUtils;
import com.main.life.calendar.view.ScheduleInfo;

import java.util.Date;

public class CalendarEvent implements ScheduleInfo, Comparable {

    private String eventId;
    private String title;
    private String dayLabel;
    private boolean allDay;   //是否为全天事件
    private String startDate;
    private String endDate;
    private String lunarDate;

    private long startTime; //开始时间戳
    private long updateTime; //结束时间戳
    private long endTime;
    /**
     * Stored in seconds; getStartMillis multiplies it by 1000, and getRemindTime does the same for
     * endTime.
     */
    private long startSeconds;

    private int priority;

    private String color;

    private String remark;

    private boolean shared; //是否分享
    private String dateKey; //日期
    private String coverImage;//封面图片
    private boolean reminded;

    @Override
    public int compareTo(Object object) {
        // Comparable is raw, so comparing against anything other than a CalendarEvent throws
        // ClassCastException.
        return compareEvents((CalendarEvent) object);
    }

    public void setDayLabel(String dayLabel) {
        this.dayLabel = dayLabel;
    }

    public String getDayLabel() {
        return dayLabel;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAllDay(boolean allDay) {
        this.allDay = allDay;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setLunarDate(String lunarDate) {
        this.lunarDate = lunarDate;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Returns the remark field; getRemark returns the cover image instead.
     */
    public String getRemark2() {
        return this.remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @NonNull
    @Override
    public String getEventId() {
        return eventId;
    }

    @Override
    public String getDisplayName() {
        return title;
    }

    @Override
    public boolean isAllDay() {
        return allDay;
    }

    /**
     * Start time in seconds as stored; getStartTime returns the formatted start date string
     * instead.
     */
    public long getStartTime2() {
        return this.startTime;
    }

    @Override
    public String getStartTime() {
        return this.startDate;
    }

    public long getUpdateTime(){
        return updateTime;
    }

    @Override
    public String getEndTime() {
        return endDate;
    }

    @Override
    public String getLocation() {
        return this.lunarDate;
    }

    @Override
    public boolean isRepeat() {
        return reminded;
    }

    @Override
    public String getRemark() {
        return this.coverImage;
    }

    public long getStartMillis() {
        return this.startSeconds * 1000;
    }

    @Override
    public long getRemindTime() {
        return this.endTime * 1000;
    }


    /**
     * Sorts ascending by startTime, then by updateTime, and returns 0 only when both match. It
     * compares values rather than subtracting them, so large gaps cannot overflow an int; starts
     * of 100 and 200 give -1 whatever the update times are.
     */
    public int compareEvents(CalendarEvent event) {
        if (this.startTime != event.startTime) {
            return this.startTime > event.startTime ? 1 : -1;
        }
        if (this.updateTime != event.updateTime) {
            return this.updateTime > event.updateTime ? 1 : -1;
        }
        return 0;
    }

    public void setReminded(boolean reminded) {
        this.reminded = reminded;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public void setStartSeconds(long startSeconds) {
        this.startSeconds = startSeconds;
        // dateKey is recomputed from the same seconds value, so setting startSeconds keeps the two
        // in step.
        this.dateKey = DateFormatUtils.formatTime(new Date(startSeconds * 1000));
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
