/*
 * Callback receiving the chosen filter operator, which is annotated as never null.
 */
package com.main.disk.contacts.adapter;

import androidx.annotation.NonNull;

import com.main.disk.contacts.model.FilterOptionsModel;

public interface OnOperatorSelectedListener {
    void onSelected(@NonNull FilterOptionsModel.Operator operator);
}
