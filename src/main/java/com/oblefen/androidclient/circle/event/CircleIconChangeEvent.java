package com.oblefen.androidclient.circle.event;

/**
 * Posted on EventBus when the icon of the circle with the given gid has changed.
 */
public class CircleIconChangeEvent {

    private final String gid;
    private final Icon icon;

    public CircleIconChangeEvent(String gid, String iconUrl) {
        this.gid = gid;
        this.icon = iconUrl == null ? null : new Icon(iconUrl);
    }

    public String getGid() {
        return gid;
    }

    public Icon getIcon() {
        return icon;
    }

    /** The new icon of the circle. */
    public static class Icon {

        private final String url;

        public Icon(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
