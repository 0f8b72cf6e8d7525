/*
 * Plain holder for a contact picture's url, path and thumbnail strings, with no checks on any of
 * them.
 */
package com.main.disk.contact.device;

public class DeviceAvatar {

    private String url;
    private String path;
    private String thumbnail;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public DeviceAvatar() {

    }

    /**
     * Leaves thumbnail null; set it separately when it is needed.
     */
    public DeviceAvatar(String url, String path) {
        this.url = url;
        this.path = path;
    }

}
