/*
 * Holds the one ShareActionRequest that getInstance returns, created on class load.
 */
package com.main.disk.file.discovery.share2;

class ShareActionRequestHolder {
    static ShareActionRequest INSTANCE = new ShareActionRequest();
}
