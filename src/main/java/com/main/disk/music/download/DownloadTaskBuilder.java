/*
 * Fluent builder for a DownloadConfig: each with-method stores one value and returns the same
 * builder, and build copies the four values into a new config. Values never set stay null or 0,
 * and the builder can be reused, with each build giving a separate object.
 */
package com.main.disk.music.download;

public class DownloadTaskBuilder {

    private String name;
    private String savePath;
    private int sourceType;
    private int flags;

    public DownloadTaskBuilder() {
    }

    public DownloadTaskBuilder withName(String name) {
        this.name = name;
        return this;
    }

    public DownloadTaskBuilder withSavePath(String savePath) {
        this.savePath = savePath;
        return this;
    }

    public DownloadTaskBuilder withSourceType(int sourceType) {
        this.sourceType = sourceType;
        return this;
    }

    public DownloadTaskBuilder withFlags(int flags) {
        this.flags = flags;
        return this;
    }

    /**
     * Produces a DownloadConfig, not a DownloadTask.
     */
    public DownloadConfig build() {
        DownloadConfig builder = new DownloadConfig();
        builder.name = this.name;
        builder.savePath = this.savePath;
        builder.sourceType = this.sourceType;
        builder.flags = this.flags;
        return builder;
    }
}
