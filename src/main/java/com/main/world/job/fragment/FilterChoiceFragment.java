/*
 * Shows a bottom-anchored dialog with one wheel picker over a list of strings, and reports the
 * chosen index to a ConfirmClickListener on confirm. The setters return this so they can be
 * chained, and they only store values. onCreateView reads those values, so a setter takes effect
 * only if it is called before the view is created. Both buttons dismiss the dialog; confirm first
 * passes picker.getSelectedIndex() to the listener, if one is set.
 */
package com.main.world.job.fragment;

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

public class FilterChoiceFragment extends DialogFragment {
    @BindView(R.id.tv_sex_cancle)
    TextView cancel;
    @BindView(R.id.tv_sex_confirm)
    TextView confirm;
    @BindView(R.id.picker)
    public TimePickerItemView picker;
    @BindView(R.id.tv_date_show)
    TextView tv_date_show;
    private List<String> items = new ArrayList<>();
    /**
     * bindState applies this with setSelectedIndex after the items are set; 0 is the default
     * position.
     */
    private int initialIndex = 0;
    private boolean cancelOnTouchOutside = true;
    /**
     * These are string resource ids, and 0 means no override, so the layout's own text stays.
     */
    private int dateTextRes = 0;
    private int confirmTextRes = 0;


    private ConfirmClickListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made again by the system (a rotation), the dialog has lost its items and its listener,
        // which a bundle can't hold, so it closes instead of showing a picker whose confirm
        // reports nothing.
        if (savedInstanceState != null) dismissAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_of_company_filter_choice_fragment, container, false);
        ButterKnife.bind(this, view);
        setupWindow();
        bindPickerData();
        bindState();
        return view;
    }

    private void bindState() {
        // The index is applied after bindPickerData, so it refers to the new items.
        picker.setSelectedIndex(initialIndex);
        if (dateTextRes != 0) {
            tv_date_show.setText(dateTextRes);
        }
        if (confirmTextRes != 0) {
            confirm.setText(confirmTextRes);
        }
        // With the default of true, an outside tap closes the dialog without calling the listener.
        getDialog().setCanceledOnTouchOutside(cancelOnTouchOutside);
    }

    /**
     * Public, so a caller can push a changed items list into a picker that is already shown;
     * picker must be bound at that point.
     */
    public void bindPickerData() {
        picker.setData(items);
    }

    @OnClick({R.id.tv_sex_cancle, R.id.tv_sex_confirm})
    public void onChoice(View view) {
        // Both buttons share this handler and are told apart by view id; cancel never calls the
        // listener.
        switch (view.getId()) {
            case R.id.tv_sex_cancle:
                dismiss();
                break;
            case R.id.tv_sex_confirm:
                if (listener != null) listener.onConfirmClick(picker.getSelectedIndex());
                dismiss();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void setupWindow() {
        Window window = getDialog().getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams attrs = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        Rect r = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(r);
        attrs.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(attrs);
        window.setWindowAnimations(R.style.dialog_in_out);
    }

    public FilterChoiceFragment setListener(ConfirmClickListener listener) {
        this.listener = listener;
        return this;
    }

    public FilterChoiceFragment setInitialIndex(int initialIndex) {
        this.initialIndex = initialIndex;
        return this;
    }

    /**
     * Forwards to DialogFragment.setCancelable and returns this for chaining.
     */
    public FilterChoiceFragment enableCancel(boolean enable) {
        setCancelable(enable);
        return this;
    }

    public FilterChoiceFragment setCancelOnTouchOutside(
            boolean cancelOnTouchOutside) {
        this.cancelOnTouchOutside = cancelOnTouchOutside;
        return this;
    }

    public FilterChoiceFragment setDateTextRes(@NonNull int datetextres) {
        this.dateTextRes = datetextres;
        return this;
    }

    public FilterChoiceFragment setConfirmTextRes(@NonNull int confirmtextres) {
        this.confirmTextRes = confirmtextres;
        return this;
    }

    /**
     * Stores the caller's own list, not a copy, so later changes to it appear the next time
     * bindPickerData runs.
     */
    public FilterChoiceFragment setItems(List<String> items) {
        this.items = items;
        return this;
    }
}
