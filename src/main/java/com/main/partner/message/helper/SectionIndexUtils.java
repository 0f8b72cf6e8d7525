/*
 * Builds pinyin-initial sort keys and the one-character section header for list grouping. Any
 * first character that is not an ASCII letter maps to "#".
 */
package com.main.partner.message.helper;

import android.text.TextUtils;

import com.main.common.utils.pinyin.PinyinUtils;

public class SectionIndexUtils {


    /**
     * 获取排序关键字
     *
     * @param s 用来计算助记简码的字符串
     */
    public static String getSortKey(String s) {
        return PinyinUtils.toInitials(s);
    }

    /**
     * 获得出现在ListView SectionHeader中的首字母
     *
     * @param s 关键字
     * @return 首字母，非英文字母时为#
     */
    public static String getSectionLetter(String s) {
        String letter;
        if (TextUtils.isEmpty(s) || s.length() < 1) {
            letter = "#";
        } else {
            // The first character keeps its case, so "abc" gives "a" and "Bob" gives "B". "中文" or
            // an empty string gives "#".
            letter = s.substring(0, 1);
            char slzFirst = letter.charAt(0);

            if ((slzFirst < 'A' || slzFirst > 'Z') &&
                    (slzFirst < 'a' || slzFirst > 'z')) {
                letter = "#";
            }
        }

        return letter;
    }

}
