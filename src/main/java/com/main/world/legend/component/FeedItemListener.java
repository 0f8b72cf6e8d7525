/*
 * Callbacks from a feed list; each one passes the affected PostModel2 along with positions, a tag
 * title or the clicked view.
 */
package com.main.world.legend.component;

import android.view.View;

import com.main.world.legend.model.PostModel2;

public interface FeedItemListener {
    public void onItemClick2(int position, PostModel2 postModel2);
    public void onItemLongClick2(PostModel2 postModel2);
    public void onSubItemClick(int adapterPosition, int position,PostModel2 postModel2);
    public void onItemTagClick(int position,String title, PostModel2 postModel2);
    public void onItemViewClick(int position,View view, PostModel2 postModel2);

}
