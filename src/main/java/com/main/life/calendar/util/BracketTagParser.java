/*
 * Pulls a leading chain of bracketed tags out of calendar text, such as "[a][b]" or "[a]/[b]". It
 * returns each kept tag with its position and stops at the first gap.
 */
package com.main.life.calendar.util;

import com.main.life.calendar.model.CalendarTag;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*
 * 识别日历中标签元素的类
 */

public class BracketTagParser {

    public static List<CalendarTag> parse(String calendarContent) {
        return parse(calendarContent, 50);
    }

    /**
     * The pattern matches "[" followed by the shortest run without "[" and then "]", so "[a[b]"
     * yields "[b]". Tags that are empty, start or end with a space, or are longer than tagLength
     * are skipped without moving lastEndIndex, so a skipped leading tag breaks the chain for the
     * next one. Example "[work]/[home] x": the first match spans 0..6 and gives tag (1,5,"work");
     * charAt(6) is '/' and charAt(7) is '[', so lastEndIndex becomes 7; "[home]" starts at 7 and
     * is kept as (8,12).
     */
    public static List<CalendarTag> parse(String calendarContent, int tagLength) {
        String regex = "\\[([^\\[]*?)\\]";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(calendarContent);
        List<CalendarTag> items = new ArrayList<>();
        boolean isContinuous = true;
        int lastEndIndex = 0;
        while (matcher.find()){
            int startIndex = matcher.start();
            int endIndex = matcher.end();
            String content = matcher.group();
            if(content != null) {
                content = content.replace("[", "");
                content = content.replace("]", "");
            }

            if(TextUtils.isEmpty(content) || content.startsWith(" ") || content.endsWith(" ") || content.length() > tagLength){
                continue;
            }

            // A tag is kept only if it begins exactly where the previous kept tag ended, or right
            // after a '/' that follows it; the first must start at 0.
            isContinuous = lastEndIndex == startIndex;
            lastEndIndex = endIndex;

            if(!isContinuous) {
                break;
            }else{
                // The stored start and end are the indexes of the text inside the brackets, with
                // the start inclusive and the end exclusive.
                CalendarTag item = new CalendarTag(startIndex+1, endIndex-1, content);
                items.add(item);

                int length = calendarContent.length();
                int nextIndex = endIndex + 1;
                if(nextIndex < length){
                    char companyChar = calendarContent.charAt(endIndex);
                    char nextChar = calendarContent.charAt(nextIndex);
                    // A '/' that is not directly followed by another tag ends the chain. A '/'
                    // that is the last character of the text is not checked, because nextIndex
                    // would equal the length.
                    if(companyChar == '/' && nextChar != '['){
                        break;
                    }
                    if(companyChar == '/'){
                        lastEndIndex = nextIndex;
                    }
                }
            }

        }

        return items;
    }

}
