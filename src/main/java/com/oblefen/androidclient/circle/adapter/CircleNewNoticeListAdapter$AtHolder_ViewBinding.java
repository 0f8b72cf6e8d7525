/*
 * Fills the four view fields of an AtHolder from its row and clears them again. The constructor
 * looks each view up by id and stores it in the holder. unbind nulls those fields and then the
 * target, so a second unbind throws.
 */
package com.oblefen.androidclient.circle.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class CircleNewNoticeListAdapter$AtHolder_ViewBinding<T extends CircleNewNoticeListAdapter.AtHolder>
        implements
            Unbinder {
    protected T target;

    public CircleNewNoticeListAdapter$AtHolder_ViewBinding(T target, View view) {
        this.target = target;
        // Required, typed lookup: a missing id, or a user_face that is not an ImageView, throws
        // here instead of leaving the field null.
        target.user_face = Utils.findRequiredViewAsType(view, R.id.user_face, "field 'user_face'",
                ImageView.class);
        target.reply_content = Utils.findRequiredViewAsType(view, R.id.reply_content, "field 'reply_content'",
                TextView.class);
        target.topic_title = Utils.findRequiredViewAsType(view, R.id.topic_title, "field 'topic_title'",
                TextView.class);
        target.time = Utils.findRequiredViewAsType(view, R.id.time, "field 'time'",
                TextView.class);
    }

    @Override
    public void unbind() {
        CircleNewNoticeListAdapter.AtHolder holder = this.target;
        // The target is null only after an earlier unbind.
        if (holder == null)
            throw new IllegalStateException("Bindings already cleared.");
        holder.user_face = null;
        holder.reply_content = null;
        holder.topic_title = null;
        holder.time = null;
        this.target = null;
    }
}
