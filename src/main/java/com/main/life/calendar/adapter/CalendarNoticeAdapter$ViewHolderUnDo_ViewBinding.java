/*
 * Binds the extra itemLayout view of a pinned notice row on top of the base notice bindings. The
 * constructor binds the base fields first through super, then looks up itemLayout; unbind clears
 * its own field before calling the base unbind, and a second unbind throws.
 */
package com.main.life.calendar.adapter;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class CalendarNoticeAdapter$ViewHolderUnDo_ViewBinding extends CalendarNoticeAdapter$ViewHolder_ViewBinding {
    private CalendarNoticeAdapter.ViewHolderUnDo target;

    @UiThread
    public CalendarNoticeAdapter$ViewHolderUnDo_ViewBinding(CalendarNoticeAdapter
                                                                .ViewHolderUnDo target, View source) {
        super(target, source);

        this.target = target;

        target.itemLayout = Utils.findRequiredView(source, R.id.notice_item_layout,
                "field 'itemLayout'");
    }

    @Override
    public void unbind() {
        CalendarNoticeAdapter.ViewHolderUnDo target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemLayout = null;

        super.unbind();
    }
}
