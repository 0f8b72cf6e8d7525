/*
 * Fills a notice row holder's view fields by id from the inflated row and nulls them on unbind;
 * once unbound, a second unbind throws.
 */
package com.melverel.calendar.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class CalendarNoticeAdapter$ViewHolder_ViewBinding<T extends CalendarNoticeAdapter.ViewHolder> implements Unbinder {
    /**
     * Protected so the undo-row subclass can read it before this class clears it.
     */
    protected T target;

    /**
     * Each lookup throws if the id is absent from the source view, naming the field in the
     * message.
     */
    public CalendarNoticeAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.subject = Utils.findRequiredViewAsType(source, R.id.subject, "field 'subject'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.recState = Utils.findRequiredViewAsType(source, R.id.rec_state, "field 'recState'", TextView.class);
        // Bound as a plain View, so no type check is made for it.
        target.recRemind = Utils.findRequiredView(source, R.id.iv_remind, "field 'recRemind'");
        target.noticeBackground = Utils.findRequiredViewAsType(source, R.id.ll_notice, "field 'noticeBackground'", LinearLayout.class);
        target.groupIcon = Utils.findRequiredViewAsType(source, R.id.group_icon, "field 'groupIcon'", ImageView.class);
        target.replyFloor = Utils.findRequiredViewAsType(source, R.id.reply_floor, "field 'replyFloor'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Target is nulled at the end of this method, so a second call lands here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.subject = null;
        target.content = null;
        target.time = null;
        target.recState = null;
        target.recRemind = null;
        target.noticeBackground = null;
        target.groupIcon = null;
        target.replyFloor = null;

        this.target = null;
    }
}
