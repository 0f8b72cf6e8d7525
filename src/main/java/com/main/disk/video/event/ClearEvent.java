/*
 * Carries no data; subscribers react to its type alone.
 */
package com.main.disk.video.event;

public class ClearEvent {}
