/*
 * Declares no methods, so implementing it only tags a type.
 */
package com.main.disk.file.file.view2;

public interface FileDataMarker {
}
