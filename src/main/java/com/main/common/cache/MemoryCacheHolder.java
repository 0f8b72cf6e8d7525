/*
 * Holds the MemoryCache singleton, created when this holder class is first initialized.
 */
package com.main.common.cache;

class MemoryCacheHolder {
    static MemoryCache instance = new MemoryCache();
}
