package com.main.disk.file.uidisk.f;

import com.main.disk.file.uidisk.DayFormatter;

public interface FileActionListener extends DayFormatter
{
}
