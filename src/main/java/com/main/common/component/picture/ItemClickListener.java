/*
 * Handles clicks for all grid cells. It reads the position stored in the clicked view's tag and
 * looks up the item through the adapter. A thumbnail click is passed to the adapter's
 * PicGridListener as a preview, and a checkbox click as a check change.
 */
package com.main.common.component.picture;

import android.view.View;
import android.widget.CheckBox;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.UploadItem;

class ItemClickListener implements View.OnClickListener {
    final LocalPicGridAdapter outer;

    ItemClickListener(LocalPicGridAdapter picGridAdapter) {
        outer = picGridAdapter;
    }

    @Override
    public void onClick(View view) {
        int intValue = (Integer) view.getTag();
        UploadItem item = outer.getItemAt(intValue);
        if (item != null) {
            if (view.getId() == R.id.file_icon) {
                outer.selectListener.onPreview(intValue, item);

            } else if (view.getId() == R.id.file_check) {
                CheckBox box = (CheckBox) view;
                // CompoundButton toggles before calling click listeners, so isChecked already
                // gives the new state.
                outer.selectListener.onCheckedChange(intValue, box, item, box.isChecked());
            }
        }
    }
}
