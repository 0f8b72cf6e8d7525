/*
 * Binds the fragment's five annotated view fields to their views by id when created, and clears
 * them again in unbind.
 */
package com.main.disk.contacts.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.view.RightCharacterListView;
import com.main.life.calendar.view.CommonEmptyView;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;

public class ContactsExceptionFragment_ViewBinding implements Unbinder {
    private ContactsExceptionFragment target;

    @UiThread
    public ContactsExceptionFragment_ViewBinding(ContactsExceptionFragment target, View source) {
        this.target = target;

        target.scrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'scrollBackLayout'", AutoScrollBackLayout.class);
        target.mIndexListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mIndexListView'", ListView.class);
        target.mCharListView = Utils.findRequiredViewAsType(source, R.id.rightCharacterListView, "field 'mCharListView'", RightCharacterListView.class);
        target.mLetterView = Utils.findRequiredViewAsType(source, R.id.first_letter_overlay, "field 'mLetterView'", TextView.class);
        target.commonEmptyView = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'commonEmptyView'", CommonEmptyView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Clearing target first makes a second unbind throw instead of doing nothing.
        ContactsExceptionFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scrollBackLayout = null;
        target.mIndexListView = null;
        target.mCharListView = null;
        target.mLetterView = null;
        target.commonEmptyView = null;
    }
}
