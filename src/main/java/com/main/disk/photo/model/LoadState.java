/*
 * Load progress of a time group's photos, from unloaded through loading to loaded.
 */
package com.main.disk.photo.model;

public enum LoadState {
    unLoaded,
    loading,
    loaded
}
