/*
 * Immutable bundle of what one load needs: URI, target, configuration, cache key, c_2 info, both
 * listeners and a lock, all stored by reference with no null checks.
 */
package com.f.a.b;

import java.util.concurrent.locks.ReentrantLock;

final class g_2
{
    final String a;
    final com.f.a.b.e.a_2 c;
    final com.f.a.b.a.e_2 d;
    final String b;
    final c_2 e;
    final com.f.a.b.f.a_2 f;
    final com.f.a.b.f.b_2 g;
    /**
     * The lock comes from the caller, so several bundles may share one instance; this class only
     * carries it and never locks it.
     */
    final ReentrantLock h;

    public g_2(String uri, com.f.a.b.e.a_2 imageAware, com.f.a.b.a.e_2 configuration, String memoryCacheKey, c_2 loadInfo,
            com.f.a.b.f.a_2 listener, com.f.a.b.f.b_2 progressListener, ReentrantLock loadFromUriLock)
    {
        this.a = uri;
        this.c = imageAware;
        this.d = configuration;
        this.e = loadInfo;
        this.f = listener;
        this.g = progressListener;
        this.h = loadFromUriLock;
        this.b = memoryCacheKey;
    }
}
