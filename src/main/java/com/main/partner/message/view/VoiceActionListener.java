/*
 * Single no-argument callback for a voice action, carrying no data.
 */
package com.main.partner.message.view;

public interface VoiceActionListener {
    void onAction();
}
