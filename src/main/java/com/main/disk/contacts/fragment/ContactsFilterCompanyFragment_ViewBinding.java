/*
 * Connects ContactsFilterCompanyFragment to its inflated layout. The constructor looks up each
 * view by id, stores it in the fragment's fields and wires the close, clear and OK views to the
 * fragment's click methods; unbind undoes all of it. The three click views are also kept here, so
 * unbind can detach their listeners after the fragment's fields are nulled. Every lookup is
 * required, so a layout missing any of these ids, or holding a view of the wrong type, fails when
 * binding instead of later.
 */
package com.main.disk.contacts.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.view.RightCharacterListView;
import com.main.common.view.pinnedlistview.PinnedHeaderListView;
import com.oblefen.androidclient.R;

public class ContactsFilterCompanyFragment_ViewBinding implements Unbinder {
    private ContactsFilterCompanyFragment target;

    private View viewButtonClose;
    private View viewButtonClear;
    private View viewButtonOk;

    @UiThread
    public ContactsFilterCompanyFragment_ViewBinding(final ContactsFilterCompanyFragment target, View source) {
        this.target = target;

        View view;
        target.characterListView = Utils.findRequiredViewAsType(source, R.id.character_list_view, "field 'characterListView'", RightCharacterListView.class);
        target.pinnedListView = Utils.findRequiredViewAsType(source, R.id.pinned_list_view, "field 'pinnedListView'", PinnedHeaderListView.class);
        target.mLetterTv = Utils.findRequiredViewAsType(source, R.id.tv_letter_show, "field 'mLetterTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fl_button_close, "field 'flButtonClose' and method 'onClickButtonClose'");
        target.flButtonClose = Utils.castView(view, R.id.fl_button_close, "field 'flButtonClose'", FrameLayout.class);
        viewButtonClose = view;
        // The debouncing listener ignores repeat clicks that arrive before it re-enables itself on
        // the main thread, so a double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickButtonClose();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_button_clear, "field 'tvButtonClear' and method 'onClickButtonClear'");
        target.tvButtonClear = Utils.castView(view, R.id.tv_button_clear, "field 'tvButtonClear'", TextView.class);
        viewButtonClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickButtonClear();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_button_ok, "field 'tvButtonOk' and method 'onClickButtonOk'");
        target.tvButtonOk = Utils.castView(view, R.id.tv_button_ok, "field 'tvButtonOk'", TextView.class);
        viewButtonOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickButtonOk();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactsFilterCompanyFragment target = this.target;
        // target is nulled on the first call, so a second unbind throws. Callers must unbind
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.characterListView = null;
        target.pinnedListView = null;
        target.mLetterTv = null;
        target.flButtonClose = null;
        target.tvButtonClear = null;
        target.tvButtonOk = null;

        // Removing the listeners from the kept views stops those views from holding the fragment
        // through the anonymous click listeners.
        viewButtonClose.setOnClickListener(null);
        viewButtonClose = null;
        viewButtonClear.setOnClickListener(null);
        viewButtonClear = null;
        viewButtonOk.setOnClickListener(null);
        viewButtonOk = null;
    }
}
