package com.github.b.a.a;

/**
 * Stand-in for the callback of the push socket's connection manager (an unnamed socket library,
 * not on Maven Central), written from its callers.
 */
public interface b_2 {
    /** Bytes arrived (on a connection), or the given bytes were sent (on a send). */
    void a(byte[] data);

    /** The peer closed the connection. */
    void a();

    /** Connecting, reading or sending failed. */
    void a(Exception e);

    /** Connecting timed out. */
    void b();

    /** The connection is open (on a connection). */
    default void c() {
    }
}
