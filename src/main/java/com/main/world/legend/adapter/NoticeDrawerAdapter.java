/*
 * Drawer list of notice entries, each row showing an avatar, an optional mask over it and a name.
 * Row taps are reported to NoticeDrawerClickListener. createHolder inflates one row layout for
 * every type, and bindHolder fills it from the NoticeDrawerModel at that position. The item list
 * is the caller's own and is not copied.
 */
package com.main.world.legend.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.main.common.view.circleimage.CircleImageView;
import com.main.world.legend.model.NoticeDrawerModel;
import com.melverel.config.glide.CacheKeyGlideUrl;
import com.melverel.config.glide.GlideApp;
import com.oblefen.androidclient.R;

import java.util.List;

public class NoticeDrawerAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<NoticeDrawerModel> items;
    NoticeDrawerClickListener listener;
    /**
     * -1 matches no row, so the mask stays hidden on every row while this value holds.
     */
    private int selectedPosition = -1;

    public NoticeDrawerAdapter(Context context, List<NoticeDrawerModel> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        bindHolder((NoticeViewHolder)holder, pos);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    public NoticeViewHolder createHolder(ViewGroup parent, int type) {
        // Every view type gets the same layout, inflated without a parent.
        return new NoticeViewHolder(View.inflate(context, R.layout.item_dialog_notice_drawer, null));
    }

    public void bindHolder(NoticeViewHolder holder, int p) {
        NoticeDrawerModel model = items.get(p);
        // Wraps model.b() in a CacheKeyGlideUrl and passes it through the GlideApp.with2 chain,
        // together with the loading-circle drawable and holder.avatar.
        CacheKeyGlideUrl url = CacheKeyGlideUrl.from(model.b());
        GlideApp.with2(context)
                .b(url)
                .d(R.drawable.ic_default_loading_circle_pic)
                .W()
                .a(holder.avatar);

        // The mask is set in both directions on every bind, so a recycled row never keeps another
        // row's mask state.
        holder.avatarMask.setVisibility(selectedPosition == p ? View.VISIBLE: View.GONE);

        holder.nameText.setText(model.a());
        // The lambda captures this bind's model and position. The listener is read at tap time, so
        // a tap with no listener set does nothing.
        holder.itemLayout.setOnClickListener(view-> onItemClick(model, p, view));
    }

    private void onItemClick(NoticeDrawerModel model, int p, View view) {
        if (listener != null) {
            listener.onNoticeClick(model, p);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(NoticeDrawerClickListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up its four views once, when the row is created, so binding does not search the view
     * tree again.
     */
    public static class NoticeViewHolder extends RecyclerView.ViewHolder {

        CircleImageView avatar;
        CircleImageView avatarMask;
        TextView nameText;
        View itemLayout;

        public NoticeViewHolder(View view) {
            super(view);

            avatar = (CircleImageView)view.findViewById(R.id.iv_avatar);
            avatarMask = (CircleImageView)view.findViewById(R.id.iv_avatar_mask);
            nameText = (TextView)view.findViewById(R.id.tv_filter_2nd);
            itemLayout = (View) view.findViewById(R.id.item_layout);
        }
    }
}
