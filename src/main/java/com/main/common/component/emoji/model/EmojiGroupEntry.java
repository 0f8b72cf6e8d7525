/*
 * Pairs a pack code with its image URL, one per pack in EmojiManager.
 */
package com.main.common.component.emoji.model;

public class EmojiGroupEntry {
    public String code;
    public String imgUrl;

    public EmojiGroupEntry(String code, String url) {
        this.code = code;
        this.imgUrl = url;
    }
}
