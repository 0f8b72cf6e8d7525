package net.grandcentrix.tray.a;

/**
 * Stand-in for Tray's migration step (not on Maven Central), written from its callers: moves data
 * from somewhere else into a Tray store.
 */
public interface c_2 {
    void a(net.grandcentrix.tray.c_2 target);
}
