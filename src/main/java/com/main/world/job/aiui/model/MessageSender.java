/*
 * Marks a message as sent by USER or by AIUI.
 */
package com.main.world.job.aiui.model;

public enum MessageSender {
    USER, AIUI
}
