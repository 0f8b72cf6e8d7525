/*
 * Orders calendar events for display. Repeating events come before one-off ones. Among one-off
 * events, those hiding time come first, then those hiding date, and the rest are ordered by start
 * second, timestamp and description.
 */
package com.main.life.calendar.util;

import com.main.life.calendar.model.CalendarEvent2;

import java.util.Comparator;

public class CalendarEventComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        return compareEvents((CalendarEvent2) o1, (CalendarEvent2) o2);
    }

    public int compareEvents(CalendarEvent2 s1, CalendarEvent2 s2) {
        // Only when neither event hides its time or date are start times compared.
        if(!s1.isRepeat() && !s2.isRepeat()) {
            if(!s1.isHideTime() && !s2.isHideTime()){
               if(!s1.isHideDate() && !s2.isHideDate()){
                   // Start seconds are known to differ here, so the "<=" behaves as "<" and
                   // earlier starts sort first.
                   if (s1.getStartSec() != s2.getStartSec()) {
                       return s1.getStartSec() <= s2.getStartSec() ? -1 : 1;
                   } else if (s1.getTimestamp() != s2.getTimestamp()){
                       return s1.getTimestamp() < s2.getTimestamp() ? -1 : 1;
                   }else{
                       String desc1 = s1.getDescription();
                       String desc2 = s2.getDescription();
                       // Shorter descriptions come first: "ab" before "abc" returns -1. Equal
                       // lengths fall back to String.compareTo.
                       if (desc1.length() < desc2.length()) {
                           return -1;
                       } else if (desc1.length() > desc2.length()) {
                           return 1;
                       } else {
                           return desc1.compareTo(desc2);
                       }
                   }
               }else{
                   // Reached when both show their time but at least one hides its date; the one
                   // hiding its date sorts first.
                   if(s1.isHideDate() && s2.isHideDate()){
                       return 0;
                   }else if(s1.isHideDate()){
                       return -1;
                   }else{
                       return 1;
                   }
               }
            }else{
                // Reached when at least one hides its time; the one hiding its time sorts first,
                // and two of them compare as equal.
                if(s1.isHideTime() && s2.isHideTime()){
                    return 0;
                }else if(s1.isHideTime()){
                    return -1;
                }else{
                    return 1;
                }
            }
        }else {
            // Two repeating events sort by later end first, equal end times giving 0; a mixed pair
            // puts the repeating one first.
            return s1.isRepeat() && s2.isRepeat()
                    ? (s1.getEndMillis() > s2.getEndMillis() ? -1 : s1.getEndMillis() < s2.getEndMillis() ? 1 : 0)
                    : (s1.isRepeat() ? -1 : 1);
        }
    }

}
