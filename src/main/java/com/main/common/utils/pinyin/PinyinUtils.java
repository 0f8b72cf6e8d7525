package com.main.common.utils.pinyin;

import android.text.TextUtils;

import java.util.ArrayList;

public class PinyinUtils {

    /**
     * 汉字 转换成拼音
     */
    public static String toPinyin(String input) {
        // One shared segmenter instance serves all calls.
        PinyinSegmenter segmenter = PinyinSegmenter.getInstance();
        ArrayList<PinyinToken> tokens = segmenter.tokenize(input);
        StringBuilder builder = new StringBuilder();
        // A null or empty token list gives an empty string.
        if (tokens != null && tokens.size() > 0) {
            for (PinyinToken token : tokens) {
                // type 2 tokens are written with their pinyin, all others with their text
                if (2 == token.type) {
                    builder.append(token.pinyin);
                } else {
                    builder.append(token.text);
                }
            }
        }
        // Lowercases the whole output, including text kept from tokens that are not type 2.
        return builder.toString().toLowerCase();
    }

    /**
     * Returns the pinyin initials of the input.
     */
    public static String toInitials(String input) {
        return PinyinInitials.convert(input);
    }

    /**
     * get first letter, or "#" if it is not a letter
     */
    public static String getFirstLetter(String input) {
        String r = "#";
        // The length check adds nothing after isEmpty; null and empty input both give "#".
        if (!TextUtils.isEmpty(input) && input.length() >= 1) {
            r = input.substring(0, 1);
            char c = r.charAt(0);
            // A-Z or a-z
            if (!(c >= 'A' && c <= 'Z') && !(c >= 'a' && c <= 'z')) {
                r = "#";
            }
        }
        return r;
    }

}
