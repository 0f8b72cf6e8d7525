/*
 * Feeds a diary list of DiaryModel entries that mixes header rows, diary rows and an empty-state
 * row. getItemViewType picks the row kind, onCreateItemViewHolder inflates the matching layout and
 * holder, and each holder's bind fills its views from the model at that position. Diary rows show
 * the day number, weekday, subject, an optional mood icon and an optional cover image. Taps are
 * reported through the ItemClickListener given to the constructor.
 */
package com.melverel.diary.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melverel.calendar.view.CommonEmptyView;
import com.oblefen.androidclient.R;
import com.main.partner.message.helper.ImageUrlHelper;
import com.oblefen.androidclient.image.transform.RoundedCornerTransform;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.main.life.diary.util.DiaryUtils;
import com.melverel.diary.util.FeelResources;
import com.melverel.diary.model.DiaryModel;

import java.util.Calendar;

public class DiaryListAdapter extends DiaryBaseAdapter<DiaryModel> {
    /**
     * May be null; it is checked on every tap, so rows still bind without a listener.
     */
    ItemClickListener listener;

    public DiaryListAdapter(Context context, ItemClickListener listener) {
        super(context);
        this.listener = listener;
    }

    // 3: empty view, 1: header, 2: diary item
    @Override
    public int getItemViewType(int position) {
        // With showEmpty set, position items.size() - 1 becomes the empty row whatever model is
        // stored there. Otherwise the model's own view type decides, and any value other than 0
        // maps to the diary row; for example, 1 or 5 both give 2.
        if (showEmpty && (position == items.size() - 1)) {
            return 3;
        }
        if (items.get(position).getViewType() == 0) {
            return 1;
        } else {
            if (items.get(position).getViewType() == 1) {
                return 2;
            }
        }
        return 2;
    }

    @Override
    public ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = null;
        // A viewType outside 1 to 3 matches no case and returns null.
        switch (viewType) {
            case 3: {
                holder = createEmptyViewHolder(parent);
                break;
            }
            case 1: {
                View view = LayoutInflater.from(context)
                        .inflate(R.layout.layout_of_diary_header, parent, false);
                holder = new DiaryListHeadViewHolder(view);
                break;
            }
            case 2: {
                View view = LayoutInflater.from(context)
                        .inflate(R.layout.item_of_diary_list, parent, false);
                holder = new DiaryListViewHolder(view);
                break;
            }
        }
        return holder;
    }

    @Override
    protected ViewHolder createEmptyViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.layout_of_diary_empty_adapter, parent, false);
        return new ViewHolder(view) {
            @Override
            public void bind(View view, final int position) {
                // The empty view is looked up again on every bind, and position is not used.
                CommonEmptyView emptyView = (CommonEmptyView) view.findViewById(R.id.tv_empty_dynamic);
                emptyView.setText(R.string.diary_list_empty);
            }
        };
    }

    class DiaryListHeadViewHolder extends DiaryBaseAdapter<DiaryModel>.ViewHolder {
        @BindView(R.id.head_text)
        TextView head_text;
        @BindView(R.id.count_tv)
        TextView count_tv;
        @BindView(R.id.lock_iv)
        TextView lock_iv;

        public DiaryListHeadViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(View view, int position) {
            // lock_iv is bound as a TextView and is only ever hidden here.
            if (items.get(position).getViewType() == 0) {
                lock_iv.setVisibility(View.GONE);
            }
        }
    }


    class DiaryListViewHolder extends DiaryBaseAdapter<DiaryModel>.ViewHolder {
        @BindView(R.id.info_num_tv)
        TextView num_tv;
        @BindView(R.id.info_day_tv)
        TextView day_tv;
        @BindView(R.id.content_text)
        TextView content_text;
        @BindView(R.id.feel_iv)
        ImageView feelImaview;
        @BindView(R.id.content_iv)
        ImageView iv;

        public DiaryListViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(final View view, int position) {
            // The item is final so that the click lambda below reports this row's model.
            final DiaryModel item = getItem(position);
            Calendar calendar = Calendar.getInstance();
            // userTime is treated as seconds and scaled to milliseconds, so 90 becomes 90000. The
            // long literal keeps the product in long arithmetic. The calendar uses the default
            // time zone, which decides the shown day.
            calendar.setTimeInMillis(item.getUserTime() * 1000L);
            String dayStr = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
            num_tv.setText(dayStr);
            day_tv.setText(DiaryUtils.formatWeekday(context, calendar));
            String subject = item.getSubject();
            content_text.setText(subject);

            // Mood 1 selects imageIds[0]; a mood above the array length throws. The image is
            // shown for any nonzero mood.
            if (item.getMood() != 0) {
                feelImaview.setVisibility(View.VISIBLE);
                feelImaview.setImageResource(FeelResources.imageIds[item.getMood() - 1]);
            } else {
                feelImaview.setVisibility(View.GONE);
            }

            // The cover loads only for a non-empty index image whose URL ImageUrlHelper has
            // formatted, with DiskCacheStrategy.ALL. Both branches set visibility, so no earlier
            // bind's image state is left behind.
            if (!TextUtils.isEmpty(item.getIndexImage())) {

                Glide.with(context)
                        .load(ImageUrlHelper.getInstance().format(item.getIndexImage()))
                        .g(R.drawable.ic_default_loading_circle_pic)
                        .a(new Transformation[]{
                                new RoundedCornerTransform(
                                        context,
                                        NetworkUtils3.dipToPx(context, 4.0F),
                                        0),
                                new com.bumptech.glide.load.resource.bitmap.e_2(Glide.get(context).getBitmapPool())})
                        .d()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(iv);
                iv.setVisibility(View.VISIBLE);
            } else {
                iv.setVisibility(View.GONE);
            }
            // A new handler is passed on each bind. It reads listener at tap time, so a null
            // listener just ignores taps.
            DiaryUtils.setClickListener(view, v -> {
                if (listener != null) {
                    listener.onItemClick(item);
                }
            });
        }
    }

    /**
     * Receives the DiaryModel bound to the tapped diary row.
     */
    public interface ItemClickListener {
        void onItemClick(DiaryModel item);
    }


}
