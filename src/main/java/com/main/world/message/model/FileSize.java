package com.main.world.message.model;

import java.io.Serializable;
import java.util.Locale;

/**
 * An attached file of a post, named by its pick code, and the size text helper.
 */
public class FileSize implements Serializable {

    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** Byte count as text in the largest fitting unit, with the given number of decimals. */
    public static String formatSize(long size, int decimals) {
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%." + Math.max(decimals, 0) + "f", value) + UNITS[unit];
    }
}
