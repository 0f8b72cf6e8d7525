package com.main.disk.photo.view;

import android.widget.AdapterView;

/**
 * ItemLongClickListener
 *
 */
public abstract class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
}
