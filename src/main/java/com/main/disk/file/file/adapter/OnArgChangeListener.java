/*
 * Single-method callback that receives a list of ArgItem values.
 */
package com.main.disk.file.file.adapter;

import com.main.disk.file.file.model.ArgItem;

import java.util.List;

public interface OnArgChangeListener {
    void onArgChange(List<ArgItem> items);
}
