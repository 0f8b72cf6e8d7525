package net.grandcentrix.tray.a;

import java.util.Collection;

/**
 * Stand-in for Tray's change listener (not on Maven Central), written from its callers.
 */
public interface d_2 {
    void a(Collection<i> items);
}
