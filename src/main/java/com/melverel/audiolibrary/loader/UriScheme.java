package com.melverel.audiolibrary.loader;

import java.util.Locale;

/**
 * Schemes of the URIs the audio downloader reads: "scheme://rest".
 */
public enum UriScheme {
    HTTP("http"), HTTPS("https"), FILE("file"), CONTENT("content"), ASSETS("assets"), DRAWABLE("drawable"), UNKNOWN("");

    private final String scheme;
    private final String uriPrefix;

    UriScheme(String scheme) {
        this.scheme = scheme;
        uriPrefix = scheme + "://";
    }

    /** The scheme of the URI, UNKNOWN when none matches. */
    public static UriScheme ofUri(String uri) {
        if (uri != null) {
            for (UriScheme s : values()) {
                if (s != UNKNOWN && s.belongsTo(uri)) {
                    return s;
                }
            }
        }
        return UNKNOWN;
    }

    private boolean belongsTo(String uri) {
        return uri.toLowerCase(Locale.US).startsWith(uriPrefix);
    }

    /** Adds this scheme's prefix to the path. */
    public String wrap(String path) {
        return uriPrefix + path;
    }

    /** The URI without this scheme's prefix. */
    public String crop(String uri) {
        if (!belongsTo(uri)) {
            throw new IllegalArgumentException(String.format("URI [%1$s] doesn't have expected scheme [%2$s]", uri, scheme));
        }
        return uri.substring(uriPrefix.length());
    }
}
