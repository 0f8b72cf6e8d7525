/*
 * Holds a contact photo as raw bytes.
 */
package com.main.disk.contact.device;

import java.util.Arrays;

/**
 * 照片
 */
public class DevicePhoto extends DeviceRecord {
    private byte[] photo;

    public byte[] getPhoto() {
        return photo;
    }

    public void setPhoto(byte[] photo) {
        this.photo = photo;
    }

    /**
     * Null and zero-length arrays both count as no photo.
     */
    public boolean hasPhoto(){
        return photo != null && photo.length > 0;
    }

    @Override
    public String toString() {
        return "DevicePhoto{" +
                "photo=" + Arrays.toString(photo) +
                '}';
    }
}
