/*
 * Judges whether recording is allowed from the recording file. Four checks 200 ms apart add up the
 * file's size. If every check finds the file missing or empty, the recorder is reset, the callback
 * is told playback is complete and the recording is discarded.
 */
package com.main.partner.message.audio;

import java.io.File;

import com.common.log.Logger;

class RecordPermissionCheckTask implements Runnable {

    final AudioRecorder recorder;

    RecordPermissionCheckTask(AudioRecorder audioRecorder) {
        recorder = audioRecorder;
    }

    public void run() {
        File mFile = new File(recorder.recordPath);
        int flag = 0;
        //通过文件是否存在来判断是否有录音权限
        for (int j = 0; j < 4; j++) {
            // Blocks its thread for about 800 ms in total.
            try {
                Thread.sleep(200);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }

            if (mFile.exists()) {
                flag += mFile.length();
                Logger.debug(recorder.tag, String.format("checkPermisionBlow23() flag: %s, filesize = %s)", flag + "", mFile.length() + ""));
            }
        }
        // Example: sizes 0, 0, 320 and 640 add up to 960 and leave the recording alone; only four
        // misses or zero sizes give 0.
        if (flag == 0) {
            // Cleanup is posted, so it runs through the recorder's handler rather than on this
            // checking thread.
            recorder.postTask(new Runnable() {
                public void run() {
                    recorder.reset(false, false);
                    if (recorder.callback != null) {
                        recorder.callback.onPlaybackComplete();
                    }
                    AudioRecorder.discardRecording(recorder, recorder.context);
                }
            });
        }
    }
}
