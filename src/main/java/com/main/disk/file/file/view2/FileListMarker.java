/*
 * Has no members; a class implementing it gains only this type.
 */
package com.main.disk.file.file.view2;

public interface FileListMarker {
}
