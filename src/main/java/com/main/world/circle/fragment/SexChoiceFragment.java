/*
 * A bottom-anchored dialog shows a picker over a list of strings, with cancel and confirm buttons.
 * Callers set it up through chained setters before showing it. onCreateView then binds the views,
 * styles the window, loads the data into the picker, and applies the stored index, texts and
 * outside-touch flag. Confirm reports the picker's current index to the listener and closes the
 * dialog; cancel only closes it. The index, texts and flag are read only in onCreateView, so
 * changing them afterwards has no visible effect.
 */
package com.main.world.circle.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.oblefen.androidclient.R;
import com.melverel.hsh.newtimepickerlibrary.view.TimePickerItemView;

import java.util.ArrayList;
import java.util.List;

public class SexChoiceFragment extends DialogFragment {
    /**
     * 日期显示
     */
    @BindView(R.id.tv_date_show)
    TextView tv_date_show;

    /**
     * 时间选择器
     */
    @BindView(R.id.sex_picker)
    public TimePickerItemView picker;

    /**
     * 取消
     */

    @BindView(R.id.tv_sex_cancle)
    TextView cancel;


    /**
     * 确认
     */
    @BindView(R.id.tv_sex_confirm)
    TextView confirm;

    private ConfirmClickListener confirmListener;

    /**
     * Position preselected in the picker when the view is created; the default 0 is the first
     * item. It is not checked against the size of data here.
     */
    private int selectedIndex = 0;
    private boolean canceledOnTouchOutside = true;
    /**
     * Zero means keep the layout's own text, because refreshViews calls setText only for nonzero
     * resource ids.
     */
    private int dateTextResId = 0, confirmTextResId = 0;
    /**
     * Starts empty, so showing the dialog without calling setData hands the picker an empty list.
     */
    private List<String> data = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.layout_of_sex_choice_fragment, container, false);
        // Binding has to come first, because setPickerData and refreshViews dereference picker and
        // the text views.
        ButterKnife.bind(this, layout);
        // requestFeature inside configureWindow has to run before the dialog's content is set,
        // which DialogFragment does after onCreateView returns.
        configureWindow();
        // The list is loaded first, and refreshViews then selects the stored index within it.
        setPickerData();
        refreshViews();
        return layout;
    }

    private void refreshViews() {
        picker.setSelectedIndex(selectedIndex);
        if (dateTextResId != 0) {
            tv_date_show.setText(dateTextResId);
        }
        if (confirmTextResId != 0) {
            confirm.setText(confirmTextResId);
        }
        getDialog().setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    public void setPickerData() {
        picker.setData(data);
    }

    @OnClick({R.id.tv_sex_cancle, R.id.tv_sex_confirm})
    public void onChoice(View v) {
        switch (v.getId()) {
            case R.id.tv_sex_cancle:
                dismiss();
                break;
            case R.id.tv_sex_confirm:
                // Without a listener, confirm still closes the dialog and reports nothing.
                if (confirmListener != null) {
                    confirmListener.onConfirmClick(picker.getSelectedIndex());
                }
                dismiss();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void configureWindow() {
        Window window = getDialog().getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        Rect dm = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(dm);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Together with bottom gravity, this makes the dialog a full-width sheet along the bottom
        // edge, and the transparent background lets the layout's own background show.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度持平
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.dialog_in_out);
    }

    public SexChoiceFragment setConfirmListener(ConfirmClickListener listener) {
        this.confirmListener = listener;
        return this;
    }

    public SexChoiceFragment setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        return this;
    }

    /**
     * Delegates to DialogFragment.setCancelable at once, whereas setCanceledOnTouchOutside2 only
     * stores a flag that refreshViews applies later.
     */
    public SexChoiceFragment withCancelable(boolean cancelable) {
        this.setCancelable(cancelable);
        return this;
    }

    public SexChoiceFragment setCanceledOnTouchOutside2(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    public SexChoiceFragment setDateTextResId(@NonNull int dateTextResId) {
        this.dateTextResId = dateTextResId;
        return this;
    }

    public SexChoiceFragment setConfirmTextResId(@NonNull int confirmTextResId) {
        this.confirmTextResId = confirmTextResId;
        return this;
    }

    /**
     * Keeps the caller's list reference; the picker receives it only when setPickerData runs.
     */
    public SexChoiceFragment setData(List<String> data) {
        this.data = data;
        return this;
    }
}
