/*
 * An immutable set of media recording parameters, made through the nested Builder and carried
 * between components as a Parcelable. The Builder starts with defaults and copies them into the
 * private constructor on build(). writeToParcel and the Parcel constructor must read and write the
 * same fields in the same order for a config to survive being passed along.
 */
package com.melverel.shot.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class MediaRecorderConfig implements Parcelable {
    private final int maxDuration;
    private final int minDuration;
    private final int width;
    private final int height;
    private final int frameRate;
    private final int audioChannels;
    private final int bitRate;
    private final boolean withAudio;
    private final int cameraId;
    private final boolean autoPlay;

    /**
     * Not final, unlike the other fields, yet nothing here changes either path after construction.
     */
    private String outputPath;
    private String thumbPath;

    /**
     * Every value is copied from the builder, so changing the builder after build() leaves this
     * config unchanged.
     */
    private MediaRecorderConfig(Builder builder) {
        maxDuration = builder.maxDuration;
        minDuration = builder.minDuration;
        frameRate = builder.frameRate;
        cameraId = builder.cameraId;
        audioChannels = builder.audioChannels;
        width = builder.width;
        height = builder.height;
        bitRate = builder.bitRate;
        withAudio = builder.withAudio;
        autoPlay = builder.autoPlay;
        outputPath = builder.outputPath;
        thumbPath = builder.thumbPath;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public int getCameraId() {
        return cameraId;
    }

    public boolean isWithAudio() {
        return withAudio;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public int getAudioChannels() {
        return audioChannels;
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public int getMinDuration() {
        return minDuration;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getBitRate() {
        return bitRate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor exactly. Reordering
        // one side shifts every later field, for example width would then be read as minDuration.
        dest.writeInt(this.maxDuration);
        dest.writeInt(this.minDuration);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeInt(this.frameRate);
        dest.writeInt(this.audioChannels);
        dest.writeInt(this.bitRate);
        // Parcel has no boolean write here, so each flag is stored as a byte, 1 or 0, and read
        // back as true for any non-zero byte.
        dest.writeByte(this.withAudio ? (byte) 1 : (byte) 0);
        dest.writeInt(this.cameraId);
        dest.writeByte(this.autoPlay ? (byte) 1 : (byte) 0);
        dest.writeString(this.outputPath);
        dest.writeString(this.thumbPath);
    }

    /**
     * Called only through CREATOR; it reads the fields in the same order writeToParcel wrote them.
     */
    protected MediaRecorderConfig(Parcel in) {
        this.maxDuration = in.readInt();
        this.minDuration = in.readInt();
        this.width = in.readInt();
        this.height = in.readInt();
        this.frameRate = in.readInt();
        this.audioChannels = in.readInt();
        this.bitRate = in.readInt();
        this.withAudio = in.readByte() != 0;
        this.cameraId = in.readInt();
        this.autoPlay = in.readByte() != 0;
        this.outputPath = in.readString();
        this.thumbPath = in.readString();
    }

    /**
     * The static CREATOR field that Android's Parcelable contract requires in order to rebuild
     * configs and arrays from a Parcel.
     */
    public static final Creator<MediaRecorderConfig> CREATOR = new Creator<MediaRecorderConfig>() {
        @Override
        public MediaRecorderConfig createFromParcel(Parcel source) {
            return new MediaRecorderConfig(source);
        }

        @Override
        public MediaRecorderConfig[] newArray(int size) {
            return new MediaRecorderConfig[size];
        }
    };

    public String getOutputPath() {
        return outputPath;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    /**
     * The Builder has no setter for bitRate or autoPlay, so configs built through it always carry
     * 2048 and false for those two. outputPath and thumbPath stay null unless they are set.
     */
    public static class Builder {
        private int maxDuration = 6000;
        private int minDuration = 1500;
        private int width = 360;
        private int height = 480;
        private int frameRate = 20;
        private int audioChannels = 8;
        private int bitRate = 2048;
        private boolean withAudio = true;
        private int cameraId = 1;
        private boolean autoPlay = false;

        private String outputPath;
        private String thumbPath;

        public Builder setOutputPath(String outputPath) {
            this.outputPath = outputPath;
            return this;
        }

        /**
         * Each call makes a new config from the builder's current values, so one builder can yield
         * several different configs.
         */
        public MediaRecorderConfig build() {
            return new MediaRecorderConfig(this);
        }

        public Builder setCameraId(int cameraId) {
            this.cameraId = cameraId;
            return this;
        }

        public Builder setWithAudio(boolean withAudio) {
            this.withAudio = withAudio;
            return this;
        }

        public Builder setFrameRate(int frameRate) {
            this.frameRate = frameRate;
            return this;
        }

        public Builder setAudioChannels(int audioChannels) {
            this.audioChannels = audioChannels;
            return this;
        }

        public Builder setMaxDuration(int maxDuration) {
            this.maxDuration = maxDuration;
            return this;
        }

        public Builder setMinDuration(int minDuration) {
            this.minDuration = minDuration;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setThumbPath(String thumbPath) {
            this.thumbPath = thumbPath;
            return this;
        }
    }
}
