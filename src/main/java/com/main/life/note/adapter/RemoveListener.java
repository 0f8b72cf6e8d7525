/*
 * Callback after an item is removed, with the tapped view and its former position.
 */
package com.main.life.note.adapter;

import android.view.View;

public interface RemoveListener {
    void onRemove(View v, int pos);
}
