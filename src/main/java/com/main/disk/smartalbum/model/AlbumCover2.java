/*
 * Serializable cover for an Album: an image URI, which AlbumGroupModel sets to either a server
 * value or a local file path, plus a face position string.
 */
package com.main.disk.smartalbum.model;

import java.io.Serializable;

public class AlbumCover2 implements Serializable {

    private String imageUri;
    /**
     * 封面人脸位置
     */
    private String facePosition;

    public AlbumCover2(String imageUri) {
        this.imageUri = imageUri;
    }

    /**
     * The no-arg form leaves both fields null until they are set.
     */
    public AlbumCover2() {
    }

    public String getImageUri() {
        return imageUri;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public void setFacePosition(String facePosition) {
        this.facePosition = facePosition;
    }

}
