/*
 * A header row with three sort options: reply time, read count and reply count. A tap works out
 * the direction to request and asks ClickFilter.accept. Only if accept returns true does
 * setSortState commit the field and direction and restyle the row. Restyling first resets all
 * three labels to the inactive color with no arrow, then gives the chosen one the active color and
 * an up arrow (direction 1) or a down arrow (anything else). Labels, colors, arrows and flags come
 * from styled attributes, with resource defaults.
 */
package com.main.world.legend.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.oblefen.androidclient.AppStyleables;
import com.oblefen.androidclient.R;

public class HomeDetailHeaderView extends LinearLayout implements View.OnClickListener {

    /**
     * Codes passed to ClickFilter.accept and setSortState, and compared in updateSortArrow.
     */
    private static final int SORT_BY_REPLY_TIME = 0;
    private static final int SORT_BY_READ_COUNT = 1;
    private static final int SORT_BY_REPLY_COUNT = 2;

    /**
     * Drawable for direction 1; arrowDownResId is used for every other direction.
     */
    private int arrowUpResId;

    private int arrowDownResId;

    /**
     * Holds a color resource id, not a resolved color; styleSortView resolves it with
     * ContextCompat.getColor.
     */
    private int activeColor;

    /**
     * Starts at 0 (reply time) and direction 0, but no arrow is drawn until setSortState runs.
     */
    private int sortField;         //当前排序方式

    private int sortDirection;      //当前排序规则

    private TextView replyTimeView;
    private TextView readCountView;
    private TextView replyCountView;
    private ImageView replyTimeArrow;
    private ImageView readCountArrow;
    private ImageView replyCountArrow;
    private boolean showBottomLine;
    private boolean sortArrowVisible;
    private ClickFilter itemClickListener;
    private String replyTimeText;
    private String readCountText;
    private String replyCountText;

    public HomeDetailHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeDetailHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by position in AppStyleables.HomeDetailHeaderView; each read has a
        // default for when the attribute is absent.
        TypedArray a = context.obtainStyledAttributes(attrs, AppStyleables.HomeDetailHeaderView, defStyleAttr, 0);
        activeColor = a.getResourceId(0, R.color.blue_00a8ff);

        arrowUpResId = a.getResourceId(7, R.mipmap.ic_blue_arrow_up);
        arrowDownResId = a.getResourceId(6, R.mipmap.ic_blue_arrow_down);


        sortArrowVisible = a.getBoolean(2, true);
        showBottomLine = a.getBoolean(1, false);
        replyTimeText = a.getString(3);
        replyTimeText = resolveText(replyTimeText, R.string.home_detail_reply_time);
        readCountText = a.getString(4);
        readCountText = resolveText(readCountText, R.string.home_detail_read_count);
        replyCountText = a.getString(5);
        replyCountText = resolveText(replyCountText, R.string.home_detail_reply_count);
        // Recycled after the last read and before initViews; the values are already in fields.
        a.recycle();
        initViews(context);
    }

    /**
     * A null or empty attribute falls back to the given string resource.
     */
    private String resolveText(String replyTimeText, int res) {
        if (TextUtils.isEmpty(replyTimeText)) {
            replyTimeText = getResources().getString(res);
        }
        return replyTimeText;
    }


    private void initViews(Context context) {
        View itemView = inflate(context, R.layout.home_detail_header_view, this);
        replyTimeView = (TextView) itemView.findViewById(R.id.detail_reply_time);
        readCountView = (TextView) itemView.findViewById(R.id.detail_read_count);
        replyCountView = (TextView) itemView.findViewById(R.id.detail_reply_count);
        replyTimeArrow = (ImageView) itemView.findViewById(R.id.count);
        readCountArrow = (ImageView) itemView.findViewById(R.id.count1);
        replyCountArrow = (ImageView) itemView.findViewById(R.id.count2);

        View line = itemView.findViewById(R.id.line_bottom);
        bindTexts();

        // The bottom line is shown only while sort arrows are enabled.
        line.setVisibility(sortArrowVisible ? VISIBLE : GONE);
        // Strips any arrow drawables the layout set on the labels.
        if (sortArrowVisible == false) {
            setSortArrowVisible(false);
        }

        itemView.findViewById(R.id.detail_reply_time_layout).setOnClickListener(this);
        itemView.findViewById(R.id.detail_read_count_layout).setOnClickListener(this);
        itemView.findViewById(R.id.detail_reply_count_layout).setOnClickListener(this);

    }

    /**
     * Hiding removes the arrows at once. Showing only sets the flag, so arrows reappear on the
     * next setSortState.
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

    public void setItemClickListener(ClickFilter itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, taps change nothing. Each option computes its direction, then
        // commits only if accept returns true.
        switch (v.getId()) {
            case R.id.detail_reply_time_layout:
                if (itemClickListener != null) {
                    int direction = resolveSortDirection(SORT_BY_REPLY_TIME);
                    if (itemClickListener.accept(SORT_BY_REPLY_TIME, direction)) {
                        setSortState(SORT_BY_REPLY_TIME, direction);
                    }
                }
                break;
            case R.id.detail_read_count_layout:
                if (itemClickListener != null) {
                    int direction = resolveSortDirection(SORT_BY_READ_COUNT);
                    if (itemClickListener.accept(SORT_BY_READ_COUNT, direction)) {
                        setSortState(SORT_BY_READ_COUNT, direction);
                    }
                }
                break;
            case R.id.detail_reply_count_layout:
                if (itemClickListener != null) {
                    int direction = resolveSortDirection(SORT_BY_REPLY_COUNT);
                    if (itemClickListener.accept(SORT_BY_REPLY_COUNT, direction)) {
                        setSortState(SORT_BY_REPLY_COUNT, direction);
                    }
                }
                break;
        }

    }

    /**
     * An unknown sortType styles the reply-time label.
     */
    private void updateSortArrow(int direction, int sortType) {
        resetArrowColors();
        Drawable drawable = direction == 1 ? getContext().getResources().getDrawable(this.arrowUpResId) : getContext().getResources().getDrawable(this.arrowDownResId);
        switch (sortType) {
            case SORT_BY_REPLY_TIME:
                styleSortView(replyTimeView,  drawable, activeColor);
                break;
            case SORT_BY_READ_COUNT:
                styleSortView(readCountView, drawable, activeColor);

                break;
            case SORT_BY_REPLY_COUNT:
                styleSortView(replyCountView, drawable, activeColor);

                break;
            default:
                styleSortView(replyTimeView,drawable,activeColor);
                break;
        }

    }


    /**
     * All three labels get the inactive color and lose their arrow before one is highlighted.
     */
    private void resetArrowColors() {
        styleSortView(replyTimeView, null, R.color.item_info_color);
        styleSortView(readCountView, null, R.color.item_info_color);
        styleSortView(replyCountView, null, R.color.item_info_color);
    }


    private void styleSortView(TextView textView, Drawable iconEnd, @ColorRes int clockColorRes) {
        textView.setTextColor(ContextCompat.getColor(getContext(), clockColorRes));
        // The arrow is drawn only when arrows are enabled and a drawable is given.
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, sortArrowVisible && iconEnd!=null ? iconEnd : null, null);
    }

    /**
     * Public, so the owner can also set the initial state directly without going through accept.
     */
    public void setSortState(int sortType, int direction) {
        if (sortType != this.sortField) {
            this.sortField = sortType;
        }

        this.sortDirection = direction;
        updateSortArrow(this.sortDirection, this.sortField);
    }

    /**
     * Tapping the active field flips the direction (0 gives 1, any other value gives 0); tapping
     * another field starts at 0. For example, with reply time at 0, a reply-time tap gives 1 and a
     * read-count tap gives 0.
     */
    private int resolveSortDirection(int currentSortType) {
        if (currentSortType == this.sortField) {
            return this.sortDirection == 0 ? 1 : 0;
        }

        return 0;
    }
}
