package com.main.life.calendar.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CalendarDayLunarTest {

    @Test
    public void newYearsDayIsTheFirstOfTheFirstLunarMonth() {
        // The month of CalendarDay is 0-based: 2024-02-10
        CalendarDay day = CalendarDay.from(2024, 1, 10);
        assertEquals(1, day.getLunarDay());
        assertEquals(1, day.getLunarMonth());
        assertEquals(2024, day.getLunarYear());
        assertFalse(day.isLeapMonth());
    }

    @Test
    public void aDayBeforeNewYearBelongsToTheLastMonthOfThePreviousYear() {
        CalendarDay day = CalendarDay.from(2024, 1, 9);
        assertEquals(30, day.getLunarDay());
        assertEquals(12, day.getLunarMonth());
        assertEquals(2023, day.getLunarYear());
    }

    @Test
    public void theLeapSecondMonthOf2023IsFlagged() {
        CalendarDay day = CalendarDay.from(2023, 2, 22);
        assertEquals(1, day.getLunarDay());
        assertEquals(2, day.getLunarMonth());
        assertTrue(day.isLeapMonth());
        CalendarDay after = CalendarDay.from(2023, 3, 20);
        assertEquals(3, after.getLunarMonth());
        assertFalse(after.isLeapMonth());
    }
}
