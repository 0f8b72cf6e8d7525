/*
 * Receives the image bytes for one capture stage, together with the capturer that produced them.
 */
package com.main.common.component.shot.device;

import java.io.IOException;

public interface PictureHandler {


    void onPictureData(byte[] data, PhotoCapturer next) throws IOException;
}
