/*
 * Empty marker interface handed to SpeechSession; it declares no callbacks.
 */
package com.main.world.job.aiui.config;

public interface SpeechListener {
}
