/*
 * Holds a name, a size and a path; NONE is -1.
 */
package com.main.common.component.emoji.model;

public class EmojiRecord {
    public static int NONE = -1;
    public String name;
    public int size;
    public String path;

    public EmojiRecord(String n, int s, String p) {
        name = n;
        size = s;
        path = p;
    }
}
