/*
 * A search bar with a cancel button, a filter selector and a YYWSearchViewV1 input. It is inflated
 * from layout_file_search_view and bound by ButterKnife before its listeners are attached. Query
 * events are relayed to an optional OnQueryTextListener. Choosing a filter in SearchFilterDialog
 * updates the label and filterType and reports (type, tag) to the filter listener; type 8 instead
 * opens a dialog where the user types a suffix. Cancel either passes the button text to the
 * right-button listener or finishes the hosting Activity. After inflation and after each filter
 * change, the input's left padding is set to the filter area's measured width.
 */
package com.main.common.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.main.common.utils.EditDialogBuilder;
import com.main.common.utils.EditDialogHelper;
import com.main.common.utils.ToastUtils;
import com.main.disk.file.file.view.SearchFilterDialog;
import com.oblefen.androidclient.R;

import rx.functions.Action1;
import rx.functions.Action2;

public class FileSearchView extends FrameLayout {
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

    private int filterType;

    private Action2<Integer, String> filterListener;

    private Action1<String> rightButtonListener;

    public FileSearchView(@NonNull Context context) {
        this(context, null);
    }

    public FileSearchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FileSearchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // bindViews must run first, because setupListeners uses the bound fields.
        bindViews();
        setupListeners();
    }

    private void bindViews() {
        View root = inflate(getContext(), R.layout.layout_file_search_view, this);
        // With a parent given, inflate returns this view, so the bind fills this view's annotated
        // fields through FileSearchView_ViewBinding.
        ButterKnife.bind(root);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This runs only when the view comes from XML; it schedules the first padding update.
        postPaddingUpdate();
    }

    private void postPaddingUpdate() {
        // The 100 ms delay lets the filter area be measured first; before layout its measured
        // width is 0.
        etContent.postDelayed(this::updatePaddingLeft, 100);
    }

    private void updatePaddingLeft() {
        if (etContent != null && llFilter != null) {
            etContent.setPaddingLeft(llFilter.getMeasuredWidth());
        }
    }

    /**
     * Package-private. It is read inside the relay that setupListeners builds, so it can be set or
     * replaced at any time after construction.
     */
    SearchView.OnQueryTextListener queryTextListener;

    public void setOnQueryTextListener(SearchView.OnQueryTextListener l) {
        this.queryTextListener = l;
    }

    public void setRightButtonListener(Action1<String> listener) {
        this.rightButtonListener = listener;
    }

    public void setFilterTypeListener(Action2<Integer, String> listener) {
        this.filterListener = listener;
    }

    private void setupListeners() {
        tvCancel.setOnClickListener(this::onCancelClick);
        llFilter.setOnClickListener(this::onFilterClick);
        etContent.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                if (queryTextListener != null) {
                    return queryTextListener.onQueryTextSubmit(s);
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                if (queryTextListener != null) {
                    return queryTextListener.onQueryTextChange(s);
                }
                return false;
            }
        });
    }

    /**
     * The cancel button's text is the argument passed. With no listener and a context that is not
     * an Activity, the click does nothing.
     */
    private void onCancelClick(View view) {
        if (this.rightButtonListener != null) {
            this.rightButtonListener.call(tvCancel.getText().toString());
        } else {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        }
    }

    private void onFilterClick(View view) {
        // The dialog receives the current filterType and reports choices to onFilterSelected. The
        // label's arrow points up while the dialog is open, and resetFilterArrow points it down
        // again on dismiss.
        SearchFilterDialog dialog = new SearchFilterDialog(getContext(), filterType, this::onFilterSelected);
        dialog.setOnDismissListener(this::resetFilterArrow);
        dialog.showAsDropDown(etContent);
        tvFilter.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.file_search_filter_up_arrow, 0);
    }

    private void onFilterSelected(Integer type, String tag) {
        //后缀
        if (type == 8) {
            showSuffixDialog();
        } else {
            tvFilter.setText(tag);
            filterType = type;
            notifyFilterChanged("");
        }
    }

    private void resetFilterArrow() {
        tvFilter.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.file_search_filter_down_arrow, 0);
    }

    protected void showSuffixDialog() {
        // The OK callback passed to the builder does nothing. After show, the confirm button's
        // click listener is replaced with onSuffixConfirm, which keeps the dialog open when the
        // input is empty.
        EditDialogHelper helper = new EditDialogBuilder(getContext())
                .setTitle(getContext().getString(R.string.suffix_title))
                .setHint(getContext().getString(R.string.suffix_tip))
                .setPositiveButtonRes(R.string.ok, FileSearchView::ignoreDialog)
                .setNegativeButtonRes(R.string.cancel, FileSearchView::dismissDialog)
                .setCancelable(false)
                .setCancelOnTouchOutside(false)
                .build();
        helper.show();
        Button confirmButton = helper.getButton(DialogInterface.BUTTON_POSITIVE);
        confirmButton.setOnClickListener(view -> onSuffixConfirm(helper, view));
        // The confirm button starts disabled; the TextWatcher enables it once the field has text.
        setButtonEnabled(confirmButton, false);
        EditText editText = helper.getInput();
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Input is limited to ASCII digits and letters, and to at most 256 characters.
        String digits = "0123456789qwertyuioplkjhgfdsazxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM";
        editText.setKeyListener(DigitsKeyListener.getInstance(digits));
        editText.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(256)
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The confirm button is enabled whenever the field holds at least one character.
                if (charSequence.length() > 0) {
                    setButtonEnabled(confirmButton, true);
                } else {
                    setButtonEnabled(confirmButton, false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    private static void ignoreDialog(DialogInterface dialogInterface, String s) {
        // just ignore it
    }

    private static void dismissDialog(DialogInterface dialogInterface, String s) {
        dialogInterface.dismiss();
    }

    private void onSuffixConfirm(EditDialogHelper dialog, View view) {
        // The input is trimmed. An empty suffix shows a toast and leaves the dialog open. On
        // success filterType becomes 8, the label shows the suffix, and the listener receives (8,
        // suffix).
        String suffix = dialog.getInput().getText().toString().trim();
        if (TextUtils.isEmpty(suffix)) {
            ToastUtils.show(getContext(), getContext().getString(R.string.suffix_empty), 3);
            return;
        }
        filterType = 8;
        tvFilter.setText(suffix);
        notifyFilterChanged(suffix);
        dialog.dismiss();
    }

    private void notifyFilterChanged(String tag) {
        // The padding is recomputed because new label text can change the filter area's width.
        postPaddingUpdate();
        if (filterListener != null) {
            filterListener.call(filterType, tag);
        }
    }

    private void setButtonEnabled(Button button, boolean enable) {
        if (enable) {
            button.setTextColor(ContextCompat.getColor(getContext(), R.color.blue_00a8ff));
            button.setEnabled(true);
        } else {
            button.setTextColor(ContextCompat.getColor(getContext(), R.color.gray));
            button.setEnabled(false);
        }
    }

    public void resetMarginStart() {
        // rlContent's parent must be a LinearLayout or this cast throws. The margin is changed on
        // the existing params object, with no setLayoutParams or requestLayout call.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlContent.getLayoutParams();
        layoutParams.setMarginStart(0);
    }

    public String getText() {
        // Returns an empty string once the bindings have been cleared.
        if (etContent != null) {
            return etContent.getText();
        }
        return "";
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
            // Replaces every filter on the inner EditText with a single length limit.
            etContent.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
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
