/*
 * Bare RecyclerView holder wrapping an item view; the protected constructor limits creation to
 * subclasses and classes in this package.
 */
package com.main.life.note.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class CommonTypeViewHolder extends RecyclerView.ViewHolder {
    protected CommonTypeViewHolder(View itemView) {
        super(itemView);
    }
}
