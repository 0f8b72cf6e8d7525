package com.main.common.utils.pinyin;

import android.icu.text.Transliterator;

import java.util.ArrayList;

/**
 * Splits text into tokens: each Chinese character becomes a type 2 token carrying its pinyin
 * (without tone marks), each run of other characters a type 1 token carrying the text as is.
 */
public class PinyinSegmenter {

    public static final int TYPE_OTHER = 1;
    public static final int TYPE_PINYIN = 2;

    private static volatile PinyinSegmenter instance;

    private final Transliterator transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");

    public static PinyinSegmenter getInstance() {
        if (instance == null) {
            synchronized (PinyinSegmenter.class) {
                if (instance == null) {
                    instance = new PinyinSegmenter();
                }
            }
        }
        return instance;
    }

    public ArrayList<PinyinToken> tokenize(String input) {
        ArrayList<PinyinToken> tokens = new ArrayList<>();
        if (input == null) {
            return tokens;
        }
        StringBuilder other = new StringBuilder();
        int i = 0;
        while (i < input.length()) {
            int cp = input.codePointAt(i);
            String ch = new String(Character.toChars(cp));
            if (Character.UnicodeScript.of(cp) == Character.UnicodeScript.HAN) {
                if (other.length() > 0) {
                    tokens.add(new PinyinToken(TYPE_OTHER, other.toString(), other.toString()));
                    other.setLength(0);
                }
                String pinyin;
                synchronized (transliterator) {
                    pinyin = transliterator.transliterate(ch).trim();
                }
                tokens.add(new PinyinToken(TYPE_PINYIN, ch, pinyin));
            } else {
                other.append(ch);
            }
            i += Character.charCount(cp);
        }
        if (other.length() > 0) {
            tokens.add(new PinyinToken(TYPE_OTHER, other.toString(), other.toString()));
        }
        return tokens;
    }
}
