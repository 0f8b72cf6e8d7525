/*
 * One emoji ready for display, either a drawable range or a file, together with its full tag code
 * and the text shown for it.
 */
package com.main.common.component.emoji.model;

public class EmojiTag {
    public EmojiTag(int start, int end, String code) {
        this.start = start;
        this.end = end;
        // Drops the {pack: prefix and the closing brace, so {abc:01} gives the text 01.
        this.text = code.replaceAll("\\{[^{:]*?:", "").replace("}", "");
        this.code = code;
        this.type = EmojiType.DRAWABLE;
    }

    public EmojiTag(String folder, String file, String code) {
        this.folder = folder;
        this.fileName = file;
        this.text = code.replaceAll("\\{[^{:]*?:", "").replace("}", "");
        this.code = code;
        this.type = EmojiType.FILE;
    }

    public EmojiType type;
    public String code;
    public String text;
    // 仅对Drawable有效
    public int start;
    // 仅对Drawable有效
    public int end;

    // 仅对File有效
    public String folder;
    public String fileName;
}
