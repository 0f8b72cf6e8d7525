/*
 * Builder-style description of a photo: a handler for each capture stage, plus whether the preview
 * restarts afterwards. Only the JPEG handler and the restart flag have setters, and each setter
 * returns this so calls can be chained.
 */
package com.main.common.component.shot.device;

public final class PhotoRequest {


    public static PhotoRequest create() {

        return new PhotoRequest();
    }


    private PhotoRequest() {

    }


    private ShutterHandler shutterHandler;

    private PictureHandler rawHandler;

    private PictureHandler postviewHandler;

    private PictureHandler jpegHandler;

    /**
     * False by default, so the preview stays stopped after the shot unless this is set.
     */
    private boolean restartPreview;




    public PhotoRequest setJpegHandler(PictureHandler handler) {
        this.jpegHandler = handler;
        return this;
    }

    public PhotoRequest setRestartPreview(boolean restart){
        this.restartPreview = restart;
        return this;
    }

    public ShutterHandler getShutterHandler() {
        return shutterHandler;
    }

    public PictureHandler getRawHandler() {
        return rawHandler;
    }

    public PictureHandler getPostviewHandler() {
        return postviewHandler;
    }

    public PictureHandler getJpegHandler() {
        return jpegHandler;
    }

    public boolean isRestartPreview() {
        return restartPreview;
    }
}
