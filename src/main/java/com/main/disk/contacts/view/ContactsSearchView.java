/*
 * Search bar combining a query input, a cancel button and a cloud/local filter toggle. Query
 * events are forwarded to an optional listener that may be set at any time. The filter toggle
 * opens a ContactsFilterDialog below the input, and a choice updates the stored type, the label,
 * the input's left padding and an optional filter listener. The stored filterType is both what the
 * popup opens with and what setFilterCurType overwrites.
 */
package com.main.disk.contacts.view;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.main.common.view.YYWSearchViewV1;
import com.oblefen.androidclient.R;

/**
 * 联系人搜索控件
 */
public class ContactsSearchView extends FrameLayout {

    /**
     * The value 9 shows the cloud label; any other value shows the local label.
     */
    private int filterType;

    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.et_content)
    YYWSearchViewV1 etContent;
    @BindView(R.id.tv_filter)
    TextView tvFilter;
    @BindView(R.id.ll_filter)
    LinearLayout llFilter;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;

    /**
     * Read at each event, so it can be replaced after construction; when it is null, both
     * callbacks return false.
     */
    SearchView.OnQueryTextListener queryListener;
    private rx.functions.Action1<String> rightButtonListener;
    private rx.functions.Action2<Integer, String> filterListener;

    public ContactsSearchView(@NonNull Context context) {
        this(context, null);
    }

    public ContactsSearchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * init must run before bindListeners, because bindListeners uses the views that init binds.
     */
    public ContactsSearchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        bindListeners();
    }

    private void init() {
        View view = inflate(getContext(), R.layout.layout_contacts_search_view, this);
        ButterKnife.bind(view);
    }

    public void setFilterVisible(boolean show) {
        llFilter.setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        schedulePaddingUpdate();
    }

    private void schedulePaddingUpdate() {
        // The delay gives the filter area time to be measured before its width is read.
        etContent.postDelayed(this::updateEditPadding, 100);
    }

    private void updateEditPadding() {
        // Left padding equals the filter's measured width, so typed text starts to its right; for
        // example, a filter 120 px wide gives 120 px of padding. Nothing changes while the filter
        // is hidden.
        if (null != etContent && null != llFilter && llFilter.getVisibility() == VISIBLE) {
            etContent.setPaddingLeft(llFilter.getMeasuredWidth());
        }
    }

    public void setOnQueryTextListener(SearchView.OnQueryTextListener listener) {
        queryListener = listener;
    }

    public void setRightButtonListener(rx.functions.Action1<String> listener) {
        rightButtonListener = listener;
    }

    public void setFilterTypeListener(rx.functions.Action2<Integer, String> listener) {
        filterListener = listener;
    }

    private void bindListeners() {
        tvCancel.setOnClickListener(this::onCancelClick);
        llFilter.setOnClickListener(this::onFilterClick);
        etContent.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return queryListener != null ? queryListener.onQueryTextSubmit(query) : false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return queryListener != null ? queryListener.onQueryTextChange(newText) : false;
            }
        });
    }

    private void onCancelClick(View view) {
        // With a listener set, it receives the cancel button's current text; otherwise the host is
        // finished if it is an Activity, and nothing happens if it is not.
        if (rightButtonListener != null) {
            rightButtonListener.call(tvCancel.getText().toString());
        } else if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }

    private void onFilterClick(View view) {
        // A new popup is created on each tap, opened with the current filterType so it marks the
        // current choice.
        final ContactsFilterDialog filterDialog = new ContactsFilterDialog(getContext(), filterType,
                this::onFilterSelected);
        filterDialog.setOnDismissListener(this::onFilterDismiss);
        filterDialog.showAsDropDown(etContent);
        // The arrow points up while the popup is open; onFilterDismiss turns it back down.
        tvFilter.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.file_search_filter_up_arrow, 0);
    }

    private void onFilterSelected(Integer type, String text) {
        filterType = type;
        tvFilter.setText(9 == filterType ? R.string.contact_yun_text : R.string.contact_local_text);
        // The new label can change the filter's width, so the padding is recomputed.
        schedulePaddingUpdate();
        if (null != filterListener) {
            // The listener receives the type and an empty string, not the label text from the
            // popup.
            filterListener.call(filterType, "");
        }
    }

    private void onFilterDismiss() {
        tvFilter.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.file_search_filter_down_arrow, 0);
    }

    public String getText() {
        if (etContent != null) {
            return etContent.getText();
        }
        // Returns an empty string once the views are no longer bound.
        return "";
    }

    @Override
    public void clearFocus() {
        super.clearFocus();
        if (etContent != null) {
            etContent.clearFocus();
        }
    }

    public void setMaxLength(int max) {
        if (etContent != null) {
            // Replaces any existing input filters with a single length filter.
            etContent.getEditText().setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(max)
            });
        }
    }

    public void setText(CharSequence text) {
        if (etContent != null) {
            etContent.setText(text);
        }

    }

    public void setFilterCurType(int type) {
        // Only the stored type and the label change; no listener is called and the padding is not
        // recomputed.
        filterType = type;
        if (tvFilter != null) {
            tvFilter.setText(9 == filterType ? R.string.contact_yun_text : R.string.contact_local_text);
        }
    }

    public EditText getEditText() {
        return etContent.getEditText();
    }

    public void setQueryHint(@Nullable CharSequence queryHint) {
        if (etContent != null) {
            etContent.setQueryHint(queryHint);
        }
    }
}
