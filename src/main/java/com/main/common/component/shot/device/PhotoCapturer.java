/*
 * Takes a photo as described by a PhotoRequest.
 */
package com.main.common.component.shot.device;

public interface PhotoCapturer {

    void capture(PhotoRequest request);
}
