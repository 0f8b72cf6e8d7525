package com.main.disk.photo.view;

import android.widget.AdapterView;

/**
 * ItemClickListener
 *
 */
public abstract class ItemClickListener implements AdapterView.OnItemClickListener {
}
