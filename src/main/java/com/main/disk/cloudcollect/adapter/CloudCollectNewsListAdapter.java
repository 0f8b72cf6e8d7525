/*
 * Shows a list of news items in three row layouts, chosen by how many media entries each item has.
 * getItemViewType picks the type, getLayoutResId maps it to a layout and createViewHolder to the
 * matching holder. While binding, each holder calls back into getItem and loadImage. setItems
 * appends a batch of items, skipping those whose news id is already in the list.
 */
package com.main.disk.cloudcollect.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.main.common.component.base.MultiTypeListAdapter;
import com.main.common.component.base.ViewHolderBase;
import com.main.disk.cloudcollect.model.NewsItem;
import com.oblefen.androidclient.R;
import com.melverel.config.glide.CacheKeyGlideUrl;
import com.melverel.config.glide.GlideApp;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 资讯列表adapter
 */

public class CloudCollectNewsListAdapter extends MultiTypeListAdapter<NewsItem> {

    /**
     * Context kept from the constructor for the Glide requests in loadImage.
     */
    private Context imageContext;

    /**
     * The placeholder drawable is shown in imageView until the image at url has loaded.
     */
    public void loadImage(ImageView imageView, String url) {
        GlideApp.with2(imageContext).load(CacheKeyGlideUrl.from(url)).placeholder(R.drawable.ic_dynamic_default_image).into(imageView);
    }

    public CloudCollectNewsListAdapter(Context context) {
        super(context);
        imageContext = context;
    }

    @Override
    public int getItemViewType(int position) {
        NewsItem newsItem = getItem(position);
        // With 0 media the type is NO_IMAGE, with 1 or 2 it is ONE_IMAGE (only the first is
        // shown), and with 3 or more it is MULTI_IMAGE.
        int imgNum = newsItem.getMedia().size();
        if (imgNum <= 0) {
            return ViewType.NO_IMAGE;
        } else if (imgNum <= 2) {
            return ViewType.ONE_IMAGE;
        } else {
            return ViewType.MULTI_IMAGE;
        }
    }

    @Override
    public ViewHolderBase createViewHolder(View v, int viewType) {
        ViewHolderBase holder;
        switch (viewType) {
            case ViewType.NO_IMAGE:
                holder = new CloudCollectNewsListAdapter$ViewHolderNoImage(this, v);
                break;
            case ViewType.ONE_IMAGE:
                holder = new CloudCollectNewsListAdapter$ViewHolderOneImage(this, v);
                break;
            case ViewType.MULTI_IMAGE:
                holder = new CloudCollectNewsListAdapter$ViewHolderMoreImage(this, v);
                break;
            // Any other type value gets the multi-image holder, which matches the default layout
            // in getLayoutResId.
            default:
                holder = new CloudCollectNewsListAdapter$ViewHolderMoreImage(this, v);
        }
        return holder;
    }

    /**
     * Appends to the list rather than replacing it. When both lists are non-empty, the ids of the
     * items already in data are collected, and only incoming items with an unseen id are added.
     * For example, existing ids {a, b} and incoming {b, c} append only c.
     */
    public void setItems(List<NewsItem> items) {
        if (items.size() > 0 && data.size() > 0) {
            HashSet<String> codeSet = new HashSet<>();
            for (NewsItem existing : data) {
                codeSet.add(existing.getNewsId());
            }
            ArrayList<NewsItem> newItems = new ArrayList<>();
            // 去重
            for (NewsItem item : items) {
                if (!codeSet.contains(item.getNewsId())) {
                    newItems.add(item);
                }
            }
            codeSet.clear();
            super.addItems(newItems);
        } else {
            super.addItems(items);
        }
    }

    @Override
    public int getViewTypeCount() {
        // Evaluates to 0 + 1 + 2 + 2 = 5, which covers the three type values 0 to 2.
        return ViewType.NO_IMAGE + ViewType.ONE_IMAGE + ViewType.MULTI_IMAGE + 2;
    }

    @Override
    public int getLayoutResId(int viewType) {
        int layout;
        switch (viewType) {
            case ViewType.NO_IMAGE:
                layout = R.layout.item_news_list_no_image;
                break;
            case ViewType.ONE_IMAGE:
                layout = R.layout.item_news_list_one_image;
                break;
            default:
                layout = R.layout.item_news_list_more_image;
                break;
        }
        return layout;
    }

    /**
     * These values serve directly as view type numbers, so they must stay below the count returned
     * by getViewTypeCount.
     */
    private static class ViewType {
        static final int NO_IMAGE = 0;
        static final int ONE_IMAGE = 1;
        static final int MULTI_IMAGE = 2;
    }
}
