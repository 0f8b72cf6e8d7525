/*
 * Receives ContactLoader's result or error for a query. Null contacts mean an empty query, while
 * an empty array means no contact matched.
 */
package com.main.disk.contact.repository;

import androidx.collection.LongSparseArray;

import com.main.disk.contact.device.DeviceSearchableContact;

public interface ContactLoadListener {
    void onContactsLoaded(String query, LongSparseArray<DeviceSearchableContact> contacts);

    void onLoadError(String query, Throwable error);
}
