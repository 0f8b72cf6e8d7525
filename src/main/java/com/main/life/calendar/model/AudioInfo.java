/*
 * Immutable holder for an audio clip's file path and its length in seconds; it always reports the
 * same fixed MIME type string.
 */
package com.main.life.calendar.model;

public class AudioInfo {
    private String filePath;
    private int seconds;

    public AudioInfo(String filePath,int seconds){
        this.filePath = filePath;
        this.seconds = seconds;
    }

    public String getFilePath(){
        return this.filePath;
    }

    public int getSeconds(){
        return this.seconds;
    }

    public String getMimeType(){
        return "application/octet-stream;audio/amr";
    }
}
