package com.main.disk.photo.model;

import java.io.Serializable;

/**
 * Cover image location with the face_position string, empty when the cover came from a local file.
 */
public class AlbumCover2 implements Serializable {
    private String imageUri;
    private String facePosition;

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public void setFacePosition(String facePosition) {
        this.facePosition = facePosition;
    }
}
