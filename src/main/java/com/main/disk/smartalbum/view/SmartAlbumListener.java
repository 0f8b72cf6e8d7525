/*
 * Declares no methods, so implementing it adds no obligations.
 */
package com.main.disk.smartalbum.view;

public interface SmartAlbumListener {
}
