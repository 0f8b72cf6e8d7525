/*
 * Handles taps on a file row's edit button: it reads the row position from the view tag and passes
 * that position and its RemoteFile to the adapter's OnOptEditListener.
 */
package com.main.disk.file.file.adapter;

import android.view.View;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.RemoteFile;

class EditClickListener implements View.OnClickListener {
    final FileListAdapter adapter;

    EditClickListener(FileListAdapter fileListAdapter) {
        adapter = fileListAdapter;
    }

    @Override
    public void onClick(View view) {
        int index = (Integer) view.getTag();
        // Drops a tap whose stored position is past the end of the current list.
        if (adapter.list == null || adapter.list.isEmpty() || adapter.list.size() <= index) {
            return;
        }
        RemoteFile file = (RemoteFile) adapter.list.get(index);
        if (view.getId() == R.id.file_edit && adapter.editListener != null) {
            adapter.editListener.optOnEdit(index, file);
        }

    }
}
