/*
 * A FrameLayout row that inflates a layout with a required marker, a title and a content field,
 * fills them from the SelectItemView styleable attributes when built, and lets callers change each
 * one later through the setters. Both constructors call init, which inflates the layout and binds
 * the three TextView fields before any of them is used.
 */
package com.main.world.job.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oblefen.androidclient.AppStyleables;
import com.oblefen.androidclient.R;

/**
 * Summary :选择框按键<br>
 */
public class SelectItemView extends FrameLayout {
    @BindView(R.id.tv_required)
    TextView tvRequired;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;

    /**
     * This constructor also runs init, with no attributes, so the layout is inflated and the
     * three TextView fields are bound.
     */
    public SelectItemView(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public SelectItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Inflating must come before ButterKnife.bind, because binding looks the three views up inside
     * the inflated layout. With null attrs every string read is null, so the title and content
     * start empty and the marker stays visible.
     */
    private void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.layout_select_view, this);
        ButterKnife.bind(this);

        // 属性下标: 0 内容提示, 1 内容, 2 标题, 3 是否必填
        TypedArray a = context.obtainStyledAttributes(attrs, AppStyleables.SelectItemView, 0, 0);
        tvTitle.setText(a.getString(2));
        tvContent.setHint(a.getString(0));
        tvContent.setText(a.getString(1));
        // When the attribute is absent the marker defaults to visible. It is hidden with INVISIBLE
        // rather than GONE, so the row keeps its space.
        tvRequired.setVisibility(a.getBoolean(3, true) ? VISIBLE : INVISIBLE);
    }

    public void setItemName(CharSequence content) {
        tvTitle.setText(content);
    }

    public void setContentHint(CharSequence content) {
        tvContent.setHint(content);
    }

    public void setContent(CharSequence content) {
        tvContent.setText(content);
    }

    public void setRequired(boolean required) {
        tvRequired.setVisibility(required ? VISIBLE : INVISIBLE);
    }

    /**
     * Returns true both for null text and for zero-length text. A hint that is showing does not
     * count as content.
     */
    public boolean isContentEmpty() {
        return TextUtils.isEmpty(tvContent.getText());
    }
}
