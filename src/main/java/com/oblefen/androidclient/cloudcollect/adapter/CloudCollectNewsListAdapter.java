/*
 * Feeds a list of collected news items into rows of three shapes, chosen by how many images each
 * item carries: none, one or two, or three and more. getItemViewType picks the shape, and
 * getItemLayoutId and createViewHolder must agree on it so each holder finds the views its layout
 * provides. Each holder's bind fills title, source, time, read colour and images from getItem,
 * loading images through Glide. New pages pass through addItems, which drops items whose news id
 * is already listed.
 */
package com.oblefen.androidclient.cloudcollect.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import com.bumptech.glide.Glide;
import com.oblefen.androidclient.Base.BaseListAdapter;
import com.oblefen.androidclient.Base.BaseViewHolder;
import com.oblefen.androidclient.R;
import com.main.partner.message.helper.ImageUrlHelper;
import com.oblefen.androidclient.cloudcollect.model.CollectNewsItem;
import com.main.common.utils.TimeFormatter;
import com.oblefen.androidclient.view.BaseGifImageView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 新闻列表
 */
public class CloudCollectNewsListAdapter extends BaseListAdapter<CollectNewsItem> {
    /**
     * Kept for Glide.with, which needs the context the adapter was built with.
     */
    private Context context;

    public void loadImage(ImageView imageView, String url) {
        // The stored URL is resolved by ImageUrlHelper before Glide loads it into the given view;
        // every holder's image goes through here.
        Glide.with(context).load(ImageUrlHelper.getInstance().getImageUrl(url)).j().a(R.drawable.ic_dynamic_default_image).into(imageView);
    }

    public CloudCollectNewsListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getViewTypeCount() {
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        // Zero images gives type 0, one or two gives 1, and three or more gives 2. An item with
        // two images thus gets the one-image row, and only its first image is shown.
        int size = getItem(position).getImages().size();
        return size <= 0 ? 0 : (size <= 2 ? 1 : 2);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        // The more-image layout is the starting value, so type 2 and any unexpected type share it,
        // matching the default in createViewHolder.
        int layoutId = R.layout.item_news_list_more_image;
        switch (viewType) {
            case 0:
                layoutId = R.layout.item_news_list_no_image;
                break;
            case 1:
                layoutId = R.layout.item_news_list_one_image;
                break;
            default:
                break;
        }
        return layoutId;
    }

    @Override
    public BaseViewHolder createViewHolder(View view, int viewType) {
        BaseViewHolder holder = null;
        // Each case must pair with the layout getItemLayoutId returns for the same type, because
        // the holder's bound views are looked up in that layout.
        switch (viewType) {
            case 0:
                holder = new ViewHolderNoImage(view);
                break;
            case 1:
                holder = new ViewHolderOneImage(view);
                break;
            case 2:
                holder = new ViewHolderMoreImage(view);
                break;
            default:
                holder = new ViewHolderMoreImage(view);
                break;
        }
        return holder;
    }


    @Override
    public void addItems(List<CollectNewsItem> newsItems) {
        // skip items already present in the list
        if (newsItems.size() > 0 && items.size() > 0) {
            HashSet<String> hashSet = new HashSet<>();
            for (CollectNewsItem item : items) {
                hashSet.add(item.getNewsId());
            }
            ArrayList<CollectNewsItem> tmpArr = new ArrayList<>();
            for (CollectNewsItem item : newsItems) {
                if (!hashSet.contains(item.getNewsId())) {
                    tmpArr.add(item);
                }
            }
            hashSet.clear();
            super.addItems(tmpArr);
        } else {
            super.addItems(newsItems);
        }
    }


    class ViewHolderNoImage extends BaseViewHolder {
        CollectNewsItem item;

        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_publish_time)
        TextView datetimeTv;
        @BindView(R.id.tv_news_from)
        TextView newsFrom;

        public ViewHolderNoImage(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(int position) {
            item = getItem(position);
            tv_title.setText(item.getTitle());
            // A null or empty source shows as blank text, so a recycled row never keeps an old
            // source.
            newsFrom.setText(TextUtils.isEmpty(item.getSource()) ? "" : item.getSource());
            // A non-empty collect id selects the collect time, otherwise the publish time. The
            // value is multiplied by 1000L in long arithmetic before formatting, so 1500 becomes
            // 1500000.
            if (!TextUtils.isEmpty(item.getCollectId())) {
                datetimeTv.setText(TimeFormatter.getInstance().formatTime(item.getCollectTime() * 1000L));
            } else {
                datetimeTv.setText(TimeFormatter.getInstance().formatTime(item.getPublishTime() * 1000L));
            }
            // Read items get an opaque light grey title and unread ones a darker grey; both
            // branches set it, so a recycled row never keeps the other state.
            tv_title.setTextColor(item.isRead() ? 0xFF999999 : 0xFF333333);
        }
    }

    class ViewHolderOneImage extends BaseViewHolder {
        CollectNewsItem item;

        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.iv_thumbnail)
        BaseGifImageView imageView;
        @BindView(R.id.tv_publish_time)
        TextView datetimeTv;
        @BindView(R.id.tv_news_from)
        TextView newsFrom;
        @BindView(R.id.video_duration)
        TextView videoDuration;
        @BindView(R.id.top_linear)
        LinearLayout bgLayout;

        public ViewHolderOneImage(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(int position) {
            item = getItem(position);
            tv_title.setText(item.getTitle());
            newsFrom.setText(TextUtils.isEmpty(item.getSource()) ? "" : item.getSource());
            CollectNewsItem.ImageInfo imageItem = null;
            // Under getItemViewType this holder receives only items with one or two images, and
            // only the first is displayed. With an empty list, the image and duration views are
            // not touched.
            if (!item.getImages().isEmpty()) {
                imageItem = item.getImages().get(0);
            }
            if(imageItem != null) {
                imageView.setIsGif(imageItem.isGif());
                if (imageItem.isVideo() && !TextUtils.isEmpty(imageItem.getDuration())) {
                    videoDuration.setVisibility(View.VISIBLE);
                    videoDuration.setText(imageItem.getDuration());
                } else {
                    videoDuration.setVisibility(View.GONE);
                }
                loadImage(imageView, imageItem.getUrl());
            }
            if (!TextUtils.isEmpty(item.getCollectId())) {
                datetimeTv.setText(TimeFormatter.getInstance().formatTime(item.getCollectTime() * 1000L));
            } else {
                datetimeTv.setText(TimeFormatter.getInstance().formatTime(item.getPublishTime() * 1000L));
            }

            tv_title.setTextColor(item.isRead() ? 0xFF999999 : 0xFF333333);
        }
    }

    class ViewHolderMoreImage extends BaseViewHolder {
        CollectNewsItem item;

        @BindView(R.id.tv_title)
        TextView tv_title;

        @BindViews({R.id.iv_image1, R.id.iv_image2, R.id.iv_image3})
        List<BaseGifImageView> iv_image;
        @BindView(R.id.tv_publish_time)
        TextView datetimeTv;
        @BindView(R.id.tv_news_from)
        TextView newsFrom;
        @BindViews({R.id.video_duration1, R.id.video_duration2, R.id.video_duration3})
        List<TextView> video_duration;

        public ViewHolderMoreImage(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(int position) {
            item = getItem(position);
            tv_title.setText(item.getTitle());
            newsFrom.setText(TextUtils.isEmpty(item.getSource()) ? "" : item.getSource());
            int size = item.getImages().size();
            // The loop stops at the smaller of the image count and the three slots, so with five
            // images only the first three are shown. This holder gets only items with at least
            // three images, so all slots are filled.
            for (int i = 0, isize = Math.min(size, iv_image.size()); i < isize; i++) {
                CollectNewsItem.ImageInfo imageItem = item.getImages().get(i);
                if (i < size) {
                    iv_image.get(i).setVisibility(View.VISIBLE);
                    iv_image.get(i).setIsGif(imageItem.isGif());
                    // Each slot's duration label is shown only for a video with a non-empty
                    // duration, and hidden otherwise to clear state left by an earlier binding of
                    // the recycled row.
                    if (imageItem.isVideo() && !TextUtils.isEmpty(imageItem.getDuration())) {
                        video_duration.get(i).setVisibility(View.VISIBLE);
                        video_duration.get(i).setText(imageItem.getDuration());
                    } else {
                        video_duration.get(i).setVisibility(View.GONE);
                    }
                    loadImage(iv_image.get(i), imageItem.getUrl());
                } else {
                    iv_image.get(i).setVisibility(View.INVISIBLE);
                }
            }
            if (!TextUtils.isEmpty(item.getCollectId())) {
                datetimeTv.setText(TimeFormatter.getInstance().formatTime(item.getCollectTime() * 1000L));
            } else {
                datetimeTv.setText(TimeFormatter.getInstance().formatTime(item.getPublishTime() * 1000L));
            }

            tv_title.setTextColor(item.isRead() ? 0xFF999999 : 0xFF333333);
        }
    }
}
