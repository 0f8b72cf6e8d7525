/*
 * Header row with three sort columns: reply time, read count and reply count. Tapping a column
 * works out the next sort order and asks SortClickListener. The highlight and arrow only move if
 * the listener returns true, or if setSortState is called directly. Labels, colours, arrow icons
 * and flags come from styled attributes read once in the constructor, and sortColumn/sortOrder
 * hold the current selection.
 */
package com.oblefen.androidclient.yywHome.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblefen.androidclient.AppResources;
import com.oblefen.androidclient.R;

public class HomeDetailHeaderView extends LinearLayout implements View.OnClickListener {


    /**
     * Callers get (column, proposed order) and return whether they accepted the change. Returning
     * false leaves the header unchanged.
     */
    public interface SortClickListener {
        /**
         * @param type  0.回复时间 1.阅读人数 2.回复人数
         * @param order 排序方向
         * @return is Change
         */
        boolean onSortClick(int type, int order);
    }

    private TextView replyTimeView, readCountView, replyCountView;
    private ImageView replyTimeArrow, readCountArrow, replyCountArrow;
    private SortClickListener itemClickListener;

    /**
     * Both start at 0, so the header begins as column 0 (reply time) with order 0 until
     * setSortState or an accepted click changes it.
     */
    private int sortColumn;
    private int sortOrder;
    private String replyTimeText, readCountText, replyCountText;
    private int activeColor;
    private int upArrowRes;
    private int downArrowRes;
    private boolean highlightSelected, sortArrowVisible;

    public HomeDetailHeaderView(Context context) {
        this(context, null);
    }

    public HomeDetailHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeDetailHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attribute indices 0 to 7 are read by position: 0 to 2 are labels, 3 is the active colour
        // resource, 4 and 5 are the up and down arrows, 6 shows the arrows and 7 highlights the
        // selection.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.Styleable.HomeDetailHeaderView, defStyleAttr, 0);

        // activeColor holds a color resource id, not a color value. styleText resolves it through
        // ContextCompat.getColor.
        activeColor = typedArray.getResourceId(3,
                R.color.blue_00a8ff);
        upArrowRes = typedArray.getResourceId(4, R.mipmap.ic_blue_arrow_up);
        downArrowRes = typedArray.getResourceId(5, R.mipmap.ic_blue_arrow_down);
        sortArrowVisible = typedArray.getBoolean(6, true);
        highlightSelected = typedArray.getBoolean(7, false);

        // An empty or missing attribute string falls back to the built-in label for that column.
        replyTimeText = TextUtils.isEmpty(typedArray.getString(0)) ?
                getResources().getString(R.string.home_detail_reply_time) : typedArray.getString(0);
        readCountText = TextUtils.isEmpty(typedArray.getString(1)) ?
                getResources().getString(R.string.home_detail_read_count) : typedArray.getString(1);
        replyCountText = TextUtils.isEmpty(typedArray.getString(2)) ?
                getResources().getString(R.string.home_detail_reply_count) : typedArray.getString(2);

        // Every attribute is copied into fields before recycle, so nothing reads typedArray
        // afterwards.
        typedArray.recycle();

        initViews(context);
    }

    private void initViews(Context context) {
        View layout = inflate(context, R.layout.home_detail_header_view, this);
        replyTimeView = (TextView) layout.findViewById(R.id.detail_reply_time);
        readCountView = (TextView) layout.findViewById(R.id.detail_read_count);
        replyCountView = (TextView) layout.findViewById(R.id.detail_reply_count);
        replyTimeArrow = (ImageView) layout.findViewById(R.id.count);
        readCountArrow = (ImageView) layout.findViewById(R.id.count1);
        replyCountArrow = (ImageView) layout.findViewById(R.id.count2);
        View lineBottom = layout.findViewById(R.id.line_bottom);

        bindTexts();

        // The bottom line is tied to the arrow flag. With arrows disabled by attribute, the line
        // is gone and any compound drawables are cleared.
        lineBottom.setVisibility(sortArrowVisible ? VISIBLE : GONE);
        if (!sortArrowVisible) {
            setSortArrowVisible(false);
        }

        layout.findViewById(R.id.detail_reply_time_layout).setOnClickListener(this);
        layout.findViewById(R.id.detail_read_count_layout).setOnClickListener(this);
        layout.findViewById(R.id.detail_reply_count_layout).setOnClickListener(this);
    }

    /**
     * Turning arrows on only sets the flag. Arrows reappear on the next setSortState or accepted
     * click, because styleText reads the flag then.
     */
    public void setSortArrowVisible(boolean visible) {
        if (!visible) {
            replyTimeView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            readCountView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            replyCountView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            sortArrowVisible = false;
        } else {
            sortArrowVisible = true;
        }
    }

    private void bindTexts() {
        replyTimeView.setText(replyTimeText);
        readCountView.setText(readCountText);
        replyCountView.setText(replyCountText);
    }

    public void setItemClickListener(SortClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.detail_reply_time_layout:
                if (itemClickListener != null) {
                    int order = resolveArrowState(0);
                    // Each case proposes an order, and the state is only stored when the listener
                    // accepts it, so a rejected click changes nothing.
                    if (itemClickListener.onSortClick(0, order)) {
                        setSortState(0, order);
                    }
                }
                break;
            case R.id.detail_read_count_layout:
                if (itemClickListener != null) {
                    int order = resolveArrowState(1);
                    if (itemClickListener.onSortClick(1, order)) {
                        setSortState(1, order);
                    }
                }
                break;
            case R.id.detail_reply_count_layout:
                if (itemClickListener != null) {
                    int order = resolveArrowState(2);
                    if (itemClickListener.onSortClick(2, order)) {
                        setSortState(2, order);
                    }
                }
                break;
        }
    }

    /**
     * The arrow is up for direction 1 and down for anything else. Every column is reset to the
     * inactive colour first, then only the selected one gets the active colour and the arrow.
     */
    private void updateSortArrow(int sortDirection, int progress) {
        resetTextColors();

        Drawable drawable;
        if (sortDirection == 1) {
            drawable = getContext().getResources().getDrawable(upArrowRes);
        } else {
            drawable = getContext().getResources().getDrawable(downArrowRes);
        }

        switch (progress) {
            case 0:
                styleText(replyTimeView, drawable, activeColor);
                break;
            case 1:
                styleText(readCountView, drawable, activeColor);
                break;
            case 2:
                styleText(replyCountView, drawable, activeColor);
                break;
            // An out-of-range column index falls back to highlighting reply time.
            default:
                styleText(replyTimeView, drawable, activeColor);
        }
    }


    private void resetTextColors() {
        styleText(replyTimeView, null, R.color.item_info_color);
        styleText(readCountView, null, R.color.item_info_color);
        styleText(replyCountView, null, R.color.item_info_color);
    }

    private void styleText(TextView textView, Drawable drawable, int colorRes) {
        textView.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                !sortArrowVisible ? null :
                        drawable == null ? null : drawable, null);
    }

    public void setSortState(int column, int order) {
        if (column != sortColumn)
            sortColumn = column;
        sortOrder = order;
        updateSortArrow(order, sortColumn);
    }

    /**
     * Gives 1 only when the tapped column is already selected with order 0, and 0 otherwise. From
     * (column 0, order 0): tap reply time gives 1, tap it again gives 0, tap read count gives 0.
     */
    private int resolveArrowState(int which) {
        return which == sortColumn && sortOrder == 0 ? 1 : 0;
    }

}
