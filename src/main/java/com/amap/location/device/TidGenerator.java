/*
 * Creates a new tid; getTid persists only non-empty results.
 */
package com.amap.location.device;

import android.content.Context;

public interface TidGenerator {
    String generateId(Context context);
}
