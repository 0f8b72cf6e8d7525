/*
 * Holds one recorded piece of a shot. Its paths, timing and size are serializable fields. The
 * output streams and timestamps are transient and only matter while the piece is being written.
 * getDuration reports the elapsed time until a final duration is set, and closeStreams and
 * deleteFiles let an owner release the streams and remove the files when the piece is dropped.
 */
package com.main.common.component.shot.model;

import com.main.common.component.shot.utils.FileUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;

public class ShotSegment implements Serializable
{
    public int durationMs;
    public int startOffset;
    public int width;
    public int height;
    public int index;
    public String mediaPath;
    public String dataPath;
    public String originalPath;
    public String thumbnailPath;
    public String tempPath;

    public transient FileOutputStream videoStream;
    public transient FileOutputStream imageStream;
    public transient boolean recording;
    public transient long startTimeMillis;
    public transient long endTimeMillis;

    public int state = 0;
    public int segmentLimit;
    /**
     * Volatile, so a change made on one thread is seen by readers on other threads.
     */
    public transient volatile  boolean active;
    public int frameRate = 10;

    public void deleteFiles()
    {
        FileUtils.deleteFileByPath(mediaPath);
        FileUtils.deleteFileByPath(dataPath);
        FileUtils.deleteFileByPath(thumbnailPath);
        FileUtils.deleteFileByPath(originalPath);
        FileUtils.deleteFileByPath(tempPath);
    }

    public int getDuration()
    {
        // A positive durationMs wins. Otherwise the live elapsed time is returned, e.g. a segment
        // started 1500 ms ago with durationMs 0 reports 1500.
        return durationMs > 0 ? durationMs : (int)(System.currentTimeMillis() - startTimeMillis);
    }

    public void closeStreams()
    {
        // Each stream is nulled even when flush or close throws, so a second call does nothing.
        if(videoStream != null)
        {
            try
            {
                videoStream.flush();
                videoStream.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            videoStream = null;
        }
        if(imageStream != null)
        {
            try
            {
                imageStream.flush();
                imageStream.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            imageStream = null;
        }
    }

}
