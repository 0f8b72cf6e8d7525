/*
 * Binds category models to list rows. Each row shows the category name and an icon loaded through
 * Glide, and a tap on the row reports the category's name, id and leaf flag to the listener given
 * at construction. setData swaps in a new list and asks the base adapter to redraw. The base
 * adapter then calls bindView for each shown row, with a holder over the layout that
 * getLayoutResId names.
 */
package com.main.world.legend.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.main.common.component.base.SimpleListAdapter;
import com.main.common.component.base.ViewHolder;
import com.main.world.legend.model.CategoryModel;
import com.melverel.config.glide.CacheKeyGlideUrl;
import com.melverel.config.glide.GlideApp;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class CategoryAdapter extends SimpleListAdapter<CategoryModel> {
    private Context context;

    CategoryClickListener listener;

    public CategoryAdapter(Context context, CategoryClickListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    /**
     * Wraps the URL in CacheKeyGlideUrl, shows the home loading colour until the image arrives,
     * and then draws the image into the view.
     */
    public void loadIcon(ImageView imageView, String url) {
        GlideApp.with(context)
                .load(CacheKeyGlideUrl.from(url))
                .placeholder(R.color.home_default_loading)
                .into(imageView);

    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        final CategoryModel item = getItem(position);
        TextView title = (TextView) holder.findView(R.id.category_title);
        ImageView icon = (ImageView) holder.findView(R.id.category_icon);
        // A null item leaves the row's title and icon as an earlier bind left them, and it adds no
        // click handling.
        if (item != null) {
            title.setText(item.getCategoryName());
            loadIcon(icon, item.getIcon());
            // Only the first tap in each 800 ms window passes, so a quick double tap gives one
            // callback. With a null listener the tap is dropped.
            RxView.clicks(convertView)
                    .throttleFirst(800L, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            if (listener != null)
                                listener.onCategoryClick(item.getCategoryName(), item.categoryId, item.hasNoChildren());
                        }
                    });
        }
        return convertView;
    }

    /**
     * The list reference itself becomes the adapter's data, and notifyDataSetChanged makes the
     * view rebind its rows from it.
     */
    public void setData(ArrayList<CategoryModel> list) {
        data = list;
        notifyDataSetChanged();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.yyw_home_category_item;
    }
}
