package com.main.life.note.utils;

import com.main.disk.file.transfer.download2.TransferTaskStore;

/**
 * Helpers of the note screens.
 */
public class NoteUtils {

    private NoteUtils() {
    }

    /** Forgets the view that listened to the uploads kept under the key, so it is not held on. */
    public static void release(String taskKey) {
        TransferTaskStore.views.remove(taskKey);
    }
}
