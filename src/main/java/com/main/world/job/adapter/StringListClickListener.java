package com.main.world.job.adapter;

import android.view.View;

import java.util.List;

public interface StringListClickListener {
    /**
     * Gets the full string list; index it with position for the row.
     */
    void onClick(View view, int position, List<String> list);
}
