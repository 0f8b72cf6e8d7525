/*
 * Formats numbers and durations as text, builds coloured SpannableStrings, creates random
 * alphanumeric strings and locates runs of digits with regular expressions. Large counts are shown
 * in units of ten thousand by dividing by 10000.
 */
package com.main.common.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NumberFormatUtils {

    /**
     * Each element goes through + "", so null elements print as "null", while a null iterable
     * gives "". For example, [1, null] with ", " gives "1, null".
     */
    public static String join(Iterable<? extends Object> elements, CharSequence separator) {
        StringBuilder sb = new StringBuilder();
        if (elements != null) {
            Iterator<? extends Object> iterator = elements.iterator();
            if (iterator.hasNext()) {
                sb.append(iterator.next() + "");
            }
            while (iterator.hasNext()) {
                sb.append(separator).append(iterator.next() + "");
            }
        }
        return sb.toString();
    }

    /**
     * The span covers the whole text. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge
     * uncoloured.
     */
    public static SpannableString colorSpan(String inputText, int color) {
        SpannableString spannableString = new SpannableString(inputText);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        spannableString.setSpan(colorSpan, 0, spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /** The text with each run of digits in the given colour. */
    public static SpannableString highlightNumbers(String text, int color) {
        SpannableString spannableString = new SpannableString(text);
        Matcher matcher = Pattern.compile("\\d+").matcher(text);
        while (matcher.find()) {
            // A new span object is made for each match, because setting the same span again would
            // move it instead of adding a second one.
            spannableString.setSpan(new ForegroundColorSpan(color), matcher.start(), matcher.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    public static String formatDuration(long milliseconds) {
        // Hours are not wrapped at 24. For example, 3,725,000 ms → 3725 s → 1 h, 2 min, 5 s.
        int seconds = (int) (milliseconds / 1000);
        int second = seconds % 60;
        int minute = (seconds / 60) % 60;
        int hour = seconds / 3600;
        if (hour > 0) {
            return String.format("", hour, minute, second); //$NON-NLS-1$
        } else {
            return String.format("", minute, second); //$NON-NLS-1$
        }
    }

    /**
     * 随机生成 size长度的字符，containCapitals为true包含大写字母，containLowercase为true包含小写字母，prefixZero为false去掉前缀0
     */
    public static String randomString(int size, boolean containCapitals, boolean containLowercase, boolean prefixZero) {
        // A size of zero or less gives null, not an empty string.
        if (size <= 0) {
            return null;
        }
        Random random = new Random();
        StringBuilder stringBuffer = new StringBuilder(size);
        // The alphabet size is 10 digits plus 26 for each enabled letter case: 10, 36 or 62.
        int maxThreshold = 10;
        if (containCapitals) {
            maxThreshold += 26;
        }
        if (containLowercase) {
            maxThreshold += 26;
        }

        for (int i = 0; i < size; i++) {
            int randomNum = random.nextInt(maxThreshold);
            // When a leading 0 is not allowed, i-- with continue draws position 0 again.
            if (i == 0 && randomNum == 0) {
                if (!prefixZero) {
                    i--;
                    continue;
                }
            }
            // without capitals, letters come from the lowercase range
            if (!containCapitals && randomNum >= 10) {
                // With lowercase only, the range is 36, so draws 10–35 move to 36–61. A draw of 12
                // becomes 38, which is 'c'.
                randomNum += 26;
            }
            // Draws 0–9 are digits, 10–35 map to 'A'–'Z', and 36–61 map to 'a'–'z'. For example,
            // 12 gives 'C' when capitals are enabled.
            if (randomNum < 10) {
                stringBuffer.append(randomNum);
            } else if (randomNum < 10 + 26) {
                randomNum = randomNum - 10;
                stringBuffer.append((char) ('A' + randomNum));
            } else if (randomNum < 10 + 26 + 26) {
                randomNum = randomNum - 10 - 26;
                stringBuffer.append((char) ('a' + randomNum));
            } else {
                i--;
            }
        }
        return stringBuffer.toString();
    }

    public static int countMatches(String str) {
        int count = 0;
        int idx = 0;
        int len = str.length();
        while (idx < len) {
            int[] encodingInfos = findMatch(str, idx);
            if (encodingInfos[0] == -1 || encodingInfos[0] != idx) {

                idx += 1;
            } else {
                idx += encodingInfos[1];
            }
            count++;
        }
        return count;
    }

    /** {start, length} of the next run of digits at or after fromIndex, {-1, -1} if none. */
    public static int[] findNumber(String str, int fromIndex) {
        // A fromIndex outside 0..length gives {-1, -1} instead of an exception. Matcher.find(int)
        // starts at fromIndex exactly, so a run may be cut: "ab12c345" from 3 gives {3, 1}.
        Matcher m = Pattern.compile("\\d+").matcher(str);
        int[] found = {-1, -1};
        if (fromIndex >= 0 && fromIndex <= str.length() && m.find(fromIndex)) {
            found[0] = m.start();
            found[1] = m.end() - m.start();
        }
        return found;
    }

    public static int[] findMatch(String str, int fromIndex) {
        Pattern p = Pattern.compile("");
        Matcher m = p.matcher(str);
        int[] encodingInfos = {-1, -1};
        if (m.find(fromIndex)) {
            encodingInfos[0] = m.start();
            encodingInfos[1] = m.end() - m.start();
        }
        return encodingInfos;
    }


    /**
     * 小数点后几位，保留几位小数点，采用向下取整的方法
     *
     * @param value:待保留小数位数的值
     * @param count:小数点后几位
     * @return 根据保留位数后的字符串

     */
    public static String formatDecimal(double value, int count) {

        StringBuilder pattern = new StringBuilder("");
        if (count > 0) {
            pattern.append("");
            for (int i = 0; i < count; i++) {
                pattern.append("");
            }
        }
        DecimalFormat df = new DecimalFormat(pattern.toString());
        // FLOOR rounds toward negative infinity, so negative values move away from zero.
        df.setRoundingMode(RoundingMode.FLOOR);//向下取整
        String result = df.format(value);

        if (!TextUtils.isEmpty(result)) {
            if (result.contains("")) {
                String[] res = result.split("");
                if (res.length == 2 && res[1].length() < count) {
                    StringBuffer buffer = new StringBuffer();
                    buffer.append(result);
                    int zeros = count - result.split("")[1].length();
                    for (int i = 0; i < zeros; i++) {
                        buffer.append("");
                    }
                    return buffer.toString();
                }
            }
        }

        return df.format(value);
    }

    public static String formatDecimal(double value) {
        // Delegates with count 0.
        return formatDecimal(value, 0);
    }

    public static String formatWan(double count, boolean keepZero, int scale) {

        if (count < 10000) {
            return formatDecimal(count);
        } else {
            // Counts of 10000 and above are shown in units of ten thousand; for example, 25000
            // gives 2.5 before formatting.
            double val = count / 10000d;
            String s = String.format("" + scale + "", val);
            //如果保留N位后的精度等于整数，那么保留整数即可，否则返回N位
            if (!keepZero && Float.valueOf(s) % 1 == 0){
                return formatDecimal(val) + "";
            }else {
                return formatDecimal(val, scale) + "";
            }
        }
    }

    /** A play position in milliseconds as m:ss, or h:mm:ss from an hour on. */
    public static String formatTime(long milliseconds) {
        // Negative input counts as 0. Below an hour the minutes are padded to two digits, so
        // 65,000 ms gives "01:05" and 3,725,000 ms gives "1:02:05". Locale.US keeps the digits
        // ASCII.
        long totalSeconds = Math.max(milliseconds, 0) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", minutes, seconds);
    }
}
