/*
 * Holds a single path value.
 */
package com.main.common.component.emoji.model;

public class EmojiSource {
    public String path;
}
