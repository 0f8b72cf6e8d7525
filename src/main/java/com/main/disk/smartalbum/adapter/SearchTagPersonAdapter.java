/*
 * Binds a list of person albums to RecyclerView rows, each showing that person's avatar. Tapping a
 * row builds a SmartAlbumItem from the album's name and id and publishes it. onCreateViewHolder
 * inflates the row layout and wraps it in SearchTagPersonViewHolder, and onBindViewHolder casts
 * each holder back to that type before binding. The adapter keeps the caller's list reference and
 * reads it on every bind, so later changes to that list show up once the adapter is notified.
 */
package com.main.disk.smartalbum.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.main.disk.smartalbum.model.AlbumInfo2;
import com.main.disk.smartalbum.model.SmartAlbumItem;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.R;

import java.util.List;

/**
 * 搜索人物标签
 */

public class SearchTagPersonAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<AlbumInfo2> personList;

    public SearchTagPersonAdapter(Context context, List<AlbumInfo2> personList) {
        this.context = context;
        this.personList = personList;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so bindPerson is never reached while there is no data.
        return personList == null ? 0 : personList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The default implementation returns 0 for every position, so all rows share one holder
        // type.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindPerson((SearchTagPersonViewHolder)holder,position);
    }

    public void bindPerson(@NonNull SearchTagPersonViewHolder viewHolder, int position) {
        final AlbumInfo2 data = personList.get(position);
        // A null entry or an entry without an avatar hides the row instead of binding it. A bound
        // row is set visible again, since a recycled holder may have been hidden before.
        if (data != null && data.getCover() != null) {
            viewHolder.itemView.setVisibility(View.VISIBLE);
            // An empty image URI skips loading but still makes the row visible and clickable.
            if (!TextUtils.isEmpty(data.getCover().getImageUri())) {
                ImageLoader.loadLocalOrUrl(context, data.getCover().getImageUri(), viewHolder.avatarView, R.drawable.login_default_avatar_shape, 3);
            }

            // Albums without a name fall back to the label "人物". For example, a null album name
            // with id 7 gives an item titled "人物" with id 7.
            SmartAlbumItem smartAlbumItem = new SmartAlbumItem(TextUtils.isEmpty(data.getAlbumName()) ? "人物" : data.getAlbumName(), data.getAlbumId());
            viewHolder.itemView.setOnClickListener(view -> onPersonClicked(smartAlbumItem, view));
        } else {
            viewHolder.itemView.setVisibility(View.GONE);
        }

    }

    /**
     * Publishing the item built at bind time is the only thing a click does.
     */
    private static void onPersonClicked(SmartAlbumItem smartAlbumItem, View view) {
        smartAlbumItem.publish();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return createPersonHolder(viewGroup,viewType);
    }

    @NonNull
    public SearchTagPersonViewHolder createPersonHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_item_album_search_tag_person, null);
        // The holder receives the adapter as well as the inflated row view.
        return new SearchTagPersonViewHolder(this, view);
    }


}
