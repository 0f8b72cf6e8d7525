/*
 * Shows emoticons as swipeable pages, each page a grid of rowCount by columnCount cells, with a
 * circle indicator bound to the pager. The attribute constructor reads the grid shape and the
 * fixed-height flag, derives the cell width from the screen width, and inflates the layout and
 * adapter. It then registers one default emoji group with EmojiManager and loads emotions from it;
 * the adapter must exist before reload, and the group must exist before the lookup. Each page is
 * built on demand from a slice of the emotion list, optionally ending with a delete cell, and taps
 * go to the registered OnEmotionClickListener.
 */
package com.oblefen.androidclient.view;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.config.settings.AppSettings;
import com.oblefen.androidclient.ResourceIds;
import com.oblefen.androidclient.message.helper.SmileyHelper;
import com.oblefen.androidclient.utils.UiUtils;
import com.melverel.emoji.data.EmojiManager;

import java.util.ArrayList;
import java.util.List;

public class EmotionLayout extends LinearLayout {
    private int columnCount = 5;// 列
    private int rowCount = 3;// 行
    private ViewPager viewPager;// 表情layout
    private int emotionWidth;// 表情的宽度
    private int spacing;// 表情网格的行距
    private EmotionPagerAdapter pagerAdapter;
    private OnEmotionClickListener listener;
    private int pageColumns;
    private int pageRows;
    private int maxItemSize;
    private boolean useFixedHeight;
    private String deleteText; // 删除按钮标示
    private boolean showDelBtn;

    public EmotionLayout(Context context) {
        super(context);
    }

    public EmotionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.EmotionView);
        // Styleable index 1 holds the column count and index 0 the row count; when absent they
        // fall back to 5 columns and 3 rows, matching the field defaults.
        this.columnCount = ta.getInt(1, 5);
        this.rowCount = ta.getInt(0, 3);
        this.useFixedHeight = ta.getBoolean(2, false);
        ta.recycle();

        // Screen width is split evenly over the columns, e.g. 1080 px over 5 columns gives 216 px;
        // it has to be set before initView, whose initSize copies it into maxItemSize.
        this.emotionWidth = getResources().getDisplayMetrics().widthPixels / columnCount;
        initView();
        initDefaultEmotions();
        reload();
    }

    /**
     * Because getItemPosition returns POSITION_NONE, this notification makes the pager recount
     * pages and rebuild every visible grid with or without the trailing delete cell.
     */
    public void setShowDelBtn(boolean showDelBtn) {
        this.showDelBtn = showDelBtn;
        pagerAdapter.notifyDataSetChanged();
    }

    public interface OnEmotionClickListener {
        /**
         * 表情点击事件回调
         */
        void onEmotionClick(String path, int data);

        /**
         * 删除按钮点击事件回调
         */
        boolean onDeleteClick();
    }

    /**
     * Builds a single group keyed by GROUP_KEYS[0] and hands it to EmojiManager as the whole group
     * list; reload later asks EmojiManager for index 0.
     */
    private void initDefaultEmotions() {
        List<com.melverel.emoji.data.EmojiGroup> data = new ArrayList<com.melverel.emoji.data.EmojiGroup>();
        com.melverel.emoji.data.EmojiGroup bean = new com.melverel.emoji.data.EmojiGroup();
        bean.key = EmojiManager.GROUP_KEYS[0];
        String[] emoticonsTitle = DiskApplication.getInstance().getResources().getStringArray(R.array.default_smiley_texts);
        // The text array drives the loop, so SMILEY_ICONS and SMILEY_PREVIEWS must hold at least
        // as many entries, with entry i of each describing the same smiley.
        for (int i = 0; i < emoticonsTitle.length; i++) {
            com.melverel.emoji.data.EmojiGroup.Item item = new com.melverel.emoji.data.EmojiGroup.Item();
            item.text = emoticonsTitle[i];
            item.icon = String.valueOf(SmileyHelper.SMILEY_ICONS[i]);
            item.preview = String.valueOf(SmileyHelper.SMILEY_PREVIEWS[i]);
            bean.getItems().add(item);
        }
        data.add(bean);

        EmojiManager.getInstance().setGroups(data);
    }

    /**
     * @category 初始化表情布局
     */
    private void initView() {
        // Row gap for every page grid, applied in instantiateItem; columns get no gap.
        this.spacing = UiUtils.dp2px(getContext(), 12);
        initSize();
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_of_emotion, this, true);
        // With the fixed-height flag the whole emotion area takes the panel height from
        // AppSettings instead of its layout height.
        if (useFixedHeight) {
            View emotion_layout = findViewById(R.id.emotion_layout);
            android.view.ViewGroup.LayoutParams param = emotion_layout.getLayoutParams();
            param.height = AppSettings.getInstance().getPanelHeight();
            emotion_layout.setLayoutParams(param);
        }
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        pagerAdapter = new EmotionPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        indicator.setPadding(10, 10, 10, 10);
        indicator.setViewPager(viewPager);
    }

    /**
     * The page grid copies the attribute shape, and maxItemSize caps a cell's edge at the column
     * width computed in the constructor.
     */
    private void initSize() {
        this.pageColumns = this.columnCount;
        this.pageRows = this.rowCount;
        this.maxItemSize = emotionWidth;
    }

    /**
     * @category 每页表情数
     */
    private int getEmotionCountPerPage() {
        // With the defaults this is 3 × 5 = 15 cells; when the delete button shows, one of them is
        // taken by it.
        return this.pageRows * this.pageColumns;
    }

    /**
     * setData ignores a null list and keeps the current emotions, but the pager still jumps to the
     * first page without animation.
     */
    public void reload() {
        pagerAdapter.setData(EmojiManager.getInstance().getEmotions(0));
        viewPager.setCurrentItem(0, false);
    }

    /**
     * 设置表情点击事件
     */
    public void setOnEmotionClickListener(OnEmotionClickListener listener) {
        this.listener = listener;
    }

    /**
     * 获取表情的高度
     */
    public int getEmotionHeight() {
        // Reports the configured panel height, not a measured view height.
        return AppSettings.getInstance().getPanelHeight();
    }

    private class EmotionPagerAdapter extends PagerAdapter {
        private List<com.melverel.emoji.data.Emotion> emotions = new ArrayList<com.melverel.emoji.data.Emotion>();

        public EmotionPagerAdapter() {
            // getView and the click handler recognise the delete cell by comparing an item's name
            // with this string.
            deleteText = getContext().getString(R.string.delete);
        }

        public void setData(List<com.melverel.emoji.data.Emotion> emotions) {
            // Replaces the contents of the adapter's own list rather than keeping the caller's
            // list; a null argument leaves the old data and sends no change notice.
            if (emotions != null) {
                this.emotions.clear();
                this.emotions.addAll(emotions);
                this.notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            // Ceiling division over the emotions held per page, e.g. 32 emotions at 15 per page gives 3
            // pages; with the delete cell each page holds one emotion fewer.
            int size = showDelBtn ? getEmotionCountPerPage() - 1 : getEmotionCountPerPage();
            return this.emotions.size() / size + (this.emotions.size() % size == 0 ? 0 : 1);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            GridView gridView = new GridView(getContext());
            int size;
            if (showDelBtn) {
                size = getEmotionCountPerPage() - 1;
            } else {
                size = getEmotionCountPerPage();
            }
            gridView.setVerticalSpacing(spacing);
            gridView.setHorizontalSpacing(0);
            gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            gridView.setNumColumns(pageColumns);

            // A page position maps to the half-open slice [to, end). For example, 32 emotions with
            // the delete cell shown (14 per page) give page 2 the slice 28..32, four emotions plus
            // the delete cell. end is clamped so the last page can be short.
            int to = size * position;
            int end = size * (position + 1);
            end = end > this.emotions.size() ? this.emotions.size() : end;
            List<com.melverel.emoji.data.Emotion> base = new ArrayList<com.melverel.emoji.data.Emotion>();
            base.addAll(this.emotions.subList(to, end));
            if (showDelBtn) {
                // The delete cell reuses one mipmap for both image resources and takes deleteText
                // as its name.
                com.melverel.emoji.data.Emotion emotional = new com.melverel.emoji.data.Emotion(R.mipmap.delete_button, R.mipmap.delete_button, deleteText);
                base.add(emotional);
            }

            EmotionGridAdapter adapter = new EmotionGridAdapter(base);
            gridView.setAdapter(adapter);

            container.addView(gridView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

            return gridView;
        }

        @Override
        public boolean isViewFromObject(View paramView, Object paramObject) {
            // Each page object is its GridView, so an identity comparison is enough.
            return paramView == paramObject;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (object instanceof View) {
                container.removeView((View) object);

            }
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone forces the ViewPager to destroy and reinstantiate pages
            // after each notifyDataSetChanged, so new data or a toggled delete button reaches the
            // grids already on screen.
            return POSITION_NONE;
        }

        /**
         * 具体表情图标
         */
        private class EmotionGridAdapter extends BaseAdapter {
            private List<com.melverel.emoji.data.Emotion> items;
            private LayoutInflater inflater;
            private int itemSize;
            private int imageSize;

            public EmotionGridAdapter(List<com.melverel.emoji.data.Emotion> base) {
                this.items = base;
                this.inflater = LayoutInflater.from(getContext());
                int padding = UiUtils.dp2px(EmotionLayout.this.getContext(), 10);
                // The cell edge is the smaller of the column width and the panel height minus 64
                // dp split over the rows. For example, an 800 px panel with 64 dp as 192 px gives
                // 608 / 3 = 202, below a 216 px column width. Cells are then 202 px, and the image
                // is 202 minus twice the 10 dp padding.
                int emotion_max_width = (AppSettings.getInstance().getPanelHeight() - UiUtils.dp2px(getContext(), 64)) / pageRows;
                itemSize = Math.min(maxItemSize, emotion_max_width);
                imageSize = itemSize - padding * 2;
            }

            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                ViewHolder holder;
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = inflater.inflate(R.layout.item_of_emotion, parent, false);
                    holder.imageView = (ImageView) convertView.findViewById(R.id.emotion_img);
                    holder.textView = (TextView) convertView.findViewById(R.id.emotion_tv);
                    holder.container = convertView.findViewById(R.id.emotion_layout);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // Sizes are reapplied on every bind because convertView may be a recycled cell.
                LinearLayout.LayoutParams pa = new LinearLayout.LayoutParams(itemSize, itemSize);
                pa.gravity = Gravity.CENTER;
                holder.container.setLayoutParams(pa);

                com.melverel.emoji.data.Emotion item = items.get(position);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.imageView.getLayoutParams();
                params.width = imageSize;
                params.height = imageSize;
                holder.imageView.setLayoutParams(params);
                holder.imageView.setImageResource(item.imageRes);
                if (showDelBtn && item.name.equals(deleteText)) {
                    holder.textView.setVisibility(View.GONE);
                } else {
                    holder.textView.setText(item.label);
                }
                // The listener reads items at click time using the position captured for this
                // bind, and the outer listener must have been set before any tap.
                holder.container.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String name = items.get(position).name;
                        if (showDelBtn && deleteText.equals(name)) {
                            // If onDeleteClick returns false, the layout performs the delete
                            // itself by sending key event 67 through UiUtils; returning true means
                            // the callback handled it.
                            if (!listener.onDeleteClick()) {// 默认删除
                                UiUtils.sendKeyEvent(67);
                            }
                        } else {
                            // Reports the emotion's name and its iconRes, not the imageRes drawn
                            // in the cell.
                            listener.onEmotionClick(items.get(position).name, items.get(position).iconRes);
                        }

                    }
                });

                return convertView;
            }

            /**
             * Stored as the cell's tag so recycled cells skip the findViewById lookups.
             */
            class ViewHolder {
                public TextView textView;
                public ImageView imageView;
                public View container;
            }

        }
    }

}
