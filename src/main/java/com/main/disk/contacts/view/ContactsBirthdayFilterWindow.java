/*
 * Shows a pop-up grid of months for filtering contacts by birthday month, and writes the chosen
 * month into a shared ContactsFilter. The pending month starts from the filter and changes through
 * the adapter's callback. It is copied into the filter only when OK is tapped with a month chosen;
 * the listener then receives that filter and the window closes.
 */
package com.main.disk.contacts.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.main.common.utils.ToastUtils;
import com.main.common.view.ItemDecoration.GridSpacingItemDecoration;
import com.main.disk.contacts.adapter.ContactsBirthdayFilterAdapter;
import com.main.disk.contacts.model.ContactsFilter;
import com.main.disk.contacts.model.FilterOptionsModel;
import com.oblefen.androidclient.R;

public class ContactsBirthdayFilterWindow extends PopupWindow {
    private Context context;
    private FilterOptionsModel options;
    /**
     * 0 means no month; any positive value is taken as the chosen month.
     */
    private int selectedMonth = 0;
    private boolean cleared;
    private ContactsFilter filter;
    private ContactsFilterListener listener;

    public ContactsBirthdayFilterWindow(Context context, FilterOptionsModel options, ContactsFilter filter) {
        super(context);
        this.context = context;
        this.options = options;
        this.filter = filter;
        // Only a positive saved month is carried over, so 0 or less starts with nothing chosen.
        if (filter != null && filter.filterBirthday > 0) {
            selectedMonth = filter.filterBirthday;
        }
        setUpView();
    }

    public void setListener(ContactsFilterListener listener) {
        this.listener = listener;
    }

    private void setUpView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_of_contacts_filter_birthday, null);
        RecyclerView rvOperators = view.findViewById(R.id.rv_month_list);
        TextView tvClear = view.findViewById(R.id.tv_button_clear);
        TextView tvOk = view.findViewById(R.id.tv_button_ok);

        ContactsBirthdayFilterAdapter birthdayFilterAdapter = new ContactsBirthdayFilterAdapter(context, options, filter);
        birthdayFilterAdapter.setListener(this::onMonthSelected);
        // Months are laid out three to a row.
        rvOperators.setLayoutManager(new GridLayoutManager(context, 3));
        rvOperators.addItemDecoration(new GridSpacingItemDecoration(3,
                androidwheelview.dusunboy.github.com.library.d.b_2.a(context, 20.0F), false));
        rvOperators.setAdapter(birthdayFilterAdapter);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        setTouchable(true);
        setFocusable(true);

        tvClear.setOnClickListener(v -> onClearClicked(birthdayFilterAdapter, v));
        tvOk.setOnClickListener(this::onOkClicked);
    }

    private void onMonthSelected(int month) {
        cleared = false;
        selectedMonth = month;
    }

    /**
     * Clear resets only the pending month and the adapter; the filter keeps its old month until OK
     * saves a new one.
     */
    private void onClearClicked(ContactsBirthdayFilterAdapter birthdayFilterAdapter, View view) {
        cleared = true;
        selectedMonth = 0;
        birthdayFilterAdapter.clearSelection();
    }

    private void onOkClicked(View view) {
        if (listener != null && filter != null) {
            // OK with no month shows a notice and returns without closing or calling the listener,
            // so this window never saves an empty birthday filter.
            if (cleared || selectedMonth == 0) {
                ToastUtils.showResource(context, R.string.contacts_filter_birthday_none, 3);
                return;
            }
            filter.filterBirthday = selectedMonth;
            listener.onFilterSelected(filter);
            dismiss();
        }
    }
}
