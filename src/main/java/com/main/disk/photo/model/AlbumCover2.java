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

    public String getUrl() {
        return imageUri;
    }

    /** The face is cropped from the cover image, so its address is the cover's. */
    public String getFaceUrl() {
        return imageUri;
    }

    public String getPosition() {
        return facePosition;
    }

    /**
     * The face position as {x, y, width, height}, read from the comma-separated face_position;
     * null when there is none or it does not hold four numbers.
     */
    public int[] getCoordinates() {
        if (facePosition == null) {
            return null;
        }
        String[] parts = facePosition.replace("[", "").replace("]", "").split(",");
        if (parts.length < 4) {
            return null;
        }
        int[] coordinates = new int[4];
        try {
            for (int i = 0; i < 4; i++) {
                coordinates[i] = (int) Float.parseFloat(parts[i].trim());
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return coordinates;
    }
}
