/*
 * Orders ScheduleInfo items for the daily view by remind time alone, earliest first, without
 * regard to their type.
 */
package com.main.life.calendar.util;

import com.main.life.calendar.view.ScheduleInfo;

import java.util.Comparator;

/*
    实现被指定使用在每日日历中，不区分类型，只要remindTime既可以。
 */
public class ViewOrderComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        return compareByPosition((ScheduleInfo) o1, (ScheduleInfo) o2);
    }

    public int compareByPosition(ScheduleInfo s1, ScheduleInfo s2) {
        // Equal remind times compare as 0, so the sort keeps such items in their current order.
        if(s1.getRemindTime() == s2.getRemindTime()){
            return 0;
        }else{
            return s1.getRemindTime() < s2.getRemindTime() ? -1 : 1;
        }
    }

}
