package com.main.common.utils.pinyin;

public class PinyinToken {
    /**
     * Token type
     */
    public int type;
    /**
     * Token text
     */
    public String text;
    /**
     * Pinyin of the token
     */
    public String pinyin;

    public PinyinToken() {
    }

    /**
     * source becomes the token text and target becomes its pinyin.
     */
    public PinyinToken(int type, String source, String target) {
        this.type = type;
        this.text = source;
        this.pinyin = target;
    }

}
