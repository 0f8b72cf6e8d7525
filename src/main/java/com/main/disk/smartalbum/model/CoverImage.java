/*
 * Cover data written by AlbumInfoParser; only imageUri has a public getter.
 */
package com.main.disk.smartalbum.model;

public class CoverImage {
    public String getImageUri() {
        return imageUri;
    }

    String imageUri;
    String facePosition;
}
