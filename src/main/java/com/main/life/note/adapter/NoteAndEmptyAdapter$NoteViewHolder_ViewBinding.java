/*
 * ButterKnife binding for the note row holder. The constructor looks up each annotated view in the
 * row and assigns it to the matching holder field, and unbind clears those fields again. Each
 * binding object serves one holder and can be unbound once.
 */
package com.main.life.note.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class NoteAndEmptyAdapter$NoteViewHolder_ViewBinding implements Unbinder {
    private NoteAndEmptyAdapter$NoteViewHolder holder;

    @UiThread
    public NoteAndEmptyAdapter$NoteViewHolder_ViewBinding(NoteAndEmptyAdapter$NoteViewHolder holder, View source) {
        this.holder = holder;

        // Each lookup is required, so a layout that lacks one of these ids, or holds it as another
        // view type, fails here rather than later at bind time.
        holder.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
        holder.dateTime = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'dateTime'", TextView.class);
        holder.ivPicture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'ivPicture'", ImageView.class);
        holder.mIvMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'mIvMore'", ImageView.class);
        holder.openView = Utils.findRequiredViewAsType(source, R.id.tv_open, "field 'openView'", TextView.class);
        holder.mTypeName = Utils.findRequiredViewAsType(source, R.id.tv_type_note, "field 'mTypeName'", TextView.class);
        holder.rootLayout = Utils.findRequiredView(source, R.id.rl_content_layout, "field 'rootLayout'");
        holder.space = Utils.findRequiredView(source, R.id.space, "field 'space'");
        holder.mTvTypeTextView = Utils.findRequiredViewAsType(source, R.id.tv_filter_2nd, "field 'mTvTypeTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind finds the holder reference already cleared and throws.
        NoteAndEmptyAdapter$NoteViewHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The holder reference is dropped before the fields are nulled, which marks this binding
        // as used.
        this.holder = null;

        holder.title = null;
        holder.dateTime = null;
        holder.ivPicture = null;
        holder.mIvMore = null;
        holder.openView = null;
        holder.mTypeName = null;
        holder.rootLayout = null;
        holder.space = null;
        holder.mTvTypeTextView = null;
    }
}
