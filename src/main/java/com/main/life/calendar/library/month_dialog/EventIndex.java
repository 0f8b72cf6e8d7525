/*
 * Lays calendar items out into per-day rows, or levels. build splits each item into one-day
 * EventSpans, and for each day it takes the lowest level not yet used that day from an
 * IndexAllocator. A span is dropped when all maxLevel levels are taken. Allocators are created
 * lazily per day and shared across items, so earlier items in the list get lower levels. The
 * selected field holds the day MonthPagerAdapter uses to pick the month page that receives the
 * index.
 */
package com.main.life.calendar.library.month_dialog;

import com.main.life.calendar.library.CalendarDay;
import com.main.life.calendar.library.CalendarItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 管理日历事件的位置
 */
public class EventIndex {
    private int maxLevel;
    private List<EventSpan> spans = new ArrayList<>();
    private Map<CalendarDay, IndexAllocator> allocators = new HashMap<>();
    CalendarDay selected;

    /**
     * 对当前天的事件进行分级
     */
    int allocateLevel(CalendarDay day) {
        return allocatorFor(day).allocate();
    }

    /**
     * 标记某天的事件是第几级
     */
    void markLevel(CalendarDay day, int level) {
        allocatorFor(day).markUsed(level);
    }

    boolean isValidLevel(int level) {
        return IndexAllocator.isInRange(level, maxLevel);
    }

    /**
     * Lazily creates one allocator per day, sized to maxLevel. maxLevel must therefore be set
     * before the first call, which build does.
     */
    IndexAllocator allocatorFor(CalendarDay day) {
        IndexAllocator allocator = allocators.get(day);
        if (allocator == null) {
            allocator = new IndexAllocator(maxLevel);
            this.allocators.put(day, allocator);
        }
        return allocator;
    }

    List<EventSpan> getSpans() {
        return spans;
    }

    /**
     * Spans whose level lies outside 0 to maxLevel-1 are rejected and reported with false.
     */
    boolean addSpan(EventSpan span) {
        if (span == null) {
            return false;
        }

        // 分级
        if (isValidLevel(span.level)) {
            this.spans.add(span);
            return true;
        } else {
            return false;
        }
    }

    public static <T extends CalendarItem> EventIndex build(List<T> events, int maxLevel) {
        Calendar tmp = Calendar.getInstance();

        // 索引
        EventIndex index = new EventIndex();
        index.maxLevel = maxLevel;
        for (CalendarItem event : events) {
            // 开始的一天
            tmp.setTimeInMillis(event.getStartMillis());
            CalendarDay startDate = CalendarDay.from(tmp);

            // 结束的一天
            // 结束时间有可能是第二天的00:00，这长这种情况的时候，排除掉第二天
            // 例如[6.1 00:00,6.2 00:00]，这样的event，他应该是占6.1这一天的
            tmp.setTimeInMillis(event.getTimestampMillis() - 1);
            CalendarDay endDate = CalendarDay.from(tmp);

            // 展开的天数
            tmp.setTimeInMillis(event.getStartMillis());
            // Walks forward one day at a time until the day leaves the start-to-end range. Each
            // day gets its own span and level, so a two-day item may sit on different levels on
            // its two days. Example: with maxLevel 2, three items on the same day get levels 0 and
            // 1, and the third gets 2, fails isValidLevel and is not added.
            for (CalendarDay day = CalendarDay.from(tmp);
                 day.isInRange(startDate, endDate);
                 day = CalendarDay.from(tmp)) {
                // 当前是第几天的事件，也就是分级
                int level = index.allocateLevel(day);
                // 有效分级
                if (index.isValidLevel(level)) {
                    // 占用当前分级
                    index.markLevel(day, level);
                    // 添加span
                    EventSpan span = new EventSpan(event, day, day, level);
                    index.addSpan(span);
                }
                tmp.add(Calendar.DATE, 1);
            }
        }

        return index;
    }
}
