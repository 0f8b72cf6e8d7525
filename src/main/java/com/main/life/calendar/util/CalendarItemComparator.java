/*
 * Orders CalendarEvent items. Items on different days sort by start time. On the same day, one-off
 * items sort by start time then update time, repeating ones by later start first, and in a mixed
 * pair the repeating one comes first.
 */
package com.main.life.calendar.util;

import com.main.life.calendar.library.CalendarDay;
import com.main.life.calendar.model.CalendarEvent;

import java.util.Comparator;

public class CalendarItemComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        return compareItems((CalendarEvent) o1, (CalendarEvent) o2);
    }

    public int compareItems(CalendarEvent s1, CalendarEvent s2) {
        // The day of each item comes from getStartTime2, so the same value decides both the day
        // test and the cross-day order.
        CalendarDay d1 = CalendarDay.fromTime(s1.getStartTime2());
        CalendarDay d2 = CalendarDay.fromTime(s2.getStartTime2());
        boolean sameDay = d1.isSameDay(d2);
        // 当两个事项不是同一天时，比较开始时间。
        if(!sameDay){
            return s1.getStartTime2() != s2.getStartTime2() ? (s1.getStartTime2() < s2.getStartTime2() ? -1 : 1) : 0;
        }else if(!s1.isRepeat() && !s2.isRepeat()){ //不是任务事项时，直接比较开始时间
            if(s1.getStartTime2() != s2.getStartTime2()) {
                return s1.getStartTime2() < s2.getStartTime2() ? -1 : 1;
            }else if(s1.getUpdateTime() != s2.getUpdateTime()){ //当同一天的开始时间一样时，比较更新时间
                return s1.getUpdateTime() < s2.getUpdateTime() ? -1 : 1;
            }else {
                return 0;
            }
        }else if(s1.isRepeat() && s2.isRepeat()){
            // Two tasks on the same day are ordered by later start first, and compare as
            // equal when they start together.
            return s1.getStartMillis() != s2.getStartMillis() ? (s1.getStartMillis() > s2.getStartMillis() ? -1 : 1) : 0;
        }else {
            // Same day with exactly one repeating item: the repeating item sorts before the
            // one-off item.
            return s1.isRepeat() ? -1 : 1;
        }
    }

}
