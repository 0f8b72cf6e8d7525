/*
 * Binds person search results: each AlbumItem row shows a rounded cover image and a name. A tap on
 * the row hands the person's id and cover URL to the registered OnPeopleClickListener.
 * SimpleListAdapter supplies the data list and the ViewHolder used to find views, and
 * getLayoutResId names the row layout.
 */
package com.main.disk.photo.adpter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.main.common.component.base.SimpleListAdapter;
import com.main.common.component.base.ViewHolder;
import com.main.common.utils.AppUtils;
import com.main.common.utils.transform.RoundedCornersTransform;
import com.main.disk.photo.model.AlbumItem;
import com.melverel.config.glide.CacheKeyGlideUrl;
import com.melverel.config.glide.GlideApp;
import com.oblefen.androidclient.R;

public class PeopleSearchAdapter extends SimpleListAdapter<AlbumItem> {

    /**
     * Optional; taps are ignored while it is null.
     */
    private OnPeopleClickListener listener;

    public PeopleSearchAdapter(Context context) {
        super(context);
    }

    @Override
    public View bindView(int position, View convertView,
                         ViewHolder holder) {
        // Final so the click lambda below can capture it; each bind replaces the row's listener
        // with one for the current item.
        final AlbumItem albumItem=data.get(position);
        ImageView people_face=(ImageView)holder.findView(R.id.search_people_face);
        TextView people_name=(TextView) holder.findView(R.id.search_people_name);
        LinearLayout layout_people=(LinearLayout)holder.findView(R.id.layout);
        if(albumItem.getCover()!=null){
            // Only items with a cover start a load; the corners are rounded by 6 dp, converted to
            // pixels for the screen density, and the same circle drawable serves as placeholder
            // and error image.
            GlideApp.with(context).load(CacheKeyGlideUrl.from(albumItem.getCover().getUrl()))
                    .placeholder(R.drawable.ic_default_loading_circle_pic)
                    .error(R.drawable.ic_default_loading_circle_pic)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .transform(new RoundedCornersTransform(context,AppUtils.dpToPx(context,6.0F),0))
                    .into(people_face);
        }
        people_name.setText(albumItem.getName());
        layout_people.setOnClickListener(v -> onPersonClicked(albumItem,v));
        return convertView;
    }

    private void onPersonClicked(AlbumItem albumItem, View v) {
        if (listener!=null){
            // A missing cover is reported as an empty string rather than null, so the listener
            // always gets a non-null payload.
            String uri = albumItem.getCover()!=null?albumItem.getCover().getUrl():"";
            listener.onClick(albumItem.getId(), uri);
        }
    }

    public void setOnPeopleClickListener(OnPeopleClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.search_people_item;
    }
}
