/*
 * Keeps one VideoRecord's selected flag and the adapter's selectedItems collection in step with a
 * checkbox. Checking the box sets the flag and adds the record's video; unchecking clears the flag
 * and removes the video.
 */
package com.main.disk.file.uidisk.adapter;

import android.widget.CompoundButton;

import com.common.log.Logger;

class RecordCheckListener implements CompoundButton.OnCheckedChangeListener {
    VideoRecord record;
    final VideoRecordAdapter adapter;

    public RecordCheckListener(VideoRecordAdapter adapter, VideoRecord record) {
       this.adapter = adapter;
        this.record = record;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Each flag is set before its collection call, so if add or remove throws, the exception
        // is only logged and the flag already shows the new state.
        try {
            if (isChecked) {
                this.record.selected = true;
                this.adapter.selectedItems.add(this.record.video);
            } else {
                this.record.selected = false;
                this.adapter.selectedItems.remove(this.record.video);
            }
        } catch (Exception e) {
            Logger.error("VideoRecordAdapter", "adding or removing object error,occur in onCheckedChanged!!!");
        }

    }
}
