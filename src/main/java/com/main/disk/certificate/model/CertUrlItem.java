/*
 * Describes one file entry of a certificate: name, address, size, an optional size-specific
 * address, a thumbnail, a checked flag and a network permission. Two entries are equal when their
 * names match, whatever their other fields hold, so lists and sets treat same-named entries as one
 * file.
 */
package com.main.disk.certificate.model;

import java.util.Objects;

public class CertUrlItem {

    private String name;
    private String url;
    private long size;
    private String sizeUrl;
    private String thumb;
    private boolean checked;
    /**
     * Starts at 1; the setter accepts only 0 or 1.
     */
    private  int allowNetwork=1;

    /**
     * Values outside 0..1 throw IllegalStateException and leave the field unchanged, so 2 or -1
     * fails at once.
     */
    public void setAllowNetwork(int allowNetwork) {
        if(allowNetwork <0 || allowNetwork > 1)
            throw  new IllegalStateException("allowNetwork:[0,1]");
        this.allowNetwork = allowNetwork;
    }

    public int getAllowNetwork() {
        return allowNetwork;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getSizeUrl() {
        return sizeUrl;
    }

    public void setSizeUrl(String sizeUrl) {
        this.sizeUrl = sizeUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    /**
     * Only the name is compared, so two entries with the same name but different URLs are equal,
     * and a set keeps only one of them.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CertUrlItem)) return false;
        CertUrlItem that = (CertUrlItem) o;
        return Objects.equals(name, that.name);
    }

    /**
     * Hashes the name alone to match equals.
     */
    @Override
    public int hashCode() {
        return Objects.hash(name);
    }
}
