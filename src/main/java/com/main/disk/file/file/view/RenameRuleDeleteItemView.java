/*
 * A LinearLayout that inflates a layout holding a single delete label and reports clicks on it to
 * one optional listener. All three constructors chain into the last one, which inflates the
 * layout, binds the label field and wires the click handler, in that order.
 */
package com.main.disk.file.file.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.main.common.utils.click.RxUtils;
import com.oblefen.androidclient.R;

public class RenameRuleDeleteItemView extends LinearLayout {
    @BindView(R.id.deleteRule)
    TextView deleteRule;
    private View rootView;
    private OnDeleteListener ruleDeleteListener;

    public RenameRuleDeleteItemView(Context context) {
        this(context, null);
    }

    public RenameRuleDeleteItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RenameRuleDeleteItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // With attachToRoot true, inflate returns this view itself, so binding rootView fills this
        // instance's deleteRule field.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_rename_delete_rule, this, true);
        ButterKnife.bind(rootView);

        initListeners();
    }

    private void initListeners() {
        // Runs after binding because deleteRule is still null before ButterKnife.bind.
        RxUtils.onThrottledClick(deleteRule, this::onDeleteClicked);
    }

    /**
     * With no listener set, the click is simply ignored.
     */
    private void onDeleteClicked(Void aVoid) {
        if (ruleDeleteListener != null) {
            ruleDeleteListener.onDelete();
        }
    }

    /**
     * Replaces any earlier listener; passing null turns reporting off.
     */
    public void setOnRuleDeleteListener(OnDeleteListener listener) {
        this.ruleDeleteListener = listener;
    }

}
