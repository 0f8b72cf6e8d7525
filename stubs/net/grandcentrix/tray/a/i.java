package net.grandcentrix.tray.a;

/**
 * Stand-in for Tray's stored item (not on Maven Central), written from its callers: a key and its
 * value as text.
 */
public class i {
    private final String key;
    private final String value;

    public i(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String a() {
        return key;
    }

    public String b() {
        return value;
    }
}
