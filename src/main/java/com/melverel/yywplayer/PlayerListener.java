/*
 * Declares no methods, so implementing it adds no callbacks.
 */
package com.melverel.yywplayer;

public interface PlayerListener {
}
