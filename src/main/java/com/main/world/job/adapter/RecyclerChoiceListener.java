/*
 * Item-click callback that gets the view, its index and the b_2 object at that index.
 */
package com.main.world.job.adapter;

import android.view.View;

public interface RecyclerChoiceListener {
    void onItemClick(View view, int index, androidwheelview.dusunboy.github.com.library.data.b_2 item);
}
