/*
 * Supplies three strings for a label: a name, a path and a hint.
 */
package com.main.disk.file.uidisk.f;

public interface LabelProvider
{
    String getName();
    String getPath();
    String getHint();
}
