/*
 * Receives the emoji group whose option view the user tapped.
 */
package com.main.common.component.emoji.adapter;

import com.main.common.component.emoji.model.EmojiGroup;

public interface EmojiOptionListener {
    void onClick(EmojiGroup data);
}
