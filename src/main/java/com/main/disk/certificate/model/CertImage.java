/*
 * Holds one certificate photo: an id, a name used as a side flag, and full-size and thumbnail
 * URLs, with equality decided by id so lists of images can skip duplicates.
 */
package com.main.disk.certificate.model;

import android.text.TextUtils;

public class CertImage {
    //是否是证件反面  0 正面 1反面
    private String name;
    private String id;
    private String thumbUrl;
    private String imageUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public CertImage() {

    }

    public CertImage(String id, String url) {
        this.id = id;
        this.imageUrl = url;
    }

    public CertImage(String name, String id, String url) {
        this.name = name;
        this.id = id;
        this.imageUrl = url;
    }

    @Override
    public boolean equals(Object obj) {
        // Parsed as (same class and same id) or identity, so two images with equal ids, including
        // two null ids, are equal; CertModel.addImage relies on this to drop repeats.
        return obj instanceof CertImage && TextUtils.equals(this.id, ((CertImage) obj)
                .getId()) || super.equals(obj);
    }
}
