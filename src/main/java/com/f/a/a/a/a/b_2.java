/*
 * Subclass of a_2 that only forwards its three constructor arguments and adds nothing.
 */
package com.f.a.a.a.a;

import java.io.File;

public class b_2 extends a_2
{
    public b_2(File cacheDir, File reserveCacheDir, com.f.a.a.a.b.a_2 fileNameGenerator)
    {
        super(cacheDir, reserveCacheDir, fileNameGenerator);
    }
}
