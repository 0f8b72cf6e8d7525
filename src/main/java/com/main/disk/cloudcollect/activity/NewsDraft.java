/*
 * Holds a news draft's content, title and pinned flag, all three assigned by the constructor.
 */
package com.main.disk.cloudcollect.activity;

final class NewsDraft {
    private String content;
    private String title;
    private boolean pinned;

    public NewsDraft(String content, String title, boolean pinned) {
        this.content = content;
        this.title = title;
        this.pinned = pinned;
    }
}
