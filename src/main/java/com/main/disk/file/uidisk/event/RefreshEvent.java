/*
 * Empty marker type with no fields and no posting helper.
 */
package com.main.disk.file.uidisk.event;

public class RefreshEvent {
}
