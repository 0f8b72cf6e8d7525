/*
 * Holds a category row's views, each looked up once by id in the constructor, so binding code can
 * set the icon, title, count, short divider and red dot without repeated lookups.
 */
package com.main.disk.music.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.main.world.legend.view.EnhancedRedCircleView;
import com.oblefen.androidclient.R;

class MusicCategoryViewHolder extends RecyclerView.ViewHolder {
    View rootView;
    final ImageView icon;
    final TextView title;
    final TextView count;
    final View shortLine;
    final EnhancedRedCircleView redDot;

    MusicCategoryViewHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        icon = (ImageView) itemView.findViewById(R.id.icon);
        title = (TextView) itemView.findViewById(R.id.title);
        count = (TextView) itemView.findViewById(R.id.count);
        shortLine = itemView.findViewById(R.id.line_short);
        // The cast throws ClassCastException if the view with id rcv_red_dot is not an
        // EnhancedRedCircleView.
        redDot = (EnhancedRedCircleView) itemView.findViewById(R.id.rcv_red_dot);
    }
}
