/*
 * Tells whether an EmojiTag uses its start/end range or its folder and file name.
 */
package com.main.common.component.emoji.model;

public enum EmojiType {
    DRAWABLE,
    FILE
}
