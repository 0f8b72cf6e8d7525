/*
 * Plain holder for a share item's title, URL, count, code and time. Only count has a getter. The
 * other fields are filled through setters alone.
 */
package com.main.disk.file.file.model;

public class FileShareItemModel {
    private String title;
    private String url;

    private int count;
    private String code;
    private String time;


    public void setTitle(String title) {
        this.title = title;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
