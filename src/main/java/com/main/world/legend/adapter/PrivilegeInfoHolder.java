/*
 * Binds one privilege entry of a VIP info list. The holder finds its text and icon views once, in
 * the constructor. On each bind it reads the CategoryItem at that position from the adapter, shows
 * its name and loads its image with Glide. A tap on the row opens the item's URL in
 * SignInWebActivity, using the adapter's context.
 */
package com.main.world.legend.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.main.life.diary.adapter.BaseRecyclerAdapter$BaseViewHolder;
import com.melverel.config.glide.CacheKeyGlideUrl;
import com.melverel.config.glide.GlideApp;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.SignInWebActivity;
import com.oblefen.androidclient.UI.model.CategoryItem;

class PrivilegeInfoHolder extends BaseRecyclerAdapter$BaseViewHolder {

    TextView iconText;
    ImageView icon;
    final VIPPrivilegeInfoAdapter adapter;

    public PrivilegeInfoHolder(VIPPrivilegeInfoAdapter adapter, View itemView) {
        super(adapter, itemView);
        this.adapter = adapter;
        iconText = itemView.findViewById(R.id.icon_text);
        icon = itemView.findViewById(R.id.iv_icon);
    }

    @Override
    public void bindView(View convertView, int position) {
        CategoryItem item = adapter.getItem(position);
        // Every item is shown, and the visibility is set on each bind so a recycled view is visible.
        convertView.setVisibility(View.VISIBLE);
        iconText.setText(item.getName());
        GlideApp.with(adapter.context).load(CacheKeyGlideUrl.from(item.getImageUrl())).into(icon);

        // The listener is replaced on every bind, so a recycled row opens the URL of the item it
        // shows now, not of the item it showed before.
        convertView.setOnClickListener(v -> openSignInWeb(item, v));
    }

    private void openSignInWeb(CategoryItem categoryItem, View view) {
        // A null or empty URL makes the tap do nothing.
        if (!TextUtils.isEmpty(categoryItem.getUrl())) {
            SignInWebActivity.launch(adapter.context, categoryItem.getUrl());
        }

    }
}
