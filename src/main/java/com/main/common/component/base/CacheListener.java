/*
 * Callback told whether a cached response was found and replayed.
 */
package com.main.common.component.base;

public interface CacheListener {

    void onCacheFinished(boolean hasCache);

}
