/*
 * Takes a picture with the device's camera for a PhotoRequest and turns each handler in the
 * request into the matching camera callback. Null handlers become null callbacks, so the camera
 * skips those stages. A JPEG callback is always supplied; it passes the data to the JPEG handler
 * if one is set and restarts the preview if the request asks for it.
 */
package com.main.common.component.shot.device;

import android.hardware.Camera;

import java.io.IOException;

public class CameraCapturer implements PhotoCapturer {

    private CameraDevice device;

    CameraCapturer(CameraDevice device) {

        this.device = device;
    }

    @Override
    public void capture(final PhotoRequest request) {

        // takePicture stops the preview, so without a restart the preview stays frozen after the
        // shot.
        device.getCamera().takePicture(
                createShutterCallback(request.getShutterHandler()),
                createPictureCallback(request.getRawHandler()),
                createPictureCallback(request.getPostviewHandler()),
                new Camera.PictureCallback() {
                    @Override
                    public void onPictureTaken(byte[] data, Camera camera) {
                        if(request.getJpegHandler() != null){
                            try {
                                // The capturer passes itself along, so the handler can call
                                // capture again.
                                request.getJpegHandler().onPictureData(data, CameraCapturer.this);
                            } catch (IOException e) {
                                // IO errors from the handler are only printed, so the preview
                                // restart below still runs.
                                e.printStackTrace();
                            }
                        }

                        if(request.isRestartPreview()){
                            camera.startPreview();
                        }
                    }
        });
    }

    private Camera.PictureCallback createPictureCallback(final PictureHandler handler){
        if(handler == null) return null;
        return new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                try {
                    handler.onPictureData(data, CameraCapturer.this);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    private Camera.ShutterCallback createShutterCallback(final ShutterHandler handler){
        if(handler == null) return null;
        return new Camera.ShutterCallback() {
            @Override
            public void onShutter() {
                handler.onShutter();
            }
        };
    }
}
