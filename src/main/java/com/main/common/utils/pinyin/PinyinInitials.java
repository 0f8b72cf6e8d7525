package com.main.common.utils.pinyin;

/**
 * The initials of a text: each Chinese character gives the first letter of its pinyin, other
 * characters stay as they are.
 */
public class PinyinInitials {

    public static String convert(String input) {
        StringBuilder builder = new StringBuilder();
        for (PinyinToken token : PinyinSegmenter.getInstance().tokenize(input)) {
            if (token.type == PinyinSegmenter.TYPE_PINYIN) {
                if (token.pinyin != null && token.pinyin.length() > 0) {
                    builder.append(token.pinyin.charAt(0));
                }
            } else {
                builder.append(token.text);
            }
        }
        return builder.toString();
    }
}
