/*
 * Marker interface that adds no members of its own to SelectModeSwitcher.
 */
package com.main.disk.file.uidisk.f;

import com.main.disk.file.uidisk.SelectModeSwitcher;

public interface FileActionListener extends SelectModeSwitcher
{
}
