/*
 * Reads a cache-cleaning result out of a Bundle once, at construction, and exposes it through
 * getters only.
 */
package com.main.partner.settings.event;

import android.os.Bundle;

/**
 * 清理缓存结果
 */
public class CleanResult  {

    private boolean deleteSuccess = false;
    private boolean memoryFail = false;
    private long cacheSize = 0;
    private String rateOfSpace = "";

    public boolean getDeleteSuccess() {
        return deleteSuccess;
    }

    public boolean getMemoryFail() {
        return memoryFail;
    }

    public long getCacheSize() {
        return cacheSize;
    }
    public String getRateOfSpace() {
        return rateOfSpace;
    }

    /**
     * Missing keys fall back to Bundle defaults: false for both flags and 0 for the size, while
     * rateOfSpace becomes null instead of keeping its "" default.
     */
    public CleanResult(Bundle data) {
        deleteSuccess = data.getBoolean("is_delete_success");
        memoryFail = data.getBoolean("get_memory_fail");
        cacheSize = data.getLong("cache_size");
        rateOfSpace = data.getString("rate_of_space");
    }
}
