/*
 * Wraps a stream and forwards all reads, skips, mark and reset to it, while available reports a
 * length fixed at construction.
 */
package com.melverel.audiolibrary.loader;

import java.io.IOException;
import java.io.InputStream;

/**
 * 封装输入流和总大小{@link InputStream}
 *
 */
public class SizedInputStream extends InputStream {

    private final InputStream stream;
    private final int length;

    public SizedInputStream(InputStream stream, int length) {
        this.stream = stream;
        this.length = length;
    }

    @Override
    public int available() {
        // Returns the same total on every call rather than the bytes still unread, so a caller can
        // read it once as the full size; it is -1 for HTTP responses with no known content length.
        return length;
    }

    @Override
    public void close() throws IOException {
        stream.close();
    }

    @Override
    public void mark(int readlimit) {
        stream.mark(readlimit);
    }

    @Override
    public int read() throws IOException {
        return stream.read();
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        return stream.read(buffer);
    }

    @Override
    public int read(byte[] buffer, int offset, int count) throws IOException {
        return stream.read(buffer, offset, count);
    }

    @Override
    public void reset() throws IOException {
        stream.reset();
    }

    @Override
    public long skip(long n) throws IOException {
        return stream.skip(n);
    }

    @Override
    public boolean markSupported() {
        return stream.markSupported();
    }
}
