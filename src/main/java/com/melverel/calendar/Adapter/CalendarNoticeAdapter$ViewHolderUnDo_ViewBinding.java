/*
 * Binds the undo row's extra layout view on top of the base notice-row bindings, and clears it
 * again on unbind.
 */
package com.melverel.calendar.Adapter;

import android.view.View;

import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class CalendarNoticeAdapter$ViewHolderUnDo_ViewBinding<T extends CalendarNoticeAdapter.ViewHolderUnDo> extends CalendarNoticeAdapter$ViewHolder_ViewBinding<T> {
    public CalendarNoticeAdapter$ViewHolderUnDo_ViewBinding(T target, View source) {
        super(target, source);
        target.itemLayout = Utils.findRequiredView(source, R.id.notice_item_layout, "field 'itemLayout'");
    }

    @Override
    public void unbind() {
        // Read before super.unbind(), which sets this.target to null.
        T target = this.target;

        super.unbind();

        target.itemLayout = null;
    }
}
