/*
 * Lists hot topics from a TagItem list as labels laid out for a FlexboxLayoutManager, highlights a
 * keyword in each name when one is set, and reports the tapped view and position to an
 * OnItemClickListener. A null list becomes an empty one, so the adapter then shows nothing.
 */
package com.main.world.legend.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.main.world.legend.model.TagItem;
import com.main.world.legend.menu.HighlightHelper;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class HomeHotTopicListAdapter extends RecyclerView.Adapter<HomeHotTopicListAdapter$LastTopicListViewHolder> {
    private Context context;
    List<TagItem> items;
    private String keyword;
    private OnItemClickListener onItemClickListener;


    public HomeHotTopicListAdapter(Context context, List<TagItem> items) {
        this.context = context;
        this.items = items;
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
    }

    @NonNull
    @Override
    public HomeHotTopicListAdapter$LastTopicListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_of_hot_topic_search_item, null);
        return new HomeHotTopicListAdapter$LastTopicListViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeHotTopicListAdapter$LastTopicListViewHolder holder, int position) {
        TagItem item = items.get(position);

        // Both branches format the name through home_last_topic_name; only a non-empty keyword
        // sends that text through HighlightHelper.
        if (!TextUtils.isEmpty(keyword)) {
            holder.topicName.setText(HighlightHelper.getInstance().buildHighlightedText(
                    context.getString(R.string.home_last_topic_name, item.getTagName()),
                    keyword
            ));
        } else {
            holder.topicName.setText(context.getString(R.string.home_last_topic_name, item.getTagName()));
        }

        ViewGroup.LayoutParams layoutParams = holder.topicName.getLayoutParams();
        // Grow 1 lets each label stretch to share the spare room of its flex line; params of any
        // other type are left unchanged.
        if(layoutParams instanceof FlexboxLayoutManager.LayoutParams){
            FlexboxLayoutManager.LayoutParams params= (FlexboxLayoutManager.LayoutParams) layoutParams;
            params.setFlexGrow(1.0f);
            params.setOrder(1);
        }

        // Only the label, not the whole row, takes taps, and the lambda keeps the position from
        // this bind.
        holder.topicName.setOnClickListener((view) -> {
            onItemClick(position,view);
        });
    }

    private void onItemClick(int position, final View view) {
        // Expects setOnItemClickListener to have been called before any tap, as the listener is
        // used directly.
        onItemClickListener.itemClick(view, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }
}
