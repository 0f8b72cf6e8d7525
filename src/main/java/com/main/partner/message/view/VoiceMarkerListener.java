/*
 * Marker interface with no methods, grouping voice-related listener types.
 */
package com.main.partner.message.view;

public interface VoiceMarkerListener {
}
