/*
 * Drop-down popup that lets the user pick one of two contact sources, cloud or local, and reports
 * the choice through a two-argument callback. The filter type passed in decides which option is
 * shown as selected on open. Tapping an option checks the network, marks that option, turns its
 * position in cateViews back into a type code, passes the code and the option's label to the
 * listener and closes. Touches outside the content or on the fake background also close it. Each
 * option is expected to be a RelativeLayout whose first child is an ImageView and whose second
 * child is a TextView.
 */
package com.main.disk.contacts.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.R;

/**
 * A pop-up view.
 * Use callback interface to get selected filter.
 */
public class ContactsFilterDialog extends PopupWindow {
    /**
     * Type code of the current choice: 9 corresponds to the first option view (cloud) and 8 to the
     * second (local).
     */
    private int filterType;
    private rx.functions.Action2<Integer, String> listener;

    /**
     * Index 0 is contact_from_cloud and index 1 is contact_from_local; viewForType and indexOfView
     * both depend on this order.
     */
    @BindViews({R.id.contact_from_cloud, R.id.contact_from_local})
    View[] cateViews; // contact from cloud or local

    public ContactsFilterDialog(Context context, int filterType, rx.functions.Action2<Integer, String> listener) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.filterType = filterType;
        this.listener = listener;
        setupView(context);
    }

    private void setupView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_contacts_search_filter, null);
        ButterKnife.bind(this, contentView);

        setContentView(contentView);
        updateSelection(viewForType(filterType));

        // A transparent background is set together with the touch and focus flags below so that
        // the popup can react to touches outside its content.
        setBackgroundDrawable(new ColorDrawable());
        setOutsideTouchable(true);
        setTouchable(true);
        setFocusable(true);
        setTouchInterceptor(this::onTouchOutside);
    }

    /**
     * ACTION_OUTSIDE is consumed and dismisses the popup; every other event returns false, so
     * normal touch handling continues.
     */
    private boolean onTouchOutside(View v, MotionEvent event) {
        // dismiss when touching outside
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            dismiss();
            return true;
        }
        return false;
    }

    @OnClick({R.id.contact_from_cloud, R.id.contact_from_local})
    void onClick(View v) {
        // Without a network, the tap only shows an error toast and returns, leaving the selection,
        // filterType and the popup unchanged.
        if (!NetworkUtils.isNetworkAvailable(getContentView().getContext())) {
            ToastUtils.showNetworkError(getContentView().getContext());
            return;
        }
        updateSelection(v);
        // Position is converted to a type code: index 0 becomes 9 and index 1 becomes 8. For
        // example, tapping contact_from_local gives index 1, and the listener receives 8.
        filterType = indexOfView(v);
        if (filterType == 0) {
            filterType = 9;
        } else if (filterType == 1) {
            filterType = 8;
        }
        if (v instanceof RelativeLayout) {
            // The label passed to the listener is the text of the option layout's second child.
            TextView textView = (TextView) ((RelativeLayout) v).getChildAt(1);
            if (listener != null) {
                listener.call(filterType, textView.getText().toString());
            }
        }
        dismiss();
    }

    @OnClick(R.id.fake_bg)
    void onFakeBg() {
        dismiss();
    }

    private int indexOfView(View target) {
        // The loop starts at 1 because an unmatched view and index 0 both end up returning 0.
        for (int i = 1; i < cateViews.length; i++) {
            if (target == cateViews[i]) {
                return i;
            }
        }
        return 0;
    }

    private View viewForType(int type) {
        int idx = type;
        // This is the inverse of the mapping in onClick; any other type value is used directly as
        // the array index.
        if (type == 9) {
            idx = 0;
        } else if (type == 8) {
            idx = 1;
        }
        return cateViews[idx];
    }

    /**
     * Toggle selected state on view.
     *
     * @param target the view that is to be selected.
     */
    private void updateSelection(View target) {
        // Every option, including its label and icon, is cleared first, so only the target ends up
        // selected.
        for (View view : cateViews) {
            view.setSelected(false);
            if (view instanceof RelativeLayout) {
                TextView textView = (TextView) ((RelativeLayout) view).getChildAt(1);
                textView.setSelected(false);
                updateIcon((ViewGroup) view, false);
            }
        }

        target.setSelected(true);
        if (target instanceof RelativeLayout) {
            TextView targetText = (TextView) ((RelativeLayout) target).getChildAt(1);
            targetText.setSelected(true);
            updateIcon((ViewGroup) target, true);
        }
    }

    /**
     * The icon set is chosen by the ImageView's id: iv_local_icon gets the local icons and any
     * other id gets the cloud icons, with the white variant when selected.
     */
    private void updateIcon(ViewGroup parent, boolean selected) {
        ImageView imageView = (ImageView) parent.getChildAt(0);
        int id = imageView.getId();
        if (id == R.id.iv_local_icon) {
            imageView.setImageResource(selected ? R.drawable.more_contact_local_white : R.drawable
                    .more_contact_local);
        } else {
            imageView.setImageResource(selected ? R.drawable.more_contant_cloud_white : R.drawable.more_contant_cloud);
        }
    }
}
