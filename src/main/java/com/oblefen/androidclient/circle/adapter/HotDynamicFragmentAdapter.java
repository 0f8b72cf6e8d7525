/*
 * Drives a feed list of dynamic items in four row kinds: text only, one thumbnail, up to three
 * thumbnails, and a marker row showing when the feed was last read. getItemViewType picks the kind
 * from the item, and getLayoutId and createViewHolder turn that kind into a layout and a holder.
 * Each holder's bind then fills its views from getItem. prependItems puts new items on top,
 * follows them with the single marker row and saves the current time, which the marker row later
 * displays. Tapping the marker's refresh text calls the registered listener.
 */
package com.oblefen.androidclient.circle.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.oblefen.androidclient.Base.BaseListAdapter;
import com.oblefen.androidclient.Base.BaseViewHolder;
import com.oblefen.androidclient.R;
import com.main.world.circle.model.Attachment;
import com.oblefen.androidclient.circle.model.DynamicItem;
import com.main.common.utils.TimeFormatter;
import com.melverel.contactbackup.util.AdCacheUtil;

import java.util.List;

public class HotDynamicFragmentAdapter extends BaseListAdapter<DynamicItem> {
    /**
     * One marker instance is kept for the adapter's lifetime and moved on each prepend, so this
     * class places at most one marker in the list.
     */
    private DynamicItem lineItem;

    protected DisplayImageOptions displayOptions;

    private OnRefreshListener listener;

    public HotDynamicFragmentAdapter(Context context) {
        super(context);
        // Decodes images at a quarter of their width and height (a sixteenth of the pixels) in
        // RGB_565, two bytes per pixel, and caches them in memory and on disk. One color stands in
        // while loading, for empty urls and on failure; all holders share these options.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 4;
        displayOptions = new DisplayImageOptions.Builder().decodingOptions(options).bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.color.movie_image_color)
                .cacheOnDisk(true).cacheInMemory(true).showImageForEmptyUri(R.color.movie_image_color)
                .showImageOnFail(R.color.movie_image_color).build();
    }

    /**
     * Type 2 and any unknown type fall to the multi-image layout. These layout ids must stay in
     * step with the holders built in createViewHolder, whose bindings look up views by id in them.
     */
    @Override
    public int getLayoutId(int viewType) {
        int layoutId;
        switch (viewType) {
            case 0:
                layoutId = R.layout.item_circle_dynamic_list_no_image;
                break;
            case 1:
                layoutId = R.layout.item_circle_dynamic_list_one_image;
                break;
            case 3 :
                layoutId = R.layout.item_circle_dynamic_line;
                break;
            default:
                layoutId = R.layout.item_circle_dynamic_list_more_image;
                break;
        }
        return layoutId;
    }

    @Override
    public BaseViewHolder createViewHolder(View view, int viewType) {
        BaseViewHolder holder;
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
            case 3:
                holder = new ViewHolderLine(view);
                break;
            default:
                holder = new ViewHolderNoImage(view);
                break;
        }
        return holder;
    }

    /**
     * Must be larger than the highest type getItemViewType returns, which is 3.
     */
    @Override
    public int getViewTypeCount() {
        return 4;
    }

    /**
     * Marker items are checked first, so their attachments are never read. Otherwise the
     * attachment count decides: 0 gives type 0, 1 or 2 give type 1 (only the first is shown), and
     * 3 or more give type 2. For example, 5 attachments give type 2 and three thumbnails.
     */
    @Override
    public int getItemViewType(int position) {
        DynamicItem item = getItem(position);
        int viewType = 0;
        if (item.isLine()){
            viewType = 3;
        }
        else {
            int imgCount = item.getAttachments().size();
            if (imgCount <= 0) {
                viewType = 0;
            } else if (imgCount <= 2) {
                viewType = 1;
            } else {
                viewType = 2;
            }
        }
        return viewType;
    }

    class ViewHolderNoImage extends BaseViewHolder {
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_author)
        TextView tv_author;
        @BindView(R.id.tv_circle_name)
        TextView tv_circle_name;
        @BindView(R.id.tv_publish_time)
        TextView datetimeTv;

        DynamicItem item;

        public ViewHolderNoImage(View view) {
            super(view);
        }

        @Override
        public void bind(int position) {
            item = getItem(position);
            tv_title.setText(item.getTitle());
            tv_author.setText(item.getAuthor());
            tv_circle_name.setText(item.getCircleName());
            // Create time is stored in seconds, so it is scaled to milliseconds. The label appears
            // only when isRecentDay accepts the time; otherwise it is hidden and keeps its old
            // text.
            if (TimeFormatter.getInstance().isRecentDay(item.getCreateTime() * 1000L)) {
                datetimeTv.setText(TimeFormatter.getInstance().format(item.getCreateTime() * 1000L));
                datetimeTv.setVisibility(View.VISIBLE);
            } else {
                datetimeTv.setVisibility(View.GONE);
            }
        }
    }


    class ViewHolderOneImage extends BaseViewHolder {
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_author)
        TextView tv_author;
        @BindView(R.id.tv_circle_name)
        TextView tv_circle_name;
        @BindView(R.id.iv_thumbnail)
        ImageView imageView;
        @BindView(R.id.tv_publish_time)
        TextView datetimeTv;
        @BindView(R.id.iv_video)
        ImageView videlLabel;

        View itemView;

        DynamicItem item;

        public ViewHolderOneImage(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }

        @Override
        public void bind(int position) {
            item = getItem(position);
            tv_title.setText(item.getTitle());
            tv_author.setText(item.getAuthor());
            tv_circle_name.setText(item.getCircleName());

            Attachment attachment;
            // Guards the empty case even though type 1 is only chosen for 1 or 2 attachments; with
            // two attachments, the second is not shown.
            if (item.getAttachments().isEmpty()) {
                attachment = null;
            } else {
                attachment = item.getAttachments().get(0);
            }

            if (attachment != null) {
                ImageLoader.getInstance().displayImage(attachment.getUrl(), imageView, displayOptions, new ImageLoadListener());
                videlLabel.setVisibility(attachment.isVideo() ? View.VISIBLE : View.GONE);
            } else {
                videlLabel.setVisibility(View.GONE);
            }

            // Unlike the text-only row, this row uses publish time and checks it with isRecent
            // rather than isRecentDay.
            if (TimeFormatter.getInstance().isRecent(item.getPublishTime() * 1000L)) {
                datetimeTv.setText(TimeFormatter.getInstance().format(item.getPublishTime() * 1000L));
                datetimeTv.setVisibility(View.VISIBLE);
            } else {
                datetimeTv.setVisibility(View.GONE);
            }

            // Clears any drawables set around the circle name, so a recycled view shows plain
            // text.
            tv_circle_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }


    class ViewHolderMoreImage extends BaseViewHolder {
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_author)
        TextView tv_author;
        @BindView(R.id.tv_circle_name)
        TextView tv_circle_name;
        @BindViews({R.id.iv_image1, R.id.iv_image2, R.id.iv_image3})
        List<ImageView> iv_image;
        @BindViews({R.id.iv_video1, R.id.iv_video2, R.id.iv_video3})
        List<ImageView> videoLabels;
        @BindView(R.id.tv_publish_time)
        TextView datetimeTv;

        DynamicItem item;

        public ViewHolderMoreImage(View view) {
            super(view);
        }

        @Override
        public void bind(int position) {
            item = getItem(position);
            tv_title.setText(item.getTitle());
            tv_author.setText(item.getAuthor());
            tv_circle_name.setText(item.getCircleName());

            int attachmentNum = item.getAttachments().size();
            // Binds at most as many attachments as there are image views, which is three, so 5
            // attachments show the first 3 and their video badges.
            int bindSize = Math.min(attachmentNum, iv_image.size());
            for (int i = 0; i < bindSize; i++) {
                Attachment attachment = item.getAttachments().get(i);
                if (i < attachmentNum) {
                    iv_image.get(i).setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(attachment.getUrl(), iv_image.get(i), displayOptions, new ImageLoadListener());
                    videoLabels.get(i).setVisibility(attachment.isVideo() ? View.VISIBLE : View.GONE);
                } else {
                    iv_image.get(i).setVisibility(View.INVISIBLE);
                    videoLabels.get(i).setVisibility(View.GONE);
                }
            }

            if (TimeFormatter.getInstance().isRecent(item.getPublishTime() * 1000L)) {
                datetimeTv.setText(TimeFormatter.getInstance().format(item.getPublishTime() * 1000L));
                datetimeTv.setVisibility(View.VISIBLE);
            } else {
                datetimeTv.setVisibility(View.GONE);
            }
        }
    }

    class ViewHolderLine extends BaseViewHolder {
        @BindView(R.id.tv_last_read_time)
        TextView lastReadTimeText;

        @BindView(R.id.tv_click_refresh)
        TextView clickRefreshTv;

        public ViewHolderLine(View view) {
            super(view);
        }

        @Override
        public void bind(final int position) {
            // The stored time is in seconds, written by prependItems, and is scaled to
            // milliseconds for formatting.
            long lastReadTime = AdCacheUtil.getLastReadTime(context);
            String lastReadText = TimeFormatter.getInstance().format(lastReadTime * 1000L).toString();
            lastReadTimeText.setText(context.getString(R.string.last_read_point, lastReadText));
            // Each bind points the refresh text at onRefreshClick, so a tap reaches whichever
            // listener is set at click time.
            clickRefreshTv.setOnClickListener(HotDynamicFragmentAdapter.this::onRefreshClick);
        }
    }

    /**
     * Does nothing until setOnRefreshListener has supplied a listener.
     */
    private void onRefreshClick(View view) {
        if(listener != null){
            listener.onRefresh();
        }
    }

    public void prependItems(List<DynamicItem> dynamicList) {
        // When there are no new items, nothing is inserted and the saved read time stays as it
        // was.
        if (dynamicList==null || dynamicList.isEmpty()){
            return;
        }

        if (lineItem == null){
            lineItem = new DynamicItem(true);
        }
        // Takes the marker out of its old spot before reinserting it, so it is not listed twice.
        items.remove(lineItem);
        // Stored in seconds, the scale the marker row multiplies back by 1000.
        long readTime = System.currentTimeMillis()/1000L;
        AdCacheUtil.setLastReadTime(context,readTime);
        // The marker goes in first, and the new items are then inserted ahead of it. For example,
        // [A, B] plus [X, Y] becomes [X, Y, marker, A, B], and a later [Z] gives [Z, marker, X, Y,
        // A, B].
        items.add(0,lineItem);
        items.addAll(0,dynamicList);
        notifyDataSetChanged();
    }

    public void setOnRefreshListener(OnRefreshListener listener){
        this.listener = listener;
    }

    public interface OnRefreshListener{
        void onRefresh();
    }
}
