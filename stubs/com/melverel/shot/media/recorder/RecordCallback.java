// Stand-in for the shot screen's camera/recorder engine (no served library gives it): callbacks
// shared by the photo capturer (LocationServer) and the video recorder (ShotUploader).
package com.melverel.shot.media.recorder;

public final class RecordCallback {

    private RecordCallback() {
    }

    public interface PermissionCallback {
        /**
         * @param camera true when the camera could not be had, false when the microphone could not
         */
        void onPermissionDenied(boolean camera);
    }

    public interface ErrorCallback {
        void onRecordError(int errCode);
    }
}
