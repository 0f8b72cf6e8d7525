/*
 * Keeps the ordered segments of one recording session under a directory. Paths for the combined
 * .mp4, the .jpg thumbnail and the .obj file are built from the directory and file name.
 * addSegment appends a segment, numbers it by list position and sets its start offset to the
 * running total, while removeSegment closes the segment, may delete its files and clears the
 * current pointer if it pointed there. getConcatSource joins the segment files into one source
 * string, and getTotalDuration sums the durations, including the live elapsed time of an
 * unfinished segment. The list is serialized with the session, but the current segment is
 * transient and rebuilt lazily from the last entry.
 */
package com.main.common.component.shot.model;

import com.main.common.component.shot.utils.TextUtils2;

import java.io.File;
import java.io.Serializable;
import java.util.LinkedList;

public class ShotSession implements Serializable
{

    private LinkedList<ShotSegment> segments = new LinkedList<>();
    private String directory;
    private String fileName;
    private String videoPath;
    private String thumbnailPath;
    private String objectFilePath;
    private int mode;
    private transient volatile ShotSegment currentSegment;
    private int maxTotalDuration;

    public ShotSession(String fileName, String directory, int mode)
    {
        this.fileName = fileName;
        this.directory = directory;
        this.mode = mode;

        // All three paths are fixed here; computeVideoPath and getVideoFilePath rebuild the same
        // .mp4 path from directory and fileName.
        this.objectFilePath = directory + File.separator + fileName + ".obj";
        this.videoPath = directory + File.separator + fileName + ".mp4";
        this.thumbnailPath = directory + File.separator + fileName + ".jpg";

        // Every session starts with 10000; no constructor argument changes it.
        maxTotalDuration = 10000;
    }

    public String getDirectory()
    {
        return directory;
    }

    public String computeVideoPath()
    {
        return directory + File.separator + fileName + ".mp4";
    }

    public String getVideoFilePath()
    {
        return directory + File.separator + fileName + ".mp4";
    }

    public String getVideoPath()
    {
        return videoPath;
    }

    public String getThumbnailPath()
    {
        return thumbnailPath;
    }

    public int getTotalDuration()
    {
        int totalDuration = 0;
        if (segments != null)
            for (ShotSegment segment : segments)
            {
                // An unfinished segment adds its elapsed time through getDuration, so the total
                // grows while recording.
                totalDuration += segment.getDuration();
            }
        return totalDuration;
    }


    public void removeSegment(ShotSegment segment, boolean deleteFiles)
    {
        if (segments != null)
        {
            segments.remove(segment);
        }

        if (segment != null)
        {
            // Streams are closed before the files are deleted, so no open handle is left on a file
            // being removed.
            segment.closeStreams();
            if (deleteFiles)
            {
                segment.deleteFiles();
            }
            segments.remove(segment);
            // ShotSegment does not override equals, so this is an identity check against the
            // current pointer.
            if (currentSegment != null && segment.equals(currentSegment))
            {
                currentSegment = null;
            }
        }
    }

    public ShotSegment addSegment(int segmentLimit, String extension)
    {
        currentSegment = new ShotSegment();
        // The offset is the sum of earlier segments, e.g. segments of 2000 and 1500 give this one
        // an offset of 3500.
        currentSegment.startOffset = getTotalDuration();
        // The index is the list size before adding, so with 3 segments the new files are
        // "3"+extension, "3.a" and "3.jpg" in the directory.
        currentSegment.index = segments.size();

        currentSegment.mediaPath = directory + File.separator + currentSegment.index + extension;
        currentSegment.dataPath = directory + File.separator + currentSegment.index + ".a";
        currentSegment.thumbnailPath = directory + File.separator + currentSegment.index + ".jpg";

        currentSegment.active = true;
        currentSegment.segmentLimit = segmentLimit;
        currentSegment.startTimeMillis = System.currentTimeMillis();
        currentSegment.state = 1;

        // The same object is both appended and kept as currentSegment.
        segments.add(currentSegment);

        return currentSegment;
    }

    /**
     * One segment yields its path alone, and two yield "concat:a|b". For each segment, a non-empty
     * originalPath is used in place of mediaPath.
     */
    public String getConcatSource()
    {
        StringBuilder builder = new StringBuilder();

        if (segments != null && segments.size() > 0)
        {
            int size = segments.size();

            if (size == 1)
            {
                if (TextUtils2.isEmptyString(segments.get(0).originalPath))
                    builder.append(segments.get(0).mediaPath);
                else
                    builder.append(segments.get(0).originalPath);

            } else
            {
                builder.append("concat:");
                for (int i = 0, count = segments.size(); i < count; i++)
                {
                    ShotSegment segment = segments.get(i);
                    if (TextUtils2.isEmptyString(segment.originalPath))
                        builder.append(segment.mediaPath);
                    else
                        builder.append(segment.originalPath);
                    if (i + 1 < count)
                    {
                        builder.append("|");
                    }
                }
            }
        }
        return builder.toString();
    }

    public ShotSegment getCurrentSegment()
    {
        if (currentSegment != null)
        {
            return currentSegment;
        }
        if (segments != null && segments.size() > 0)
        {
            // The transient pointer is null after deserialization or removal, so it falls back to
            // the last segment in the list.
            currentSegment = segments.get(segments.size() - 1);
        }

        return currentSegment;
    }

    public LinkedList<ShotSegment> getSegments()
    {
        // Returns the live list, so a caller's changes affect the session directly.
        return segments;
    }

    @Override
    public String toString()
    {
        StringBuffer buffer = new StringBuffer();
        if (segments != null)
        {
            // Writes a "[n]" count first, then one "path:duration" line per segment.
            buffer.append("[" + segments.size() + "]");
            for (ShotSegment segment : segments)
            {
                buffer.append(segment.mediaPath + ":" + segment.durationMs + "\n");
            }
        }

        return buffer.toString();
    }
}
