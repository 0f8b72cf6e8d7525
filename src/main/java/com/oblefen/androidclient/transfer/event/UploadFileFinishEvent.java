package com.oblefen.androidclient.transfer.event;

/**
 * Posted when an upload task has finished; receivers ask the upload controller what is left.
 */
public class UploadFileFinishEvent {
}
