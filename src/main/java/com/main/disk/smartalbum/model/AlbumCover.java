/*
 * Holds an album cover's image URI and a face position string, and turns that string into a
 * four-number rectangle. When the string is empty or unreadable, it falls back to {0, 0, 100,
 * 100}.
 */
package com.main.disk.smartalbum.model;

import android.text.TextUtils;

public class AlbumCover {
    private String imageUri;
    private String facePosition;

    public String getImageUri() {
        return imageUri;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public String getFacePosition() {
        return facePosition;
    }

    /**
     * Splits the string on commas into exactly four ints. For "10,20,110,220" the commas sit at
     * indexes 2, 5 and 9, giving {10, 20, 110, 220}. Fewer than four values, spaces or a fifth
     * value make substring or parseInt throw, and the catch then returns the fallback.
     */
    public int[] getFaceRect() {
        if (!TextUtils.isEmpty(facePosition)) {
            try {
                int[] rect = new int[4];
                int startIndex = 0;

                for (int i = 0; i < 4; i++) {
                    int endIndex;
                    if (i == 3) {
                        endIndex = facePosition.length();
                    } else {
                        endIndex = facePosition.indexOf(",", startIndex);
                    }

                    rect[i] = Integer.parseInt(facePosition.substring(startIndex, endIndex));
                    startIndex = facePosition.indexOf(",", endIndex) + 1;
                }

                return rect;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return new int[] {0, 0, 100, 100};
    }

    public void setFacePosition(String str) {
        facePosition = str;
    }
}
