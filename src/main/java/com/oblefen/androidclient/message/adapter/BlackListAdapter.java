/*
 * Shows a list of blacklisted users with one row layout per entry: avatar, user name, the time the
 * user was blacklisted, and an unbind button. BaseListAdapter holds the items and builds rows
 * through getItemLayoutId and createViewHolder. Each BlackViewHolder reads its entry from the
 * shared items list by position in bindData. Unbind clicks go to an optional listener that
 * receives the entry and its position.
 */
package com.oblefen.androidclient.message.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.oblefen.androidclient.Base.BaseListAdapter;
import com.oblefen.androidclient.Base.BaseViewHolder;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.message.model.BlackListItemModel;
import com.main.life.calendar.util.DateFormatter;

import java.util.List;

public class BlackListAdapter extends BaseListAdapter<BlackListItemModel> {
    private DisplayImageOptions displayOptions;
    private Context context;
    private OnUnbindListener onUnbindListener;

    public BlackListAdapter(Context context, List<BlackListItemModel> items) {
        super(context);
        setItems(items);
        this.context = context;
        // One option set is built per adapter and reused for every row's avatar. It puts
        // face_default in all three drawable settings, scales EXACTLY and decodes as RGB_565.
        displayOptions = new DisplayImageOptions.Builder().c(R.drawable.face_default).d(R.drawable.face_default).b(R.drawable.face_default)
                .displayer(new com.d.a.b.c.c_2(5)).c(true).b(false).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public int getViewTypeCount() {
        // With a single type, any recycled row can be reused at any position, and getItemViewType
        // must return 0, the only value in the range 0 to count minus 1.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemLayoutId(int i) {
        return R.layout.layout_of_black_list_item;
    }

    @Override
    public BaseViewHolder createViewHolder(View view, int i) {
        return new BlackViewHolder(view);

    }

    /**
     * Only one listener is kept, and a later call replaces it. Null is allowed, in which case
     * unbind clicks do nothing.
     */
    public void setOnUnbindListener(OnUnbindListener onUnbindListener) {
        this.onUnbindListener = onUnbindListener;
    }

    public interface OnUnbindListener {
        void onUnbind(BlackListItemModel item, int position);
    }

    class BlackViewHolder extends BaseViewHolder {

        @InjectView(R.id.black_user_icon)
        ImageView black_user_icon;
        @InjectView(R.id.black_user_name)
        TextView black_user_name;
        @InjectView(R.id.black_time)
        TextView black_time;
        @InjectView(R.id.black_unbind)
        Button black_unbind;

        public BlackViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }

        @Override
        public void bindData(final int i) {
            // i is the row position passed in by the base adapter, so it must be a valid index
            // into items.
            final BlackListItemModel item = items.get(i);
            ImageLoader.getInstance().displayImage(item.getAvatarUrl(), black_user_icon, displayOptions);
            black_user_name.setText(item.getUserName());
            // the stored time is in seconds
            black_time.setText(DateFormatter.formatDate(Long.valueOf(item.getBlackTime()).longValue() * 1000, "yyyy-MM-dd HH:mm"));
            // The click listener is set again on every bind, so a recycled row reports the item
            // and position it now shows, not those from an earlier bind.
            black_unbind.setOnClickListener(v -> onUnbindClick(item, i, v));
        }

        /**
         * The listener field is read at click time, so a listener set after rows were bound still
         * receives their clicks.
         */
        final void onUnbindClick(BlackListItemModel item, int i, View v) {
            if (onUnbindListener != null) {
                onUnbindListener.onUnbind(item, i);
            }
        }
    }
}
