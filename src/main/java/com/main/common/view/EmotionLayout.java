/*
 * Builds a paged emoji picker made of a ViewPager of emoji cells with a CirclePageIndicator under
 * it. The attribute constructor reads the column count, row count and fixed-height flag, then
 * inflates the views, registers one emoji group with EmojiManager, and gives that group's faces to
 * EmotionPagerAdapter. The adapter is built with this layout, so the package-private fields
 * columns, rows, cellWidth, padding, showDelBtn and clickListener are within its reach. The
 * single-argument constructor does none of this setup.
 */
package com.main.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.main.common.component.emoji.model.EmojiDetail;
import com.main.common.component.emoji.model.EmojiGroup;
import com.main.common.component.emoji.model.EmojiManager;
import com.main.common.utils.CommonUtils;
import com.main.world.message.chat.SmileyManager;
import com.oblefen.androidclient.AppStyleables;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;

import java.util.ArrayList;
import java.util.List;

public class EmotionLayout extends LinearLayout {
    private int columnCount = 5;
    private int rowCount = 3;
    private ViewPager viewPager;
    private EmotionPagerAdapter adapter;
    EmotionSelectListener clickListener;
    int padding;
    int cellWidth;
    int columns;
    int rows;
    boolean showDelBtn;
    private int itemWidth;

    private boolean fixedHeight;

    String tag;

    public EmotionLayout(Context context) {
        super(context);
    }

    public EmotionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppStyleables.EmotionView);
        columnCount = typedArray.getInt(1, 5);
        rowCount = typedArray.getInt(2, 3);
        fixedHeight = typedArray.getBoolean(0, false);
        typedArray.recycle();
        // Cell width is the screen width split evenly across the columns, e.g. 1080 px / 5 = 216
        // px. It is computed before initViews because applyConfig copies it into cellWidth.
        itemWidth = getResources().getDisplayMetrics().widthPixels / columnCount;

        // The order matters: initViews creates adapter and viewPager, initEmotionData fills
        // EmojiManager, and loadFirstPage then reads group 0 into the adapter.
        initViews();
        initEmotionData();
        loadFirstPage();
    }

    public void setShowDelBtn(boolean showDelBtn) {
        this.showDelBtn = showDelBtn;
        // The adapter is notified so its pages are rebuilt with or without the delete button.
        adapter.notifyDataSetChanged();
    }

    public void setOnEmotionClickListener(EmotionSelectListener listener) {
        this.clickListener = listener;
    }


    /**
     * Builds one group tagged with the first separator. The j-th smiley text is paired by index
     * with smileyIds[j], stored as filePath, and gifSmileyIds[j], stored as fileName. Both arrays
     * therefore need at least as many entries as the text array.
     */
    private void initEmotionData() {
        List<EmojiGroup> emojiGroups = new ArrayList<>();
        EmojiGroup emojiGroup = new EmojiGroup();
        emojiGroup.code = EmojiManager.SEPARATORS[0];
        String[] smileyTexts = DiskApplication.getInstance().getResources().getStringArray(R.array.default_smiley_texts);
        for (int j = 0; j < smileyTexts.length; j++) {
            EmojiDetail emojiDetail = new EmojiDetail();
            emojiDetail.tagText = smileyTexts[j];
            emojiDetail.filePath = String.valueOf(SmileyManager.smileyIds[j]);
            emojiDetail.fileName = String.valueOf(SmileyManager.gifSmileyIds[j]);
            emojiGroup.getDetails().add(emojiDetail);
        }
        emojiGroups.add(emojiGroup);
        EmojiManager.getInstance().fillFaces(emojiGroups);
    }

    private void initViews() {
        padding = CommonUtils.dpToPx(getContext(), 12.0F);
        // applyConfig must run before the adapter is created so that columns, rows and cellWidth
        // are already set.
        applyConfig();
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_of_emotion, this, true);
        // With fixedHeight the root layout is forced to the stored keyboard height, the same value
        // getEmotionHeight returns.
        if (fixedHeight) {
            View rootLayout = findViewById(R.id.emotion_layout);
            ViewGroup.LayoutParams params = rootLayout.getLayoutParams();
            params.height = SettingUtil.getInstance2().getKeyboardHeight();
            rootLayout.setLayoutParams(params);
        }
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        adapter = new EmotionPagerAdapter(EmotionLayout.this);
        viewPager.setAdapter(adapter);
        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        indicator.setPadding(10, 10, 10, 10);
        indicator.setViewPager(viewPager);
    }

    private void applyConfig() {
        columns = columnCount;
        rows = rowCount;
        cellWidth = itemWidth;
    }

    final int getEmotionCountPerPage() {
        // For example, 3 rows × 5 columns gives 15 cells per page.
        return rows * columns;
    }

    public void loadFirstPage() {
        // Resets the adapter to the first group's faces and jumps to page 0 without animation.
        adapter.setFaces(EmojiManager.getInstance().getFaces(0));
        viewPager.setCurrentItem(0, false);
    }

    /**
     * 获取表情view高度
     */
    public int getEmotionHeight() {
        return SettingUtil.getInstance2().getKeyboardHeight();
    }
}
