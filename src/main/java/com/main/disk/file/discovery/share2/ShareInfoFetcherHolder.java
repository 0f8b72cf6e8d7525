/*
 * Holds the single ShareInfoFetcher that getInstance returns, created on class load.
 */
package com.main.disk.file.discovery.share2;

class ShareInfoFetcherHolder {
    public static ShareInfoFetcher INSTANCE = new ShareInfoFetcher();
}
