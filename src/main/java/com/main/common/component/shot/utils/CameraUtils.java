/*
 * Picks the supported camera size that best matches a requested height and width.
 */
package com.main.common.component.shot.utils;

import android.hardware.Camera;

import java.util.List;

/**
 *
 * 功能：相机的工具类
 *
 */


public class CameraUtils {

    public static boolean isSupportedSize(List<Camera.Size> supportedSizes, int size) {
        return false;
    }


    /**
     * First looks at sizes with exactly the requested height and takes the one whose width differs
     * least, stopping at an exact match; a width gap as large as the requested width is never
     * taken. Otherwise it takes the size with the closest width-to-height ratio, within 1.0, and
     * then falls back to the first entry, which throws on an empty list. Example: height 720 and
     * width 1280, with 960x720 and 1280x720 supported, gives 1280x720.
     */
    public static Camera.Size findClosestCameraSize(List<Camera.Size> supportedSizes, int sourceHeight, int sourceWidth) {
        Camera.Size bestSize = null;
        float sourceRatio = 1.0f * sourceWidth / sourceHeight;

        int minWidthInterval = sourceWidth;
        for (Camera.Size size : supportedSizes) {
            if (size.height == sourceHeight) {
                int interval = Math.abs(sourceWidth - size.width);
                if (interval < minWidthInterval) {
                    bestSize = size;
                    minWidthInterval = interval;
                }

                if (interval == 0) {
                    break;
                }
            }
        }

        if (bestSize == null) {
            float minRatioInterval = 1.0f;
            for (Camera.Size size : supportedSizes) {
                float ratio = 1.0f * size.width / size.height;
                float interval = Math.abs(sourceRatio - ratio);
                if (interval < minRatioInterval) {
                    bestSize = size;
                    minRatioInterval = interval;
                }
            }
        }

        return bestSize != null ? bestSize : supportedSizes.get(0);
    }
}
