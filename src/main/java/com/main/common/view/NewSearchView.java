/*
 * A search bar that inflates layout_new_search_view into itself, binds a cancel label and a
 * YYWSearchViewV1 through ButterKnife, and forwards the inner view's query callbacks to whatever
 * listener is set later. Clicking cancel hands the label text to the right-button action, or
 * finishes the host Activity when no action is set. The remaining public methods delegate to the
 * inner search view, most of them skipping the call when it is null.
 */
package com.main.common.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oblefen.androidclient.R;

import rx.functions.Action1;

public class NewSearchView extends FrameLayout {
    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    @BindView(R.id.et_content)
    YYWSearchViewV1 etContent;

    SearchView.OnQueryTextListener queryListener;
    private Action1<String> rightButtonAction;


    public NewSearchView(@NonNull Context context) {
        this(context, null);
    }

    public NewSearchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewSearchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // bindViews must come first, because setupListeners dereferences tvCancel and etContent.
        bindViews();
        setupListeners();
    }

    private void bindViews() {
        // Inflating with this as root attaches the layout to this view and returns it, so
        // ButterKnife.bind fills this view's own fields through NewSearchView_ViewBinding.
        View root = inflate(getContext(), R.layout.layout_new_search_view, this);
        ButterKnife.bind(root);
    }


    public void setOnQueryTextListener(SearchView.OnQueryTextListener listener) {
        this.queryListener = listener;
    }


    public void setRightButtonListener(Action1<String> listener) {
        this.rightButtonAction = listener;
    }


    private void setupListeners() {
        tvCancel.setOnClickListener(this::onCancelClicked);

        // The forwarding wrapper is installed once here, so queryListener can be set, replaced or
        // cleared at any time; with no listener both callbacks return false.
        etContent.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (queryListener != null) {
                    return queryListener.onQueryTextSubmit(query);
                }

                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (queryListener != null) {
                    return queryListener.onQueryTextChange(newText);
                }

                return false;
            }
        });
    }

    /**
     * A set action takes precedence and receives the cancel label's text, not the query; with no
     * action and a context that is not an Activity, the click does nothing.
     */
    private void onCancelClicked(View view) {
        if (rightButtonAction != null) {
            rightButtonAction.call(tvCancel.getText().toString());
        } else if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }

    public void resetSearchMargin() {
        // The cast throws ClassCastException unless etContent sits in a LinearLayout; the margin
        // is changed in place and no relayout is requested here.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) etContent.getLayoutParams();
        params.setMarginStart(0);
    }

    /**
     * Returns an empty string instead of null when the inner view is not bound.
     */
    public String getText() {
        if (etContent != null) {
            return etContent.getText();
        }

        return "";
    }

    public void clearText() {
        if (etContent != null) {
            etContent.clearText();
        }
    }

    @Override
    public void clearFocus() {
        super.clearFocus();
        if (etContent != null) {
            etContent.clearFocus();
        }
    }

    public void setMaxLength(int maxLength) {
        if (etContent != null) {
            etContent.setMaxLength(maxLength);
        }
    }

    public void setText(CharSequence text) {
        if (etContent != null) {
            etContent.setText(text);
        }
    }

    public EditText getEditText() {
        return etContent.getEditText();
    }

    public void setQueryHint(@Nullable CharSequence hint) {
        if (etContent != null) {
            etContent.setQueryHint(hint);
        }
    }
}
