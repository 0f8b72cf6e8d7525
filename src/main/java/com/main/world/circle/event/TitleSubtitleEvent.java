/*
 * Holds a title and a subtitle that stay mutable through public setters. The constructor routes
 * through those setters, so a subclass that overrides them changes how construction behaves.
 */
package com.main.world.circle.event;

public class TitleSubtitleEvent {

    String title, subtitle;

    public TitleSubtitleEvent(String title, String subtitle) {
        setTitle(title);
        setSubtitle(subtitle);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title=title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle=subtitle;
    }
}
