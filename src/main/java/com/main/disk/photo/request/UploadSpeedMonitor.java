/*
 * A per-upload thread that polls the manager's upload client once a second for the current and
 * total bytes of its handle. It reports progress and a smoothed speed through TransferCallback
 * event 14. Speed is the mean of up to ten byte counts, each measured over a window whose open or
 * closed state is a static flag shared by all monitors. stopMonitoring ends the loop and clears
 * the samples.
 */
package com.main.disk.photo.request;

import com.common.log.Logger;
import com.main.disk.file.transfer.upload2.TransferCallback;
import com.oblefen.androidclient.domain.UploadFile;

import java.util.LinkedList;

public class UploadSpeedMonitor extends Thread {
    /**
     * Set by doUpload before start; it is 0 until then.
     */
    int handle = 0;
    UploadFile file;
    boolean running = true;
    TransferCallback callback;

    /**
     * Byte counts per window, oldest first, capped at maxSamples.
     */
    private LinkedList<Long> speedSamples = new LinkedList<Long>();

    /**
     * The window bounds and starting byte count exist only while the shared flag says a window is
     * open.
     */
    private long windowStart;
    private long windowEnd;
    private double windowStartBytes;
    private final int maxSamples;
    final PhotoUploadManager manager;

    public UploadSpeedMonitor(PhotoUploadManager manager) {
        super();
        this.manager = manager;
        maxSamples = 10;
    }

    /**
     * The loop notices the change only after its current one-second sleep, so one more progress
     * event may follow.
     */
    public void stopMonitoring() {
        this.running = false;
        clearSamples();
    }

    @Override
    public void run() {
        try {
            // Resets the shared flag for every monitor, so a window another monitor had open is
            // treated as closed.
            PhotoUploadManager.speedWindowOpen = false;
            while (running) {
                Logger.debug("run:" + running);
                // An interrupt throws here and ends the loop through the catch below.
                sleep(1000);
                double cur_bytes = manager.uploadClient.getCurrentBytes(handle);
                double bytes = manager.uploadClient.getTotalBytes(handle);
                // Totals of zero or less, such as before the client knows the size, skip reporting
                // for that tick.
                if (bytes <= 0) {
                    continue;
                }
                reportSpeed(file, bytes, cur_bytes);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 汇报msg传递报文，设置进度,计算速度
     */
    private void reportSpeed(final UploadFile uploadFile, final double bytes, final double cur_bytes) {
        // Percent is a fraction rounded to two places. For example, 512 of 2048 bytes gives
        // round(25.0) = 25, so 0.25.
        double percent = Math.round(cur_bytes / bytes * 100);
        percent = percent / 100;
        // Opening a window records the time and bytes now; the window closes at least 1000 ms
        // later.
        if (!PhotoUploadManager.speedWindowOpen) {
            PhotoUploadManager.speedWindowOpen = true;
            this.windowStart = System.currentTimeMillis();
            this.windowStartBytes = cur_bytes;
            this.windowEnd = windowStart + 1000;

        }
        // With the one-second sleep, a window opened on one call usually closes on the next. The
        // following call then opens a new one, so a sample is usually added every second call.
        if (System.currentTimeMillis() >= this.windowEnd) {
            PhotoUploadManager.speedWindowOpen = false;
            double speed = Math.round((cur_bytes - this.windowStartBytes) / 1 / 1024 * 100) / 100;
            speed = Math.abs(speed);
            String speed_string = null;
            if (speed < 1024) {
                speed_string = speed + "KB/s";
            } else if ((speed / 1024) < (10 * 1024)) {
                speed = Math.round((speed / 1024) * 100);
                speed_string = (speed / 100) + "MB/s";
            }
            // The sample is the raw byte difference over the window, not divided by its length.
            addSample((long) (cur_bytes - windowStartBytes));
        }
        // The speed sent to the callback comes from the sample average. It is 0 when no samples
        // exist, for instance right after clearSamples.
        double cur_speed = averageSpeed();
        if (cur_speed < 0) {
            cur_speed = 0;
        }
        String speed;
        // Below 1 MiB the value is shown in KB with two decimals. For example, 150000 gives
        // round(14648.44) = 14648, shown as "146.48KB/s". A value of 2097152 gives "2.0MB/s".
        if (cur_speed < 1024 * 1024) {
            cur_speed = Math.round(cur_speed / 1024 * 100);
            speed = cur_speed / 100 + "KB/s";
        } else {
            cur_speed = Math.round(cur_speed / 1024 / 1024 * 100);
            speed = cur_speed / 100 + "MB/s";
        }
        //汇报进度和速度
        callback.onEvent(14,
                uploadFile,
                "" + percent,
                speed);
    }

    /**
     * Once ten samples are held, the oldest is dropped for each new one, so the average covers at
     * most the last ten windows.
     */
    void addSample(long curSize) {
        if (speedSamples.size() < maxSamples) {
            speedSamples.addLast(curSize);
        } else {
            speedSamples.removeFirst();
            speedSamples.addLast(curSize);
        }
    }

    /**
     * Returns the mean of the held byte counts. For example, samples 100000 and 200000 give
     * 150000.
     */
    double averageSpeed() {
        int count = speedSamples.size();
        double sum = 0;
        double speed = 0;
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                sum += speedSamples.get(i);
            }
            speed = (sum) / count;
        }
        return speed;
    }

    void clearSamples() {
        speedSamples.clear();
    }
}
