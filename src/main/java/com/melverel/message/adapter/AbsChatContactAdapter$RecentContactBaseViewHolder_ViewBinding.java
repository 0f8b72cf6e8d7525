/*
 * ButterKnife binding for the recent-contact row holder. The constructor finds each of the nine
 * row views in the item view by id and assigns it to the matching holder field, and a required
 * view that is missing makes the lookup throw. unbind sets all of them back to null. A binding can
 * be cleared once; calling unbind again throws.
 */
package com.melverel.message.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.RedCircleView;

/**
 * 聊天信息Adapter
 */

public class AbsChatContactAdapter$RecentContactBaseViewHolder_ViewBinding<T extends AbsChatContactAdapter.RecentContactBaseViewHolder> implements Unbinder {
    protected T target;

    public AbsChatContactAdapter$RecentContactBaseViewHolder_ViewBinding(T target, View source) {
        this.target = target;
        // Typed lookups cast each view to the declared widget class, so a layout whose view has
        // another type fails here rather than later at use.
        target.name= Utils.findRequiredViewAsType(source, R.id.message_item_name, "field 'name'", TextView.class);
        target.face= Utils.findRequiredViewAsType(source, R.id.message_item_face, "field 'face'", ImageView.class);
        target.time= Utils.findRequiredViewAsType(source, R.id.message_item_time, "field 'time'", TextView.class);
        target.content= Utils.findRequiredViewAsType(source, R.id.message_item_content, "field 'content'", TextView.class);
        target.tv_count= Utils.findRequiredViewAsType(source, R.id.message_item_count, "field 'tv_count'", RedCircleView.class);
        target.message_item_face_layout=Utils.findRequiredView(source, R.id.message_item_face_layout, "field 'message_item_face_layout'");
        target.divider=Utils.findRequiredView(source, R.id.divider, "field 'divider'");
        target.message_item_fail=Utils.findRequiredView(source, R.id.message_item_fail, "field 'message_item_fail'");
        target.iv_notice_off=Utils.findRequiredViewAsType(source, R.id.iv_notice_off, "field 'iv_notice_off'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.name = null;
        target.face = null;
        target.time = null;
        target.content = null;
        target.tv_count = null;
        target.message_item_face_layout = null;
        target.divider = null;
        target.message_item_fail = null;
        target.iv_notice_off = null;

        // Clearing target marks the binding as used, which the check at the top of unbind relies
        // on.
        this.target = null;
    }
}
